/*
 * Stand-in for the bank's transfer service (modules/transfers): the transfer categories and their
 * vectors (which account type may send to which), launch, validation with fees and exchange rates,
 * execution that moves the money between the accounts the state holds, SMS confirmation, history,
 * receipts and frequent transfers (templates), and the card issuer's 3-D Secure page (on the REST
 * server) for transfers from another bank's card. The keys are the ones the app's actions write and
 * read; amounts go as strings.
 */
package kz.garroro.stub.server

import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.URI
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import kz.garroro.stub.server.RestServer.Companion.send
import kz.garroro.stub.server.RestServer.Companion.text
import org.json.JSONArray
import org.json.JSONObject

/** A transfer from validation on: the parties as the app sent them, the amounts and the outcome. */
internal class TransferRecord(
    val id: String,
    var login: String,
    val category: String,
    val source: JSONObject,
    val target: JSONObject,
    val amount: BigDecimal,
    val fee: BigDecimal,
    val currency: String,
    val targetAmount: BigDecimal,
    val targetCurrency: String,
    val message: String?,
    val confirmation: String,
) {
    var date = Date()
    var status = "validated"
    var subscriptionId: String? = null
}

/** A frequent transfer: it launches its category with the accounts and amount of the transfer it was saved from. */
internal class TransferTemplate(val id: String, var login: String, var title: String, val transferId: String, val category: String)

internal class TransfersState {
    val transfers = LinkedHashMap<String, TransferRecord>()
    val templates = LinkedHashMap<String, TransferTemplate>()
}

private val transfersStates: MutableMap<StubState, TransfersState> = Collections.synchronizedMap(WeakHashMap())

internal val StubState.transfers: TransfersState get() = transfersStates.getOrPut(this) { TransfersState() }

/** KZT for one unit of each foreign currency. */
internal val transferRates = mapOf("USD" to BigDecimal("470.00"), "EUR" to BigDecimal("510.00"), "RUB" to BigDecimal("5.20"), "GBP" to BigDecimal("600.00"))

/** Amounts from which a transfer to someone else is confirmed with an SMS code. */
internal val transferSmsThreshold = BigDecimal("100000")

private const val DOMESTIC = "domestic-card"
private const val GOLD = "ext-garroro-gold"
private const val INTERNATIONAL = "international-card"
private const val DOMAIN = "https://bank.example"

private class TransferCategory(val name: String, val title: String, val description: String)

private val categories = listOf(
    TransferCategory("own-accounts", "Between my accounts", "Cards, deposits, wallet"),
    TransferCategory("garroro-client", "To a Garroro client", "By phone number"),
    TransferCategory("card-to-card", "Card to card", "Cards of other banks"),
    TransferCategory("card-to-international", "To a card abroad", "In dollars, euros, roubles, pounds"),
)

private fun Account.isCard() = type.endsWith("Card")

private fun fee(title: String, percent: String, min: String) = JSONObject().put("title", title).put("percent", percent).put("min", min)

/** The vectors of a category for this user's accounts: source type, target type and the fee. */
private fun vectors(category: String, user: User): List<JSONObject> {
    val own = user.accounts.map { it.type }.distinct()
    val cards = user.accounts.filter { it.isCard() }.map { it.type }.distinct()
    fun v(source: String, target: String, fee: JSONObject? = null) = JSONObject().put("source", source).put("target", target).put("fee", fee)
    return when (category) {
        "own-accounts" -> own.flatMap { s -> own.map { t -> v(s, t) } }
        "garroro-client" -> own.map { v(it, GOLD) }
        "card-to-card" -> cards.map { v(it, DOMESTIC, fee("Transfer to a card of another bank", "1", "200")) } + cards.map { v(DOMESTIC, it) }
        "card-to-international" -> cards.map { v(it, INTERNATIONAL, fee("Transfer to a card abroad", "1.5", "1000")) }
        else -> emptyList()
    }
}

private fun Account.toTransferJson(): JSONObject = JSONObject()
    .put("id", id).put("iconUrl", "$DOMAIN/icons/transfers/accounts/${type.lowercase()}.png").put("type", type)
    .put("viewType", "own-product").put("currency", currency).put("totalAmount", balance.toPlainString())
    .put("title", name).put("description", "•• %04d".format(code)).put("isSource", !blocked).put("isTarget", !blocked)

