/*
 * Robolectric tests that walk the entrance flow screen by screen against a stub server: password
 * and SMS sign-in, PIN and fingerprint set-up and use, customer and kid registration, password
 * recovery, and face checks. One StubServer is started before any test and shared by all of them,
 * so users, PINs and SMS codes added by one test stay in its state for the next. The StubApp
 * helpers start the app and run a block against the entrance activity. The local helpers type into
 * fields, click and settle, read the server's SMS codes and check the signed-in name in the side
 * menu.
 */
package kz.garroro.mobile.modules.entrance

import android.Manifest
import android.app.KeyguardManager
import android.hardware.Camera
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.alert
import kz.garroro.mobile.StubApp.createPin
import kz.garroro.mobile.StubApp.editText
import kz.garroro.mobile.StubApp.entrance
import kz.garroro.mobile.StubApp.keys
import kz.garroro.mobile.StubApp.passwordScreens
import kz.garroro.mobile.StubApp.screen
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.tapAlert
import kz.garroro.mobile.StubApp.typeAtCaret
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckWhiteFragment
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.User
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowFingerprintManager

/** Entrance's jobs from the start: the side menu's header opens the entrance, the user goes through its screens. */
@RunWith(RobolectricTestRunner::class)
class EntranceJobsTest {
    /**
     * One server for the whole class, so each test signs in with its own login and does not depend
     * on the others' users.
     */
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            // The key store provider is installed before the server starts and before any app code
            // runs in a test.
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    /**
     * A getter, so each test reads the context of its own Robolectric application.
     */
    private val app get() = App.context

    /**
     * Takes the code from the one SMS entry whose key ends with the login, so a key with anything
     * before the login still matches; zero or several matches make single throw.
     */
    private fun sms(login: String) = stub.state.smsCodes.entries.single { it.key.endsWith(login) }.value

    /** Another code of the same length. */
    private fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    /**
     * Finds the field's container on the current screen and sets the whole text of its edit text
     * at once, not key by key.
     */
    private fun field(entrance: EntranceActivity, id: Int, text: String) =
        screen(entrance).findViewById<ViewGroup>(id).editText().setText(text)

