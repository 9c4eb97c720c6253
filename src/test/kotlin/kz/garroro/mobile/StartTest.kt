/*
 * Robolectric test of the first start against a stub server that is started once for the whole
 * class. It launches the launcher SingleActivity and opens the entrance from the side menu header.
 * It then signs in with a phone number and password, closes the PIN offer and hands the entrance's
 * result back by hand. The test checks the signed-in user's name in the side menu. After each
 * step, settle pumps the main looper and real time so the server's answers can arrive. Each key
 * screen is saved as a PNG.
 */
package kz.garroro.mobile

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.startup.InitializationProvider
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start: the manifest's App, then the launcher SingleActivity, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        private lateinit var server: StubServer

        @JvmStatic @BeforeClass
        fun startServer() { server = StubServer.start() }

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    private fun settle() {
        // Each of the 50 rounds advances the looper clock by 100 ms, so delayed posts run. It also
        // sleeps 100 ms of real time, so answers from other threads can post. That is about five
        // seconds in all.
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }
    }

    /** The window on top: the last dialog shown, else the activity's own. */
    private fun screen(activity: FragmentActivity): View = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
        ?: activity.window.decorView

    private fun save(activity: FragmentActivity, name: String): File {
        val view = screen(activity)
        // The view must already be laid out: createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The directory comes from the start.dir system property, with target/start as the
        // default; a file with the same name is overwritten.
        val file = File(System.getProperty("start.dir", "target/start"), name).apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun startsAndSignsIn() {
        // A device creates the manifest's providers at the start; Robolectric leaves them to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "kz.garroro.mobile.androidx-startup")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "kz.garroro.mobile.lifecycle-process")
        val single = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        settle()
        save(single, "first-screen.png")

        single.findViewById<View>(R.id.drawer_header_placeholder).performClick()
        settle()
        // Robolectric only records the activity started for result, so the test builds the
        // entrance itself from that recorded intent.
        val request = shadowOf(single).nextStartedActivityForResult
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, request.intent).setup().get()
        settle()
        save(entrance, "sign-in-phone.png")
        entrance.findViewById<ViewGroup>(R.id.phone_number).editText().setText("7011234567")
        entrance.findViewById<View>(R.id.submit).performClick()
        settle()
        save(entrance, "sign-in-password.png")
        // From this step on the field may sit in a dialog rather than the activity's window, so
        // the lookup goes through screen().
        screen(entrance).findViewById<ViewGroup>(R.id.password_field).editText().setText("Qwerty123")
        screen(entrance).findViewById<View>(R.id.submit_button).performClick()
        settle()
        screen(entrance).findViewById<View>(R.id.pin_close_button).performClick()
        settle()
        // Closing the PIN offer finishes the entrance; the result read just below is only final
        // once that has happened.
        assertTrue(entrance.isFinishing)
        // Robolectric does not deliver results between activities, so the entrance's code and
        // intent are passed back to SingleActivity here.
        shadowOf(single).receiveResult(request.intent, shadowOf(entrance).resultCode, shadowOf(entrance).resultIntent)
        settle()
        // the side menu, as the menu button opens it, shows who is signed in
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        save(single, "main-screen.png")
        assertEquals("Aidar", single.findViewById<TextView>(R.id.user_name).text.toString())
    }

    /**
     * Depth-first search through the children; firstNotNullOf throws when no EditText is found.
     */
    private fun ViewGroup.editText(): EditText =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.editText() }
}
