package kz.garroro.mobile.core.network

import android.os.Looper
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.BackupPreference
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.http.httpServer
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own network code (main socket, HTTP unit, entrance gateways) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MainServerConnectionTest {

    @Test
    fun opensSessionAndSignsInWithPassword() {
        // A wrong password over the socket opens it and its session; the password is long enough to go out in
        // continuation frames. It comes back as the error the password screen shows.
        val wrong = EntranceWsGateway(server).singInWithPassword(request("x".repeat(1500))).await()
        val error = (wrong as AsyncResult.Failure).error
        assertEquals(AsyncErrorType.VALIDATION, error.type)
        assertNotNull(error.parameters["password"])
        val session = stub.state.sessions.getValue(server.sessionId!!)
        // The handshake chose the sign-in transport: REST, on the socket's session.
        assertEquals(SignInConnectionType.REST, AppPreferences.signInConnectionType)
        val rest = EntranceHttpGateway(httpServer, false, null)
        // Over REST a refusal comes as the body's error, on a 200
        val wrongRest = (rest.singInWithPassword(request("x")).await() as AsyncResult.Failure).error
        assertEquals(listOf(AsyncErrorType.VALIDATION, "INVALID_PASSWORD"), listOf(wrongRest.type, wrongRest.code))
        val signedIn = rest.singInWithPassword(request("Qwerty123")).await()
        val user = (signedIn as AsyncResult.Success).data.userInfo
        assertSame(stub.state.users.getValue(LOGIN), session.user)
        assertEquals(session.ssoTicket, user.ssoTicket)
    }

    @Test
    fun connectingKeepsTheMarkOfAFailedClear() {
        // A clear that failed stays marked, with the ids kept before it, for its retry; a connection doesn't end that
        BackupPreference.appClearInterrupted = true
        BackupPreference.prevDeviceId = "device-before-clear"
        StubApp.newSession()
        EntranceWsGateway(server).singInWithPassword(request("x")).await()
        val kept = listOf(BackupPreference.appClearInterrupted, BackupPreference.prevDeviceId)
        // The mark outlives this test's App: the next one's start would retry the clear
        BackupPreference.clear()
        assertEquals(listOf(true, "device-before-clear"), kept)
    }

    private fun request(password: String) = SignInRequest(LOGIN, password, AuthType.PASSWORD, null)

    private fun <T> DeferredResult<T>.await(): AsyncResult<T> {
        val deadline = System.currentTimeMillis() + 10_000
        while (!isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result ?: throw AssertionError("no answer")
    }

    companion object {
        private const val LOGIN = "7011234567"
        private lateinit var stub: StubServer

        // Before the App: its network unit reads the server's ports when it is built.
        @BeforeClass @JvmStatic
        fun startServer() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = stub.stop()
    }
}
