/*
 * Robolectric tests of global search, public services and the device features a web page asks for,
 * against one StubServer shared by the class. Page-side calls and answers go through the
 * WebJobsTest helpers. Each test sets up the device side (permissions, NFC, Play services) and
 * lets the page ask through mobapp. It then supplies the device's answer, such as an SMS
 * broadcast, a contacts cursor, a card.io result or a camera frame, and checks the callback the
 * page receives.
 */
package kz.garroro.mobile.core.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import io.card.payment.CardIOActivity
import kz.garroro.mobile.common.qrcodescan.BarcodeScanDialog
import kz.garroro.mobile.common.cardscan.view.ScanCardOptionsDialog
import io.card.payment.CreditCard
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.texts
import kz.garroro.mobile.core.web.WebJobsTest.Companion.answer
import kz.garroro.mobile.core.web.WebJobsTest.Companion.find
import kz.garroro.mobile.core.web.WebJobsTest.Companion.follow
import kz.garroro.mobile.core.web.WebJobsTest.Companion.mobapp
import kz.garroro.mobile.core.web.WebJobsTest.Companion.page
import kz.garroro.mobile.core.web.WebJobsTest.Companion.section
import kz.garroro.mobile.core.web.WebJobsTest.Companion.url
import kz.garroro.mobile.core.web.WebJobsTest.Companion.webView
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchFragment
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowNfcAdapter

