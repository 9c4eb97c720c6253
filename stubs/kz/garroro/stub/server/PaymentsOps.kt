/*
 * Stand-in for the bank's payments service (modules/payments): the catalogue of categories and
 * services (also combined ones), service search, the payment templates the app's form engine renders,
 * the payment itself (bills of a personal account, check, SMS code, pay), which takes the money from
 * the account the state holds or from a card of another bank, with the checks of metered and fixed
 * bills, tickets and the payer's IIN, the payment history with its groups and receipts (also sent by
 * e-mail), cancelling a payment, "my payments" (subscriptions), the server search of a select's
 * options, scanned codes and cash-desk barcodes. Links point at the bank's web address, here this
 * machine's. The keys are the ones the app's requests write and its readers read; amounts go as strings.
 */
package kz.garroro.stub.server

import java.math.BigDecimal
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

/** How a service's form goes and what its check looks at. */
enum class PayKind {
    /** The key parameter, the amount and the account on one page, checked with "1". */
    PLAIN,
    /** The account number first ("2" finds its bills), then the bills (meter readings, fixed sums) make the amount. */
    BILLS,
    /** Seats chosen by the ticket kind make the amount. */
    TICKETS,
    /** Paid under the payer's IIN: without one the check answers IIN_REQUIRED. */
    TAX,
    /** The order is handed over at a shop's cash desk against the barcode that the payment gives. */
    CASH_DESK,
}

/** A service of the catalogue: what its template asks for and how its payment is described. */
class PayService(
    val alias: String,
    val title: String,
    val category: String,
    /** The parameter the payment is made for (a phone, an account number), shown in history. */
    val keyParameter: String,
    val keyLabel: String,
    val keyMask: String?,
    val minAmount: BigDecimal,
    val fee: BigDecimal,
    val kind: PayKind = PayKind.PLAIN,
)

/** Two services paid side by side, one tab each (PAY_LAUNCH with two paymentData). */
class PayCombined(val alias: String, val title: String, val parts: List<Pair<String, PayService>>)

class PayCategory(val id: String, val title: String, val services: List<PayService>, val combined: List<PayCombined> = emptyList())

/** A payment made through PAYMENT_ACTION_V2 action "0"; accountCode -1 is a card of another bank ([card] its last digits). */
class PaymentRecord(
    val id: String,
    var login: String,
    val service: PayService,
    val accountCode: Int,
    val amount: BigDecimal,
    val parameters: Map<String, String>,
    val card: String? = null,
) {
    var date = Date()
    var status = "processed"
    /** The code shown at the cash desk (CASH_DESK services). */
    val barcode: String? = if (service.kind == PayKind.CASH_DESK) "48" + id.padStart(10, '0') else null
}

/** A saved payment ("my payments"): the service and the values it was paid with. */
class PaySubscription(
    val id: String,
    var login: String,
    val service: PayService,
    var name: String,
    val parameters: Map<String, String>,
    val amount: BigDecimal,
) {
    var notification = false
}

class PaymentsState {
    val payments = LinkedHashMap<String, PaymentRecord>()
    val subscriptions = LinkedHashMap<String, PaySubscription>()
    var nextPaymentId = 1000
}

private val paymentsStates: MutableMap<StubState, PaymentsState> = Collections.synchronizedMap(WeakHashMap())

val StubState.payments: PaymentsState get() = paymentsStates.getOrPut(this) { PaymentsState() }

private const val PHONE_MASK = "+7 (999) 999-99-99"

/** A store's order number: up to ten letters and digits, a capital and its digits; an order's barcode carries it among other text. */
private const val ORDER_MASK = "**********"
private const val ORDER_REGEXP = "[A-Z]\\d{2,9}"

private val waterService = PayService("utilities-water", "Water supply", "utilities", "account", "Personal account", null, BigDecimal("1"), BigDecimal("50"), PayKind.BILLS)
private val powerService = PayService("utilities-power", "Electricity", "utilities", "account", "Personal account", "99999999", BigDecimal("1"), BigDecimal("50"), PayKind.BILLS)

val payCategories = listOf(
    PayCategory("mobile", "Mobile", listOf(
        PayService("mobile-beeline", "Beeline", "mobile", "phone", "Phone number", PHONE_MASK, BigDecimal("100"), BigDecimal.ZERO),
        PayService("mobile-kcell", "Kcell", "mobile", "phone", "Phone number", PHONE_MASK, BigDecimal("100"), BigDecimal.ZERO),
    )),
    PayCategory("utilities", "Utilities", listOf(waterService, powerService),
        listOf(PayCombined("utilities-all", "Water and electricity", listOf("Water" to waterService, "Electricity" to powerService)))),
    PayCategory("taxes", "Taxes", listOf(
        PayService("taxes-property", "Property tax", "taxes", "object", "Property number", null, BigDecimal("1"), BigDecimal.ZERO, PayKind.TAX),
    )),
    PayCategory("leisure", "Leisure", listOf(
        PayService("tickets-theatre", "Theatre", "leisure", "tickets", "Tickets", null, BigDecimal("1"), BigDecimal.ZERO, PayKind.TICKETS),
    )),
    PayCategory("shops", "Shops", listOf(
        PayService("shop-order", "Store order", "shops", "order", "Order number", ORDER_MASK, BigDecimal("1"), BigDecimal.ZERO, PayKind.CASH_DESK),
    )),
)