private fun external(type: String, title: String, isSource: Boolean, currency: String = "KZT") = JSONObject()
    .put("type", type).put("viewType", type).put("title", title).put("currency", currency)
    .put("isSource", isSource).put("isTarget", true)
    .put("requisiteType", if (type == GOLD) "phone" else "card-number")

private fun accounts(category: String, user: User): List<JSONObject> = user.accounts.map { it.toTransferJson() } + when (category) {
    "garroro-client" -> listOf(external(GOLD, "Garroro client", false))
    "card-to-card" -> listOf(external(DOMESTIC, "Card of another bank", true))
    "card-to-international" -> listOf(external(INTERNATIONAL, "Card abroad", false, "USD"))
    else -> emptyList()
}

private fun categoryOf(name: String) = categories.firstOrNull { it.name == name }
    ?: throw StubError("SYSTEM", "ACTION_UNAVAILABLE", "Transfer unavailable", "This kind of transfer is not available")

private fun query(url: String): Map<String, String> = URI(url).rawQuery.orEmpty().split('&').filter { '=' in it }
    .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

private fun Call.launchUrl(category: String, templateId: String? = null) =
    "${server.webDomain}/transfers/categories/$category" + (templateId?.let { "?templateId=$it" } ?: "")

private fun Call.transfer(): TransferRecord = state.transfers.transfers[message.optString("transferId")]
    ?.takeIf { it.login == user().login }
    ?: throw StubError("BUSINESS", "PROCESS_FAILURE", "Transfer not found", "Start the transfer again")

private fun User.ownAccount(id: String?) = accounts.firstOrNull { it.id == id }

private fun BigDecimal.money() = setScale(2, RoundingMode.HALF_UP).toPlainString()

/** The fee of the vector from [source] to [target] in the category, or zero. */
private fun feeFor(category: String, user: User, source: String?, target: String?, amount: BigDecimal): BigDecimal {
    val fee = vectors(category, user).firstOrNull { it.getString("source") == source && it.getString("target") == target }
        ?.optJSONObject("fee") ?: return BigDecimal.ZERO
    val percent = (amount * BigDecimal(fee.getString("percent"))).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
    return percent.max(BigDecimal(fee.getString("min"))).setScale(2, RoundingMode.HALF_UP)
}

/** The category whose vectors join the two types; own to own is "own-accounts". */
private fun categoryFor(user: User, source: String?, target: String?): String =
    categories.map { it.name }.firstOrNull { name -> vectors(name, user).any { it.getString("source") == source && it.getString("target") == target } }
        ?: throw StubError("BUSINESS", "VECTOR_UNAVAILABLE", "Transfer unavailable", "Money can't be sent between these accounts")

private fun recipient(state: StubState, phone: String?): User? =
    phone?.filter(Char::isDigit)?.takeLast(10)?.let { p -> state.users.values.firstOrNull { it.login.takeLast(10) == p } }

/** The Garroro client an account names: by phone number, or by the number of the card the bank issued them. */
private fun recipient(state: StubState, json: JSONObject): User? = recipient(state, json.optString("phoneNumber").ifEmpty { null })
    ?: json.optString("cardNumber").filter(Char::isDigit).ifEmpty { null }?.let { card -> state.users.values.firstOrNull { it.cardNumber == card } }

private fun User.shortName() = listOfNotNull(firstName, lastName?.firstOrNull()?.let { "$it." }).joinToString(" ")

