package kz.garroro.mobile.modules.messenger

import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.all
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.messenger.platform.services.NotificationActionIntentService
import kz.garroro.mobile.modules.messenger.platform.services.PushMessageService
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.UrlTextView
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.messenger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The messenger's jobs as a user runs them: signed in through the entrance screens, the side menu's Messenger, a group's
 * messages and their selection; the bank's pushes through the app's messaging service.
 */
@RunWith(RobolectricTestRunner::class)
class MessengerJobsTest {
    companion object {
        private const val LOGIN = "7011234567"
        private lateinit var stub: StubServer

        @JvmStatic @BeforeClass
        fun start() {
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @JvmStatic @AfterClass
        fun stop() = stub.stop()
    }

    private fun <T> server(read: () -> T): T = synchronized(stub.state) { read() }
    private val groups get() = stub.state.messenger.groupsOf(LOGIN)
    private val notifications get() = shadowOf(App.context.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    private fun View.texts() = all().filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
    private fun View.textView(text: String) = all().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }

    /** The list row that shows [text]. */
    private fun View.row(text: String): View {
        var view: View = textView(text)
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** A finger on [text]: the view under it that takes the tap. */
    private fun View.tap(text: String) {
        var view: View = textView(text)
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        settle()
    }

    private fun SingleActivity.menu(id: Int) {
        window.decorView.findViewById<View>(id).performClick()
        settle()
    }

    /** The side menu as its button opens it, then its Messenger item. */
    private fun SingleActivity.openMessenger() {
        findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        menu(R.id.navigation_item_messenger)
    }

    private fun openMessenger(): SingleActivity = StubApp.startSignedIn().apply { openMessenger() }

    /** The app's messaging service, as FCM starts it. */
    private val service by lazy { Robolectric.buildService(PushMessageService::class.java).create().get() }

    private fun deliver(push: JSONObject) {
        service.onMessageReceived(RemoteMessage(Bundle().apply { push.keys().forEach { putString(it, push.getString(it)) } }))
        settle()
    }

    @Test
    fun groupsAndMessages() {
        val limitsText = "Limits: <a href=\"https://example.org/limits\">see limits</a>"
        server {
            stub.state.messenger.post(LOGIN, "cards", "Cards", "Your card is <b>ready</b>")
            stub.state.messenger.post(LOGIN, "cards", "Cards", limitsText)
        }
        val single = openMessenger()
        val screen = single.window.decorView
        // the groups in the order of their last messages
        assertEquals(listOf("Cards", "Garroro Bank"), screen.texts().filter { it == "Cards" || it == "Garroro Bank" })

        // mute a group from its long press
        screen.row("Garroro Bank").performLongClick()
        single.menu(R.id.item_mute)
        StubApp.until { server { groups.getValue("bank").muted } }
        // muted, a message raises the count and shows no notification
        val taxes = "Land tax 6 415 KZT, car tax 1 280 KZT: pay both by 1 December"
        deliver(server { stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", taxes) })
        assertEquals("1", screen.row("Garroro Bank").findViewById<TextView>(R.id.messenger_group_badge).text.toString())
        assertTrue(notifications.isEmpty())
        // the bell shows beside the count and the text, over neither; read, beside the text
        fun assertBellClear(vararg ids: Int) = screen.row("Garroro Bank").let { row ->
            val views = listOf(row.findViewById<View>(R.id.messenger_group_muted), row.textView(taxes)) + ids.map { row.findViewById<View>(it) }
            val rects = views.map { Rect().apply { it.getGlobalVisibleRect(this) } }
            assertTrue("$rects", views.all { it.isShown } && rects.drop(1).none { Rect.intersects(rects[0], it) })
        }
        assertBellClear(R.id.messenger_group_badge)
        screen.tap("Garroro Bank")
        single.onBackPressed()
        settle()
        assertBellClear()

        // a group's messages: HTML shown as text, the link taken by the app
        screen.tap("Cards")
        val ready = screen.textView("Your card is ready")
        val limits = screen.textView("Limits: see limits") as UrlTextView
        // a tap on the link: its span takes it, then the view's own click (which leaves it to the span)
        (limits.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(limits) }
        limits.performClick()
        assertEquals("https://example.org/limits", shadowOf(single).nextStartedActivity.dataString)

        // selected by a long press, the next by a tap on its text: both copied
        ready.performLongClick()
        limits.performClick()
        single.menu(R.id.item_copy)
        val clip = App.context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Your card is ready") && clip.contains("Limits: see limits"))

        ready.performLongClick()
        single.menu(R.id.item_share)
        val chooser = shadowOf(single).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, chooser.action)
        assertTrue(chooser.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Your card is ready"))

        limits.performLongClick()
        single.menu(R.id.item_delete)
        StubApp.until { server { groups.getValue("cards").messages.map { it.getJSONObject("body").getString("text") } == listOf("Your card is <b>ready</b>") } }

        // back on the groups list, the group's last message is the one before; opened again, the group shows it
        single.onBackPressed()
        settle()
        assertTrue(screen.row("Cards").texts().contains("Your card is ready"))
        screen.tap("Cards")
        assertTrue(screen.texts().contains("Your card is ready"))
        single.onBackPressed()
        settle()

        // the group deleted after its confirmation
        screen.row("Cards").performLongClick()
        single.menu(R.id.item_delete)
        ShadowDialog.getLatestDialog().window!!.decorView.tap(single.getString(R.string.ok_caps))
        StubApp.until { server { "cards" !in groups } }
        settle()
        assertFalse("Cards" in screen.texts())
    }

    @Test
    fun multipartMessageWithoutParts() {
        server {
            stub.state.messenger.post(LOGIN, "news", "News", "Deposit rates are up")
            stub.state.messenger.post(LOGIN, "news", "News", "New card designs")
            groups.getValue("news").messages.last().put("extType", "multipart").put("ext", JSONObject().put("parts", JSONArray()))
        }
        val single = openMessenger()
        val screen = single.window.decorView
        screen.tap("News")
        // the group's messages shown, the one without parts among them
        assertTrue("${screen.texts()}", screen.texts().contains("Deposit rates are up"))
    }

    @Test
    fun quickReplyToATransfer() {
        val push = server { stub.state.messenger.postTransfer(LOGIN, "Dana", "5000") }
        val single = openMessenger()
        val screen = single.window.decorView
        screen.tap("Transfers")
        screen.tap("Say thanks")
        StubApp.screen(single).tap("Thank you!")
        val replies = { server { stub.state.messenger.transferReplies.filter { it.getString("messageId") == push.getString("id") } } }
        StubApp.until { replies().isNotEmpty() }
        assertEquals(listOf("Thank you!"), replies().map { it.getString("text") })
        settle()
        // after the sync the message shows the reply, and the reply can't be sent again
        assertTrue(screen.texts().contains("Thank you!"))
        assertFalse(screen.texts().contains("Say thanks"))
    }

    @Test
    fun transferConfirmedFromItsNotification() {
        val single = StubApp.startSignedIn()
        val push = server { stub.state.messenger.postTransfer(LOGIN, "Aliya", "7000") }
        deliver(push)
        // the notification's "Confirm receipt", its intent handed to the app's service as the system hands it
        val confirm = notifications.single().actions.single { it.title.toString() == single.getString(R.string.confirm_transfer) }
        val actionService = Robolectric.buildService(NotificationActionIntentService::class.java).create().get()
        NotificationActionIntentService::class.java.getDeclaredMethod("onHandleIntent", Intent::class.java)
            .apply { isAccessible = true }.invoke(actionService, shadowOf(confirm.actionIntent).savedIntent)
        StubApp.until { server { stub.state.messenger.transferReplies.any { it.getString("messageId") == push.getString("id") } } }

        single.openMessenger()
        val screen = single.window.decorView
        screen.tap("Transfers")
        assertTrue(screen.texts().contains("Transfer from Aliya"))
        assertFalse(screen.texts().contains("Say thanks"))
    }

    @Test
    fun pushNotificationReportBadgeAndRead() {
        val single = StubApp.startSignedIn()
        val push = server { stub.state.messenger.post(LOGIN, "deposits", "Deposits", "Your deposit is open") }
        deliver(push)
        val report = { server { stub.state.pushReports.firstOrNull { it.getString("messageId") == push.getString("id") } } }
        StubApp.until { report() != null }
        assertEquals("success", report()!!.getString("notificationStatus"))
        assertEquals("Deposits", notifications.single().extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val badge = single.findViewById<View>(R.id.navigation_item_messenger).findViewById<TextView>(R.id.badge)
        assertEquals(View.VISIBLE to "1", badge.visibility to badge.text.toString())

        // the group opened from the side menu: its count, its message; read, the notification and counts go
        single.openMessenger()
        val screen = single.window.decorView
        assertEquals("1", screen.row("Deposits").findViewById<TextView>(R.id.messenger_group_badge).text.toString())
        screen.tap("Deposits")
        assertTrue(screen.texts().contains("Your deposit is open"))
        assertTrue(notifications.isEmpty())
        assertEquals(0, messengerUnit.badgeManager.observer.data.menuCount)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun pushTokenAndStateSync() {
        StubApp.startSignedIn()
        service.onNewToken("token-46")
        val installation = { server { stub.state.messenger.installations.values.singleOrNull { it.token == "token-46" } } }
        StubApp.until { installation() != null }
        assertEquals(LOGIN to true, installation()!!.let { it.login to it.pushEnabled })

        // the first push finds notifications on; turned off on the device, the next push tells the server, which then
        // sends to the customer no more; turned on again, the next push tells it too
        val notificationManager = shadowOf(App.context.getSystemService(NotificationManager::class.java))
        deliver(server { stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", "Hello") })
        notificationManager.setNotificationsEnabled(false)
        deliver(server { stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", "Still there?") })
        StubApp.until { !installation()!!.pushEnabled }
        assertEquals(emptyList<String>(), server { stub.state.messenger.tokens(LOGIN) })

        notificationManager.setNotificationsEnabled(true)
        deliver(server { stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", "Hello again") })
        StubApp.until { server { stub.state.messenger.tokens(LOGIN) } == listOf("token-46") }
    }
}
