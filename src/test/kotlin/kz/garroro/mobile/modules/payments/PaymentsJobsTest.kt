package kz.garroro.mobile.modules.payments

import android.net.Uri
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.modules.payments.PaymentsStub.get
import kz.garroro.mobile.modules.payments.main.action.PayLaunchAction
import kz.garroro.mobile.modules.payments.main.model.PayLaunchResponse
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
        fun stop() {
            server.stop()
        }
    }

    @Before
    fun device() = PaymentsStub.device()

    private fun launch(path: String) =
        PayLaunchAction.call(UrlWrap(Uri.parse("https://bank.example/pay/$path")), paymentsUnit.paymentRegionController.selectedRegionId).get()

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
}
