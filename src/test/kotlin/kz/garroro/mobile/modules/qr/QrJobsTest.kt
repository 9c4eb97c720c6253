package kz.garroro.mobile.modules.qr

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.alertTexts
import kz.garroro.mobile.StubApp.all
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.tap
import kz.garroro.mobile.StubApp.texts
import kz.garroro.mobile.StubApp.until
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.qr.view.QrUpdateAppFragment
import kz.garroro.mobile.modules.qr.view.widget.AccountSelectLayoutWidget
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.qr
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** QR payments from the start: the side menu's QR page with the camera's frames, links opened from outside, offers and error pages. */
@RunWith(RobolectricTestRunner::class)
class QrJobsTest {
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

    private lateinit var app: SingleActivity
    private val user get() = stub.state.users.getValue("7011234567")
    private fun card() = user.accounts.first().balance
    private val domain get() = "https://127.0.0.1:" + stub.restPort

    /** The side menu's QR item, the camera allowed. */
    private fun openQr() {
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA)
        app.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        app.findViewById<View>(R.id.navigation_item_garroro_qr).performClick()
        settle()
    }

    /** A camera frame (NV21) of the QR code that ZXing draws for [text], through the camera view's frame processing. */
    private fun scan(text: String) {
        StubApp.frame(app.findViewById<CameraView>(R.id.camera_source), QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240))
        settle(3000)
    }

    /** A link opened from outside the app, as the manifest's filter hands it to SingleActivity. */
    private fun link(path: String) = Robolectric.buildActivity(SingleActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(domain + path)))
        .setup().get().also { settle(3000) }

    @Test
    fun scanAndPay() {
        val before = card()
        app = StubApp.startSignedIn()
        openQr()
        scan("GQR:no-such-shop")
        assertEquals("Unknown QR code", alertTexts().first())
        ShadowDialog.getLatestDialog().dismiss()
        settle()

        scan("GQR:coffee-house")
        assertTrue(app.texts().contains("Coffee House"))
        app.findViewById<EditText>(R.id.amount).setText("1500")
        app.findViewById<View>(R.id.confirm_button).performClick()
        settle(3000)
        app.findViewById<View>(R.id.bonus_view).all().filterIsInstance<SwitchCompat>().first().performClick()
        settle()
        assertTrue(app.texts().contains("1 000,00 ₸"))
        app.findViewById<View>(R.id.confirm_button).performClick()
        settle(3000)
        assertTrue(app.texts().containsAll(listOf("1 500 ₸", "Coffee House")))
        // 500 of the 1 500 paid with the bonuses
        assertEquals(before - BigDecimal(1000), card())
        assertEquals(0, stub.state.qr.bonuses.getValue(user.login).signum())
    }

    @Test
    fun payByLinkAndRemoteBill() {
        val before = card()
        app = StubApp.startSignedIn()
        val pay = link("/qr/pay?id=coffee-house-2500")
        until { pay.texts().contains("2 500,00 ₸") }
        pay.findViewById<View>(R.id.confirm_button).performClick()
        settle(3000)
        assertTrue(pay.texts().contains("2 500 ₸"))
        assertEquals(before - BigDecimal(2500), card())

        val receipt = stub.state.receipts.keys.last()
        val bill = link("/qr/receipt?id=$receipt")
        // the bill's dialog, once the server's answer has come
        until { bill.texts().containsAll(listOf("Coffee House", "2 500,00 ₸", "Gold card")) }

        link("/qr/pay?id=no-such-link")
        assertEquals(listOf("Link not found", "This payment link is not valid"), alertTexts().take(2))
    }

    /** The default card is blocked: the confirmation leaves it unchosen, its button opens the picker, and the card chosen there pays. */
    @Test
    fun payByLinkWithBlockedDefaultCard() {
        val blocked = user.accounts.first()
        val other = user.addAccount("Silver card", "DebitCard", BigDecimal("5000.00"))
        val before = blocked.balance
        blocked.blocked = true
        try {
            app = StubApp.startSignedIn()
            val pay = link("/qr/pay?id=coffee-house-2500")
            until { pay.texts().contains("2 500,00 ₸") }
            pay.findViewById<View>(R.id.confirm_button).performClick()
            settle()
            assertTrue(pay.texts().contains("Silver card"))
            pay.tap("Silver card")
            pay.findViewById<View>(R.id.confirm_button).performClick()
            settle(3000)
            assertTrue(pay.texts().contains("2 500 ₸"))
            assertEquals(BigDecimal("2500.00"), other.balance)
            assertEquals(before, blocked.balance)
        } finally {
            blocked.blocked = false
            user.accounts.remove(other)
        }
    }

    /** The account choice's widget measures in a context with no activity behind it too. */
    @Test
    fun accountChoiceMeasuresWithoutAnActivity() {
        val spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        AccountSelectLayoutWidget(App.context) {}.apply { measure(spec, spec) }.let { assertEquals(480, it.measuredHeight) }
    }

    /** The scan page's offers from the campaigns, the page for payments that are off, and the update page for a code this version can't pay. */
    @Test
    fun offersErrorAndUpdatePages() {
        app = StubApp.startSignedIn()
        openQr()
        // the campaigns come 30 s after sign-in (PcmCommonConfig's sync delay)
        StubApp.until { app.texts().contains("Get a credit line").also { if (!it) Thread.sleep(100) } }
        assertTrue(app.texts().containsAll(listOf("Open a debit card", "Get a credit line")))
        // an offer's tap opens its page on the bank's site in the app
        app.tap("Get a credit line")
        assertEquals("$domain/bank/offers/qr-2", shadowOf(app.lastFragment!!.requireView().all().filterIsInstance<WebView>().single()).lastLoadedUrl)

        openQr()
        stub.state.qr.available = false
        scan("GQR:coffee-house")
        assertTrue(app.texts().contains("QR payments are unavailable"))
        app.tap(app.getString(R.string.qr_back_to_main_page))

        stub.state.qr.available = true
        openQr()
        scan("GQR2:coffee-house:1500")
        assertTrue(app.supportFragmentManager.fragments.any { it is QrUpdateAppFragment && it.isVisible })
        assertTrue(app.texts().contains(app.getString(R.string.qr_update)))
    }
}