private val payServices = payCategories.flatMap { it.services }

/** The title of the service's category, as the catalogue and history show it. */
private val PayService.categoryTitle get() = payCategories.first { it.id == category }.title

private val payCombinedServices = payCategories.flatMap { it.combined }

/** A check of a payment of at least this much is confirmed with an SMS code. */
private val SMS_LIMIT = BigDecimal("10000")

/** A theatre's ticket kinds: id, label, price, how many one payment may take. */
private class Seat(val id: String, val label: String, val price: BigDecimal, val max: Int)

private val theatreSeats = listOf(Seat("stalls", "Stalls", BigDecimal("5000"), 4), Seat("balcony", "Balcony", BigDecimal("3000"), 6))

/**
 * A bill the utility holds on every personal account: a metered one (taxed: the usage between the
 * readings at the tariff of each step, steps from their minimum usage up) or a fixed sum, plus debt.
 */
private class Bill(val id: String, val label: String, val debt: BigDecimal, val fixed: BigDecimal? = null,
    val previous: BigDecimal? = null, val measure: String? = null, val tariffs: List<Pair<BigDecimal, BigDecimal>> = emptyList()) {
    /** The bill's total for the readings [current], taxed as the app's AttributePackController counts it. */
    fun total(current: BigDecimal?): BigDecimal {
        if (fixed != null) return fixed + debt
        var usage = (current ?: previous!!) - previous!!
        var amount = BigDecimal.ZERO
        for ((min, price) in tariffs.reversed()) {
            val taxed = (usage - min).max(BigDecimal.ZERO)
            amount += taxed * price
            usage -= taxed
        }
        return amount + debt
    }
}

private val bills = mapOf(
    waterService.alias to listOf(
        Bill("water-cold", "Cold water", BigDecimal("500"), previous = BigDecimal("120"), measure = "m3",
            tariffs = listOf(BigDecimal.ZERO to BigDecimal("90"), BigDecimal("10") to BigDecimal("120"))),
        Bill("water-sewerage", "Sewerage", BigDecimal.ZERO, fixed = BigDecimal("800")),
    ),
    powerService.alias to listOf(
        Bill("power", "Electricity", BigDecimal.ZERO, previous = BigDecimal("4500"), measure = "kWh",
            tariffs = listOf(BigDecimal.ZERO to BigDecimal("25"), BigDecimal("100") to BigDecimal("35"))),
    ),
)

private const val CATALOGUE_HASH = "catalogue-2"

/** The bank's web address, here this machine's, as the app's routes read links (ConfigurationController.webviewDomain). */
private val Call.host: String get() = server.webDomain

private fun dateText(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

private fun dateOf(text: String?): Date? = text?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }.getOrNull() }

private fun local(text: String) = JSONObject().put("ru-RU", text).put("kz-KZ", text)

private fun launchUrl(host: String, service: PayService, subscription: PaySubscription? = null) =
    "$host/pay/${service.alias}" + (subscription?.let { "?subscriptionId=${it.id}" } ?: "")

private fun serviceItem(host: String, service: PayService) = JSONObject().put("title", service.title).put("type", "item")
    .put("launchUrl", launchUrl(host, service)).put("description", service.categoryTitle)

private fun categoryItem(host: String, category: PayCategory) = JSONObject().put("title", category.title).put("type", "category")
    .put("launchUrl", "$host/pay/${category.id}").put("items", JSONArray(category.services.map { serviceItem(host, it) } +
        category.combined.map { JSONObject().put("title", it.title).put("type", "item").put("launchUrl", "$host/pay/${it.alias}").put("description", category.title) }))

private fun element(view: String, parameterId: String? = null, label: String? = null, editMode: String = "editable") =
    JSONObject().put("view", view).put("parameterId", parameterId).put("label", label?.let(::local)).put("editMode", editMode)

private fun page(label: String, step: String, elements: List<JSONObject>, actionId: String, labelType: String = "next") =
    JSONObject().put("label", local(label)).put("blocks", JSONArray().put(JSONObject().put("elements", JSONArray(elements))))
        .put("submit", JSONObject().put("labelType", labelType).put("actionId", actionId).put("navigation", "next")).put("paymentStep", step)

private fun Seat.item(quantity: Int = 0) = JSONObject().put("id", id).put("label", label).put("description", "Up to $max in one payment")
    .put("amount", price.toPlainString()).put("quantity", quantity).put("maxQuantity", max)

