package pro.userx

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import java.time.Duration
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import org.robolectric.RuntimeEnvironment
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pro.userx.server.model.request.SingleCrashRequest
import userx.KeyboardInfo
import userx.LayoutKey
import userx.RequestSender
import userx.ScreenshotUtils
import userx.UserXCore
import userx.WebViewUtils

/**
 * Session recording (UserX): the app's own key is a placeholder, so recording stays off; behind a key the test gives,
 * the SDK records the sign-in and its own WorkManager upload brings the session to the replacement's UserX API.
 */
@RunWith(RobolectricTestRunner::class)
class UserXTest {
    companion object {
        private const val KEY = "1b4e28ba-2fa1-4d2b-883f-0016d3cca427"
        private lateinit var stub: StubServer

        @JvmStatic @BeforeClass
        fun start() {
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @JvmStatic @AfterClass
        fun stop() = stub.stop()
    }

    private val sessions get() = synchronized(stub.state) { stub.state.userxUploads.filter { it.first == "uploadSession" }.map { it.second } }

    @Test
    fun signInRecordedAndUploadedBehindAGivenKey() {
        // a device names the app's process after its package (Robolectric leaves it out): WorkManager runs work there
        RuntimeEnvironment.getApplication().applicationInfo.apply { processName = packageName }
        // the app's own key is a placeholder: the SDK stays off, and a screen opens no session
        StubApp.providers()
        UserX.init("YOUR_USERX_APP_KEY")
        val first = Robolectric.buildActivity(SingleActivity::class.java).setup()
        StubApp.settle()
        assertNull(UserXCore.getActivityRequest())
        first.pause().stop().destroy()

        // a device has been up for a while: the next screen opens a new session
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // a crash that an earlier run kept outside a session: the SDK, started before a screen shows, uploads it
        RequestSender.sendCrash("earlier", SingleCrashRequest("java.lang.IllegalStateException", null, "earlier"), false)
        UserX.init(KEY)
        StubApp.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            synchronized(stub.state) { stub.state.userxUploads.any { it.first == "uploadCrash" } }
        }
        StubApp.startSignedIn()
        val recorded = UserXCore.getActivityRequest().uniqueId

        // the app leaves the screen: the SDK closes the session and WorkManager runs the upload it schedules
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        val upload = { sessions.firstOrNull { it.getJSONArray("activities").optJSONObject(0)?.optString("uniqueId") == recorded } }
        StubApp.until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); upload() != null }
        assertEquals(KEY, upload()!!.getString("apiKey"))
        assertEquals(synchronized(stub.state) { stub.state.users.getValue("7011234567").id }, upload()!!.getString("userId"))
        // the password screen as the entrance names it to the SDK
        val screens = upload()!!.getJSONArray("screenNames").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertTrue(screens.toString(), screens.any { it.getBoolean("manual") && it.getString("title") == PasswordCheckFragment::class.java.name })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun framesMaskedWithTheRightPaints() {
        // the open keyboard over a white frame: a black field with "Keyboard" in white on it
        val frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        ScreenshotUtils::class.java.getDeclaredMethod("drawKeyboardOverlay", KeyboardInfo::class.java, Bitmap::class.java, Float::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(null, KeyboardInfo.of(100, 200, 200), frame, 1f)
        assertEquals(Color.BLACK, frame.getPixel(199, 199))
        assertTrue((0 until 200).any { x -> (120 until 170).any { y -> frame.getPixel(x, y) == Color.WHITE } })
        // a web page's input, 10 by 10 at (20, 20), is cleared from the frame with its 15 px margin
        WebViewUtils::class.java.getDeclaredMethod("drawMask", Rect::class.java, LayoutKey::class.java, IntArray::class.java, IntArray::class.java, Canvas::class.java)
            .apply { isAccessible = true }.invoke(null, Rect(0, 0, 200, 200), LayoutKey(intArrayOf(20, 20), 1f, 10, 10), IntArray(2), IntArray(2), Canvas(frame))
        assertEquals(Color.TRANSPARENT, frame.getPixel(30, 30))
    }
}