private fun party(state: StubState, user: User, json: JSONObject): JSONObject = when (json.optString("type")) {
    DOMESTIC, INTERNATIONAL -> JSONObject().put("iconUrl", "$DOMAIN/icons/transfers/accounts/${json.getString("type")}.png")
        .put("title", json.optString("cardHolderName").ifEmpty { "Card" }).put("type", json.getString("type"))
        .put("description", "•• " + json.optString("cardNumber").takeLast(4)).put("currency", json.optString("currency", "KZT"))
    GOLD -> JSONObject().put("iconUrl", "$DOMAIN/icons/transfers/accounts/$GOLD.png").put("type", GOLD)
        .put("title", recipient(state, json)?.shortName() ?: "Garroro client")
        .put("description", json.optString("phoneNumber").ifEmpty { "•• " + json.optString("cardNumber").takeLast(4) }).put("currency", "KZT")
    else -> user.ownAccount(json.optString("productId"))?.let {
        JSONObject().put("id", it.id).put("iconUrl", "$DOMAIN/icons/transfers/accounts/${it.type.lowercase()}.png").put("title", it.name)
            .put("type", it.type).put("description", "•• %04d".format(it.code)).put("totalAmount", it.balance.toPlainString()).put("currency", it.currency)
    } ?: throw StubError("VALIDATION", "ACCOUNT_NOT_FOUND", "Account not found", parameters = mapOf("source" to "Choose another account"))
}

/** Checks the parties and the amount; the errors name the field the app marks. */
private fun validate(state: StubState, user: User, source: JSONObject, target: JSONObject, total: BigDecimal) {
    fun fail(field: String, text: String): Nothing = throw StubError("VALIDATION", "INVALID_DATA", text, parameters = mapOf(field to text))
    when (source.optString("type")) {
        DOMESTIC -> {
            if (source.optString("cardNumber").length != 16) fail("sourceCardNumber", "Enter the full card number")
            if (!Regex("\\d{4}").matches(source.optString("cardExpireDate"))) fail("sourceCardExpDate", "Enter the expiry date")
            if (source.optString("cardCVV").length != 3) fail("sourceCardCVV", "Enter the CVV")
        }
        else -> {
            val account = user.ownAccount(source.optString("productId")) ?: fail("source", "Choose an account")
            if (account.balance < total) fail("transferAmount", "Not enough money on the account")
        }
    }
    when (target.optString("type")) {
        DOMESTIC -> if (target.optString("cardNumber").length != 16) fail("targetCardNumber", "Enter the full card number")
        INTERNATIONAL -> {
            if (target.optString("cardNumber").length != 16) fail("targetCardNumber", "Enter the full card number")
            if (target.optString("cardHolderName").isBlank()) fail("targetCardHolderName", "Enter the card holder name")
        }
        GOLD -> {
            val field = if (target.has("cardNumber")) "targetCardNumber" else "phoneNumber"
            val client = recipient(state, target) ?: fail(field, "No Garroro client with these details")
            if (client.accounts.isEmpty()) fail(field, "The client has no account to receive the money")
        }
        else -> if (user.ownAccount(target.optString("productId")) == null) fail("target", "Choose an account")
    }
    if (source.optString("productId").isNotEmpty() && source.optString("productId") == target.optString("productId")) {
        fail("target", "Choose another account")
    }
}

/** Moves the money: own accounts are debited and credited, a Garroro client's first account is credited. */
private fun execute(state: StubState, user: User, t: TransferRecord) {
    user.ownAccount(t.source.optString("productId"))?.let { it.balance -= t.amount + t.fee }
    when (t.target.optString("type")) {
        GOLD -> recipient(state, t.target)?.accounts?.firstOrNull()?.let { it.balance += t.targetAmount }
        DOMESTIC, INTERNATIONAL -> Unit
        else -> user.ownAccount(t.target.optString("productId"))?.let { it.balance += t.targetAmount }
    }
    t.status = "processed"
    t.date = Date()
}

private fun dateText(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

private fun parseDate(text: String?): Date? = text?.takeIf { it.isNotEmpty() }?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }

private fun TransferRecord.receiptUrl(call: Call) = "${call.server.webDomain}/transfers/receipt/$id"

private fun TransferRecord.historyJson(call: Call, user: User): JSONObject {
    val source = party(call.state, user, source)
    val target = party(call.state, user, target)
    return JSONObject().put("transferId", id).put("iconUrl", "$DOMAIN/icons/transfers/$category.png")
        .put("launchUrl", call.launchUrl(category)).put("category", category).put("categoryName", categoryOf(category).title)
        .put("sourceAccountTitle", source.optString("title")).put("sourceAccountDescription", source.optString("description"))
        .put("targetAccountTitle", target.optString("title")).put("targetAccountDescription", target.optString("description"))
        .put("targetPhoneNumber", this.target.optString("phoneNumber").ifEmpty { null }).put("message", message)
        .put("transferAmount", amount.money()).put("transferCurrency", currency).put("feeAmount", fee.money())
        .put("transferDate", dateText(date)).put("status", status).put("subscriptionId", subscriptionId)
        .put("transferForeignAmount", if (targetCurrency != currency) JSONObject().put("amount", targetAmount.money()).put("currency", targetCurrency) else null)
        .put("receiptTitle", categoryOf(category).title)
}

