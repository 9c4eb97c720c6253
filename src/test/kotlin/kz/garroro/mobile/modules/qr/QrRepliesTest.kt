package kz.garroro.mobile.modules.qr

import java.math.BigDecimal
import kz.garroro.mobile.modules.qr.model.QrAmountCheckData
import kz.garroro.mobile.modules.qr.model.QrRemoteBillData
import kz.garroro.mobile.modules.qr.model.QrRemotePayData
import kz.garroro.mobile.modules.qr.model.QrScanData
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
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

/** A QR payment from scan to receipt, each reply of the stub server read by the app's reader, the three nested ones included. */
@RunWith(RobolectricTestRunner::class)
class QrRepliesTest {
    companion object {
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun start() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stop() = stub.stop()
    }

    private val session = Session("s1", "i1", "d1")

    private fun op(action: String, message: JSONObject, sso: String? = null) = JSObject(
        mainOps.getValue(action)(Call(stub, session, JSONObject().put("action", action).put("message", message).put("ssoTicket", sso))).toString())

    @Test
    fun scanAmountPayLinkAndReceipt() {
        val sso = op("SIGN_IN", JSONObject().put("login", "7011234567").put("password", "Qwerty123")).getString("ssoTicket")
        val scanned = QrScanData.READER(op("QR_SCAN_V2", JSONObject().put("token", "GQR:coffee-house"), sso)).ext as QrScanTypeExt.ConfirmData
        assertEquals(null, scanned.payAmount)
        val checked = QrAmountCheckData.READER(op("QR_AMOUNT_CHECK_V2", JSONObject().put("amount", "1500").put("transactionId", scanned.transactionId), sso))
        assertEquals(BigDecimal("1500"), checked.confirmData.payAmount)
        op("QR_CONFIRM_PAYMENT_V2", JSONObject().put("transactionId", scanned.transactionId).put("useBonus", true).put("accountId", checked.confirmData.accounts.first { it.isDefault }.id), sso)

        val link = QrRemotePayData.READER(op("QR_PAY_REMOTE_V2", JSONObject().put("url", "https://bank.example/qr/pay?id=coffee-house-2500"), sso))
        assertEquals(BigDecimal("2500"), link.confirmData.payAmount)
        val receiptId = stub.state.receipts.keys.last()
        val bill = QrRemoteBillData.READER(op("QR_PAY_RECEIPT_V2", JSONObject().put("receiptUrl", "https://bank.example/qr/receipt?id=$receiptId"), sso))
        assertEquals(BigDecimal("1500"), bill.qrRemoteBillItem.amount)
    }
}
