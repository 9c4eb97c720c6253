package kz.garroro.mobile.modules.payments

import android.net.Uri
import java.math.BigDecimal
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.get
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.modules.payments.common.action.PaymentMatrixCodeAction
import kz.garroro.mobile.modules.payments.main.action.HistoryOpenBillAction
import kz.garroro.mobile.modules.payments.main.action.PayLaunchAction
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PayDetails
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ProcessController
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.search.action.PaymentSearchAction
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Payments tab's jobs and the payment form, through the units the App builds, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class PaymentsJobsTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = StubServer.start() }

        @AfterClass @JvmStatic
        fun stop() = server.stop()
    }

    @Before
    fun newSession() = StubApp.newSession()

    private fun launch(path: String) =
        PayLaunchAction.call(UrlWrap(Uri.parse("https://bank.example/pay/$path")), paymentsUnit.paymentRegionController.selectedRegionId).get()

    private fun <T> async(block: suspend () -> T): T = App.actor.asyncDeferredResult { block() }.get()

    @Test
    fun categoriesSearchAndCategoryLink() {
        val categories = paymentsUnit.categoriesController
        categories.refresh().get()
        assertTrue(categories.categories.data is ListData.Loaded)
        assertEquals(listOf("Mobile", "Utilities"), categories.categories.data.items.map { it.title })
        assertEquals(listOf("Kcell"), PaymentSearchAction.call("kcell").get().items.map { it.title })
        val category = launch("utilities") as PayLaunchResponse.Category
        assertEquals(listOf("Water supply", "Electricity"), category.services.map { it.title })
    }

    /** A service's form: check, pay; then the payment stands in my payments, history, its receipt and barcode. */
    @Test
    fun payThenMyPaymentsHistoryReceipt() {
        StubApp.signIn()
        val data = ((launch("mobile-beeline") as PayLaunchResponse.Item).payDetails as PayDetails.Single).paymentData
        val controller = ProcessController(ProcessData(data)).apply { init(App.actor) }
        val first = PageIndex(0, false, 0, controller.serviceId)
        controller.getParameter("phone")!!.setValue("7011234567")
        controller.billing.amount = BigDecimal("500")
        val next = async { controller.callActionAsync(first, controller.getActionData("1")!!) } as ActionResult.Next
        val paid = async { controller.callActionAsync(next.pageIndex, controller.getActionData("0")!!) } as ActionResult.Success
        assertEquals(1, paid.response.paymentIds.size)

        val main = paymentsUnit.mainController
        main.subscriptionsProvider.refresh()
        var history: LongListData<HistoryItem>? = null
        main.historyProvider.subscribe(object : LongListDataListener<HistoryItem>(App.actor) {
            override fun onDataChanged(data: LongListData<HistoryItem>) { history = data }
        })
        main.historyProvider.refresh()
        StubApp.until { history is LongListData.Loaded && main.subscriptionsProvider.subscriptions.data is ListData.Loaded }
        assertEquals(listOf("Beeline"), main.subscriptionsProvider.subscriptions.data.items.map { it.name })
        val item = history!!.items.single()
        assertEquals(BigDecimal("500"), item.amount)
        assertEquals("Beeline", HistoryOpenBillAction.call(item.receiptUrl).get().historyBillItem.serviceName)
        assertEquals("1234", PaymentMatrixCodeAction.call("https://bank.example/barcode/1234").get().barcodes!!.single().code)
    }
}