internal val transfersOps: Map<String, Op> = mapOf(
    "TRANSFER_CATEGORIES" to { call ->
        call.user()
        JSONObject().put("categories", JSONArray(categories.map {
            JSONObject().put("name", it.name).put("title", it.title).put("description", it.description)
                .put("iconUrl", "$DOMAIN/icons/transfers/${it.name}.png").put("launchUrl", call.launchUrl(it.name))
        }))
    },
    "TRANSFER_LAUNCH" to { call ->
        val user = call.user()
        val url = call.message.getString("url")
        val name = URI(url).path.substringAfter("/transfers/categories/", "").substringBefore('/')
        val category = categoryOf(name)
        val template = query(url)["templateId"]?.let { call.state.transfers.templates[it] }?.takeIf { it.login == user.login }
        val saved = template?.let { call.state.transfers.transfers[it.transferId] }
        val accounts = accounts(name, user)
        fun pick(json: JSONObject?) = json?.let { j ->
            accounts.firstOrNull { it.optString("id") == j.optString("productId") && j.optString("productId").isNotEmpty() }
                ?: accounts.firstOrNull { it.getString("type") == j.optString("type") && !it.has("id") }
                    ?.let { JSONObject(it.toString()).put("requisiteValue", j.optString("cardNumber").ifEmpty { j.optString("phoneNumber") }.ifEmpty { null }) }
        }
        val external = accounts.firstOrNull { !it.has("id") && it.getBoolean("isTarget") && !it.getBoolean("isSource") }
        JSONObject().put("category", JSONObject().put("name", category.name).put("title", category.title))
            .put("vectors", JSONArray(vectors(name, user)))
            .put("accounts", JSONArray(accounts))
            .put("rates", JSONArray(transferRates.map { (c, r) -> JSONObject().put("source", "KZT").put("target", c).put("rate", r.toPlainString()) }))
            .put("sourceAccount", pick(saved?.source) ?: user.accounts.firstOrNull { it.isCard() && !it.blocked }?.toTransferJson())
            .put("targetAccount", pick(saved?.target) ?: external)
            .put("amount", saved?.amount?.money()).put("currency", saved?.currency)
            .put("subscriptionName", template?.title)
    },
    "TRANSFER_CARD_CURRENCY_V3" to { call ->
        call.user()
        val number = call.message.getString("cardNumber").filter(Char::isDigit)
        // The card's payment system decides its currency: Visa (4) dollars, Mastercard (5) euros, others roubles.
        JSONObject().put("currency", when (number.firstOrNull()) { '4' -> "USD"; '5' -> "EUR"; else -> "RUB" })
    },
    "TRANSFER_VALIDATE_GOLD_CARD_V3" to { call ->
        call.user()
        val client = recipient(call.state, call.message)
            ?: throw StubError("BUSINESS", "CLIENT_NOT_FOUND", "Client not found", "No Garroro client with these details")
        JSONObject().put("fio", client.shortName()).put("cardName", client.accounts.firstOrNull()?.name)
    },
    "TRANSFER_VALIDATE_V4" to { call ->
        val user = call.user()
        val state = call.state
        synchronized(state) {
            val source = call.message.getJSONObject("sourceAccount")
            val target = call.message.getJSONObject("targetAccount")
            val amount = BigDecimal(call.message.getString("transferAmount"))
            if (amount <= BigDecimal.ZERO) {
                throw StubError("VALIDATION", "INVALID_AMOUNT", "Enter the amount", parameters = mapOf("transferAmount" to "Enter the amount"))
            }
            val category = categoryFor(user, source.optString("type"), target.optString("type"))
            val fee = feeFor(category, user, source.optString("type"), target.optString("type"), amount)
            validate(state, user, source, target, amount + fee)
            val conversion = call.message.optJSONObject("conversionData")
            val targetCurrency = target.optString("currency").ifEmpty { null }
                ?: user.ownAccount(target.optString("productId"))?.currency ?: "KZT"
            val record = TransferRecord(
                StubState.token(), user.login, category, source, target, amount, fee,
                user.ownAccount(source.optString("productId"))?.currency ?: source.optString("currency", "KZT"),
                conversion?.let { BigDecimal(it.getString("targetAmount")) } ?: amount, targetCurrency,
                call.message.optString("message").ifEmpty { null },
                if (category != "own-accounts" && amount + fee >= transferSmsThreshold) "sms" else "none",
            )
            state.transfers.transfers[record.id] = record
            JSONObject().put("sourceAccount", party(state, user, source)).put("targetAccount", party(state, user, target))
                .put("transferId", record.id).put("confirmationType", record.confirmation)
        }
    },
    "TRANSFER_SEND_SMS" to { call ->
        val transfer = call.transfer()
        call.state.sendSms(transfer.login)
        JSONObject()
    },
    "TRANSFER_TRANSACTION_V2" to { call ->
        val user = call.user()
        val state = call.state
        synchronized(state) {
            val transfer = call.transfer()
            if (transfer.status != "validated") {
                throw StubError("BUSINESS", "PROCESS_FAILURE", "Transfer already made", "Start a new transfer")
            }
            if (transfer.confirmation == "sms" && !state.checkSms(user.login, call.message.optString("smsCode").ifEmpty { null })) {
                throw StubError("VALIDATION", "INVALID_SMS_CODE", "Wrong code", parameters = mapOf("smsCode" to "Wrong code"))
            }
            validate(state, user, transfer.source, transfer.target, transfer.amount + transfer.fee)
            // A card of another bank: its issuer confirms the payment on its page (3-D Secure) before it is made.
            val byIssuer = transfer.source.optString("type") == DOMESTIC
            if (byIssuer) transfer.status = "processing" else execute(state, user, transfer)
            JSONObject().put("status", transfer.status).put("transferAmount", transfer.amount.money())
                .put("transferCurrency", transfer.currency)
                .put("ecommInfo", if (!byIssuer) null else JSONObject().put("emitentUrl", "${call.server.webDomain}/3ds/acs")
                    .put("emitentRequestParameters", JSONObject().put("MD", transfer.id)))
                .put("statusDetails", JSONObject().put("title", "Receipt").put("description", "Transfer made").put("url", transfer.receiptUrl(call)))
        }
    },
    "TRANSFER_RECEIPT" to { call ->
        val user = call.user()
        val id = call.message.getString("url").substringAfterLast('/')
        val t = call.state.transfers.transfers[id]?.takeIf { it.login == user.login && it.status != "validated" }
            ?: throw StubError("BUSINESS", "RECEIPT_NOT_FOUND", "No receipt", "The transfer was not found")
        val history = t.historyJson(call, user)
        JSONObject().put("transferId", t.id).put("subscriptionId", t.subscriptionId).put("iconUrl", history.getString("iconUrl"))
            .put("launchUrl", call.launchUrl(t.category)).put("transferAmountLabel", "Amount").put("transferAmount", t.amount.money())
            .put("transferCurrency", t.currency).put("feeLabel", "Fee").put("feeAmount", t.fee.money()).put("feeCurrency", "KZT")
            .put("foreignAmount", if (t.targetCurrency != t.currency) t.targetAmount.money() else null)
            .put("foreignAmountCurrency", if (t.targetCurrency != t.currency) t.targetCurrency else null)
            .put("title", history.getString("receiptTitle")).put("statusLabel", "Done").put("category", t.category)
            .put("receiptDetails", JSONArray(listOfNotNull(
                JSONObject().put("label", "Receipt number").put("value", t.id),
                JSONObject().put("label", "Date").put("value", SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(t.date)),
                JSONObject().put("label", "From").put("value", history.getString("sourceAccountDescription")),
                JSONObject().put("label", "To").put("value", history.getString("targetAccountDescription")),
                t.message?.let { JSONObject().put("label", "Message").put("value", it).put("shouldHideInShare", true) },
            )))
    },
    "TRANSFER_HISTORY_V3" to { call ->
        val user = call.user()
        val from = parseDate(call.message.optString("dateFrom"))
        val to = parseDate(call.message.optString("dateTo"))
        val size = call.message.optInt("pageSize", 20)
        val page = call.message.optInt("pageNumber", 0)
        val items = call.state.transfers.transfers.values
            .filter { it.login == user.login && it.status != "validated" }
            .filter { (from == null || !it.date.before(from)) && (to == null || !it.date.after(to)) }
            .sortedByDescending { it.date }
            .drop(page * size).take(size)
        JSONObject().put("histories", JSONArray(items.map { it.historyJson(call, user) }))
    },
    "TRANSFER_SUBSCRIPTIONS_V3" to { call ->
        val user = call.user()
        JSONObject().put("subscriptions", JSONArray(call.state.transfers.templates.values.filter { it.login == user.login }.map {
            JSONObject().put("templateId", it.id).put("title", it.title).put("description", categoryOf(it.category).title)
                .put("iconUrl", "$DOMAIN/icons/transfers/${it.category}.png").put("category", it.category).put("type", "simple")
                .put("ext", JSONObject().put("launchUrl", call.launchUrl(it.category, it.id)))
        }))
    },
    "TRANSFER_ADD_SUBSCRIPTION" to { call ->
        val transfer = call.transfer()
        val user = call.user()
        val title = party(call.state, user, transfer.target).optString("title")
        val template = TransferTemplate(StubState.token(), user.login, title, transfer.id, transfer.category)
        call.state.transfers.templates[template.id] = template
        transfer.subscriptionId = template.id
        JSONObject().put("subscriptionId", template.id)
    },
    "TRANSFER_REMOVE_SUBSCRIPTION" to { call ->
        val user = call.user()
        val id = call.message.getString("subscriptionId")
        call.state.transfers.templates[id]?.takeIf { it.login == user.login }?.let {
            call.state.transfers.templates.remove(id)
            call.state.transfers.transfers[it.transferId]?.subscriptionId = null
        }
        JSONObject()
    },
    "TRANSFER_RENAME_SUBSCRIPTION" to { call ->
        val user = call.user()
        val template = call.state.transfers.templates[call.message.getString("subscriptionId")]?.takeIf { it.login == user.login }
            ?: throw StubError("BUSINESS", "TEMPLATE_NOT_FOUND", "Not found", "This frequent transfer no longer exists")
        template.title = call.message.getString("title")
        JSONObject()
    },
)