    /**
     * Settles after the click so that the next screen or alert is in place before the next lookup.
     */
    private fun click(entrance: EntranceActivity, id: Int) {
        screen(entrance).findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Fails unless the session is authorized, then opens the drawer and returns the name shown in
     * its header.
     */
    private fun signedInAs(single: SingleActivity): String {
        assertTrue(userUnit.userController.authorized)
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        // Waits for the drawer before reading the header view that sits inside it.
        settle(500)
        return single.findViewById<TextView>(R.id.user_name).text.toString()
    }

    /** A device with an enrolled fingerprint behind a secure lock screen. */
    private fun fingerprint(): ShadowFingerprintManager {
        // A secure lock screen is set up together with the sensor below.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // The shadow is returned so that a test can later make authentication succeed.
        return Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
    }

    /** A front camera that the app may use. */
    private fun frontCamera() {
        // Registers camera 0 as front-facing.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // The CAMERA permission is granted up front.
        shadowOf(App.context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * Depth first, each fragment listed before those of its child manager, so nested fragments are
     * found too.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * True only while a FaceCheckWhiteFragment is resumed at some depth.
     */
    private fun cameraOpen(entrance: EntranceActivity) = fragments(entrance.supportFragmentManager).any { it is FaceCheckWhiteFragment && it.isResumed }

    @Test
    fun signInWithPasswordAndSms() {
        // smsConfirm makes the stub ask for an SMS code after the right password, which the test
        // reaches further down.
        stub.state.addUser(User("7015550001", "Secret123", "Erlan", smsConfirm = true))
        val single = entrance(StubApp.start()) { entrance ->
            val login = { screen(entrance).findViewById<MaskedPhoneNumberField>(R.id.phone_number) }
            val typeLogin = { login().editText().typeAtCaret("7015550001") }
            // The safe call gives null while the password page, which holds this field, is not
            // shown.
            val passwordPageLogin = { screen(entrance).findViewById<MaskedPhoneNumberField>(R.id.phone_number_field)?.textValue }
            assertEquals("", login().textValue)
            typeLogin()
            // the whole number cleared at once: the field keeps its mask, empty
            login().editText().text!!.clear()
            // Cleared all at once, the field still shows the mask, with each '9' placeholder shown
            // as a space.
            assertEquals(entrance.getString(R.string.mask_phone_number).replace('9', ' '), login().editText().text.toString())
            typeLogin()
            click(entrance, R.id.submit)
            assertEquals("7015550001", passwordPageLogin())
            // Going back leaves the login field empty, so the next submit must raise the
            // empty-login alert.
            entrance.onBackPressed()
            settle()
            assertEquals("", login().textValue)
            click(entrance, R.id.submit)
            assertEquals(app.getString(R.string.auth_error_login_empty), alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            typeLogin()
            click(entrance, R.id.submit)
            assertEquals("7015550001", passwordPageLogin())
            field(entrance, R.id.password_field, "Wrong123")
            click(entrance, R.id.submit_button)
            // Only the alert's last line is compared.
            assertEquals("Wrong password. Try again or restore it", alert().lines().last())
            tapAlert(entrance.getString(R.string.auth_password_try_again_caps))
            field(entrance, R.id.password_field, "Secret123")
            click(entrance, R.id.submit_button)
            assertEquals("Enter the sign-in code sent to +7 (701) 555-00-01", screen(entrance).findViewById<TextView>(R.id.description_sms_code).text)
            // wrong adds one to each digit mod 10, so "1234" becomes "2345" and "9" becomes "0",
            // and every digit differs from the real code.
            keys(entrance, wrong(sms("7015550001")))
            assertEquals("Wrong code", alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            keys(entrance, sms("7015550001"))
            // With no PIN created, this button ends the entrance.
            click(entrance, R.id.pin_close_button)
        }
        assertEquals("Erlan", signedInAs(single))
    }

    @Test
    fun createPinAndTakeFingerprintOffer() {
        fingerprint()
        val single = entrance(StubApp.start()) { entrance ->
            passwordScreens(entrance, "7011234567", "Qwerty123")
            keys(entrance, "1234")
            keys(entrance, "4321")
            // Two different PINs ("1234", then "4321") must not reach the server.
            assertTrue(stub.state.pins.values.none { it.login == "7011234567" })
            // Only after the mismatch is a PIN created.
            createPin(entrance, "1234")
        }
        // This login is not added in this test, so its user must already be in the stub's state.
        assertEquals("1234", stub.state.pins.values.single { it.login == "7011234567" }.pin)
        assertTrue(AuthPreferences.hasCredentials && AuthPreferences.fingerprintEnabled)
        assertEquals("Aidar", signedInAs(single))
    }

    /** Fingerprint, then PIN, then a fingerprint sign-in that the server confirms with an SMS code. */
    @Test
    fun signInWithFingerprintThenPin() {
        // No SMS confirmation at first; it is turned on before the fourth sign-in.
        val user = stub.state.addUser(User("7015550002", "Finger123", "Askar"))
        val sensor = fingerprint()
        val single = entrance(StubApp.start()) { entrance ->
            passwordScreens(entrance, "7015550002", "Finger123")
            createPin(entrance, "2580")
        }
        // Closing the session brings the entrance back on the same activity.
        userUnit.userController.close(SessionCloseReason.USER_SESSION_CLOSE)
        settle()
        val again = entrance(single) { entrance ->
            assertEquals(entrance.window.decorView.width, screen(entrance).width)
            sensor.authenticationSucceeds()
            settle()
        }
        assertEquals("Askar", signedInAs(again))

        userUnit.userController.close(SessionCloseReason.USER_SESSION_CLOSE)
        settle()
        val third = entrance(again) { entrance ->
            click(entrance, R.id.use_pin)
            keys(entrance, "0000")
            // The wrong PIN is counted at the server, and the session stays closed.
            assertEquals(1, stub.state.pins.values.single { it.pin == "2580" }.wrongAttempts)
            assertFalse(userUnit.userController.authorized)
            keys(entrance, "2580")
        }
        assertEquals("Askar", signedInAs(third))

        userUnit.userController.close(SessionCloseReason.USER_SESSION_CLOSE)
        settle()
        // Now the next fingerprint sign-in also asks for an SMS code.
        user.smsConfirm = true
        val fourth = entrance(third) { entrance ->
            sensor.authenticationSucceeds()
            settle()
            keys(entrance, sms("7015550002"))
        }
        assertEquals("Askar", signedInAs(fourth))
    }

    @Test
    fun registerCustomer() {
        // With no password on record, the login leads to registration.
        stub.state.addUser(User("7015550003", null, "Dana", birthDate = "1995-05-05"))
        val single = entrance(StubApp.start()) { entrance ->
            field(entrance, R.id.phone_number, "7015550003")
            click(entrance, R.id.submit)
            keys(entrance, sms("7015550003"))
            // Reads the hint from the birth date container's first child, which must be a
            // TextInputLayout.
            assertEquals(app.getString(R.string.auth_birth_date_hint), (screen(entrance).findViewById<ViewGroup>(R.id.birth_date).getChildAt(0) as TextInputLayout).hint)
            // Digits as day, month and year: 1995-05-05 becomes "05051995".
            field(entrance, R.id.birth_date, "05051995")
            click(entrance, R.id.next_step_button)
            // The name is still empty here, so the step is refused.
            assertEquals(app.getString(R.string.error_field_must_not_be_empty), alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            field(entrance, R.id.name_edit_text, "Dana")
            click(entrance, R.id.next_step_button)
            field(entrance, R.id.password_set, "Newpass123")
            // A different confirmation yields the mismatch alert below.
            field(entrance, R.id.password_confirm, "Newpass321")
            click(entrance, R.id.submit)
            assertEquals(app.getString(R.string.auth_error_password_mismatch), alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            field(entrance, R.id.password_set, "Newpass123")
            field(entrance, R.id.password_confirm, "Newpass123")
            click(entrance, R.id.submit)
            click(entrance, R.id.pin_close_button)
        }
        assertEquals("Newpass123", stub.state.users["7015550003"]!!.password)
        assertEquals("Dana", signedInAs(single))
    }

    @Test
    fun registerKid() {
        stub.state.addUser(User("7015550005", null, "Timur", type = "KID_USER", cardNumber = "4400430055556666"))
        val single = entrance(StubApp.start()) { entrance ->
            field(entrance, R.id.phone_number, "7015550005")
            click(entrance, R.id.submit)
            keys(entrance, sms("7015550005"))
            // Submitting before a card number is entered raises the empty-card alert.
            click(entrance, R.id.submit)
            assertEquals(app.getString(R.string.auth_error_card_empty), alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            // The card number is set on a TextView here, not through field, which needs a
            // container with an edit text.
            screen(entrance).findViewById<TextView>(R.id.card_number).text = "4400430055556666"
            click(entrance, R.id.submit)
            field(entrance, R.id.password_set, "Kidpass123")
            field(entrance, R.id.password_confirm, "Kidpass123")
            click(entrance, R.id.submit)
            click(entrance, R.id.pin_close_button)
        }
        assertEquals("Kidpass123", stub.state.users["7015550005"]!!.password)
        // Only the session is checked here, not the name in the menu.
        assertTrue(userUnit.userController.authorized)
    }

    @Test
    fun recoverPassword() {
        stub.state.addUser(User("7015550004", "Forgot123", "Marat", birthDate = "1980-02-02", cardNumber = "4400430011112222"))
        val single = entrance(StubApp.start()) { entrance ->
            field(entrance, R.id.phone_number, "7015550004")
            click(entrance, R.id.submit)
            click(entrance, R.id.recovery_link)
            click(entrance, R.id.submit)
            keys(entrance, sms("7015550004"))
            // Differs from the stored 1980-02-02, yet with a card on record the flow goes on to
            // the card screen.
            field(entrance, R.id.birth_date, "03031980")
            click(entrance, R.id.next_step_button)
            screen(entrance).findViewById<TextView>(R.id.card_number).text = "4400430000000000"
            click(entrance, R.id.submit)
            // A card that is not the user's is refused with this alert.
            assertEquals("No such product of yours", alert())
            tapAlert(entrance.getString(R.string.ok_caps))
            screen(entrance).findViewById<TextView>(R.id.card_number).text = "4400430011112222"
            click(entrance, R.id.submit)
            field(entrance, R.id.password_set, "Remember123")
            field(entrance, R.id.password_confirm, "Remember123")
            click(entrance, R.id.submit)
            click(entrance, R.id.pin_close_button)
        }
        assertEquals("Remember123", stub.state.users["7015550004"]!!.password)
        assertEquals("Marat", signedInAs(single))
    }

    /** Sign-in asks for a face check: cancelled, the server counts the attempt and the app offers a retry, then cancel. */
    @Test
    fun faceCheckAtSignIn() {
        // faceCheck makes the stub require a face check after the password.
        val user = stub.state.addUser(User("7015550006", "Face1234", "Aliya", faceCheck = true))
        frontCamera()
        val single = entrance(StubApp.start()) { entrance ->
            passwordScreens(entrance, "7015550006", "Face1234")
            assertTrue(cameraOpen(entrance))
            entrance.onBackPressed()
            settle()
            // After one open and one cancel, the stub's count is 2; the second cancel below brings
            // it to 3.
            assertEquals(2, user.faceCheckAttempts)
            tapAlert(entrance.getString(R.string.face_check_retry))
            assertTrue(cameraOpen(entrance))
            entrance.onBackPressed()
            settle()
            tapAlert(entrance.getString(R.string.cancel))
            assertFalse(cameraOpen(entrance))
            // After the cancel the user is back on the password page, still signed out.
            assertTrue(screen(entrance).findViewById<View>(R.id.password_field).isShown)
        }
        assertEquals(3, user.faceCheckAttempts)
        assertFalse(userUnit.userController.authorized)
    }

    /** Recovery with a wrong birth date asks for a face check; cancelled, the server rejects and the user is back at the password. */
    @Test
    fun faceCheckAtRecovery() {
        // No card on record, unlike the recovery test above.
        stub.state.addUser(User("7015550007", "Forgot123", "Nurlan", birthDate = "1985-07-07"))
        frontCamera()
        val single = entrance(StubApp.start()) { entrance ->
            field(entrance, R.id.phone_number, "7015550007")
            click(entrance, R.id.submit)
            click(entrance, R.id.recovery_link)
            click(entrance, R.id.submit)
            keys(entrance, sms("7015550007"))
            // Differs from the stored 1985-07-07, which here leads to the face check.
            field(entrance, R.id.birth_date, "08081985")
            click(entrance, R.id.next_step_button)
            assertTrue(cameraOpen(entrance))
            entrance.onBackPressed()
            settle()
            assertFalse(cameraOpen(entrance))
            assertTrue(screen(entrance).findViewById<View>(R.id.password_field).isShown)
        }
        // The cancelled recovery leaves the password as it was.
        assertEquals("Forgot123", stub.state.users["7015550007"]!!.password)
    }

    /** Registration of a customer whose data is outdated opens the bank's page, whose face check the app runs, then goes on. */
    @Test
    fun faceCheckOnPersonalDataPage() {
        // dataChangeRequired makes registration open the personal-data page.
        stub.state.addUser(User("7015550008", null, "Saule", birthDate = "1992-03-04", dataChangeRequired = true))
        frontCamera()
        val single = entrance(StubApp.start()) { entrance ->
            field(entrance, R.id.phone_number, "7015550008")
            click(entrance, R.id.submit)
            keys(entrance, sms("7015550008"))
            field(entrance, R.id.name_edit_text, "Saule")
            field(entrance, R.id.birth_date, "04031992")
            click(entrance, R.id.next_step_button)
            // The page's only WebView child.
            val web = screen(entrance).findViewById<WebPageView>(R.id.webpage_view).let { page ->
                (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<WebView>().single()
            }
            val url = shadowOf(web).lastLoadedUrl
            // The URL is the assertion message, so a failure shows it.
            assertTrue(url, url.startsWith("https://127.0.0.1:${stub.restPort}/personal-data/change?verificationId="))
            val verificationId = url.substringAfter("verificationId=")
            // The same object the page reaches under "mobapp", called here as the page would call
            // it.
            val page = shadowOf(web).getJavascriptInterface("mobapp") as WebPageView.MobappInterface
            page.faceCheck("onFaceCheck", verificationId, "personal_data_change")
            settle()
            assertTrue(cameraOpen(entrance))
            entrance.onBackPressed()
            settle()
            // The app answers the page by calling its callback with CANCELLED and the same
            // verification id.
            assertEquals("onFaceCheck('CANCELLED','$verificationId')", shadowOf(web).lastEvaluatedJavascript)
            // Reports the page's process as done, after which registration goes on to the password
            // step.
            page.onProcessComplete(null)
            settle()
            assertTrue(screen(entrance).findViewById<View>(R.id.password_set).isShown)
        }
    }
}
