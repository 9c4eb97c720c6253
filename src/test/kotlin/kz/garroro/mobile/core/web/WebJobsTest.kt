/*
 * Drives the app's web sections under Robolectric against one local stub server that is shared by
 * the whole class. Each test signs in through StubApp, opens a section from the side menu, and
 * then acts as the page would: it calls the mobapp object registered on the WebView directly, or
 * hands a link to the WebView's client. Results are read from two places. One is the last
 * JavaScript the app evaluated in the WebView, which is how the page hears back. The other is the
 * stub server's recorded state: card PINs, elevations and uploaded images. Tests that recreate the
 * activity take StubApp.activitiesCreated before calling recreate, so they can reach the new
 * instance afterwards.
 */
package kz.garroro.mobile.core.web

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.ByteArrayOutputStream
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.editText
import kz.garroro.mobile.StubApp.screen
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.modules.common.elevate.CardCheckFragment
import kz.garroro.mobile.modules.common.elevate.ContractCheckFragment
import kz.garroro.mobile.modules.common.elevate.WebPageElevateUserFragment
import kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.User
import kz.garroro.stub.server.web
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The bank's web sections and what their pages ask of the app (jobs 20, 21, 22, 24), from the start. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {
    /**
     * The server is started once before the first test and stopped after the last, so every test
     * talks to the same instance and its state.
     */
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            // Installs the stub keystore provider once for the class, ahead of the server start
            // and of any test starting the app.
            AndroidKeyStoreProvider.install()
            stub = StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()

        /** Opens a side-menu item as the user does and returns the web page on top. */
        fun section(single: SingleActivity, item: Int): WebPageFragment {
            // The drawer is opened and settled first so the menu item is on screen when it is
            // clicked. The settle after the click lets the new page be committed before page reads
            // the fragment list.
            single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
            settle(1000)
            single.findViewById<View>(item).performClick()
            settle()
            return page(single)
        }

        /**
         * Takes the last WebPageFragment in the activity's fragment list, which is the one most
         * recently added. It throws NoSuchElementException when no page is open.
         */
        fun page(single: SingleActivity) = single.supportFragmentManager.fragments.filterIsInstance<WebPageFragment>().last()

        /**
         * Depth-first search in which the view itself is checked before its children, and children
         * are visited in index order. A leaf that is not of the type, or a tree with no match,
         * gives null.
         */
        fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
            else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

        /**
         * The non-null assertion makes this throw when the fragment's view holds no WebView.
         */
        val WebPageFragment.webView: WebView get() = requireView().find(WebView::class.java)!!
        /**
         * Robolectric's shadow records the last URL passed to loadUrl, so this is the address the
         * app asked for, not one the page reached by itself.
         */
        val WebPageFragment.url: String get() = shadowOf(webView).lastLoadedUrl
        /** The page's mobapp object, as the app registered it on the WebView. */
        val WebPageFragment.mobapp get() = shadowOf(webView).getJavascriptInterface("mobapp") as WebPageView.MobappInterface
        /** What the app last ran in the page. */
        val WebPageFragment.answer: String? get() = shadowOf(webView).lastEvaluatedJavascript
        /** The page's link followed, as the WebView asks its client. */
        fun WebPageFragment.follow(link: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)

        /**
         * The latest dialog shown anywhere in the app. Callers read it right after a settle, so it
         * is the one their last action opened.
         */
        fun alert(): Dialog = ShadowDialog.getLatestDialog()
        fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
        /** Taps the alert's button [index]. */
        fun Dialog.tap(index: Int = 0) {
            // Buttons are counted in their order inside button_container, so the default 0 is the
            // first.
            findViewById<ViewGroup>(R.id.button_container).let { it.getChildAt(index).performClick() }
            settle(500)
        }
    }

    @Test
    fun webSectionsOpenOnThisMachineAndTheBridgeAnswers() {
        val single = StubApp.startSignedIn()
        // The travel address comes from configuration rather than from stub.webDomain. This checks
        // that it was pointed at the stub's REST port before any section opens.
        val travel = ConfigurationController.webviewDomainTravel
        assertTrue(travel.startsWith("https://localhost:${stub.restPort}"))
        // Each menu item is paired with the address prefix its page must load. startsWith leaves
        // room for paths or queries the app appends, and the URL is the assertion message when a
        // check fails.
        for ((item, address) in listOf(R.id.navigation_item_bank to "${stub.webDomain}/bank", R.id.navigation_item_travel to travel,
                R.id.navigation_item_guide to "${stub.webDomain}/guide", R.id.navigation_item_maps to "${stub.webDomain}/maps")) {
            val url = section(single, item).url
            assertTrue(url, url.startsWith(address))
        }
        val bank = section(single, R.id.navigation_item_bank)
        // The page passes a callback name, and the app answers by evaluating a call to that name
        // in the page. After the settle, answer therefore holds onAuth(true).
        bank.mobapp.isAuthorized("onAuth")
        settle(300)
        assertEquals("onAuth(true)", bank.answer)
        bank.mobapp.getAppInfo("onInfo")
        settle(300)
        // The app info comes back as a JSON string in single quotes; only its opening is checked.
        assertTrue(bank.answer!!.startsWith("onInfo('{"))
        // the call state, once the bank's Remote Config turns its check on, during a call
        val config = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        // The values go straight into the instance's defaults map, reached by reflection, so the
        // app reads them without any fetch.
        config += mapOf("is_check_phone_call_state_enabled" to "true", "cache_delay_in_seconds_to_check_the_status_of_a_phone_call" to "5")
        // The 2 in the expected answer is the value of TelephonyManager.CALL_STATE_OFFHOOK set
        // here.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        bank.mobapp.phoneCallState("onCallState")
        settle(300)
        // The map is cleared once the answer has been evaluated, so these settings do not carry
        // over to later tests.
        config.clear()
        assertEquals("onCallState(\"2|audioMode=0\")", bank.answer)
        // the page shares itself through the system's chooser
        bank.mobapp.sharePage("${stub.webDomain}/bank/offers")
        settle(300)
        // Sharing starts a chooser whose EXTRA_INTENT holds the actual send intent, and the page's
        // URL travels in that intent's EXTRA_TEXT. nextStartedActivity also consumes the recorded
        // start.
        val share = shadowOf(single).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${stub.webDomain}/bank/offers", share.getStringExtra(Intent.EXTRA_TEXT))
        // a page's navigate to another section of the app opens it
        bank.mobapp.navigate("${stub.webDomain}/guide/start")
        settle()
        // navigate pushes a new page, so the last WebPageFragment is now the guide page, not the
        // bank.
        assertEquals("${stub.webDomain}/guide/start", page(single).url)
    }

    @Test
    fun aPageBehindAnotherScreenComesBackAfterTheActivityIsRecreated() {
        val single = StubApp.startSignedIn()
        val address = section(single, R.id.navigation_item_bank).url
        // the page opens the elevation screen over itself, the activity is recreated (a rotation), then the user goes back
        page(single).mobapp.openElevate("card", "bank")
        settle()
        // Taken before recreate so that single() below can check that exactly one activity was
        // created by the recreation.
        val created = StubApp.activitiesCreated()
        single.recreate()
        settle()
        val recreated = created.single() as SingleActivity
        // Back pops the elevation screen. The page under it, rebuilt with the new activity, must
        // load the same address it had before.
        recreated.onBackPressed()
        settle()
        assertEquals(address, page(recreated).url)
    }

    @Test
    fun faceCheckForAPage() {
        val single = StubApp.startSignedIn()
        val bank = section(single, R.id.navigation_item_bank)
        // The second argument, f1, comes back unchanged as the second argument of the callback,
        // which lets the page tell its checks apart.
        bank.mobapp.faceCheck("onFace", "f1", "bank")
        settle()
        // the page hears that the check started, then why it failed: this device has no front camera
        assertEquals("onFace(\"FAILED\",\"f1\",\"CAMERA_UNAVAILABLE\")", bank.answer)
    }

    /**
     * NO_WRAP keeps a trailing line break out of the encoded value that goes into the link's query
     * string.
     */
    private fun base64(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    /**
     * Each digit is pressed on the key tagged with that digit, so every character of pin needs a
     * matching key. The settle comes once, after the whole PIN.
     */
    private fun SingleActivity.typePin(pin: String) {
        val keyboard = screen(this).find(PinKeyboardView::class.java)!!
        pin.forEach { keyboard.findViewWithTag<View>(it.toString()).performClick() }
        settle(300)
    }

    @Test
    fun cardPinChange() {
        val single = StubApp.startSignedIn()
        val card = stub.state.users["7011234567"]!!.accounts.first { it.name == "Gold card" }
        // Both parameters are Base64-encoded text. The link uses the action scheme, which the app
        // handles itself.
        val link = "action://pincode/set?ProductName=${base64("Gold card")}&startedFrom=${base64("bank")}"
        // A true result from shouldOverrideUrlLoading means the app took the link and the WebView
        // did not load it.
        assertTrue(section(single, R.id.navigation_item_bank).follow(link))
        settle()
        // the confirmation differs: both rows start again
        single.typePin("1357")
        single.typePin("1375")
        assertEquals(single.getString(R.string.localized_web_pin_codes_dont_match), alert().text(R.id.title_label))
        alert().tap()
        single.typePin("1357")
        single.typePin("1357")
        // Card PINs are keyed by the card's id, while the page address below uses the card's code.
        assertEquals("1357", stub.state.web.cardPins[card.id])
        // the last screen's button, labelled with the server's label, goes back to the card's page
        val back = screen(single).findViewById<TextView>(R.id.status_button)
        assertEquals("Back to Gold card", back.text.toString())
        back.performClick()
        settle()
        assertEquals("${stub.webDomain}/bank/cards/${card.code}", page(single).url)

        // a PIN too easy to guess: the server's refusal is shown, the card keeps its PIN
        page(single).follow(link)
        settle()
        single.typePin("1111")
        single.typePin("1111")
        // The local mismatch above is reported in the alert's title, while the server's refusal
        // arrives in its description label.
        assertEquals("The PIN is too easy to guess", alert().text(R.id.description_label))
        assertEquals("1357", stub.state.web.cardPins[card.id])
    }

    @Test
    fun elevateWithCardOrContract() {
        // A user is added with both a card number and a contract number, so either tab can succeed
        // for the same login.
        stub.state.addUser(User("7015550101", "Qwerty123", "Ayan", cardNumber = "4400430055556666", contractNumber = "1234567890"))
        val single = StubApp.startSignedIn("7015550101")
        section(single, R.id.navigation_item_bank)
        // Each call opens a fresh elevation screen on the given tab and returns the last one in
        // the fragment list.
        fun elevate(tab: String): WebPageElevateUserFragment {
            page(single).mobapp.openElevate(tab, "bank")
            settle()
            return single.supportFragmentManager.fragments.filterIsInstance<WebPageElevateUserFragment>().last()
        }
        // The tab's fragment is found among the screen's children by its class. The field is
        // either a container whose edit text is reached through editText, or a TextView itself.
        fun WebPageElevateUserFragment.submit(type: Class<*>, id: Int, number: String) {
            val tab = childFragmentManager.fragments.first { type.isInstance(it) }.requireView()
            val field = tab.findViewById<View>(id)
            ((field as? ViewGroup)?.editText() ?: field as TextView).setText(number)
            tab.findViewById<View>(R.id.submit).performClick()
            settle()
        }
        // an empty card number and a short contract number are stopped on the screen
        val elevate = elevate("card")
        elevate.submit(CardCheckFragment::class.java, R.id.card_number, "")
        assertEquals(single.getString(R.string.auth_error_card_empty), alert().text(R.id.title_label))
        alert().tap()
        // Five digits, which is shorter than the ten-digit contract number that succeeds below.
        elevate.submit(ContractCheckFragment::class.java, R.id.contract_number, "12345")
        assertEquals(single.getString(R.string.auth_contract_number_error), alert().text(R.id.title_label))
        alert().tap()
        // a contract that isn't the customer's: the server's refusal
        elevate.submit(ContractCheckFragment::class.java, R.id.contract_number, "1234567899")
        assertEquals("No such product of yours", alert().text(R.id.title_label))
        alert().tap()
        // A refused contract leaves no elevation recorded for the login.
        assertEquals(null, stub.state.web.elevations["7015550101"])

        elevate.submit(ContractCheckFragment::class.java, R.id.contract_number, "1234567890")
        assertEquals("1234567890", stub.state.web.elevations["7015550101"])
        // After a successful check the elevation screen closes, and the page is on top again.
        assertTrue(single.supportFragmentManager.fragments.last() is WebPageFragment)
        elevate("card").submit(CardCheckFragment::class.java, R.id.card_number, "4400430055556666")
        // The entry for the login now holds the card number, so each successful elevation
        // overwrites the one before.
        assertEquals("4400430055556666", stub.state.web.elevations["7015550101"])
    }

    @Test
    fun aPhotoTakenWhileTheActivityIsRecreatedReachesThePage() {
        val single = StubApp.startSignedIn()
        val app = RuntimeEnvironment.getApplication()
        // The camera permission is granted and an activity is registered for ACTION_IMAGE_CAPTURE,
        // so the app finds a camera to start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" } })
        val bank = section(single, R.id.navigation_item_bank)
        // The upload goes to actionUrl, and its id, selfie, is the key under which the stub
        // records the image.
        bank.mobapp.chooseImage(JSONObject().put("callbackName", "onImage").put("actionUrl", "${stub.webDomain}/web/images/upload?id=selfie")
            .put("chooseType", "camera").put("cropType", "none").put("title", "Your photo").toString())
        settle()
        val capture = shadowOf(single).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // the activity is recreated while the camera app is in front; the camera writes the photo where it was asked to
        val created = StubApp.activitiesCreated()
        single.recreate()
        settle()
        val recreated = created.single() as SingleActivity
        // Finds the file the app created for the camera: the newest file in the pictures directory
        // whose name starts with choose. maxBy throws if there is none.
        val photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.filter { it.name.startsWith("choose") }.maxBy { it.lastModified() }
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result goes to the recreated activity with an empty intent, because the photo is
        // already in the file the app provided.
        shadowOf(recreated).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, Intent())
        settle()
        // Confirming the crop is what sends the picture to actionUrl.
        shadowOf(recreated).clickMenuItem(R.id.main_action_crop_ok)
        settle()
        assertTrue(stub.state.web.images["selfie"]!!.isNotEmpty())
        assertEquals("onImage(\"Success\")", page(recreated).answer)
    }

    @Test
    fun chooseImageForAPage() {
        val single = StubApp.startSignedIn()
        val app = RuntimeEnvironment.getApplication()
        // Choosing from the gallery needs only storage read access, not the camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val bank = section(single, R.id.navigation_item_bank)
        bank.mobapp.chooseImage(JSONObject().put("callbackName", "onImage").put("actionUrl", "${stub.webDomain}/web/images/upload?id=avatar")
            .put("chooseType", "gallery").put("cropType", "none").put("title", "Your photo").toString())
        settle()
        val pick = shadowOf(single).nextStartedActivityForResult
        // The app starts a chooser that wraps an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // the gallery hands the picture over by its content URI
        val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val uri = Uri.parse("content://com.example.gallery/images/7")
        // Makes the content resolver hand out the JPEG bytes for this URI.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { picture.inputStream() }
        shadowOf(single).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
        // sent as picked, uncropped
        shadowOf(single).clickMenuItem(R.id.main_action_crop_ok)
        settle()
        // Byte-for-byte equality shows the file was uploaded without being re-encoded.
        assertArrayEquals(picture, stub.state.web.images["avatar"])
        assertEquals("onImage(\"Success\")", bank.answer)
    }
}