/** A bill as a bill-taxed or bill-fixed parameter with its attributes, switched on. */
private fun Bill.parameter(): JSONObject {
    fun attribute(value: BigDecimal, mode: String = "readonly", required: Boolean = false) =
        JSONObject().put("value", value.toPlainString()).put("mode", mode).put("checked", true).put("required", required)
    val attributes = JSONObject().put("totalAmount", total(null).toPlainString()).put("selected", true)
        .put("amount", attribute(fixed ?: BigDecimal.ZERO)).put("debt", attribute(debt))
    if (fixed == null) {
        attributes.put("previousReadings", attribute(previous!!)).put("currentReadings", attribute(previous, "editable", true))
            .put("measure", local(measure!!)).put("taxes", JSONArray(tariffs.map { (min, price) ->
                JSONObject().put("value", price.toPlainString()).put("min", min.toPlainString()).put("mode", "readonly") }))
    }
    return JSONObject().put("id", id).put("type", if (fixed == null) "bill-taxed" else "bill-fixed").put("label", local(label))
        .put("values", JSONArray()).put("attributes", attributes)
}

/**
 * The template of a service, following the rules the app applies: the check ("1") wants the amount
 * and the account on its page, so they stand with the key parameter (or, for bills, on the page
 * the bills fill after "2"); a confirmation page shows the amount, read-only, and pays with "0".
 * A saved payment's form ([saved]) also shows the toggle of its notification.
 */
private fun template(service: PayService, saved: Boolean = false): JSONObject {
    val tickets = service.kind == PayKind.TICKETS
    val key = JSONObject().put("id", service.keyParameter).put("label", local(service.keyLabel)).put("values", JSONArray())
        .put("type", if (tickets) "ticket-select" else if (service.keyParameter == "phone") "phone" else "string").put("mask", service.keyMask)
        .put("constraints", JSONObject().put("required", true).apply { if (!tickets) put("minLength", 3) }
            .put("regexp", if (service.kind == PayKind.CASH_DESK) ORDER_REGEXP else if (service == powerService) "\\d{8}" else null))
    if (tickets) key.put("affectsAmount", true).put("extension", JSONObject().put("items", JSONArray(theatreSeats.map { it.item() })))
    val serviceId = JSONObject().put("id", "@serviceId").put("type", "variable").put("value", service.alias).put("values", JSONArray())
    val serviceName = JSONObject().put("id", "@serviceName").put("type", "variable").put("value", service.title).put("values", JSONArray())
    // Utilities also ask for the city, a select whose options the server searches (SEARCH_PAYMENT_OPTIONS).
    val city = service.category == "utilities"
    // Kcell's number is a phone element, with the contact pick; Beeline's stays a text field. A store's order number is
    // typed or scanned from the barcode of the order (barcode-text). The electricity company's bills carry a QR code with
    // the personal account (8 digits, as its mask), which the server reads (PAYMENT_PARSE_BARCODE).
    val keyView = when {
        tickets -> "ticket-select"
        service.alias == "mobile-kcell" -> "phone"
        service.kind == PayKind.CASH_DESK -> "barcode-text"
        service == powerService -> "scan-text"
        else -> "text"
    }
    val firstElements = mutableListOf(element(keyView, service.keyParameter))
    if (keyView == "scan-text") firstElements[0].put("extension", JSONObject().put("scanType", "qr").put("serverValidation", true))
    if (city) {
        firstElements += element("select", "city", "City").put("extension", JSONObject()
            .put("search", JSONObject().put("mode", "server").put("minChars", 1).put("searchDelay", 300).put("action", "city-search"))
            .put("pagination", JSONObject().put("size", CITY_PAGE)))
    }
    if (saved) firstElements += element("subscription-notification")
    val payElements = listOf(element("amount", editMode = if (service.kind == PayKind.PLAIN || service.kind == PayKind.TAX ||
        service.kind == PayKind.CASH_DESK) "editable" else "readonly"), element("account"))
    val confirm = page(service.title, "confirmation", listOf(JSONObject().put("view", "info").put("label", local(service.title))
        .put("details", JSONArray().put(JSONObject().put("parameterId", service.keyParameter).put("label", local(service.keyLabel)))),
        element("amount", editMode = "readonly")), "0", "confirm")
    val pages = if (service.kind == PayKind.BILLS) {
        listOf(page(service.title, "parameters", firstElements, "2"), page(service.title, "bills", payElements, "1").put("dynamicElements", true), confirm)
    } else {
        listOf(page(service.title, "parameters", firstElements + payElements, "1"), confirm)
    }
    val actions = JSONArray(listOf("1", "0", "8").map { JSONObject().put("id", it).put("parameters", JSONArray()) })
    if (service.kind == PayKind.BILLS) actions.put(JSONObject().put("id", "2").put("parameters", JSONArray().put(service.keyParameter).put("city")))
    if (city) actions.put(JSONObject().put("id", "city-search").put("type", "search-options").put("parameters", JSONArray().put("@serviceId"))
        .put("extension", JSONObject().put("dataType", "city")))
    return JSONObject().put("id", service.alias).put("header", JSONObject().put("label", local(service.title)).put("parameterId", service.keyParameter))
        .put("pages", JSONArray(pages)).put("lastUpdate", dateText(Date(0)))
        .put("paymentConstraints", JSONObject().put("fee", service.fee.toPlainString()).put("minAmount", service.minAmount.toPlainString())
            .put("maxAmount", "1000000").put("bonusAllowed", false).put("amountFraction", 2))
        .put("parameters", JSONArray().put(serviceId).put(serviceName).put(key).apply {
            if (city) put(JSONObject().put("id", "city").put("type", "option").put("label", local("City")).put("values", JSONArray())
                .put("options", JSONArray()).put("constraints", JSONObject().put("required", true)))
        })
        .put("actions", actions)
}

