/*
 * Robolectric tests that drive the launcher SingleActivity against one StubServer, which the
 * companion starts once for the class after installing the keystore provider and stops after the
 * last test. Each test either starts signed out through startSignedOut or signed in through
 * StubApp.startSignedIn. It then acts on views or posts to the server, and calls settle so that
 * queued work runs before it asserts. The helpers open the drawer and tap an item, climb from a
 * matching text to its clickable row, and read the current fragment's WebView URL. Reads of
 * stub.state are made inside synchronized(stub.state), the same lock the server's side is read
 * under everywhere here.
 */
package kz.garroro.mobile.core

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.screen
import kz.garroro.mobile.StubApp.editText
import kz.garroro.mobile.StubApp.get
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.tap
import kz.garroro.mobile.StubApp.views
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import java.text.SimpleDateFormat
import java.util.Date
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuManager
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.pcm.view.model.PcmModuleViewData
import kz.garroro.mobile.modules.qr.pcm.PcmQrScanPageManager
import java.util.concurrent.CountDownLatch
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.modules.messenger.platform.services.PushMessageService
import kz.garroro.mobile.utils.Dates
import kz.garroro.stub.server.messenger
import kz.garroro.stub.server.payments
import org.json.JSONObject
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.view.widgets.ToolbarSearchView
import androidx.appcompat.widget.Toolbar
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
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
import org.robolectric.shadows.ShadowLog