/** Global search, public services, and what a page reads from the device: an SMS code, a PDF, a contact (jobs 23, 25, 26). */
@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {
    /**
     * The server is started once after the keystore provider is installed, and stopped after the
     * last test.
     */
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
     * The Robolectric application, used for permissions, broadcasts, files and the content
     * resolver.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Taps the list row that shows [text]. */
    private fun View.tapText(text: String) {
        // Finds the TextView by exact text, then climbs to the first clickable ancestor. A missing
        // text fails at the !!.
        var view: View = find(TextView::class.java, text)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        settle()
    }

    /**
     * Depth-first: the view itself is checked first, then each child in order. The first TextView
     * whose text equals the given text is returned.
     */
    private fun View.find(type: Class<TextView>, text: String): TextView? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type, text) } }

    @Test
    fun globalSearch() {
        val single = StubApp.startSignedIn()
        single.findViewById<View>(R.id.global_search_view).performClick()
        settle()
        val search = single.supportFragmentManager.fragments.filterIsInstance<GlobalSearchFragment>().single()
        val webView = search.requireView().find(android.webkit.WebView::class.java)!!
        // the bundle the server made from what it holds, unpacked and opened from the device
        val index = File(Uri.parse(shadowOf(webView).lastLoadedUrl).path!!).readText()
        val items = JSONArray(index.substringAfter("var items = ").substringBefore(";\n"))
        val kcell = (0 until items.length()).map { items.getJSONObject(it) }.single { it.getString("title") == "Kcell" }.getString("url")
        // onPageFinished is called by hand so that the fragment treats the page as loaded before
        // the query is typed.
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        search.requireView().findViewById<View>(R.id.search_view).find(EditText::class.java)!!.setText("kcell")
        settle(500)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.startsWith("searchHelper.bindSearchInput('kcell',"))
        // the page's result followed: the service's payment form
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, kcell))
        settle(3000)
        // The full text list is the failure message, so a miss shows what the screen held.
        assertTrue(single.texts().toString(), single.texts().containsAll(listOf("Kcell", "Phone number", "CONTINUE")))
    }

    @Test
    fun publicServicesToAServicePage() {
        val single = StubApp.startSignedIn()
        // Public services sit in the drawer, so it is opened before the item is clicked.
        single.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout).openDrawer(androidx.core.view.GravityCompat.START)
        settle(1000)
        single.findViewById<View>(R.id.navigation_item_publicservices).performClick()
        settle()
        single.window.decorView.tapText("Documents")
        single.window.decorView.tapText("Passport")
        assertEquals("${stub.webDomain}/publicservices/passport", page(single).url)
    }

    @Test
    fun pageReadsAnSmsCode() {
        val single = StubApp.startSignedIn()
        val bank = section(single, R.id.navigation_item_bank)
        // The page asks to read an SMS and names its callback, onSms.
        bank.mobapp.startReadingSms(60, "onSms")
        settle(300)
        // Play services hands the SMS over with its permission (here the sender is the app itself)
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code: 4821. Do not share it"))
        settle(300)
        // From "Your code: 4821. Do not share it" only the digits 4821 reach the page, quoted, as
        // onSms("4821").
        assertEquals("onSms(\"4821\")", bank.answer)
    }

    @Test
    fun pdfOpenedFromAPage() {
        val single = StubApp.startSignedIn()
        // true means the app handled the PDF link. It writes the file to filesDir/share and starts
        // a chooser for result.
        assertTrue(section(single, R.id.navigation_item_bank).follow("${stub.webDomain}/documents/statement.pdf"))
        settle()
        val chooser = shadowOf(single).nextStartedActivityForResult.intent
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        val pdf = File(File(app.filesDir, "share"), "statement.pdf").readText()
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Gold card: 250000.00 KZT"))
    }

    @Test
    fun contactPickedForAPage() {
        // The contacts permission is granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val single = StubApp.startSignedIn()
        val bank = section(single, R.id.navigation_item_bank)
        bank.mobapp.pickContact("onContact")
        settle(300)
        val pick = shadowOf(single).nextStartedActivityForResult
        assertEquals(Phone.CONTENT_TYPE, pick.intent.type)
        // the device's contacts: the one picked
        val contact = Uri.parse("content://com.android.contacts/data/7")
        // This cursor answers any column with the same formatted number and always has a first
        // row.
        shadowOf(app.contentResolver).setCursor(contact, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndex(columnName: String) = 0
            override fun getString(columnIndex: Int) = "+7 (701) 555-12-34"
            override fun close() {}
        })
        shadowOf(single).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        settle(300)
        // "+7 (701) 555-12-34" reaches the page as 7015551234: the plus sign, spaces, brackets and
        // dashes are removed.
        assertEquals("onContact(\"7015551234\")", bank.answer)
    }

    @Test
    fun cardScannedForAPage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val single = StubApp.startSignedIn()
        val bank = section(single, R.id.navigation_item_bank)
        bank.mobapp.scanCard("onCard")
        settle(300)
        val scan = shadowOf(single).nextStartedActivityForResult
        assertEquals(CardIOActivity::class.java.name, scan.intent.component!!.className)
        // card.io's answer for the card held to the camera
        val card = Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard("4400430087654321", 3, 2027, null, null, null))
        shadowOf(single).receiveResult(scan.intent, CardIOActivity.RESULT_CARD_INFO, card)
        settle(300)
        assertEquals("onCard(\"{\\\"cardNumber\\\":\\\"4400430087654321\\\",\\\"expireDate\\\":\\\"032027\\\"}\")", bank.answer)
    }

    @Test
    fun cardScannedForAPageOnAPhoneWithNfc() {
        // With NFC the page's card scan first offers the two ways; the camera is one of them
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val single = StubApp.startSignedIn()
        val bank = section(single, R.id.navigation_item_bank)
        bank.mobapp.scanCard("onCard")
        settle(300)
        val options = single.supportFragmentManager.fragments.filterIsInstance<ScanCardOptionsDialog>().single()
        val camera = options.dialog!!.window!!.decorView.findViewById<View>(R.id.scan_card_camera)
        assertEquals(View.VISIBLE, camera.visibility)
        camera.performClick()
        settle(300)
        val scan = shadowOf(single).nextStartedActivityForResult
        assertEquals(CardIOActivity::class.java.name, scan.intent.component!!.className)
        val card = Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard("4400430087654321", 3, 2027, null, null, null))
        shadowOf(single).receiveResult(scan.intent, CardIOActivity.RESULT_CARD_INFO, card)
        settle(300)
        assertEquals("onCard(\"{\\\"cardNumber\\\":\\\"4400430087654321\\\",\\\"expireDate\\\":\\\"032027\\\"}\")", bank.answer)
    }

    @Test
    fun qrScannedForAPage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val single = StubApp.startSignedIn()
        // Play services is installed after sign-in and before the page asks to scan.
        StubApp.installPlayServices(app)
        val bank = section(single, R.id.navigation_item_bank)
        bank.mobapp.scanQr("onQr", "Point the camera at the code")
        settle()
        val dialog = single.supportFragmentManager.fragments.filterIsInstance<BarcodeScanDialog>().single()
        val camera = dialog.dialog!!.window!!.decorView.find(CameraView::class.java)!!
        // The frame is a 240×240 QR code of the text. The page receives that text as its argument.
        StubApp.frame(camera, QRCodeWriter().encode("GQR:coffee-house", BarcodeFormat.QR_CODE, 240, 240))
        settle()
        assertEquals("onQr(\"GQR:coffee-house\")", bank.answer)
    }
}
