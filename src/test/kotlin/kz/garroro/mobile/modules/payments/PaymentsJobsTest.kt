package kz.garroro.mobile.modules.payments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.otaliastudios.cameraview.CameraView
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.type
import kz.garroro.mobile.common.widgets.AccountSelectLayoutWidget
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.LongValueData
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Search
import kz.garroro.mobile.modules.payments.common.model.SearchMode
import kz.garroro.mobile.modules.payments.common.view.PaymentBarcodeDialog
import kz.garroro.mobile.modules.payments.main.model.PaymentData
import kz.garroro.mobile.modules.payments.main.view.history.HistoryGroupsListFragment
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.controller.SelectOptionsRepository
import kz.garroro.mobile.modules.payments.process.model.AddParameter
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewEvent
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewStore
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoLayoutWidget
import kz.garroro.mobile.modules.payments.process.view.fields.SelectField
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.fields.MaskedEditTextField
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.PaySubscription
import kz.garroro.stub.server.PaymentRecord
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.User
import kz.garroro.stub.server.payCategories
import kz.garroro.stub.server.payCities
import kz.garroro.stub.server.payments
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The Payments jobs (27-33) as a user runs them: signed in through the entrance screens, the side menu's
 * Payments, the app's own tabs, rows and buttons, against the replacement server, whose state shows
 * what a payment, a rename or a deletion changed.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsJobsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            AndroidKeyStoreProvider.install()
            server = StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    private lateinit var single: SingleActivity

    private val demo get() = server.state.users["7011234567"]!!

    /** The demo customer's main account: the tests share one server, so each reads what it had before paying. */
    private val balance get() = demo.accounts[0].balance

    private fun lastPayment() = server.state.payments.payments.values.last()

    private fun service(alias: String) = payCategories.flatMap { it.services }.first { it.alias == alias }

    /** Signed in as [phone], Play services' notice closed, Payments from the side menu, the region chosen on the first visit. */
    private fun payments(phone: String = "7011234567", region: String = "Алматы") {
        // Every test is the customer's first visit to Payments, which asks for the region
        AppPreferences.isPaymentRegionSelected = false
        single = StubApp.startSignedIn(phone)
        fromMenu()
        click(region)
    }

    /** Play services' notice closed, Payments from the side menu. */
    private fun fromMenu() {
        find("ОК")?.let { click("ОК") }
        single.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle(1000)
        single.findViewById<View>(R.id.navigation_item_payments).performClick()
        settle(3000)
    }

    /** The app started again, the session still open, and Payments from its side menu. */
    private fun paymentsAgain() {
        single = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        settle()
        fromMenu()
    }

    /** Opens a service from the All tab: its category, then the service. */
    private fun service(category: String, title: String) {
        click("All")
        click(category)
        click(title)
        settle(2000)
    }

    private fun mine(dialog: Dialog) = dialog.isShowing &&
        generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === single }

    /** The window on top: the last dialog of this activity still showing, else the activity's. */
    private fun top(): View = ShadowDialog.getShownDialogs().lastOrNull(::mine)?.window?.decorView ?: single.window.decorView

    private fun views(view: View = top()) = StubApp.views(view)

    private fun texts() = views().mapNotNull { (it as? TextView)?.text?.toString() }

    private fun find(text: String) = views().firstOrNull { it is TextView && it.text.toString() == text }

    private fun clickable(view: View) = generateSequence(view) { it.parent as? View }.first { it.isClickable }

    private fun click(text: String, view: View? = find(text)) {
        clickable(view ?: throw AssertionError("no '$text' in ${texts()}")).performClick()
        settle()
    }

    private fun fields() = views().filterIsInstance<EditText>()

    private fun assertShown(vararg text: String) = assertTrue("${text.toList()} in ${texts()}", texts().containsAll(text.toList()))

    /** The message of the alert on top, closed with its [button]. */
    private fun alert(button: String = "OK"): String = texts().dropLast(1).joinToString(" ").also { click(button) }

    /** The clickable images of the row (a list item) showing [text]: its menu, a ticket's minus and plus. */
    private fun rowImages(text: String): List<View> {
        val row = generateSequence(find(text)!!) { it.parent as? View }.first { it.parent is RecyclerView }
        return views(row).filter { it is ImageView && it.isClickable }
    }

    private fun smsCode(code: String) = code.forEach {
        top().findViewById<View>(single.resources.getIdentifier("sms_key_$it", "id", single.packageName)).performClick()
        settle(300)
    }

    /** A payment the demo customer made [daysAgo] to Kcell, which no other test pays. */
    private fun paidEarlier(id: String, amount: String, daysAgo: Long = 0) {
        server.state.payments.payments[id] = PaymentRecord(id, demo.login, service("mobile-kcell"), 1, BigDecimal(amount), mapOf("phone" to "7017654321"))
            .apply { date = Date(date.time - TimeUnit.DAYS.toMillis(daysAgo)) }
    }

    /** A finger's tap on [view]: down and up at its middle. */
    private fun tap(view: View) {
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, view.width / 2f, view.height / 2f, 0)) }
        settle()
    }

    /** The view has room in the window on top: a size, and its place within the window. */
    private fun hasRoom(view: View): Boolean {
        val at = IntArray(2).also(view::getLocationInWindow)
        return view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= top().width && at[1] + view.height <= top().height
    }

    @Test
    fun homeCategoriesRegion() {
        payments(region = "Астана")
        assertEquals("19", paymentsUnit.paymentRegionController.selectedRegionId)
        click("All")
        assertShown("Mobile", "Utilities", "Taxes", "Leisure", "Shops")
        click("Utilities")
        assertShown("Water supply", "Electricity", "Water and electricity")
        // laid out beside their icons, with room to show
        assertTrue(find("Water supply")!!.width > 0)
    }

    @Test
    fun serviceSearch() {
        payments()
        click("All")
        clickable(single.findViewById(R.id.search_view)).performClick()
        settle()
        // The search waits half a second of the looper's clock after the last key
        fields().single().setText("kcell")
        settle(4000)
        // the service found, under its category's title
        assertShown("Kcell", "Mobile")
        assertFalse("Beeline" in texts())
        fields().single().setText("zzz")
        settle(4000)
        // Nothing found: the services recommended instead
        assertShown("Beeline", "Kcell")
        click("Kcell")
        settle(2000)
        assertEquals("Kcell", single.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun myPaymentsPayRenameNotifyDelete() {
        server.state.payments.subscriptions["s1"] = PaySubscription("s1", demo.login, service("mobile-beeline"), "Mum's phone", mapOf("phone" to "7017654321"), BigDecimal("700"))
        payments()
        click("My payments")
        rowImages("Mum's phone").single().performClick()
        settle()
        click("Rename")
        fields().last().setText("Dad's phone")
        click("SAVE")
        assertEquals("Dad's phone", server.state.payments.subscriptions["s1"]!!.name)
        assertShown("Dad's phone")

        rowImages("Dad's phone").single().performClick()
        settle()
        click("Notify me")
        assertTrue(server.state.payments.subscriptions["s1"]!!.notification)

        // Pay opens the service's form with the saved number
        rowImages("Dad's phone").single().performClick()
        settle()
        click("Pay")
        settle(2000)
        assertShown("+7 (701) 765-43-21")
        single.onBackPressed()
        settle()

        rowImages("Dad's phone").single().performClick()
        settle()
        click("Delete")
        click("DELETE")
        assertFalse("s1" in server.state.payments.subscriptions)
        assertFalse("Dad's phone" in texts())
    }

    @Test
    fun historyPeriodGroupsReceipt() {
        paidEarlier("900", "700")
        paidEarlier("901", "300")
        paidEarlier("902", "500", daysAgo = 40)
        payments()
        click("History")
        assertEquals(3, texts().count { it == "Kcell" })
        click("Choose a period")
        click("Month")
        click("APPLY")
        // The groups of the period replace the plain list: one group for the service, with its category's title, count and total,
        // the payment of 40 days ago left out
        assertTrue(single.supportFragmentManager.fragments.last().childFragmentManager.fragments.any { it is HistoryGroupsListFragment })
        assertShown("Mobile")
        click("Kcell")
        assertShown("Payments to the service: 2", "1 000,00 ₸")
        click("300,00 ₸")
        settle(2000)
        // The receipt's header names the category by its title
        assertShown("Mobile")
        // Every line of the receipt has room to show
        listOf("Phone number", "7017654321", "Amount", "300", "Fee", "Status", "processed").forEach { assertTrue(it, hasRoom(find(it)!!)) }
    }

    @Test
    fun payThroughTheFormWithSmsCode() {
        payments()
        val before = balance
        service("Mobile", "Beeline")
        // The form starts with the customer's own number; an emptied required field gets its message
        fields()[0].setText("")
        click("CONTINUE")
        assertShown("Fill in this field")
        alert()
        // the phone and the amount typed key by key, its tiyn after the comma
        fields()[0].type("7017654321")
        fields()[1].type("15000,05")
        click("CONTINUE")
        assertShown("+7 (701) 765-43-21", "15 000,05 ₸")
        // Back from the confirm page: the form keeps the number typed, and the confirm page shows it again
        single.onBackPressed()
        settle()
        assertShown("+7 (701) 765-43-21")
        click("CONTINUE")
        assertShown("+7 (701) 765-43-21", "15 000,05 ₸")
        click("CONFIRM")
        // 15 000 is confirmed with the code the server sent
        assertShown("Enter the code sent to +7 (701) 123-45-67")
        smsCode("0000".takeIf { it != server.state.smsCodes[demo.login] } ?: "1111")
        assertEquals("Wrong code The code doesn't match the one we sent", alert())
        assertEquals(before, balance)
        smsCode(server.state.smsCodes[demo.login]!!)
        settle(2000)
        assertShown("15 000,05 ₸")
        assertEquals(before - BigDecimal("15000.05"), balance)
        assertEquals("7017654321", lastPayment().parameters["phone"])
        click("History")
        assertShown("Beeline", "7017654321", "15 000,05 ₸")
    }

    @Test
    fun billsByMeterReadings() {
        payments()
        val before = balance
        service("Utilities", "Water supply")
        fields()[0].setText("5566778")
        click("City")
        click("Karaganda")
        click("CONTINUE")
        settle(2000)
        // A row with a debt takes the total typed there; the form's total adds Sewerage's 800
        val cold = fields()[0]
        cold.type("1290,5")
        assertEquals("1290,5", cold.text.toString())
        assertShown("2 090,50 ₸")
        click("CONTINUE")
        // The server counts the bill from the readings, none yet: its debt
        assertEquals("Check the data Cold water: the bill comes to 500", alert())
        click(single.getString(R.string.payment_bill_details))
        fields()[0].setText("135")
        click("APPLY")
        // 15 m3: 10 at 90, 5 at 120, and the debt, 500; with Sewerage, 2 800
        assertShown("2 000,00", "2 800,00 ₸")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        // and the fee, 50
        assertEquals(before - BigDecimal("2850"), balance)
    }

    @Test
    fun ticketsMakeTheAmount() {
        payments()
        val before = balance
        service("Leisure", "Theatre")
        click("Tickets")
        assertTrue(find("Stalls")!!.width > 0)
        rowImages("Stalls").last().performClick()
        rowImages("Balcony").last().performClick()
        click("DONE")
        assertShown("2 tickets", "8 000,00 ₸")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        assertEquals(before - BigDecimal("8000"), balance)
    }

    @Test
    fun ticketsChosenOutliveTheScreenRecreated() {
        payments()
        service("Leisure", "Theatre")
        click("Tickets")
        rowImages("Stalls").last().performClick()
        rowImages("Balcony").last().performClick()
        // The device turned while the tickets show: the screen comes back with the counts chosen
        val created = StubApp.activitiesCreated()
        single.recreate()
        settle()
        single = created.single() as SingleActivity
        // Play services' notice, shown again by the new screen, closed
        find("ОК")?.let { click("ОК") }
        click("DONE")
        assertShown("2 tickets", "8 000,00 ₸")
    }

    @Test
    fun iinAskedWhenTheProfileHasNone() {
        server.state.addUser(User("7019998877", "Qwerty123", "Erlan")).addAccount("Card", "PayrollCard", BigDecimal("50000"))
        payments("7019998877")
        service("Taxes", "Property tax")
        fields()[0].setText("KZ-0042")
        fields()[1].setText("5000")
        click("CONTINUE")
        assertEquals("Your IIN is needed The tax is paid under the payer's IIN", alert())
        click("IIN")
        fields().single().setText("91032")
        click("CONTINUE")
        settle(2000)
        // The short IIN is refused, and the IIN page opens again for the right one
        assertEquals("Check the IIN An IIN is 12 digits", alert())
        assertShown("Enter your IIN")
        click("IIN")
        fields().single().setText("900101300123")
        click("CONTINUE")
        settle(2000)
        click("CONFIRM")
        settle(2000)
        val payment = server.state.payments.payments.values.single { it.login == "7019998877" }
        assertEquals("900101300123", payment.parameters["iin"])
        assertEquals(BigDecimal("45000"), server.state.users["7019998877"]!!.accounts[0].balance)
    }

    @Test
    fun cardOfAnotherBank() {
        payments()
        val before = balance
        service("Mobile", "Beeline")
        fields()[1].setText("500")
        clickable(single.findViewById(R.id.account_view)).performClick()
        settle()
        // The account choice spans the window (its menu theme is not floating)
        val dialog = single.supportFragmentManager.fragments.filterIsInstance<AccountSelectDialog>().single().dialog!!
        assertEquals(single.window.decorView.width, dialog.window!!.decorView.width)
        click("Card of another bank")
        click("CONTINUE")
        fields()[0].setText("4111111111111111")
        fields()[1].setText("1230")
        fields()[2].setText("123")
        click(single.getString(R.string.proceed_caps))
        settle(2000)
        click("CONFIRM")
        settle(2000)
        assertEquals("*1111", lastPayment().card)
        assertEquals(before, balance)
    }

    @Test
    fun combinedService() {
        payments()
        val before = balance
        service("Utilities", "Water and electricity")
        assertShown("Water", "Electricity")
        fields()[0].setText("123456")
        click("City")
        click("Almaty")
        click("CONTINUE")
        settle(2000)
        // Water: cold water's debt and the fixed sewerage
        assertShown("Cold water", "Sewerage", "1 300,00 ₸")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        // and the fee, 50
        assertEquals(before - BigDecimal("1350"), balance)
    }

    @Test
    fun cashDeskBarcode() {
        payments()
        service("Shops", "Store order")
        // The order number's field opens on a tap of its label
        click("Order number")
        fields()[0].setText("A-77")
        fields()[1].setText("3000")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        val code = lastPayment().barcode!!
        // From the thank-you page
        click("Show the code at the cash desk")
        assertEquals(code, shownBarcode())
        // Closed, it leaves for the payments
        views().first { it is ImageButton }.performClick()
        settle()
        // From the receipt in the history
        click("History")
        // The history's row: the tabs' pages are all laid out, my payments' row comes first
        click("3 000,00 ₸", views().last { it is TextView && it.text.toString() == "3 000,00 ₸" })
        settle(2000)
        click("Show the barcode for Store order")
        assertEquals(code, shownBarcode())
        // From a link to it, which opens the app
        single = Robolectric.buildActivity(SingleActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1:${server.restPort}/payments/barcode?paymentId=${lastPayment().id}"))).setup().get()
        assertEquals(code, shownBarcode())
    }

    /**
     * The form elements beyond text fields: a saved payment's notify toggle, the store order's barcode field, the
     * electricity account's scan field and Kcell's phone field with its contact pick.
     */
    @Test
    fun formElementsNotifyBarcodeScanPhone() {
        // A customer of their own, so that the Kcell payments of the history test stay theirs alone
        server.state.addUser(User("7019990011", "Qwerty123", "Aigul")).addAccount("Card", "PayrollCard", BigDecimal("100000"))
        // The saved payment's form has the toggle of its notification, off; a tap turns it on at the server
        server.state.payments.subscriptions["s2"] = PaySubscription("s2", "7019990011", service("mobile-kcell"), "Gran's phone", mapOf("phone" to "7017654321"), BigDecimal("500"))
        payments("7019990011")
        click("My payments")
        rowImages("Gran's phone").single().performClick()
        settle()
        click("Pay")
        settle(2000)
        val label = find("Notify me") ?: throw AssertionError("no 'Notify me' in ${texts()}")
        tap(views(label.parent as View).filterIsInstance<CompoundButton>().single())
        assertTrue(server.state.payments.subscriptions["s2"]!!.notification)

        // The order number's barcode icon opens the camera (the scanner wants Play services); the order's barcode carries
        // the number among other text, and the field takes what the number's pattern finds
        shadowOf(single.application).grantPermissions(Manifest.permission.CAMERA)
        StubApp.installPlayServices(single)
        paymentsAgain()
        service("Shops", "Store order")
        val order = scanned("Order number", Code128Writer().encode("ORDER B20417 TOTAL 2500", BarcodeFormat.CODE_128, 480, 120))
        assertEquals("B20417", order.fieldValue)
        fields()[1].setText("2500")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        assertEquals("shop-order" to "B20417", lastPayment().let { it.service.alias to it.parameters["order"] })

        // The personal account from the QR code of the bill, through the field's scan icon: the server reads the digits in it
        paymentsAgain()
        service("Utilities", "Electricity")
        val account = scanned("Personal account", QRCodeWriter().encode("Electricity, personal account 4433-2211", BarcodeFormat.QR_CODE, 240, 240))
        assertEquals("44332211", account.fieldValue)
        click("City")
        click("Astana")
        click("CONTINUE")
        settle(2000)
        click(single.getString(R.string.payment_bill_details))
        fields()[0].setText("4600")
        click("APPLY")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        assertEquals("44332211", lastPayment().parameters["account"])

        // Kcell's number is a phone field: a contact picked through its icon fills it, and the payment goes to that number
        paymentsAgain()
        service("Mobile", "Kcell")
        shadowOf(single.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(StubApp.Contacts::class.java, "com.android.contacts")
        // the field shows its label until it holds a number; its contact icon beside it
        (find("Phone number")!!.parent as ViewGroup).findViewById<View>(R.id.end_image_layout).performClick()
        settle()
        val pick = shadowOf(single).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick?.intent?.action)
        shadowOf(single).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        settle()
        assertEquals("+7 (701) 765-43-21", fields()[0].text.toString())
        fields()[1].setText("500")
        click("CONTINUE")
        click("CONFIRM")
        settle(2000)
        assertEquals("mobile-kcell" to "7017654321", lastPayment().let { it.service.alias to it.parameters["phone"] })
    }

    /** The sheets' list widgets (a service's details, the account choice) measure in a context with no activity behind it too. */
    @Test
    fun sheetWidgetsMeasureWithoutAnActivity() {
        val spec = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY)
        listOf(DetailedInfoLayoutWidget(App.context), AccountSelectLayoutWidget(App.context)).forEach {
            it.measure(spec, spec)
            assertEquals(480, it.measuredHeight)
        }
    }

    /** The masked field labelled [label], after its icon opened the scanner and the camera saw the code [bits]. */
    private fun scanned(label: String, bits: BitMatrix): MaskedEditTextField {
        val field = generateSequence(find(label)) { it.parent as? View }.first { it is MaskedEditTextField } as MaskedEditTextField
        clickable(views(field).single { it is ImageView }).performClick()
        settle()
        StubApp.frame(views().first { it is CameraView }, bits)
        settle(3000)
        return field
    }

    /** The code of the barcode dialog on top, read from its image as a cash desk's scanner reads it. */
    private fun shownBarcode(): String {
        settle(3000)
        assertTrue(single.supportFragmentManager.fragments.any { it is PaymentBarcodeDialog })
        val bitmap = (views().filterIsInstance<ImageView>().map { it.drawable }.last { it is BitmapDrawable } as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }

    /** A form of one dynamic page, no parameters, with the payment's minimum [minAmount]. */
    private fun form(minAmount: String) = ProcessController(ProcessData(PaymentData.READER(JSObject("""{"template": {"id": "t",
        "header": {}, "pages": [{"dynamicElements": true}], "lastUpdate": "2024-01-01T00:00:00",
        "paymentConstraints": {"fee": "0", "minAmount": "$minAmount"}, "parameters": [], "actions": []}, "paymentArguments": {}}"""))))

    @Test
    fun zeroAmountTypedWithTiynIsNoAmount() {
        val form = form("0")
        // "0,00" typed in the amount field
        form.billing.amount = BigDecimal("0.00")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_error_no_amount_value), form.validate(emptyList(), true)?.amount)
    }

    @Test
    fun noDynamicPagesSentKeepsThePages() {
        val form = form("1")
        val page = form.getPageData(PageIndex(0, false, 0, null))
        // An answer whose pages list is empty, as processData hands it on
        ProcessController::class.java.getDeclaredMethod("updatePages", List::class.java).apply { isAccessible = true }.invoke(form, emptyList<Any>())
        assertEquals(1, page.blocks.size)
    }

    @Test
    fun nextCityPageAfterASearchSentWhilePaused() {
        val actor = ActorImpl.create(StubApp.start()).apply { create(); resume() }
        val cities = SelectOptionsRepository(actor, null, "city", Search(SearchMode.SERVER, 1, 300, "city-search"),
            listOf(AddParameter("@serviceId", "utilities-water")), "city", 20)
        cities.forceRefresh()
        StubApp.until { cities.selectOptions.data is LongValueData.Loaded }
        // The next page asked for; the screen pauses as the typed search (cleared) goes out and cancels that page
        actor.pause()
        cities.loadMore()
        cities.forceSearchText("")
        actor.resume()
        StubApp.until { cities.selectOptions.data is LongValueData.Loaded }
        cities.loadMore()
        StubApp.until { cities.selectOptions.data is LongValueData.Loaded }
        assertEquals(payCities.map { it.lowercase() }, cities.selectOptions.data.value!!.options.map { it.key })
    }

    @Test
    fun objectArrayViewSetLateGetsEveryItem() {
        val store = ObjectArrayViewStore(ParameterExtension.ObjectArray(1, 3, emptyList()), emptyList())
        store.add()
        var event: ObjectArrayViewEvent? = null
        store.viewEventCallback = { event = it }
        assertEquals(2, (event as ObjectArrayViewEvent.ItemAdded).items.size)
    }

    @Test
    fun selectFieldTellsItsNewValue() {
        val field = SelectField(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null, EditMode.EDITABLE)
        var told: String? = null
        field.onValueChanged { told = it.value }
        field.fieldValue = "Karaganda"
        assertEquals("Karaganda", told)
    }

}
