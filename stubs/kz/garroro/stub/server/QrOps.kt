/*
 * Stand-in for the bank's QR payment service (modules/qr): merchant QR codes (static ones without an
 * amount, dynamic ones with it), links on the bank's site, the amount check, payment from a card with
 * or without the customer's bonuses (both debited), cancelling, pay-by-link and the receipt of a paid
 * QR bill, codes that only a newer app version pays, and the scan page's offer campaigns; also the public services catalogue (modules/publicservices). Keys are the ones the app's actions write and read; amounts go as strings. The amount
 * check, pay-by-link and receipt replies carry their object under "data", as the app reads them.
 */
package kz.garroro.stub.server

import java.math.BigDecimal
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

internal class QrMerchant(val name: String, val iconUrl: String? = null)

/** What a QR code or a pay link holds: the merchant, for a dynamic code the amount, and the app version that can pay it. */
internal class QrCode(val merchant: QrMerchant, val amount: BigDecimal? = null, val minAppVersion: String? = null)

/** One payment from scan (or link) to confirmation or cancelling. */
internal class QrTransaction(val id: String, var login: String, val merchant: QrMerchant, var amount: BigDecimal?) {
    var status = "created"
    var date: Date? = null
    var accountId: String? = null
    var bonusUsed: BigDecimal = BigDecimal.ZERO
    var receiptId: String? = null
}

/** A public service: a group of services, or one service that opens its page on the bank's site. */
internal class PublicService(val title: String, val description: String? = null, val path: String? = null, val items: List<PublicService> = emptyList()) {
    /** [domain]: the bank's site, where the service's page is. */
    fun toJson(domain: String): JSONObject = JSONObject().put("title", title).put("description", description)
        .put("type", if (items.isEmpty()) "item" else "category").put("launchUrl", path?.let { domain + it })
        .put("items", JSONArray(items.map { it.toJson(domain) }))
}

internal class QrState {
    /** The text a merchant's QR code decodes to → what it holds. */
    val codes = LinkedHashMap<String, QrCode>()
    /** Pay-link id (the id parameter of https://bank.example/qr/pay) → what it holds. */
    val links = LinkedHashMap<String, QrCode>()
    /** login → bonuses the customer may pay with. */
    val bonuses = HashMap<String, BigDecimal>()
    val transactions = LinkedHashMap<String, QrTransaction>()
    /** QR payments answer ACTION_UNAVAILABLE while false. */
    var available = true
    val publicServices = mutableListOf<PublicService>()
}

private val qrStates: MutableMap<StubState, QrState> = Collections.synchronizedMap(WeakHashMap())

internal val StubState.qr: QrState
    get() = qrStates.getOrPut(this) {
        QrState().apply {
            val shop = QrMerchant("Coffee House")
            codes["GQR:coffee-house"] = QrCode(shop)
            codes["GQR:coffee-house:1500"] = QrCode(shop, BigDecimal("1500"))
            codes["GQR2:coffee-house:1500"] = QrCode(shop, BigDecimal("1500"), minAppVersion = "4.0")
            links["coffee-house-2500"] = QrCode(shop, BigDecimal("2500"))
            users.keys.forEach { bonuses[it] = BigDecimal("500") }
            publicServices += PublicService("Documents", "Passport, ID card", items = listOf(
                PublicService("ID card", "Apply for a new ID card", "/publicservices/id-card"),
                PublicService("Passport", "Apply for a passport", "/publicservices/passport"),
            ))
            publicServices += PublicService("Tax debts", "Check and pay", "/publicservices/tax")
        }
    }

internal const val QR_DOMAIN = "https://bank.example"

/** The link that opens the receipt of a paid QR transaction in the app. */
internal fun qrReceiptUrl(receiptId: String) = "$QR_DOMAIN/qr/receipt?id=$receiptId"