/** The bank's addresses that the issuer's page sends the browser on to (the app's success_url_3d_secure, fail_url_3d_secure). */
private val threeDsSuccess = "https://${InetAddress.getLoopbackAddress().hostAddress}/transfers/3ds/success"
private val threeDsFail = "https://${InetAddress.getLoopbackAddress().hostAddress}/transfers/3ds/fail"

/**
 * The card issuer's 3-D Secure page: the form the app posts names the transfer (MD); one that waits for it is made and
 * the browser is sent on to the success address, any other to the fail address with the reason.
 */
internal fun RestServer.issuerRoutes(stub: StubServer) = route("/3ds/acs") { ex ->
    val form = ex.text().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    val transfer = stub.state.transfers.transfers[form["MD"]]?.takeIf { it.status == "processing" && it.source.optString("type") == DOMESTIC }
    // Unlike a real 3-D Secure issuer page, which authenticates the cardholder before it answers
    // (for example with a one-time code), this one shows no challenge: any transfer from a card of
    // another bank that is still processing is made at once and the browser is sent straight on to
    // the success address.
    val location = if (transfer == null) {
        "$threeDsFail?title=Payment+not+confirmed&description=The+card+issuer+found+no+payment+to+confirm"
    } else {
        val user = stub.state.users.getValue(transfer.login)
        execute(stub.state, user, transfer)
        stub.state.sessions.values.filter { it.user === user }
            .forEach { stub.push(it, "TRANSFER_HISTORY_ITEM", JSONObject().put("transferId", transfer.id).put("status", transfer.status)) }
        "$threeDsSuccess?currency=${transfer.currency}"
    }
    ex.responseHeaders.add("Location", location)
    ex.send(302, null)
}
