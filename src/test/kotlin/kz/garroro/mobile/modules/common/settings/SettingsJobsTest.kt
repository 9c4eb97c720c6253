/*
 * Exercises the settings screen under Robolectric against a stub server shared by the class. The
 * settings helper adds a user, signs in through the entrance screens and opens settings from the
 * side menu header. Each test then clicks through one job and checks both the screen and the
 * server's recorded passwords, PINs, sessions, messenger installations or photos. Every test uses
 * its own login, so users added to the shared server do not collide. The phone number tests also
 * play the bank's web page: they post to the stub directly, call the page's mobapp object, and
 * then sign in again under the new number.
 */
package kz.garroro.mobile.modules.common.settings

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.fingerprint.FingerprintManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.alert
import kz.garroro.mobile.StubApp.all
import kz.garroro.mobile.StubApp.createPin
import kz.garroro.mobile.StubApp.editText
import kz.garroro.mobile.StubApp.entrance
import kz.garroro.mobile.StubApp.keys
import kz.garroro.mobile.StubApp.passwordScreens
import kz.garroro.mobile.StubApp.screen
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.tapAlert
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.common.settings.view.NotificationOfferDialog
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.User
import kz.garroro.stub.server.messenger
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The settings' jobs from the start: signed in through the entrance screens, then the side menu header's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    /**
     * A getter, so App.context is read on each use rather than captured once.
     */
    private val app get() = App.context

    private fun user(login: String, password: String) = stub.state.addUser(User(login, password, "Gulnar"))

    /** Signed in as [login] (with the PIN offer closed, or [pin] created), then on the settings screen. */
    private fun settings(login: String, password: String, pin: String? = null): SingleActivity {
        user(login, password)
        val single = entrance(StubApp.start()) { entrance ->
            passwordScreens(entrance, login, password)
            if (pin == null) screen(entrance).findViewById<View>(R.id.pin_close_button).performClick() else createPin(entrance, pin)
            settle()
        }
        single.findViewById<View>(R.id.settings_button).performClick()
        settle()
        return single
    }

    /**
     * Clicks on whatever screen is current, then settles so the next step sees the result.
     */
    private fun click(activity: FragmentActivity, id: Int) {
        screen(activity).findViewById<View>(id).performClick()
        settle()
    }

    /**
     * The id names a container, and the text goes into the edit text that editText finds inside
     * it.
     */
    private fun field(activity: FragmentActivity, id: Int, text: String) =
        screen(activity).findViewById<ViewGroup>(id).editText().setText(text)

    private fun text(activity: FragmentActivity, id: Int) = screen(activity).findViewById<TextView>(id).text.toString()

    /**
     * singleOrNull gives null both when the login has no PIN record and when it has more than one.
     */
    private fun pin(login: String) = stub.state.pins.values.singleOrNull { it.login == login }?.pin

    @Test
    fun changePassword() {
        val single = settings("7015550011", "Oldpass123")
        click(single, R.id.change_password)
        field(single, R.id.old_password_field, "Wrongpass1")
        field(single, R.id.new_password_field, "Newpass123")
        field(single, R.id.confirm_password_field, "Newpass123")
        click(single, R.id.submit_button)
        // This alert helper returns the alert's text, which here is the server's message.
        assertEquals("Wrong password", alert())
        tapAlert(app.getString(R.string.ok_caps))
        // Only the old password is re-entered; the new and confirmation fields keep what was typed
        // above.
        field(single, R.id.old_password_field, "Oldpass123")
        click(single, R.id.submit_button)
        // the stored sign-in follows the new password: a new PIN over it
        keys(single, "1357")
        keys(single, "1357")
        assertEquals("Newpass123", stub.state.users["7015550011"]!!.password)
        assertEquals("1357", pin("7015550011"))
        assertTrue(AuthPreferences.hasCredentials)
        assertTrue(screen(single).findViewById<View>(R.id.change_password).isShown)
    }

    @Test
    fun setChangeAndTurnOffPin() {
        val single = settings("7015550012", "Pinpass123")
        assertEquals(app.getString(R.string.auth_pin_code_set), text(single, R.id.change_pincode))
        click(single, R.id.change_pincode)
        field(single, R.id.password_field, "Wrongpass1")
        click(single, R.id.submit_button)
        assertEquals("Wrong password. Try again or restore it", alert())
        tapAlert(app.getString(R.string.ok_caps))
        field(single, R.id.password_field, "Pinpass123")
        click(single, R.id.submit_button)
        // The two PINs differ, so nothing is stored and entry starts over with the matching pair
        // below.
        keys(single, "1111")
        keys(single, "2222")
        assertNull(pin("7015550012"))
        keys(single, "1470")
        keys(single, "1470")
        assertEquals("1470", pin("7015550012"))
        assertEquals(app.getString(R.string.auth_pin_code_change), text(single, R.id.change_pincode))

        click(single, R.id.change_pincode)
        // Changing the PIN asks for the current one first, then the new one twice.
        keys(single, "1470")
        keys(single, "3690")
        keys(single, "3690")
        assertEquals("3690", pin("7015550012"))

        // Turning the PIN off clears it on the server and the stored credentials, and the label
        // goes back to set.
        click(single, R.id.disable_pincode)
        tapAlert(app.getString(R.string.disable))
        assertNull(pin("7015550012"))
        assertFalse(AuthPreferences.hasCredentials)
        assertEquals(app.getString(R.string.auth_pin_code_set), text(single, R.id.change_pincode))
    }

    @Test
    fun fingerprintOnAndOff() {
        // A secure keyguard, fingerprint hardware and one enrolled fingerprint are all set up
        // before settings opens.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply {
            setIsHardwareDetected(true)
            setDefaultFingerprints(1)
        }
        val single = settings("7015550013", "Touchpass1")
        click(single, R.id.switch_finger_print)
        tapAlert(app.getString(R.string.ok_caps))
        // Submitting an empty password is stopped on the screen with the empty-password error.
        click(single, R.id.submit_button)
        assertEquals(app.getString(R.string.auth_error_password_empty), alert())
        tapAlert(app.getString(R.string.ok_caps))
        field(single, R.id.password_field, "Touchpass1")
        click(single, R.id.submit_button)
        // Turning fingerprint on also creates a PIN, which is typed twice.
        keys(single, "2468")
        keys(single, "2468")
        assertEquals("2468", pin("7015550013"))
        assertTrue(AuthPreferences.fingerprintEnabled)
        assertTrue(screen(single).findViewById<CompoundButton>(R.id.switch_finger_print).isChecked)

        // Turning it off needs no password: one click clears the flag.
        click(single, R.id.switch_finger_print)
        assertFalse(AuthPreferences.fingerprintEnabled)
    }

    /** The page's POST to this server, as its script makes it. */
    private fun post(path: String, body: JSONObject) = (URL("${stub.webDomain}$path").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(body.toString().toByteArray()) }
        JSONObject(inputStream.reader().readText())
    }

    /** The bank's page, open on [single], moves the customer to [login] as its form does: the code sent there, then the app told. */
    private fun changeOnPage(single: SingleActivity, login: String) {
        // The single WebView is found inside the screen's WebPageView, and its address is checked
        // to be the change page.
        val web = screen(single).findViewById<WebPageView>(R.id.webpage_view).all().filterIsInstance<WebView>().single()
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.startsWith("${stub.webDomain}/personal-data/change?"))
        // The verificationId is taken from the page's own query and sent back with the new login.
        val change = JSONObject().put("verificationId", Uri.parse(url).getQueryParameter("verificationId")).put("login", login)
        // The first post, made without a code, is refused with SMS_REQUIRED. The second post adds
        // the code recorded for the new login.
        assertEquals("SMS_REQUIRED", post("/personal-data/change/login", change).getJSONObject("error").getString("code"))
        val answer = post("/personal-data/change/login", change.put("smsCode", stub.state.smsCodes[login])).getJSONObject("data").getString("login")
        val page = shadowOf(web).getJavascriptInterface("mobapp") as WebPageView.MobappInterface
        // The app is told the login the server confirmed, and then that the process is complete.
        page.onChangeLogin(answer)
        settle()
        page.onProcessComplete(null)
        settle()
    }

    /** The bank's page moves the customer to a new number, confirmed by its SMS code; the PIN then signs in under it. */
    @Test
    fun changePhoneNumber() {
        val single = settings("7015550014", "Phonepass1", pin = "1593")
        click(single, R.id.change_phone_number)
        // A wrong PIN is counted on the server, so one wrong attempt is recorded before the right
        // PIN opens the page.
        keys(single, "0000")
        assertEquals(1, stub.state.pins.values.single { it.login == "7015550014" }.wrongAttempts)
        keys(single, "1593")
        // Taken before the change, so assertSame below can show the same groups object now sits
        // under the new login.
        val groups = stub.state.messenger.groupsOf("7015550014")
        changeOnPage(single, "7015550099")
        assertFalse(userUnit.userController.authorized)
        // The change signs the user out, with the new number already stored as the app's login.
        assertEquals("7015550099", AuthPreferences.login)

        // the sign-in SMS names the new number
        stub.state.users["7015550099"]!!.smsConfirm = true
        entrance(single) { entrance ->
            keys(entrance, "1593")
            assertEquals("Enter the sign-in code sent to +7 (701) 555-00-99", text(entrance, R.id.description_sms_code))
            // getValue throws if the server issued no code for the new number.
            keys(entrance, stub.state.smsCodes.getValue("7015550099"))
        }
        assertTrue(userUnit.userController.authorized)
        assertTrue("7015550099" in stub.state.ssoTickets.values)
        assertSame(groups, stub.state.messenger.groups["7015550099"])
        val old = JSONObject().put("data", JSONObject().put("login", "77015550014").put("password", "Phonepass1"))
        // The old number no longer signs in; the server asks for registration instead.
        assertEquals("REGISTRATION_REQUIRED", post("/sessions/api/v1/ExtSession/SignIn", old).getJSONObject("error").getString("code"))
    }

    /** Without a PIN the password opens the page; the new number is then the app's login, and the password signs in under it. */
    @Test
    fun changePhoneNumberWithoutPin() {
        val single = settings("7061230987", "Phonepass2")
        click(single, R.id.change_phone_number)
        field(single, R.id.password_field, "Phonepass2")
        click(single, R.id.submit_button)
        changeOnPage(single, "7069870123")
        assertFalse(userUnit.userController.authorized)
        entrance(single) { entrance ->
            assertEquals("+7 (706) 987-01-23", screen(entrance).findViewById<ViewGroup>(R.id.phone_number_field).editText().text.toString())
            field(entrance, R.id.password_field, "Phonepass2")
            click(entrance, R.id.submit_button)
            click(entrance, R.id.pin_close_button)
        }
        assertTrue(userUnit.userController.authorized)
    }

    @Test
    fun pushOffAndOn() {
        val single = settings("7015550015", "Pushpass1")
        // A lambda, so each call reads the installation again and sees its current pushEnabled.
        // single throws unless exactly one installation has the login.
        val installation = { stub.state.messenger.installations.values.single { it.login == "7015550015" } }
        assertTrue(screen(single).findViewById<CompoundButton>(R.id.switch_push).isChecked)
        click(single, R.id.switch_push)
        assertFalse(installation().pushEnabled)

        // the system's notifications are off: the app offers to turn them on instead
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        click(single, R.id.switch_push)
        // With system notifications off, tapping the switch opens the notification offer dialog
        // instead of turning push on.
        assertTrue(single.supportFragmentManager.fragments.any { it is NotificationOfferDialog })
        click(single, R.id.close_button)
        // Closing the offer leaves push off.
        assertFalse(installation().pushEnabled)

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        click(single, R.id.switch_push)
        assertTrue(installation().pushEnabled)
        assertTrue(screen(single).findViewById<CompoundButton>(R.id.switch_push).isChecked)
    }

    @Test
    fun signOut() {
        val single = settings("7015550016", "Outpass12")
        click(single, R.id.logout)
        assertFalse(userUnit.userController.authorized)
        assertTrue(stub.state.sessions.values.none { it.user?.login == "7015550016" })
        assertTrue(stub.state.ssoTickets.values.none { it == "7015550016" })
    }

    /** A photo chosen from the gallery, cropped, shown and uploaded by the app's WorkManager work. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun profilePhoto() {
        val single = settings("7015550017", "Photopass1")
        // The test WorkManager runs work synchronously by default, so the upload is done by the
        // time the crop settles.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        assertEquals(app.getString(R.string.user_add_photo), text(single, R.id.change_profile_image))
        // The first tap comes before the storage permission is granted; only the second, after
        // granting, is expected to start the picker read below.
        click(single, R.id.change_profile_image)
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        click(single, R.id.change_profile_image)
        // A 120 by 80 PNG that is blue all over.
        val picture = File(app.cacheDir, "picture.png").apply {
            outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pick = shadowOf(single).nextStartedActivityForResult
        shadowOf(single).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle()
        shadowOf(single).clickMenuItem(R.id.main_action_crop)
        settle()
        val user = stub.state.users["7015550017"]!!
        val photo = stub.state.photos.getValue(user.idHash).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The source is uniformly blue, so any crop still has blue at its centre; the same holds
        // for the bitmap shown on screen.
        assertEquals(Color.BLUE, photo.getPixel(photo.width / 2, photo.height / 2))
        val shown = (screen(single).findViewById<ImageView>(R.id.profile_image).drawable as BitmapDrawable).bitmap
        assertEquals(Color.BLUE, shown.getPixel(shown.width / 2, shown.height / 2))
        // Once a photo exists, the button's label changes from add to change.
        assertEquals(app.getString(R.string.user_change_photo), text(single, R.id.change_profile_image))
    }
}
