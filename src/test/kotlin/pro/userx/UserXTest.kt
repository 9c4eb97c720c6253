package pro.userx

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pro.userx.server.workers.UploadDataWorker
import userx.UserXCore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserXTest {

    /**
     * The app's calls go into the recorded session; when the app leaves the screen, the upload
     * worker sends that session to the upload server (here a recorder of what it receives).
     */
    @Test
    fun eventAndUserIdAddedThroughUserXAreInTheSessionUpload() {
        val received = LinkedBlockingQueue<Pair<String, String>>()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            received += exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString()
            val reply = """{"status":"OK"}""".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        val restPort = System.setProperty("garroro.server.restPort", server.address.port.toString())
        try {
            UserX.init("1b4e28ba-2fa1-4d2b-883f-0016d3cca427")
            UserX.setUserId("client-7")
            // a device has been up for a while: the first screen opens a new session
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            val screen = Robolectric.buildActivity(Activity::class.java).setup()
            UserX.addEvent("pin_entered", hashMapOf<String, Any?>("attempt" to 2))
            val recorded = UserXCore.getActivityRequest().uniqueId

            // The app goes to the background: the SDK closes the session and starts a new one.
            screen.pause().stop()
            val app = RuntimeEnvironment.getApplication()
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val current = UserXCore.getActivityRequest().uniqueId
            assertTrue(current != recorded)

            val input = Data.Builder().putString("EXCLUDED_SESSION_ID", current).putString("THIRD_PARTY_IDS", "{}").build()
            val executor = Executors.newSingleThreadExecutor()
            val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
                executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
                { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })
            assertEquals(ListenableWorker.Result.success(), UploadDataWorker(app, params).doWork())

            val (path, body) = received.first { it.first == "/api/uploadSession" }
            assertEquals("/api/uploadSession", path)
            val upload = JSONObject(body)
            assertEquals("client-7", upload.getString("userId"))
            assertEquals(recorded, upload.getJSONArray("activities").getJSONObject(0).getString("uniqueId"))
            val event = upload.getJSONArray("clientParams").getJSONObject(0)
            assertEquals("pin_entered", event.getString("firstArg"))
            assertEquals("2", event.getJSONObject("secondArg").getString("attempt"))
            assertEquals(recorded, event.getString("activityId"))
        } finally {
            server.stop(0)
            restPort?.let { System.setProperty("garroro.server.restPort", it) } ?: System.clearProperty("garroro.server.restPort")
        }
    }
}
