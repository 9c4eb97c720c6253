/*
 * Drives the transfer screens end to end under Robolectric against a stub server that is started
 * once for the whole class. Each test signs in through StubApp and opens the side menu's Transfers
 * and a category with open. It then fills the form and goes through the form and confirmation
 * pages with press and transfer. Each step clicks a view and calls settle so the next page is
 * there before the next lookup. Assertions compare the screen's texts with the stub server's
 * state: the user's account balances, the transfers recorded, SMS codes and templates. That state
 * carries over between tests, so most tests read balances first and assert differences.
 */
package kz.garroro.mobile.modules.transfers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import kz.garroro.mobile.R
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.alertTexts
import kz.garroro.mobile.StubApp.all
import kz.garroro.mobile.StubApp.editText
import kz.garroro.mobile.StubApp.settle
import kz.garroro.mobile.StubApp.tap
import kz.garroro.mobile.StubApp.texts
import kz.garroro.mobile.StubApp.type
import kz.garroro.mobile.StubApp.typeAtCaret
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.stub.keystore.AndroidKeyStoreProvider
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.transfers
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

/** The transfers' jobs from the start: signed in, the side menu's Transfers, a category, the form, confirmation and result. */
@RunWith(RobolectricTestRunner::class)
class TransfersJobsTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() {
            // Runs once for the class, putting the provider in place before the server starts and
            // before any test starts the app.
            AndroidKeyStoreProvider.install()
            // One server and its state serve every test here, so balances and recorded transfers
            // accumulate from test to test.
            stub = StubServer.start()
        }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    /**
     * Replaced by open in each test; every helper below reads it.
     */
    private lateinit var app: SingleActivity
    /**
     * getValue throws if the stub state has no user with this login.
     */
    private val user get() = stub.state.users.getValue("7011234567")
    /**
     * Balances in the user's account order; tests treat index 0 as the source account and index 1
     * as the deposit.
     */
    private fun balances() = user.accounts.map { it.balance }
    /**
     * Leaves out transfers whose status is still "validated"; tests read last() as the transfer
     * they just made.
     */
    private fun transfers() = stub.state.transfers.transfers.values.filter { it.status != "validated" }

    /** Signed in, then the side menu's Transfers and the category. */
    private fun open(category: String) {
        // Each call starts a new signed-in activity, so earlier screens don't leak into the test.
        app = StubApp.startSignedIn()
        app.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        settle()
        app.findViewById<View>(R.id.navigation_item_transfers).performClick()
        settle()
        app.tap(category)
    }

    /**
     * The amount EditText is searched for inside amount_wrap rather than in the whole activity.
     */
    private fun amountField() = app.findViewById<ViewGroup>(R.id.amount_wrap).findViewById<EditText>(R.id.amount)
    private fun amount(value: String) = amountField().type(value)

    /**
     * StubApp.screen(app) limits the lookup to what screen returns, and settle lets the click's
     * page appear before the next lookup.
     */
    private fun press(id: Int) {
        StubApp.screen(app).findViewById<View>(id).performClick()
        settle()
    }

    /** The form's button, then the confirmation page's. */
    private fun transfer() {
        press(R.id.submit)
        press(R.id.next_button)
    }

    @Test
    fun betweenOwnAccounts() {
        val before = balances()
        open("Between my accounts")
        app.tap("Choose where to")
        app.tap("Deposit")
        // An amount above the balance keeps the form open, with the error shown under the amount
        // field.
        amount("2000000")
        press(R.id.submit)
        assertEquals("Not enough money on the account", app.findViewById<TextView>(R.id.amount_error_text).text.toString())

        amount("1000")
        transfer()
        assertTrue(app.texts().contains(app.getString(R.string.transfers_accepted)))
        // Only the two accounts change, by 1000 each way, so no fee is charged between own
        // accounts.
        assertEquals(listOf(before[0] - BigDecimal(1000), before[1] + BigDecimal(1000)), balances())
    }

    @Test
    fun toCardOfAnotherBank() {
        val before = balances()
        open("Card to card")
        app.tap("Choose where to")
        app.tap("Card of another bank")
        amount("10000")
        // Submitting without a card number raises a dialog whose texts are exactly the target
        // error and Cancel.
        press(R.id.submit)
        assertEquals(listOf(app.getString(R.string.transfers_target_account_error), "Cancel"), alertTexts())
        ShadowDialog.getLatestDialog().dismiss()

        app.findViewById<ViewGroup>(R.id.target).editText().setText("5169490011112222")
        transfer()
        assertTrue(app.texts().contains("10 000 ₸"))
        // 1 % of 10000 is 100, below the 200 minimum shown on the fee page, so 10000 + 200 = 10200
        // leaves the card.
        assertEquals(before[0] - BigDecimal(10200), balances()[0])
        assertEquals("5169490011112222", transfers().last().target.getString("cardNumber"))
    }

    @Test
    fun toCardAbroad() {
        val before = balances()
        open("To a card abroad")
        // a Mastercard: the card's currency is the euro
        app.findViewById<EditText>(R.id.card_number_field).setText("5355281140907736")
        settle()
        app.findViewById<EditText>(R.id.card_holder_name).setText("MARAT ZHUNUSOV")
        app.findViewById<EditText>(R.id.target_amount).setText("85")
        settle()
        // 85 € at 510 ₸ gives 43 350 ₸, filled in from the target amount.
        assertEquals("43 350 ₸", app.findViewById<TextView>(R.id.source_amount).text.toString())
        // Back from the confirmation page keeps the euros, their tenge sum and the euro's rate
        press(R.id.submit)
        // Back from the confirmation page, returning to the filled form.
        app.onBackPressed()
        settle()
        assertEquals(listOf("85 €", "43 350 ₸", "Rate: 1 € = 510 ₸"),
            listOf(R.id.target_amount, R.id.source_amount, R.id.selected_rate).map { app.findViewById<TextView>(it).text.toString() })
        transfer()
        assertTrue(app.texts().containsAll(listOf("(85 €)", "MARAT ZHUNUSOV")))
        // 85 euros at 510 and the fee's minimum of 1 000
        assertEquals(before[0] - BigDecimal(44350), balances()[0])
        // setScale(2) makes the check not depend on the scale the stub stores, so 85 reads as
        // 85.00.
        assertEquals("85.00 EUR", transfers().last().run { "${targetAmount.setScale(2)} $targetCurrency" })
    }

    @Test
    fun toGarroroClientFromContactsAndByCard() {
        val before = balances()
        // single requires Dana's user to have exactly one account.
        val dana = stub.state.users.getValue("7017654321").accounts.single()
        val danaBefore = dana.balance
        open("To a Garroro client")
        // the phone typed key by key into the field as it opens; Back from the confirmation page keeps it, and the next send credits Dana
        val phone = app.findViewById<ViewGroup>(R.id.phone_number).editText().apply { requestFocus() }
        // typeAtCaret enters the digits one by one, so the field's formatting is what produces +7
        // (701) 765-43-21.
        phone.typeAtCaret("7017654321")
        assertEquals("+7 (701) 765-43-21", phone.text.toString())
        amount("1000")
        press(R.id.submit)
        app.onBackPressed()
        settle()
        assertEquals("+7 (701) 765-43-21", app.findViewById<ViewGroup>(R.id.phone_number).editText().text.toString())
        // trim so a field holding only spaces still counts as empty.
        assertEquals("", app.findViewById<ViewGroup>(R.id.card_number).editText().text.toString().trim())
        transfer()
        assertEquals(danaBefore + BigDecimal(1000), dana.balance)

        app.tap("Back to transfers")
        app.tap("To a Garroro client")
        // The permission and a contacts provider under the com.android.contacts authority must be
        // in place before the picker button is clicked.
        shadowOf(app.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(StubApp.Contacts::class.java, "com.android.contacts")
        app.findViewById<ViewGroup>(R.id.phone_number).findViewById<View>(R.id.end_image_layout).performClick()
        settle()
        // The pick intent is answered by hand with data row 1's URI, as a contacts app returns a
        // chosen row.
        val pick = shadowOf(app).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        settle()
        assertTrue(app.texts().contains("Dana O."))
        amount("3000")
        // The tapped message is read back below as the stub transfer's message.
        app.tap("Thank you")
        transfer()
        assertTrue(app.texts().containsAll(listOf("3 000 ₸", "Dana O.")))
        assertEquals("Thank you", transfers().last().message)

        app.tap("Back to transfers")
        app.tap("To a Garroro client")
        app.tap("By card")
        app.findViewById<ViewGroup>(R.id.card_number).editText().setText("4400430012345678")
        settle()
        assertTrue(app.texts().contains("Dana O."))
        amount("2000")
        transfer()
        assertTrue(app.texts().contains(app.getString(R.string.transfers_accepted)))
        // 1000 + 3000 + 2000 = 6000, the same sum on both sides, so these transfers carry no fee.
        assertEquals(before[0] - BigDecimal(6000), balances()[0])
        assertEquals(danaBefore + BigDecimal(6000), dana.balance)
        assertEquals("4400430012345678", transfers().last().target.getString("cardNumber"))
    }

    /** The fee page, an amount that needs the SMS code: a wrong code gets its message, the right one makes the transfer. */
    @Test
    fun feeSmsAndResult() {
        val before = balances()
        open("Card to card")
        app.tap("Choose where to")
        app.tap("Card of another bank")
        val card = app.findViewById<ViewGroup>(R.id.target).editText().apply { setText("5169490011112222") }
        // The amount is typed with a comma as its decimal separator.
        amount("123456,78")
        // Focus moves from the amount to the card field before the fee page opens.
        card.requestFocus()
        settle()
        press(R.id.fee_calculation)
        // 123 456,78 × 1 % = 1 234,5678, shown rounded to 1 234,57, above the 200 minimum.
        assertTrue(app.texts().containsAll(listOf("123 456,78 ₸ × 1 % = 1 234,57 ₸", "Minimum 200 ₸")))
        app.onBackPressed()
        settle()
        // the amount, shown with its suffix, comes back from the fee page as it was
        assertEquals("123 456,78 ₸", amountField().text.toString())

        transfer()
        // The code the stub issued for this user.
        val code = stub.state.smsCodes.getValue(user.login)
        // Each digit clicks the key view whose id resource is named sms_key_ followed by that
        // digit.
        fun enter(digits: String) = digits.forEach {
            StubApp.screen(app).findViewById<View>(app.resources.getIdentifier("sms_key_$it", "id", app.packageName)).performClick()
        }
        // Whichever of 1111 and 2222 differs from the real code, so the code entered is always
        // wrong.
        enter(if (code == "1111") "2222" else "1111")
        settle()
        assertEquals("Wrong code", alertTexts().first())
        ShadowDialog.getLatestDialog().dismiss()
        // A rejected code moves no money.
        assertEquals(before, balances())

        enter(stub.state.smsCodes.getValue(user.login))
        settle()
        assertTrue(app.texts().containsAll(listOf(app.getString(R.string.transfers_accepted), "123 456,78 ₸")))
        // the amount with its tiyn and the fee charged as the fee page showed it (1 % of it rounded half up)
        assertEquals(listOf(BigDecimal("123456.78"), BigDecimal("1234.57")), transfers().last().let { listOf(it.amount, it.fee) })
        // 123456.78 + 1234.57 = 124691.35.
        assertEquals(before[0] - BigDecimal("124691.35"), balances()[0])
    }

    /** From another bank's card: its issuer's page confirms, as the WebView would post the form and follow the redirect. */
    @Test
    fun threeDSecure() {
        val before = balances()
        open("Card to card")
        app.tap("Gold card")
        app.tap("Card of another bank")
        app.findViewById<EditText>(R.id.card_number_field).setText("4400430055556666")
        app.findViewById<EditText>(R.id.credit_card_date).setText("1230")
        app.findViewById<EditText>(R.id.credit_card_cvv).setText("123")
        amount("5000")
        transfer()
        // The card's balance is unchanged until the issuer's page is confirmed.
        assertEquals(before, balances())

        val web = StubApp.screen(app).all().filterIsInstance<WebView>().first()
        // The HTML loaded into the WebView gives the form's action and each name/value pair,
        // joined as name=value&… without escaping.
        val page = shadowOf(web).lastLoadData.data
        val action = Regex("action=\"([^\"]*)\"").find(page)!!.groupValues[1]
        val form = Regex("name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(page).joinToString("&") { "${it.groupValues[1]}=${it.groupValues[2]}" }
        val issuer = (URL(action).openConnection() as HttpURLConnection).apply {
            // Redirects are not followed, so the 302 and its Location header stay readable and can
            // be handed to the WebView client.
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
        }
        assertEquals(302, issuer.responseCode)
        // True means the client takes over the redirect URL itself instead of loading it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, issuer.getHeaderField("Location")))
        settle()
        assertTrue(app.texts().containsAll(listOf(app.getString(R.string.transfers_accepted), "5 000 ₸")))
        // The Gold card gains 5000.
        assertEquals(before[0] + BigDecimal(5000), balances()[0])
    }

    /** Added to the frequent transfers on the result page, it repeats from the Transfers page with its accounts and amount. */
    @Test
    fun frequentTransfer() {
        val before = balances()
        open("Between my accounts")
        app.tap("Choose where to")
        app.tap("Deposit")
        amount("700")
        transfer()
        // The result page's first switch is the one that adds the transfer to the frequent ones.
        StubApp.screen(app).all().filterIsInstance<SwitchCompat>().first().performClick()
        settle()
        app.tap("Back to transfers")
        assertTrue(app.texts().contains(app.getString(R.string.transfers_frequent)))

        // On the Transfers page, Deposit now opens the saved frequent transfer.
        app.tap("Deposit")
        assertEquals("700 ₸", amountField().text.toString())
        transfer()
        // Two transfers of 700 each: 1400 per account.
        assertEquals(listOf(before[0] - BigDecimal(1400), before[1] + BigDecimal(1400)), balances())
        // The switch stores one template in the stub.
        assertEquals(1, stub.state.transfers.templates.size)
    }

    /** History: with nothing chosen the filter row asks for a period; today's period keeps today's transfer, whose receipt opens. */
    @Test
    fun historyFilterAndReceipt() {
        open("Between my accounts")
        app.tap("Choose where to")
        app.tap("Deposit")
        amount("300")
        transfer()
        app.tap("Back to transfers")
        app.tap("History")
        app.tap(app.getString(R.string.transfers_payments_main_history_filter_set))
        app.tap(app.getString(R.string.transfers_filter_period))
        // Today's day of month as text, from the device clock, to match the calendar cell's label.
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString()
        // The last GridLayout on screen is taken as the month grid, and the day is found by its
        // cell's text.
        val month = StubApp.screen(app).all().filterIsInstance<GridLayout>().last()
        month.all().first { (it as? TextView)?.text == today }.performClick()
        app.tap(app.getString(R.string.transfers_apply))
        // Once a period is applied, the prompt to set a filter no longer shows.
        assertTrue(app.texts().none { it == app.getString(R.string.transfers_payments_main_history_filter_set) })
        assertTrue(app.texts().contains("300,00 ₸"))

        app.tap("300,00 ₸")
        assertTrue(app.texts().containsAll(listOf("Between my accounts", "300,00 ₸", "Receipt number")))
    }
}