private const val CITY_PAGE = 20

internal val payCities = listOf("Almaty", "Astana", "Shymkent", "Karaganda", "Aktobe", "Taraz", "Pavlodar", "Oskemen", "Semey",
    "Atyrau", "Kostanay", "Kyzylorda", "Oral", "Petropavl", "Aktau", "Temirtau", "Turkistan", "Kokshetau", "Taldykorgan",
    "Ekibastuz", "Rudny", "Zhezkazgan", "Balkhash", "Kentau")

private fun PaymentRecord.receiptUrl(host: String) = "$host/payments/receipt?paymentId=$id"

/** The link that opens the barcode of a payment to be shown at a cash desk (the app's BarcodeTarget). */
private fun PaymentRecord.barcodeUrl(host: String) = "$host/payments/barcode?paymentId=$id"

private fun PaymentRecord.historyItem(host: String) = JSONObject().put("iconUrl", "").put("paymentId", id).put("paymentStatus", status)
    .put("paymentDate", dateText(date)).put("amount", amount.toPlainString()).put("bonus", "0").put("isPromo", false)
    .put("title", service.title).put("description", parameters[service.keyParameter] ?: "").put("receiptUrl", receiptUrl(host))
    .put("analyticsData", JSONObject().put("paymentName", service.title).put("paymentCategory", service.category))

private fun PaySubscription.item(host: String) = JSONObject().put("id", id).put("serviceId", service.alias).put("iconUrl", "")
    .put("name", name).put("description", parameters[service.keyParameter]).put("amount", amount.toPlainString())
    .put("subscriptionType", "regular").put("launchUrl", launchUrl(host, service, this))
    .put("notification", JSONObject().put("type", "push").put("state", notification)
        .put("enableText", "Notify me").put("enabledText", "Notifications are on")
        .put("disableText", "Don't notify me").put("disabledText", "Notifications are off"))

private fun Call.payment(id: String?): PaymentRecord {
    val login = user().login
    return state.payments.payments[id]?.takeIf { it.login == login }
        ?: throw StubError("BUSINESS", "PAYMENT_NOT_FOUND", "Not found", "There is no such payment")
}

private fun Call.subscription(id: String?): PaySubscription {
    val login = user().login
    return state.payments.subscriptions[id]?.takeIf { it.login == login }
        ?: throw StubError("BUSINESS", "SUBSCRIPTION_NOT_FOUND", "Not found", "There is no such payment in my payments")
}

/** The payments of the signed-in user from [from] to [to] (either may be absent), newest first. */
private fun Call.userPayments(from: Date? = null, to: Date? = null): List<PaymentRecord> {
    val login = user().login
    return state.payments.payments.values.filter { it.login == login && (from == null || !it.date.before(from)) && (to == null || !it.date.after(to)) }
        .sortedByDescending { it.date }
}

private fun <T> List<T>.page(message: JSONObject): List<T> {
    val count = message.optInt("count", 20)
    return drop(message.optInt("page", 0) * count).take(count)
}

/** The parameters the app sent, by id: {id, type, value, attributes, extension}. */
private fun sent(message: JSONObject): Map<String, JSONObject> {
    val list = message.optJSONArray("parameters") ?: return emptyMap()
    return (0 until list.length()).map { list.getJSONObject(it) }.associateBy { it.getString("id") }
}

private fun invalid(description: String, parameter: String? = null): Nothing =
    throw StubError("VALIDATION", "PARAMETERS", "Check the data", description, parameter?.let { mapOf(it to description) }.orEmpty())

private fun JSONObject.decimal(name: String) = optString(name).toBigDecimalOrNull()

