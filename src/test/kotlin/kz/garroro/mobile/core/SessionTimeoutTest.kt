/*
 * Checks that a signed-in session survives a short stay in the background but closes after a stay
 * longer than the threshold. The threshold is set to 3000 ms before the test.
 * StubApp.startSignedIn signs in, the finished entrance is destroyed, and the settings screen is
 * opened. The activity's Robolectric controller then drives pause and stop, a real sleep, then
 * restart and resume. Afterwards the test checks the authorized flag and the sign-in dialog.
 */
package kz.garroro.mobile.core

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import java.time.Duration
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.screen
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Job 3's idle timeout: a JVM of its own, as the session's threshold is read once, when the network unit is built. */
@RunWith(RobolectricTestRunner::class)
class SessionTimeoutTest {
    companion object {
        private lateinit var stub: StubServer

        @JvmStatic @BeforeClass
        fun start() {
            // Installed before the server starts and before any sign-in.
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
            // 3000 ms lies between the 500 ms and 4000 ms stays used below, so one stay is shorter
            // and one longer.
            ConfigurationController.userSessionThresholdMillis = 3000
        }

        @JvmStatic @AfterClass
        fun stop() = stub.stop()
    }

    @Test
    fun idleInTheBackgroundPastTheThresholdClosesTheSession() {
        // Registered before the start, so the entrance created during sign-in is recorded too.
        val created = StubApp.activitiesCreated()
        val single = StubApp.startSignedIn()
        // The entrance has finished, and a device destroys it
        fun controller(activity: Activity) =
            ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(shadowOf(activity)) as ActivityController<*>
        // Each finishing activity is destroyed through the controller that reflection reads from
        // its shadow's controller field.
        created.filter { it.isFinishing }.forEach { controller(it).pause().stop().destroy() }
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        single.findViewById<View>(R.id.settings_button).performClick()
        settle()

        // A short while in the background keeps the session
        val controller = controller(single)
        fun background(millis: Long) {
            // One background stay: pause and stop, one second of looper time, a real sleep of the
            // given length, then restart, resume and settle.
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(millis)
            controller.restart().resume()
            settle()
        }
        background(500)
        assertTrue(userUnit.userController.authorized)

        // Longer than the threshold: the session is closed and the dialog offers to sign in again
        background(4000)
        assertFalse(userUnit.userController.authorized)
        // The dialog on top must show the auth-required title and a visible confirm button.
        assertEquals(single.getString(R.string.auth_required_title), screen(single).findViewById<TextView>(R.id.title).text.toString())
        assertTrue(screen(single).findViewById<View>(R.id.confirm_button).isShown)
    }
}