/** Start and shell (jobs 2-6 and 47), from the launcher SingleActivity against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    /**
     * The companion gives every test in the class one server, so state one test leaves on it, such
     * as sign-ins, posted messages and campaigns, can still be there for the next.
     */
    companion object {
        /**
         * The phone the stub signs in. It is also the key used to post messages, to end the
         * sign-in, and to look for a ticket in ssoTickets.
         */
        private const val LOGIN = "7011234567"
        private lateinit var stub: StubServer

        @JvmStatic @BeforeClass
        fun start() {
            // Installed once per class, before the server is started.
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @JvmStatic @AfterClass
        fun stop() = stub.stop()
    }

    /**
     * Resets the providers and the session, then runs the activity through setup (create, start,
     * resume). The settle that follows lets its startup work finish before the caller asserts
     * anything.
     */
    private fun startSignedOut(): SingleActivity {
        StubApp.providers()
        StubApp.newSession()
        return Robolectric.buildActivity(SingleActivity::class.java).setup().get().also { settle() }
    }

    /** Opens the side menu and taps the view [id] in it. */
    private fun menu(single: SingleActivity, id: Int) {
        // The items live inside the drawer, so it is opened first and settled before the click.
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        single.findViewById<View>(id).performClick()
        // The click can open a whole section, so this settle is given 3000 rather than the
        // default.
        settle(3000)
    }

    /**
     * nextStartedActivity takes the oldest recorded start off the shadow's queue. Each call
     * therefore sees a fresh start, and it returns null when there is none.
     */
    private fun started(single: SingleActivity) = shadowOf(single).nextStartedActivity?.component?.className

    /**
     * The test compares resource entry names rather than raw ints, so a failure shows names such
     * as "settings_button".
     */
    private fun name(single: SingleActivity, id: Int) = single.resources.getResourceEntryName(id)

    /**
     * Returns the text of each TextView under root, in the order views yields them. Views of any
     * other kind are dropped.
     */
    private fun texts(root: View) = views(root).mapNotNull { (it as? TextView)?.text?.toString() }

    /** Taps the row that shows [text]. */
    private fun tap(root: View, text: String) {
        // first throws if no TextView shows exactly this text. The label is often a child of the
        // row, so the loop climbs parents until it reaches a view with a click listener. If there
        // is none, view ends null and the !! throws.
        var view: View? = views(root).first { (it as? TextView)?.text?.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /**
     * single() requires exactly one WebView in the last fragment's view. The result is the last
     * URL the shadow saw loaded, or null.
     */
    private fun page(single: SingleActivity) =
        shadowOf(views(single.lastFragment!!.requireView()).filterIsInstance<WebView>().single()).lastLoadedUrl

    /** The payments region the server was last asked about on this app's session. */
    private fun region() = synchronized(stub.state) { stub.state.sessions[server.sessionId]?.regionId }

    /** The sign-in that [single] asked for, with the password (the phone is remembered). */
    private fun signIn(single: SingleActivity) {
        // Takes the for-result start the app made, which must be EntranceActivity. It builds that
        // activity from the same intent, types the password and submits.
        val request = shadowOf(single).nextStartedActivityForResult
        assertEquals(EntranceActivity::class.java.name, request.intent.component!!.className)
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, request.intent).setup().get()
        settle()
        screen(entrance).findViewById<ViewGroup>(R.id.password_field).editText().setText("Qwerty123")
        screen(entrance).findViewById<View>(R.id.submit_button).performClick()
        settle()
        // The safe call closes a PIN screen only if one is shown.
        screen(entrance).findViewById<View>(R.id.pin_close_button)?.performClick()
        settle()
        // Delivers the entrance's result code and intent back to single, as a finished for-result
        // activity would.
        shadowOf(single).receiveResult(request.intent, shadowOf(entrance).resultCode, shadowOf(entrance).resultIntent)
        settle()
    }

    @Test
    fun sideMenuOpensEachItemsScreen() {
        // Signed out, QR, the bank and transfers ask to sign in first
        val out = startSignedOut()
        // Each of the three taps must start EntranceActivity, and started consumes that start
        // before the next tap.
        for (id in listOf(R.id.navigation_item_garroro_qr, R.id.navigation_item_bank, R.id.navigation_item_transfers)) {
            menu(out, id)
            assertEquals(EntranceActivity::class.java.name, started(out))
        }

        // From here the test runs in a second, signed-in activity.
        val single = StubApp.startSignedIn()
        // Only menu entries that have a view in this activity are kept. Twelve are expected.
        val items = NavigationMenuManager.getNavigationList().map { it.id }.filter { single.findViewById<View>(it) != null }
        assertEquals(12, items.size)
        for (id in items) {
            menu(single, id)
            // After each tap, the activity's navigationItemId must name the tapped item.
            assertEquals(name(single, id), name(single, single.navigationItemId))
            // a web section opens its page
            if (single.lastFragment is WebPageFragment) assertTrue(page(single)!!.startsWith("https://"))
        }
        // The settings button is not among the navigation list's ids, so it is checked on its own.
        menu(single, R.id.settings_button)
        assertEquals("settings_button", name(single, single.navigationItemId))
    }

    @Test
    fun signOutAndTheServersSessionEnd() {
        // The server ends the sign-in while the settings are open: the dialog tells why and offers to sign in again
        val single = StubApp.startSignedIn()
        menu(single, R.id.settings_button)
        // The server ends the sign-in with a title and a message. The settle lets the app receive
        // it and sign out.
        stub.endSignIn(LOGIN, "Signed in on another phone", "Sign in again to go on")
        settle()
        assertFalse(userUnit.userController.authorized)
        assertEquals("Signed in on another phone", screen(single).findViewById<TextView>(R.id.title).text.toString())
        // Confirming starts the for-result sign-in that signIn then consumes.
        screen(single).findViewById<View>(R.id.confirm_button).performClick()
        settle()

        // Signed in again through that screen, the settings' sign-out ends it on the server too
        signIn(single)
        assertTrue(userUnit.userController.authorized)
        // While signed in, the login appears among the server's SSO ticket values. Signing out
        // removes it.
        assertTrue(synchronized(stub.state) { LOGIN in stub.state.ssoTickets.values })
        menu(single, R.id.navigation_item_payments)
        menu(single, R.id.settings_button)
        // The settings' logout both signs out on the device and removes the ticket on the server.
        // The drawer then shows its header placeholder.
        single.findViewById<View>(R.id.logout).performClick()
        settle()
        assertFalse(userUnit.userController.authorized)
        assertFalse(synchronized(stub.state) { LOGIN in stub.state.ssoTickets.values })
        assertTrue(single.findViewById<View>(R.id.drawer_header_placeholder).visibility == View.VISIBLE)

        // Signed in again after the sign-out, the server ends that sign-in too
        single.findViewById<View>(R.id.drawer_header_placeholder).performClick()
        settle()
        signIn(single)
        menu(single, R.id.navigation_item_payments)
        assertTrue(userUnit.userController.authorized)
        // The same server-side end works on this newer sign-in too.
        stub.endSignIn(LOGIN, "Signed in on another phone", "Sign in again to go on")
        settle()
        assertFalse(userUnit.userController.authorized)
        assertFalse(synchronized(stub.state) { LOGIN in stub.state.ssoTickets.values })
    }

    @Test
    fun regionAndLanguage() {
        val single = StubApp.startSignedIn()
        // The first visit to payments asks for the region
        menu(single, R.id.navigation_item_payments)
        // The first visit to payments shows the region list. The choice reaches the drawer's
        // region name and the server session's regionId.
        tap(screen(single), "Астана")
        assertEquals("Астана", single.findViewById<TextView>(R.id.drawer_region_name).text.toString())
        assertEquals("19", region())

        // The side menu's region row
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        single.findViewById<View>(R.id.drawer_region_layout).performClick()
        settle()
        // its search: a name no region has gets its message, part of one finds it
        val search = single.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search_item)
            .apply { expandActionView() }.actionView as ToolbarSearchView
        // With submit false, setQuery only changes the text, so the list filters as the user
        // types.
        search.setQuery("Paris", false)
        settle()
        assertTrue("Nothing found for \"Paris\"" in texts(single.window.decorView))
        // A lower-case part of the name is enough to find the region.
        search.setQuery("алм", false)
        settle()
        tap(single.window.decorView, "Алматы")
        assertEquals("Алматы", single.findViewById<TextView>(R.id.drawer_region_name).text.toString())
        assertEquals("18", region())

        // The language, from the transfers' switch: the screen comes back in Kazakh, the server's messenger speaks it too
        menu(single, R.id.navigation_item_transfers)
        // The list of created activities is taken before the switch. single() then asserts the
        // locale change made exactly one new activity.
        val created = StubApp.activitiesCreated()
        single.findViewById<View>(R.id.kz_locale).performClick()
        settle()
        val recreated = created.single() as SingleActivity
        // The old activity is destroyed and the new one keeps the transfers section.
        assertTrue(single.isDestroyed)
        assertEquals("kk", recreated.resources.configuration.locales[0].language)
        assertEquals("navigation_item_transfers", name(recreated, recreated.navigationItemId))
        // The server's messenger installation now carries the "kk-KZ" locale.
        assertTrue(synchronized(stub.state) { stub.state.messenger.installations.values.any { it.locale == "kk-KZ" } })
    }

    @Test
    fun updateOfferAndLauncherBadge() {
        // A launcher that shows badges, as ShortcutBadger finds one
        val launcher = ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver")
        // Registers a receiver for BADGE_COUNT_UPDATE so that a badge-capable launcher can be
        // found in the package manager.
        shadowOf(App.context.packageManager).apply {
            addReceiverIfNotPresent(launcher)
            addIntentFilterForReceiver(launcher, IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"))
        }
        StubApp.startSignedIn()

        // The server's new release reaches the app; Play's update service is missing, so the offer waits
        stub.releaseApp("2030-01-02T03:04:05")
        settle()
        assertTrue(UpdateController.isUpdateAvailable())
        assertEquals("2030-01-02T03:04:05", Dates.format(UpdateController.getAppUpdateTimestamp(), "yyyy-MM-dd'T'HH:mm:ss"))
        // Building a second activity does not clear the pending offer.
        Robolectric.buildActivity(SingleActivity::class.java).setup()
        settle()
        assertTrue(UpdateController.isUpdateAvailable())

        // A message from the bank puts its count on the launcher's icon
        val push = synchronized(stub.state) { stub.state.messenger.post(LOGIN, "bank", "Garroro Bank", "Your card is ready") }
        // The service is created through Robolectric and given the message directly, as Firebase
        // would deliver it.
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { push.keys().forEach { putString(it, push.getString(it)) } }))
        settle()
        // The last badge broadcast carries a count of 1 for the one message, and it is addressed
        // to the launcher's package.
        val badge = shadowOf(App.context as Application).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(1, badge.getIntExtra("badge_count", -1))
        assertEquals("com.example.launcher", badge.`package`)
    }

    @Test
    fun reviewRequestAfterAPaymentWithoutPlay() {
        // With the flag reset, payments shows the region list first, so "Алматы" is the first tap.
        AppPreferences.isPaymentRegionSelected = false
        val single = StubApp.startSignedIn()
        menu(single, R.id.navigation_item_payments)
        // single.tap is the StubApp extension. The local tap(root, text) takes a root view
        // instead.
        listOf("Алматы", "All", "Mobile", "Beeline").forEach { single.tap(it) }
        // Index 1 picks the second EditText on the screen, so the amount depends on the order of
        // the form's fields.
        views(screen(single)).filterIsInstance<EditText>()[1].setText("500")
        listOf("CONTINUE", "CONFIRM").forEach { single.tap(it) }
        settle()

        // The thank-you page asks Play for the review the server's answer asked for; Play is missing, so nothing is
        // recorded and the next payment asks again
        assertTrue("500 ₸" in texts(single.window.decorView))
        // The PlayCore logs show both the review request and Play's absence.
        val play = ShadowLog.getLogsForTag("PlayCore").map { it.msg }
        assertTrue(play.any { "requestInAppReview (kz.garroro.mobile)" in it })
        assertTrue(play.any { "Play Store app is either not installed" in it })
        // The last stored payment's date is used. Since no review was recorded, the review is
        // still available for that date.
        val asked = synchronized(stub.state) { stub.state.payments.payments.values.last().date.time }
        assertTrue(AppReviewManager.isAppReviewAvailable(AppReviewData(asked)))
    }

    @Test
    fun linksFromOutsideAndANotificationsTap() {
        StubApp.startSignedIn()
        // Links are built on the configured web domain, so the routes below follow it.
        val domain = ConfigurationController.webviewDomain
        fun open(url: String): SingleActivity {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
            // Checks that the manifest routes a browsable VIEW of this URL to SingleActivity
            // before starting the activity with that intent.
            assertEquals(SingleActivity::class.java.name, App.context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            return Robolectric.buildActivity(SingleActivity::class.java, intent).setup().get().also { settle() }
        }
        open("$domain/shop/sale").let {
            // Flows are matched by simple class name, so renaming a flow class breaks these
            // checks.
            assertEquals("ShopPageFlow", it.lastFlow!!.javaClass.simpleName)
            assertEquals("$domain/shop/sale", page(it))
        }
        open("$domain/messages").let { assertEquals("MessengerFlow", it.lastFlow!!.javaClass.simpleName) }
        open("$domain/payments/history").let {
            assertEquals("PaymentMainFlow", it.lastFlow!!.javaClass.simpleName)
            val tabs = views(it.window.decorView).filterIsInstance<TabLayout>().single()
            assertEquals("History", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        }
        open("$domain/about/fees").let {
            assertEquals("WebInfoPageFlow", it.lastFlow!!.javaClass.simpleName)
            assertEquals("$domain/about/fees", page(it))
        }

        // The %20 in the query decodes to a space. The chooser wraps the share intent in
        // EXTRA_INTENT.
        open("action://system/share?text=Hello%20there").let {
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals("Hello there", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        }

        // A message's notification, tapped, opens its group
        val push = synchronized(stub.state) { stub.state.messenger.post(LOGIN, "cards", "Cards", "Your card is on its way") }
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { push.keys().forEach { putString(it, push.getString(it)) } }))
        settle()
        // Notifications are found by the android.title extra. The contentIntent's saved intent is
        // what a tap would launch.
        val notification = shadowOf(App.context.getSystemService(NotificationManager::class.java)).allNotifications
            .first { it.extras.getCharSequence("android.title")?.toString() == "Cards" }
        val tap = shadowOf(notification.contentIntent).savedIntent
        val single = Robolectric.buildActivity(SingleActivity::class.java, tap).setup().get()
        settle()
        assertEquals("MessagesListFragment", single.lastFragment!!.javaClass.simpleName)
        assertTrue("Your card is on its way" in texts(single.window.decorView))

        // One whose notification links to the payments history: the tap opens it and takes the notification off
        val linked = synchronized(stub.state) { stub.state.messenger.post(LOGIN, "payments", "Payments", "Your bill is paid") }
        // The data field is a JSON string. It is parsed, given notification.targetUrl, and
        // serialized back, because the Bundle takes only strings.
        linked.put("data", JSONObject(linked.getString("data")).put("notification", JSONObject().put("targetUrl", "$domain/payments/history")).toString())
        Robolectric.buildService(PushMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { linked.keys().forEach { putString(it, linked.getString(it)) } }))
        settle()
        val manager = shadowOf(App.context.getSystemService(NotificationManager::class.java))
        val link = shadowOf(manager.allNotifications.first { it.extras.getCharSequence("android.title")?.toString() == "Payments" }.contentIntent).savedIntent
        Robolectric.buildActivity(SingleActivity::class.java, link).setup().get().let {
            settle()
            assertEquals("PaymentMainFlow", it.lastFlow!!.javaClass.simpleName)
            // Opening the link also cancels that notification.
            assertTrue(manager.allNotifications.none { n -> n.extras.getCharSequence("android.title")?.toString() == "Payments" })
        }
    }

    @Test
    fun shareLinkWithoutText() {
        // The bare share action, with no text to share, still opens the chooser
        StubApp.startSignedIn()
        // Without a text parameter, the share is still ACTION_SEND, just with no EXTRA_TEXT.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("action://system/share")).addCategory(Intent.CATEGORY_BROWSABLE)
        val single = Robolectric.buildActivity(SingleActivity::class.java, intent).setup().get().also { settle() }
        val chooser = shadowOf(single).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(null, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun pcmCampaignsOnTheMenuAndCarouselsAndServerLogs() {
        // Builds one campaign. udate is the current time in a US-locale pattern, and the start and
        // end bounds are wide enough to cover the run.
        fun campaign(oid: String, cid: String, priority: Int, data: JSONObject) = JSONObject().put("oid", oid).put("cid", cid)
            .put("udate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(Date())).put("priority", priority)
            .put("sdate", "2020-01-01T00:00:00").put("edate", "2099-01-01T00:00:00").put("data", data)
        // Promos default to oid "150001". The assertions below show that the oid decides where a
        // campaign is shown.
        fun promo(cid: String, priority: Int, title: String, oid: String = "150001") = campaign(oid, cid, priority, JSONObject().put("title", title)
            .put("imageUrl", "https://127.0.0.1/promo.png").put("actionUrl", "${ConfigurationController.webviewDomain}/promotion/$cid"))
        // Campaigns are changed before sign-in, so the first config load already contains them.
        stub.changeCampaigns {
            add(campaign("102002", "label-1", 1, JSONObject().put("value", "Cashback 5%").put("style", "green")))
            add(promo("promo-1", 2, "Deposit 16%"))
            add(promo("promo-2", 1, "Credit card"))
            add(promo("offer-1", 1, "Open a Gold card", oid = "120001"))
            add(promo("transfer-1", 2, "Savings account", oid = "142002"))
            add(promo("transfer-2", 1, "Cashback card", oid = "142002"))
        }
        val single = StubApp.startSignedIn()
        settle(3000)
        // After settling, the app's config hash must equal the hash of the server's config.
        assertEquals(synchronized(stub.state) { stub.state.pcmConfigWithMeta() }.getJSONObject("config-meta").getString("configHash"),
            pcmUnit!!.pcmConfigController.configHash)

        // The side menu's label, and the payments' carousel under the config's header, in priority order
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        assertTrue("Cashback 5%" in texts(single.findViewById(R.id.navigation_item_payments)))
        menu(single, R.id.navigation_item_payments)
        val carousel = single.findViewById<View>(R.id.pcm_widget_layout)
        // Within a placement, lower priority comes first. promo-2 (1) comes before promo-1 (2),
        // after the "For you" header.
        assertEquals(listOf("For you", "Credit card", "Deposit 16%"), texts(carousel))

        // A campaign the server adds reaches the carousel
        stub.changeCampaigns { add(promo("promo-3", 3, "Travel insurance")) }
        settle(3000)
        assertEquals(listOf("For you", "Credit card", "Deposit 16%", "Travel insurance"), texts(carousel))

        // The QR scanner's offers, under the config's header
        menu(single, R.id.navigation_item_garroro_qr)
        assertTrue(texts(single.lastFragment!!.requireView()).containsAll(listOf("Offers", "Open a Gold card")))

        // The transfers' thank-you page, after a transfer between the customer's accounts
        menu(single, R.id.navigation_item_transfers)
        // The taps in this chain must all be on the transfer screen, since tap searches from
        // screen(single).
        listOf("Between my accounts", "Choose where to", "Deposit").forEach { tap(screen(single), it) }
        single.findViewById<ViewGroup>(R.id.amount_wrap).editText().setText("1000")
        listOf(R.id.submit, R.id.next_button).forEach { screen(single).findViewById<View>(it).performClick(); settle() }
        // transfer-2 (priority 1) comes before transfer-1 (priority 2).
        assertEquals(listOf("For you", "Cashback card", "Savings account"), texts(single.findViewById(R.id.pcm_widget)))

        // The main page's server log reaches the server
        menu(single, R.id.navigation_item_main)
        val web = views(single.lastFragment!!.requireView()).filterIsInstance<WebView>().single()
        // The page's JavaScript interface is reached through the shadow and called by reflection.
        // The argument is in the loose form a page sends: unquoted keys and single quotes.
        val mobapp = shadowOf(web).getJavascriptInterface("mobapp")
        mobapp.javaClass.getMethod("logServerEvents", String::class.java)
            .invoke(mobapp, "{events: [{name: 'promo_seen', sendType: 'batch', parameters: {cid: 'promo-1'}}]}")
        // A copy of the server's appLog is taken under the lock, then searched for the event name.
        settle(5000)
        assertTrue(synchronized(stub.state) { stub.state.appLog.toList() }.any { it.toString().contains("promo_seen") })
    }

    @Test
    fun combiningNoResultsCompletes() {
        // The app's clear and its units' reaction to a new configuration wait on all of a list: an empty one is done at once
        assertEquals(emptyList<Any>(), DeferredResult.allOf().get())
    }

    @Test
    fun pcmBlockGetsTheCampaignsItsAdapterHeldBeforeThePageObserved() {
        val single = StubApp.startSignedIn()
        settle(3000)
        // The module's campaigns come from the database and the adapter's worker converts them, both before the page observes
        val manager = PcmQrScanPageManager(pcmManagerWorkerThreadActor)!!
        settle()
        // Posts a no-op to the worker actor and blocks until it runs, so the work queued before it
        // has finished before the page observes.
        CountDownLatch(1).also { done -> pcmManagerWorkerThreadActor.execute { done.countDown() } }.await()
        var block: PcmModuleViewData? = null
        // Observing only now checks that the block still receives what the adapter already held.
        manager.onViewDataChanged(single.actor) { block = it }
        settle()
        assertTrue("Open a debit card" in (block as PcmModuleViewData.Offer).data.viewData.map { it.data.title })
        // The manager is disposed so that it stops observing once the test ends.
        manager.dispose()
    }
}