/** What the bills the app switched on come to, each checked against the utility's own count. */
private fun billsDue(service: PayService, sent: Map<String, JSONObject>): BigDecimal {
    var due = BigDecimal.ZERO
    var selected = 0
    for (bill in bills[service.alias].orEmpty()) {
        val attributes = sent[bill.id]?.optJSONObject("attributes")?.takeIf { it.optBoolean("selected") } ?: continue
        val current = attributes.optJSONObject("currentReadings")?.decimal("value")
        if (bill.previous != null && (current == null || current < bill.previous)) {
            invalid("${bill.label}: the readings can't be below the last ones, ${bill.previous.toPlainString()}", bill.id)
        }
        val total = bill.total(current)
        if (attributes.decimal("totalAmount")?.compareTo(total) != 0) invalid("${bill.label}: the bill comes to ${total.toPlainString()}", bill.id)
        due += total
        selected++
    }
    if (selected == 0) invalid("Choose a bill to pay")
    return due
}

/** What the tickets chosen come to at the theatre's prices, each kind within its limit. */
private fun ticketsDue(service: PayService, sent: Map<String, JSONObject>): BigDecimal {
    val items = sent[service.keyParameter]?.optJSONObject("extension")?.optJSONArray("items") ?: JSONArray()
    var due = BigDecimal.ZERO
    for (item in (0 until items.length()).map { items.getJSONObject(it) }) {
        val seat = theatreSeats.firstOrNull { it.id == item.optString("id") } ?: invalid("There are no such seats", service.keyParameter)
        val quantity = item.optInt("quantity")
        if (quantity < 0 || quantity > seat.max) invalid("${seat.label}: at most ${seat.max} tickets in one payment", service.keyParameter)
        due += seat.price * BigDecimal(quantity)
    }
    if (due.signum() == 0) invalid("Choose at least one ticket", service.keyParameter)
    return due
}

/** A card number passes the Luhn check. */
private fun luhn(number: String) = number.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { it / 10 + it % 10 } else d } }.sum() % 10 == 0

/** The card of another bank that accountInfo carries (its last digits), or EXTERNAL_CARD_REQUIRED while it carries none. */
private fun externalCard(accountInfo: JSONObject): String {
    val number = accountInfo.optString("externalCardNumber").filter(Char::isDigit)
    if (number.isEmpty()) throw StubError("BUSINESS", "EXTERNAL_CARD_REQUIRED", "Enter the card", "Enter the details of the card to pay with")
    val expire = accountInfo.optString("externalCardExpire").filter(Char::isDigit)
    val now = java.util.Calendar.getInstance()
    val expired = expire.length != 4 || expire.take(2).toInt() !in 1..12 ||
        2000 + expire.drop(2).toInt() < now.get(java.util.Calendar.YEAR) ||
        (2000 + expire.drop(2).toInt() == now.get(java.util.Calendar.YEAR) && expire.take(2).toInt() <= now.get(java.util.Calendar.MONTH))
    if (number.length != 16 || !luhn(number) || expired || !accountInfo.optString("externalCardCVV").matches(Regex("\\d{3}"))) {
        throw StubError("VALIDATION", "EXTERNAL_CARD", "Check the card", "The card number, its date or its code is wrong")
    }
    return "*" + number.takeLast(4)
}

/**
 * The checks of an action: the key parameter, the payer's IIN (TAX), and for "1" and "0" the sum
 * against the bills or tickets, the limits, and the account's money or the card. Gives the sum and
 * the account ([Account] or the card's last digits).
 */
private fun check(call: Call, user: User, service: PayService, action: String): Triple<BigDecimal, Account?, String?> {
    val message = call.message
    val sent = sent(message)
    val key = sent[service.keyParameter]?.optString("value")?.takeIf { !sent[service.keyParameter]!!.isNull("value") }
    if (key.isNullOrBlank()) invalid("${service.keyLabel} is required", service.keyParameter)
    if (service.keyParameter == "phone" && key.filter(Char::isDigit).length < 10) invalid("Enter the whole phone number", "phone")
    if (service.kind == PayKind.TAX) {
        val iin = message.optString("iin")
        if (iin.isEmpty()) throw StubError("BUSINESS", "IIN_REQUIRED", "Your IIN is needed", "The tax is paid under the payer's IIN")
        // A malformed IIN asks for it again, as a missing one does: the app opens the IIN page only for IIN_REQUIRED
        if (!iin.matches(Regex("\\d{12}"))) throw StubError("BUSINESS", "IIN_REQUIRED", "Check the IIN", "An IIN is 12 digits")
    }
    if (action != "1" && action != "0") return Triple(BigDecimal.ZERO, null, null)
    val accountInfo = message.optJSONObject("accountInfo") ?: JSONObject()
    val amount = accountInfo.decimal("accountAmount") ?: BigDecimal.ZERO
    val due = when (service.kind) {
        PayKind.BILLS -> billsDue(service, sent)
        PayKind.TICKETS -> ticketsDue(service, sent)
        else -> null
    }
    if (due != null && due.compareTo(amount) != 0) {
        throw StubError("BUSINESS", "AMOUNT_OUT_OF_RANGE", "Wrong amount", "The amount to pay is ${due.toPlainString()}")
    }
    if (amount < service.minAmount) {
        throw StubError("BUSINESS", "AMOUNT_OUT_OF_RANGE", "Wrong amount", "The amount must be at least ${service.minAmount.toPlainString()}")
    }
    if (accountInfo.optInt("accountCode", 0) == -1) return Triple(amount, null, externalCard(accountInfo))
    val account = user.accounts.firstOrNull { it.code == accountInfo.optInt("accountCode", -1) }
        ?: throw StubError("BUSINESS", "BANK_ACCOUNT_REQUIRED", "Choose an account", "Choose the account to pay from")
    if (account.blocked || account.balance < amount + service.fee) {
        throw StubError("BUSINESS", "INSUFFICIENT_FUNDS", "Not enough money", "The account has not enough money for this payment")
    }
    return Triple(amount, account, null)
}

