package kz.garroro.mobile.modules.entrance

import java.text.SimpleDateFormat
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.error
import kz.garroro.mobile.StubApp.get
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.actions.LoginCheckAction
import kz.garroro.mobile.modules.entrance.actions.PassRecoveryPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.actions.PasswordRecoveryAction
import kz.garroro.mobile.modules.entrance.actions.PasswordSetAction
import kz.garroro.mobile.modules.entrance.actions.RegistrationPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.actions.SmsCodeCheckAction
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.flow.model.LoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.entrance.model.RegistrationType
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.User
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sign-in, registration and password recovery through the entrance's gateway and actions, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class EntranceTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    @Before
    fun newSession() = StubApp.newSession()

    private val gateway = EntranceWsGateway(server)
    private fun date(text: String) = SimpleDateFormat("yyyy-MM-dd").parse(text)!!
    private fun sms(login: String) = stub.state.smsCodes.getValue(login)

    @Test
    fun passwordAndSmsSignIn() {
        val user = stub.state.addUser(User("7015550001", "Secret123", "Erlan", smsConfirm = true))
        fun signIn(password: String, smsCode: String? = null) =
            gateway.singInWithPassword(SignInRequest(user.login, password, AuthType.PASSWORD, null, smsCode, SmsInputType.MANUAL))
        assertEquals("INVALID_PASSWORD", signIn("wrong").error().code)
        assertEquals("SMS_REQUIRED", signIn("Secret123").error().code)
        assertEquals("INVALID_SMS_CODE", signIn("Secret123", "x").error().code)
        val result = signIn("Secret123", sms(user.login)).get()
        assertEquals("Erlan", result.userInfo.firstName)
        assertEquals(AuthType.PASSWORD, result.userInfo.authType)
    }

    @Test
    fun registrationAndPasswordRecovery() {
        val newcomer = stub.state.addUser(User("7015550003", null, "Dana", birthDate = "1995-05-05"))
        assertTrue(LoginCheckAction.call(newcomer.login, null, null).get() is LoginCheckResult.LoginNotFound)
        assertEquals(RegistrationType.CUSTOMER, SmsCodeCheckAction.call(sms(newcomer.login), SmsInputType.MANUAL).get().registrationType)
        assertEquals(PersonalInfoCheckResult.Trusted, RegistrationPersonalInfoCheckAction.call(date("1995-05-05")).get())
        assertEquals("Dana", PasswordSetAction.call(newcomer.login, "Newpass123").get().userInfo.firstName)

        val forgetful = stub.state.addUser(User("7015550004", "Forgot123", "Marat", birthDate = "1980-02-02", cardNumber = "4400430011112222"))
        assertTrue(PasswordRecoveryAction.call(forgetful.login, null).get() is PassRecoveryLoginCheckResult.LoginFound)
        assertEquals(RegistrationType.CUSTOMER, SmsCodeCheckAction.call(sms(forgetful.login), SmsInputType.AUTO).get().registrationType)
        assertEquals(PersonalInfoCheckResult.ProductRequired, PassRecoveryPersonalInfoCheckAction.call(date("1980-03-03"), false).get())
        assertEquals("PRODUCT_NOT_FOUND", CardNumberCheckAction.call("4400430000000000").error().code)
        CardNumberCheckAction.call("4400430011112222").get()
        PasswordSetAction.call(forgetful.login, "Remember123").get()
        assertEquals("Marat", gateway.singInWithPassword(SignInRequest(forgetful.login, "Remember123", AuthType.PASSWORD, null)).get().userInfo.firstName)
    }
}
