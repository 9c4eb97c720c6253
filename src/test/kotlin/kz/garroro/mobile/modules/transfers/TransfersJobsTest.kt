package kz.garroro.mobile.modules.transfers

import java.math.BigDecimal
import kz.garroro.mobile.StubApp
import kz.garroro.mobile.StubApp.error
import kz.garroro.mobile.StubApp.get
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.actions.AddSubscriptionAction
import kz.garroro.mobile.modules.transfers.process.actions.LaunchTransferAction
import kz.garroro.mobile.modules.transfers.process.actions.SmsAction
import kz.garroro.mobile.modules.transfers.process.actions.TransferAction
import kz.garroro.mobile.modules.transfers.process.actions.TransferReceiptAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidationAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.ConfirmationType
import kz.garroro.mobile.modules.transfers.process.model.ConversionDetails
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The transfers' jobs through their repositories, the transfer controller and the actions, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TransfersJobsTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    private val user get() = stub.state.users.getValue("7011234567")
    private fun balances() = user.accounts.map { it.balance }

    @Before
    fun signIn() = StubApp.signIn()

    private fun launch(category: String) = TransferController.create(App.actor,
        LaunchTransferAction.call("https://bank.example/transfers/categories/$category", null).get())

    /** Validates as VectorSelectFragment.validateTransfer does: total, fee and conversion from the controller. */
    private fun validate(controller: TransferController) = ValidationAction.call(ValidationAction.Request(
        sourceAccount = controller.sourceAccount.data!!.asServerAccount(),
        targetAccount = controller.targetAccount.data!!.asServerAccount(controller.targetCurrency.data),
        transferAmount = controller.getTotalAmount(),
        feeAmount = controller.fee.data?.total ?: BigDecimal.ZERO,
        conversionData = (controller.exchange.data as? Exchange.Recalculated)?.let { ConversionDetails(it.rate, it.targetTotalAmount) },
        message = null,
    ))

    /** Categories, a transfer between own accounts, then its history item, receipt and a frequent transfer that repeats it. */
    @Test
    fun ownAccountsTransferHistoryReceiptAndFrequent() {
        val units = transfersUnit
        units.categoriesRepository.refresh()
        StubApp.until { units.categoriesRepository.categories.data is ListData.Loaded }
        assertEquals(4, units.categoriesRepository.categories.data.items.size)

        val before = balances()
        val controller = launch("own-accounts")
        assertEquals("Gold card", (controller.sourceAccount.data as SourceAccount.OwnProduct).account.title)
        val deposit = controller.data.targetAccountsList.single { it.isAvailable == true }
        controller.fireTargetAccountChanged(TargetAccount.forAccount(deposit, null))
        controller.fireAmountChanged(BigDecimal("1000"))
        val valid = validate(controller).get()
        assertEquals(ConfirmationType.NONE, valid.confirmationType)
        val done = TransferAction.call(valid.transferId, null, null, null).get()
        assertEquals(TransferStatus.PROCESSED, done.actionStatus)
        assertEquals(listOf(before[0] - BigDecimal("1000"), before[1] + BigDecimal("1000")), balances())

        units.historyRepository.forceRefresh()
        StubApp.until { units.historyRepository.history.data is LongListData.Loaded }
        assertEquals(valid.transferId, units.historyRepository.history.data.items.first().transferId)
        assertEquals(BigDecimal("1000.00"), TransferReceiptAction.call(done.transferStatusDetails!!.url).get().transferAmount)

        AddSubscriptionAction.call(valid.transferId).get()
        units.subscriptionRepository.refresh()
        StubApp.until { units.subscriptionRepository.subscriptions.data is ListData.Loaded }
        val frequent = units.subscriptionRepository.subscriptions.data.items.last()
        val again = TransferController.create(App.actor, LaunchTransferAction.call((frequent.ext as TransferSubscriptionInfoExt.Simple).launchUrl, null).get())
        assertEquals(BigDecimal("1000.00"), again.selectedAmountCurrency.data!!.amount)
        assertEquals("Deposit", again.targetAccount.data!!.account.title)
    }

    /** Card to another bank's card: a large amount needs the SMS the server sends; the source pays amount and fee. */
    @Test
    fun cardToCardSmsConfirmation() {
        val before = balances()
        val controller = launch("card-to-card")
        val card = controller.data.targetAccountsList.single { it.accountType == "domestic-card" }
        controller.fireTargetAccountChanged((TargetAccount.forAccount(card, null) as TargetAccount.DomesticCard).copy(cardNumber = "5169490011112222"))
        controller.fireAmountChanged(BigDecimal("150000"))

        val valid = validate(controller).get()
        assertEquals(ConfirmationType.SMS, valid.confirmationType)
        assertTrue("smsCode" in TransferAction.call(valid.transferId, null, null, null).error().parameters)
        SmsAction.call(SmsAction.Request(valid.transferId, null)).get()
        val code = stub.state.smsCodes.getValue(user.login)
        assertEquals(TransferStatus.PROCESSED, TransferAction.call(valid.transferId, code, null, null).get().actionStatus)
        assertEquals(before[0] - BigDecimal("151500"), balances()[0])
    }

    /** The server's refusals reach the caller with their codes and the field they name. */
    @Test
    fun refusals() {
        assertEquals("ACTION_UNAVAILABLE", LaunchTransferAction.call("https://bank.example/transfers/categories/none", null).error().code)
        val controller = launch("own-accounts")
        controller.fireTargetAccountChanged(TargetAccount.forAccount(controller.data.targetAccountsList.single { it.isAvailable == true }, null))
        controller.fireAmountChanged(BigDecimal("2000000"))
        assertEquals("transferAmount", validate(controller).error().parameters.keys.single())
    }
}