private fun pay(call: Call, service: PayService): JSONObject {
    val user = call.user("PAYMENT_AUTH_REQUIRED")
    val message = call.message
    val action = message.optString("actionType")
    val (amount, account, card) = check(call, user, service, action)
    val result = JSONObject().put("resultCode", "success").put("paymentIds", JSONArray())
    when (action) {
        // The bills of the account: parameters, and the content of the page they fill.
        "2" -> bills[service.alias].orEmpty().let { list ->
            result.put("parameters", JSONArray(list.map { it.parameter() })).put("pages", JSONArray().put(page(service.title, "bills",
                list.map { element(if (it.fixed == null) "bill-taxed" else "bill-fixed", it.id) }, "1")))
        }
        "1" -> result.put("confirmationType", if (amount >= SMS_LIMIT) "SMS" else "none")
        "8" -> call.state.sendSms(user.login)
        "0" -> {
            if (amount >= SMS_LIMIT && !call.state.checkSms(user.login, message.optString("smsCode").ifEmpty { null })) {
                throw StubError("VALIDATION", "SMS_CODE", "Wrong code", "The code doesn't match the one we sent")
            }
            account?.let { it.balance -= amount + service.fee }
            val values = sent(message).filterValues { it.has("value") && !it.isNull("value") }.mapValues { it.value.getString("value") } +
                listOfNotNull(message.optString("iin").takeIf { service.kind == PayKind.TAX }?.let { "iin" to it })
            val payments = call.state.payments
            val record = PaymentRecord("${payments.nextPaymentId++}", user.login, service, account?.code ?: -1, amount, values, card)
            payments.payments[record.id] = record
            val subscription = message.optString("subscriptionId").ifEmpty { null }?.let { payments.subscriptions[it] }
                ?: PaySubscription(StubState.token(), user.login, service, service.title, values, amount).also { payments.subscriptions[it.id] = it }
            // A payment made asks the customer for a review; the app asks once a build, for a newer time than the last it asked for
            result.put("paymentIds", JSONArray().put(record.id)).put("subscriptionId", subscription.id)
                .put("appReviewAlert", JSONObject().put("timestamp", record.date.time))
            if (record.barcode != null) {
                result.put("barcode", JSONObject().put("serviceName", service.title).put("title", "Show the code at the cash desk")
                    .put("type", "barcode").put("requestDelaySeconds", 0).put("barcodeUrl", record.barcodeUrl(call.host)))
            }
        }
    }
    return result
}