private fun qrDate(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

private fun Account.isCard() = type.endsWith("Card")

private fun BigDecimal.plain() = stripTrailingZeros().toPlainString()

private fun URI.param(name: String) =
    rawQuery?.split("&")?.map { it.split("=", limit = 2) }?.firstOrNull { it[0] == name }?.getOrNull(1)

/** The cards the customer may pay from; a blocked card is offered as DISABLED. */
private fun qrAccounts(user: User): JSONArray = JSONArray(user.accounts.filter { it.isCard() }.mapIndexed { i, it ->
    JSONObject().put("accountId", it.id).put("name", it.name).put("code", "CARD${it.code}").put("type", "CARD")
        .put("isDefault", i == 0).put("status", if (it.blocked) "DISABLED" else "ENABLED")
        .put("statusTitle", if (it.blocked) "Card is blocked" else null)
        .put("info", JSONObject().put("amount", it.balance.toPlainString()))
})

/** Whether the app's version (Garroro-AppVersion, "3.13") comes before [min]; an unknown version does. */
private fun olderThan(version: String?, min: String): Boolean {
    val have = version?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return true
    val need = min.split('.').map { it.toIntOrNull() ?: 0 }
    return (0 until maxOf(have.size, need.size)).map { have.getOrElse(it) { 0 }.compareTo(need.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == -1
}

private fun confirmData(call: Call, user: User, transaction: QrTransaction): JSONObject {
    val accounts = qrAccounts(user)
    if (accounts.length() == 0) throw StubError("BUSINESS", "INVALID_ACCOUNTS", "No cards", "You have no card to pay from")
    return JSONObject().put("transactionId", transaction.id).put("payAmount", transaction.amount?.plain())
        .put("bonusAmount", (call.state.qr.bonuses[user.login] ?: BigDecimal.ZERO).plain())
        .put("merchant", JSONObject().put("name", transaction.merchant.name).put("iconUrl", transaction.merchant.iconUrl))
        .put("showBonus", true).put("accounts", accounts)
}

private fun open(call: Call, user: User, code: QrCode): QrTransaction =
    QrTransaction(UUID.randomUUID().toString(), user.login, code.merchant, code.amount)
        .also { call.state.qr.transactions[it.id] = it }

/** The customer's transaction that is still open, or PROCESS_FAILURE. */
private fun openTransaction(call: Call, user: User): QrTransaction =
    call.state.qr.transactions[call.message.optString("transactionId")]
        ?.takeIf { it.login == user.login && it.status == "created" }
        ?: throw StubError("BUSINESS", "PROCESS_FAILURE", "Payment not found", "Scan the QR code again")

internal val qrOps: Map<String, Op> = mapOf(
    "QR_SCAN_V2" to { call ->
        val user = call.user()
        if (!call.state.qr.available) throw StubError("SYSTEM", "ACTION_UNAVAILABLE", "QR payments are unavailable", null)
        val token = call.message.optString("token").trim()
        val code = call.state.qr.codes[token]
        if (code?.minAppVersion != null && olderThan(call.session?.appVersion, code.minAppVersion)) {
            throw StubError("SYSTEM", "UPDATE_REQUIRED", "Update the app", "This QR code is paid in a newer version of the app")
        }
        when {
            code != null -> JSONObject().put("type", "confirmData").put("ext", confirmData(call, user, open(call, user, code)))
            token.startsWith("$QR_DOMAIN/") -> JSONObject().put("type", "targetUrl").put("ext", JSONObject().put("url", token))
            else -> throw StubError("BUSINESS", "INVALID_QR", "Unknown QR code", "This QR code can't be paid")
        }
    },
    "QR_AMOUNT_CHECK_V2" to { call ->
        val user = call.user()
        val transaction = openTransaction(call, user)
        val amount = call.message.optString("amount").toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            throw StubError("VALIDATION", "INVALID_AMOUNT", parameters = mapOf("amount" to "Enter an amount greater than zero"))
        }
        transaction.amount = amount
        JSONObject().put("data", confirmData(call, user, transaction))
    },
    "QR_CONFIRM_PAYMENT_V2" to { call ->
        val user = call.user()
        val transaction = openTransaction(call, user)
        val amount = transaction.amount
            ?: throw StubError("VALIDATION", "INVALID_AMOUNT", parameters = mapOf("amount" to "Enter the amount"))
        val bonuses = call.state.qr.bonuses[user.login] ?: BigDecimal.ZERO
        val bonusUsed = if (call.message.optBoolean("useBonus")) bonuses.min(amount) else BigDecimal.ZERO
        val rest = amount - bonusUsed
        val account = call.message.optString("accountId").ifEmpty { null }?.let { id -> user.accounts.firstOrNull { it.id == id } }
        if (rest.signum() > 0) {
            if (account == null || account.blocked || !account.isCard()) {
                throw StubError("BUSINESS", "SELECTED_ACCOUNT_UNAVAILABLE", "Card unavailable", "Choose another card")
            }
            if (account.balance < rest) {
                throw StubError("BUSINESS", "ACCOUNT_AMOUNT_NOT_ENOUGH", "Not enough money", "Not enough money on the card")
            }
            account.balance -= rest
            transaction.accountId = account.id
        }
        call.state.qr.bonuses[user.login] = bonuses - bonusUsed
        transaction.bonusUsed = bonusUsed
        transaction.status = "confirmed"
        val date = Date().also { transaction.date = it }
        transaction.receiptId = call.state.addReceipt(Receipt(user.login, transaction.merchant.name, listOfNotNull(
            "Merchant" to transaction.merchant.name,
            "Amount" to amount.plain(),
            ("Paid with bonuses" to bonusUsed.plain()).takeIf { bonusUsed.signum() > 0 },
            account?.let { "Card" to it.name },
            "Date" to qrDate(date),
        )))
        JSONObject().put("merchantName", transaction.merchant.name).put("payDate", qrDate(date))
    },
    "QR_CANCEL_PAYMENT_V2" to { call ->
        openTransaction(call, call.user()).status = "cancelled"
        JSONObject()
    },
    "QR_PAY_REMOTE_V2" to { call ->
        val user = call.user()
        val url = runCatching { URI(call.message.optString("url")) }.getOrNull()
        val code = url?.param("id")?.let { call.state.qr.links[it] }
            ?: throw StubError("BUSINESS", "PROCESS_FAILURE", "Link not found", "This payment link is not valid")
        JSONObject().put("data", confirmData(call, user, open(call, user, code)))
    },
    "QR_PAY_RECEIPT_V2" to { call ->
        val user = call.user()
        val id = runCatching { URI(call.message.optString("receiptUrl")) }.getOrNull()?.param("id")
        val receipt = id?.let { call.state.receipts[it] }?.takeIf { it.login == user.login }
        val transaction = call.state.qr.transactions.values.firstOrNull { it.receiptId != null && it.receiptId == id }
        if (receipt == null || transaction == null) throw StubError("BUSINESS", "PROCESS_FAILURE", "Receipt not found", null)
        JSONObject().put("data", JSONObject().put("extTranId", transaction.id).put("iconUrl", transaction.merchant.iconUrl ?: "")
            .put("title", receipt.title).put("amount", (transaction.amount ?: BigDecimal.ZERO).plain()).put("fee", "0")
            .put("payParameters", JSONArray(receipt.lines.map { JSONObject().put("name", it.first).put("value", it.second) })))
    },
    "PAY_GOVERNMENT_SERVICES" to { call ->
        PublicService("Public services", items = call.state.qr.publicServices).toJson(call.server.webDomain)
    },
)

/** The offers on the QR scan page (PCM object 120001 of PcmQrScanPageManager): a card and a credit line to open, on the bank's site [domain]. */
internal fun qrOfferCampaigns(domain: String): List<JSONObject> = listOf(
    "Open a debit card" to "Pay by QR with cash-back", "Get a credit line" to "Pay by QR in instalments",
).mapIndexed { i, (title, desc) ->
    JSONObject().put("oid", "120001").put("cid", "qr-offer-${i + 1}").put("udate", "2024-01-01T00:00:00").put("priority", i + 1)
        .put("sdate", "2024-01-01T00:00:00").put("edate", "2099-12-31T00:00:00")
        .put("data", JSONObject().put("title", title).put("desc", desc).put("imageUrl", "$domain/icons/qr/offer-${i + 1}.png")
            .put("actionUrl", "$domain/bank/offers/qr-${i + 1}"))
}
