/*
 * Feeds PushMessageService RemoteMessage bundles built from the stub server's pushes. It checks
 * four results: the push reports the server records, the posted notifications and their group
 * summaries, the messenger badge counts, and the read handling of the notification's action. One
 * push is delivered twice, then marked read by replaying its action's intent into
 * NotificationActionIntentService, and then an unsupported type and an unreadable payload follow.
 * Results appear only after the calls return, so each check waits in until(). The single stub
 * server lives for the whole class.
 */
package kz.garroro.mobile.modules.messenger.platform.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.messenger
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A message from the bank as FCM hands it to the app's push service, and the actions of its notification. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    private val service = Robolectric.buildService(PushMessageService::class.java).create().get()
    /** The messages' notifications, without the groups' summaries. */
    private val notifications get() = shadowOf(App.context.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
    /**
     * The summaries are the set difference: every posted notification that is not a message's own.
     */
    private val summaries get() = shadowOf(App.context.getSystemService(NotificationManager::class.java)).allNotifications - notifications.toSet()
    /**
     * The tuple is (app count, menu count, count of the group "bank").
     */
    private val badges get() = messengerUnit.badgeManager.observer.data.let { listOf(it.appCount, it.menuCount, it.groupCount("bank")) }
    /**
     * The copy is taken under the state's lock, so the test iterates a snapshot of the reports.
     */
    private val reports get() = synchronized(stub.state) { stub.state.pushReports.toList() }

    /**
     * Idles the main looper and polls every 20 ms. After ten seconds it fails with "no <what>".
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * FCM's message id goes under google.message_id, beside the flat data entries. The failure
     * check at the end relies on this id.
     */
    private fun remoteMessage(data: Map<String, String>, fcmId: String = "fcm-1") =
        RemoteMessage(Bundle().apply { putString("google.message_id", fcmId); data.forEach { (k, v) -> putString(k, v) } })

    /**
     * Flattens the push's top-level JSON keys into data entries, each value read as a string with
     * getString.
     */
    private fun deliver(push: JSONObject) =
        service.onMessageReceived(remoteMessage(push.keys().asSequence().associateWith(push::getString)))

    @Test
    fun pushIsStoredShownCountedReportedAndReadFromItsNotification() {
        service.onNewToken("token-1")
        val push = stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", "Your card is ready")
        deliver(push)
        until("report") { reports.any { it.getString("messageId") == push.getString("id") } }
        // The report carries the token given to onNewToken.
        assertEquals("token-1", reports.first { it.getString("messageId") == push.getString("id") }.getString("token"))
        until("notification") { notifications.isNotEmpty() && summaries.isNotEmpty() }
        // android.title is the notification's title extra.
        assertEquals("Garroro Bank", notifications.single().extras.getCharSequence("android.title").toString())
        until("badge") { badges == listOf(1, 1, 1) }

        // The same message again is only reported: no second notification, no more counts
        deliver(push)
        until("second report") { reports.count { it.getString("messageId") == push.getString("id") } == 2 }
        // One more idle lets any late work run before the test asserts that nothing changed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 1, 1), badges)
        assertEquals(1, notifications.size)

        // The notification's "mark as read" action takes it and its counts off
        val action = shadowOf(notifications.single().actions.single().actionIntent).savedIntent
        val actionService = Robolectric.buildService(NotificationActionIntentService::class.java).create().get()
        // onHandleIntent is not public, so it is invoked by reflection rather than by starting the
        // service.
        NotificationActionIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(actionService, action)
        until("read") { notifications.isEmpty() && summaries.isEmpty() && badges == listOf(0, 0, 0) }

        // Another type is reported under the push's id; a payload that can't be read under FCM's message id.
        service.onMessageReceived(remoteMessage(mapOf("id" to "p-2", "type" to "survey")))
        service.onMessageReceived(remoteMessage(mapOf("id" to "p-3", "type" to "message", "data" to "{"), fcmId = "fcm-3"))
        // p-2 is reported under its own id. The message whose data is "{" is reported under fcm-3.
        until("failures") {
            reports.map { it.getString("messageId") to it.getString("notificationStatus") }
                .containsAll(listOf("p-2" to "failed", "fcm-3" to "failed"))
        }
    }

    companion object {
        private const val LOGIN = "7011234567"
        /**
         * Set in startServer, which runs before the App is built.
         */
        private lateinit var stub: StubServer

        // Before the App: its network unit reads the server's ports when it is built.
        @BeforeClass @JvmStatic
        fun startServer() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = stub.stop()
    }
}