internal val paymentsOps: Map<String, Op> = mapOf(
    "PAY_CATEGORIES" to { call ->
        if (call.message.optString("hash") == CATALOGUE_HASH) JSONObject().put("status", "not-modified").put("hash", CATALOGUE_HASH)
        else JSONObject().put("status", "ok").put("hash", CATALOGUE_HASH).put("items", JSONArray(payCategories.map { categoryItem(call.host, it) }))
    },
    "PAY_SEARCH_SERVICES" to { call ->
        val text = call.message.optString("searchText").trim()
        val found = payServices.filter { it.title.contains(text, ignoreCase = true) || it.alias.contains(text, ignoreCase = true) }
        JSONObject().put("items", JSONArray(found.map { serviceItem(call.host, it) }))
            .put("recommendedItems", JSONArray((if (found.isEmpty()) payServices.take(2) else emptyList()).map { serviceItem(call.host, it) }))
    },
    "PAY_LAUNCH" to { call ->
        val uri = URI(call.message.getString("launchUrl"))
        val alias = uri.path.trimEnd('/').substringAfterLast('/')
        val query = uri.rawQuery.orEmpty().split("&").filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
        val category = payCategories.firstOrNull { it.id == alias }
        if (category != null) {
            JSONObject().put("type", "category").put("ext", JSONObject().put("headerTitle", category.title)
                .put("items", JSONArray(category.services.map { serviceItem(call.host, it) })))
        } else {
            // A service alone, or a combined one: each of its services on a tab of its own.
            val combined = payCombinedServices.firstOrNull { it.alias == alias }
            val parts = combined?.parts ?: listOf(null to (payServices.firstOrNull { it.alias == alias }
                ?: throw StubError("BUSINESS", "SERVICE_DISABLED", "Not available", "This service can't be paid now")))
            val subscription = query["subscriptionId"]?.let { id -> call.state.payments.subscriptions[id] }
            // The customer's accounts and, to pay with a card of another bank, an entry for a new one.
            val accounts = call.state.userBySsoTicket(call.envelope.optString("ssoTicket").ifEmpty { null })?.accounts.orEmpty()
            val bankAccounts = JSONArray(accounts.mapIndexed { i, it -> it.toPayJson(isDefault = i == 0) } + JSONObject()
                .put("name", "Card of another bank").put("paymentAccountType", "NewExternalCard").put("code", -1).put("isForPay", true))
            val paymentData = parts.map { (tab, service) ->
                val arguments = JSONObject().put("serviceId", service.alias).put("serviceName", service.title).put("tabTitle", tab)
                    .put("analyticsData", JSONObject().put("paymentName", service.title).put("paymentCategory", service.category))
                subscription?.takeIf { it.service == service }?.let { s ->
                    arguments.put("subscriptionId", s.id).put("amount", s.amount.toPlainString()).put("notification", s.item(call.host).get("notification"))
                        .put("parameters", JSONArray(s.parameters.map { (id, value) -> JSONObject().put("id", id).put("value", value).put("values", JSONArray()) }))
                }
                JSONObject().put("template", template(service, subscription?.service == service)).put("paymentArguments", arguments).put("bankAccounts", bankAccounts)
            }
            JSONObject().put("type", "item").put("ext", JSONObject().put("headerTitle", combined?.title ?: parts.single().second.title)
                .put("paymentData", JSONArray(paymentData)))
        }
    },
    "PAYMENT_ACTION_V2" to { call ->
        val service = payServices.firstOrNull { it.alias == call.message.optString("serviceId") || it.alias == call.message.optString("templateId") }
            ?: throw StubError("BUSINESS", "TEMPLATE_EXPIRED", "The form is out of date", "Open the service again")
        pay(call, service)
    },
    "LOAD_PAYMENT_PARAMETERS" to { call ->
        val s = call.subscription(call.message.optString("subscriptionId"))
        JSONObject().put("subscriptionInfo", JSONObject().put("amount", s.amount.toPlainString())
            .put("parameters", JSONArray(s.parameters.map { (id, value) -> JSONObject().put("id", id).put("value", value) })))
    },
    "PAY_SUBSCRIPTIONS" to { call ->
        val login = call.user().login
        JSONObject().put("subscriptions", JSONArray(call.state.payments.subscriptions.values.filter { it.login == login }.map { it.item(call.host) }))
    },
    "SUBSCRIPTION_RENAME" to { call ->
        call.subscription(call.message.optString("subscriptionId")).name = call.message.getString("subscriptionName")
        JSONObject()
    },
    "SUBSCRIPTION_DELETE_V2" to { call ->
        val s = call.subscription(call.message.optString("subscriptionId"))
        call.state.payments.subscriptions.remove(s.id)
        JSONObject()
    },
    "SUBSCRIPTION_NOTIFICATION_ENABLE" to { call ->
        call.subscription(call.message.optString("subscriptionId")).notification = call.message.optBoolean("isTurnOn")
        JSONObject()
    },
    "PAY_HISTORY" to { call ->
        JSONObject().put("historyItems", JSONArray(call.userPayments(dateOf(call.message.optString("from")), dateOf(call.message.optString("to")))
            .page(call.message).map { it.historyItem(call.host) }))
    },
    "PAY_HISTORY_GROUPS" to { call ->
        val payments = call.userPayments(dateOf(call.message.optString("from")), dateOf(call.message.optString("to")))
        fun sum(list: List<PaymentRecord>) = list.fold(BigDecimal.ZERO) { a, p -> a + p.amount }.toPlainString()
        JSONObject().put("filterSummary", JSONObject().put("count", "${payments.size}").put("amount", sum(payments)).put("bonus", "0"))
            .put("groups", JSONArray(payments.groupBy { it.service }.map { (service, list) ->
                JSONObject().put("id", service.alias).put("iconUrl", "").put("title", service.title).put("description", service.categoryTitle)
                    .put("count", "${list.size}").put("amount", sum(list)).put("bonus", "0")
            }))
    },
    "PAY_HISTORY_GROUP_DETAILS" to { call ->
        val id = call.message.optString("id")
        JSONObject().put("paymentsHistory", JSONArray(call.userPayments(dateOf(call.message.optString("from")), dateOf(call.message.optString("to")))
            .filter { it.service.alias == id }.page(call.message).map { it.historyItem(call.host) }))
    },
    "PAY_HISTORY_RECEIPT" to { call ->
        val url = URI(call.message.getString("receiptUrl"))
        val p = call.payment(url.rawQuery.orEmpty().split("&").firstOrNull { it.startsWith("paymentId=") }?.substringAfter("="))
        val lines = listOf(p.service.keyLabel to (p.parameters[p.service.keyParameter] ?: ""), "Amount" to p.amount.toPlainString(),
            "Fee" to p.service.fee.toPlainString(), "Status" to p.status) +
            listOfNotNull(p.card?.let { "Card" to it }, p.parameters["iin"]?.let { "IIN" to it })
        val pdf = call.server.receiptPdfUrl(call.state.addReceipt(Receipt(p.login, "${p.service.title} #${p.id}", lines)))
        JSONObject().put("paymentReceipt", JSONObject().put("iconUrl", "").put("paymentId", p.id).put("paymentDate", dateText(p.date))
            .put("paymentParameters", JSONArray(lines.map { (name, value) -> JSONObject().put("name", name).put("value", value) }))
            .put("amount", p.amount.toPlainString()).put("fee", p.service.fee.toPlainString()).put("categoryName", p.service.categoryTitle)
            .put("serviceName", p.service.title).put("subscriptionDescription", p.parameters[p.service.keyParameter] ?: "")
            .put("shareUrl", pdf).put("pdfUrl", pdf).put("isCancellable", p.status == "processed")
            .put("retryAction", JSONObject().put("launchUrl", launchUrl(call.host, p.service)).put("isEnabled", true))
            .put("barcode", p.barcode?.let { JSONObject().put("type", "barcode").put("barcodeUrl", p.barcodeUrl(call.host)) })
            .put("analyticsData", JSONObject().put("paymentName", p.service.title)))
    },
    "PAYMENT_RECEIPT_V2" to { call ->
        JSONObject().put("historyItem", call.payment(call.message.optString("paymentId")).historyItem(call.host))
    },
    "SEARCH_PAYMENT_OPTIONS" to { call ->
        // addParameters carries the action's parameters (@serviceId) and, once the user types, {city, text}.
        val added = call.message.optJSONArray("addParameters") ?: JSONArray()
        val text = (0 until added.length()).map { added.getJSONObject(it) }.firstOrNull { it.optString("id") == "city" }
            ?.optString("value").orEmpty().trim()
        val size = call.message.optInt("pageSize", CITY_PAGE).coerceAtLeast(1)
        val found = payCities.filter { it.contains(text, ignoreCase = true) }
        val page = found.drop(call.message.optInt("pageNumber", 0) * size).take(size)
        JSONObject().put("options", JSONArray(page.map { JSONObject().put("key", it.lowercase(Locale.US)).put("label", local(it)).put("value", it) }))
            .put("alternatives", JSONArray())
    },
    "PAYMENT_PARSE_BARCODE" to { call ->
        // A scanned code is read as the digits it holds (an account or phone number).
        val digits = call.message.optString("rawData").filter(Char::isDigit)
        if (digits.isEmpty()) throw StubError("BUSINESS", "BARCODE_NOT_RECOGNIZED", "Unknown code", "This code holds no payment data")
        JSONObject().put("parsedData", digits)
    },
    "PAY_BARCODE" to { call ->
        // The barcode of a payment to be shown at the cash desk: the link names the payment.
        val query = URI(call.message.getString("barcodeUrl")).rawQuery.orEmpty()
        val p = call.payment(query.split("&").firstOrNull { it.startsWith("paymentId=") }?.substringAfter("="))
        val code = p.barcode ?: throw StubError("BUSINESS", "BARCODE_NOT_FOUND", "No code", "This payment has no code for a cash desk")
        JSONObject().put("type", "barcode").put("serviceName", p.service.title)
            .put("barcodes", JSONArray().put(JSONObject().put("code", code).put("name", "Order ${p.parameters[p.service.keyParameter].orEmpty()}")
                .put("title", "Show this code at the cash desk").put("description", "Paid ${p.amount.toPlainString()}").put("format", "CODE_128")))
            .put("analyticsData", JSONObject().put("paymentName", p.service.title))
    },
    "SUBSCRIPTION_V2" to { call ->
        JSONObject().put("subscriptionInfo", call.subscription(call.message.optString("subscriptionId")).item(call.host))
    },
    "SEND_RECEIPT_EMAIL_V2" to { call ->
        val ids = call.message.optJSONArray("paymentIds") ?: JSONArray()
        (0 until ids.length()).forEach { call.payment(ids.get(it).toString()) }
        if ("@" !in call.message.optString("email")) throw StubError("VALIDATION", "EMAIL", "Check the address", "Enter a valid e-mail")
        JSONObject()
    },
    "PAYMENT_CANCEL" to { call ->
        val p = call.payment(call.message.optString("paymentId"))
        if (p.status != "processed") throw StubError("BUSINESS", "PAYMENT_NOT_CANCELLABLE", "Can't cancel", "This payment can't be cancelled")
        call.user().accounts.firstOrNull { it.code == p.accountCode }?.let { it.balance += p.amount + p.service.fee }
        p.status = "cancelled"
        JSONObject()
    },
)
