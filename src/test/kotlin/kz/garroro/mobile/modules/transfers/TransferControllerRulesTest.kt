package kz.garroro.mobile.modules.transfers

import android.os.Bundle
import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.navigation.targets.transfers.TransfersTarget
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.TransferStartedFrom
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferData
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.stub.server.Call
import kz.garroro.stub.server.Session
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.mainOps
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The transfer form's rules (vectors, fee, exchange) on launches the stub server's TRANSFER_LAUNCH answers, read by the app's reader. */
@RunWith(RobolectricTestRunner::class)
class TransferControllerRulesTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    private val session = Session("s1", "i1", "d1")

    private fun op(action: String, message: JSONObject, sso: String? = null) =
        mainOps.getValue(action)(Call(stub, session, JSONObject().put("action", action).put("message", message).put("ssoTicket", sso)))

    private val sso by lazy { op("SIGN_IN", JSONObject().put("login", "7011234567").put("password", "Qwerty123")).getString("ssoTicket") }

    private fun launch(category: String) = TransferController.create(App.actor, LaunchTransferData.READER(JSObject(
        op("TRANSFER_LAUNCH", JSONObject().put("url", "https://bank.example/transfers/categories/$category"), sso).toString())))

    /** Only accounts a vector joins to the source, and not the source itself, are offered as targets; the fee takes its minimum, then its percent. */
    @Test
    fun targetsAndFeeFollowVectors() {
        val own = launch("own-accounts")
        assertEquals(mapOf("Gold card" to false, "Deposit" to true), own.data.targetAccountsList.associate { it.title to it.isAvailable })

        val toCard = launch("card-to-card")
        val card = toCard.data.targetAccountsList.single { it.accountType == "domestic-card" }
        toCard.fireTargetAccountChanged((TargetAccount.forAccount(card, null) as TargetAccount.DomesticCard).copy(cardNumber = "5169490011112222"))
        toCard.fireAmountChanged(BigDecimal("10000"))
        assertEquals(BigDecimal("10200"), toCard.sourceAmountCurrency.data!!.amount)
        toCard.fireAmountChanged(BigDecimal("150000"))
        assertEquals(BigDecimal("151500"), toCard.sourceAmountCurrency.data!!.amount.stripTrailingZeros().setScale(0))
    }

    /** Tenge to a dollar card: the dollars round up to cents and the difference is charged as cash-back. */
    @Test
    fun exchangeRoundsUpWithCashBack() {
        val abroad = launch("card-to-international")
        abroad.fireAmountChanged(BigDecimal("1000"))
        val exchange = abroad.exchange.data as Exchange.Recalculated
        assertEquals(BigDecimal("2.13"), exchange.targetTotalAmount)
        assertEquals(BigDecimal("1001.10"), abroad.getTotalAmount())
    }

    /** A card abroad with its holder's name: what the transfer sends for it is the same after the form's saved state is read back. */
    @Test
    fun abroadCardKeepsHolderAcrossSavedState() {
        val abroad = launch("card-to-international")
        val card = abroad.data.targetAccountsList.single { it.accountType == "international-card" }
        val target = (TargetAccount.forAccount(card, null) as TargetAccount.InternationalCard)
            .copy(cardNumber = "4111111111111111", cardHolderName = "AIDAR SEITKALI")
        abroad.fireTargetAccountChanged(target)
        val parcel = Parcel.obtain().apply { writeParcelable(abroad.data, 0); setDataPosition(0) }
        val restored = parcel.readParcelable<TransferData>(TransferData::class.java.classLoader)!!
        assertEquals(target.asServerAccount(null), restored.targetAccount!!.asServerAccount(null))
    }

    /** After sign-in the target resumes with where the transfer was started from, also across a saved state. */
    @Test
    fun authCallbackKeepsStartedFromAcrossSavedState() {
        fun Bundle.values() = keySet().associateWith { get(it) }
        val saved = Bundle().also { TransfersTarget.AuthResultCallback(App.actor, null, false, TransferStartedFrom.FREQUENT).onSaveInstanceState(it) }
        val restored = TransfersTarget.AuthResultCallback().apply { onRestoreInstanceState(App.actor, saved) }
        assertEquals(saved.values(), Bundle().also { restored.onSaveInstanceState(it) }.values())
    }
}
