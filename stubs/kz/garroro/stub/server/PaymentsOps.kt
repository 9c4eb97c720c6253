/*
 * Stand-in for the bank's payments service (modules/payments): the catalogue of categories and
 * services, service search, the payment templates the app's form engine renders, the payment
 * itself (check, SMS, pay), which takes the money from the account the state holds, the payment
 * history with its groups and receipts (also sent by e-mail), cancelling a payment, "my payments"
 * (subscriptions), the server search of a select's options, scanned codes and cash-desk barcodes.
 * The keys are the ones the app's requests write and its readers read; amounts go as strings.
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

/** A service of the catalogue: what its template asks for and how its payment is described. */
internal class PayService(
    val alias: String,
    val title: String,
    val category: String,
    /** The parameter the payment is made for (a phone, an account number), shown in history. */
    val keyParameter: String,
    val keyLabel: String,
    val keyMask: String?,
    val minAmount: BigDecimal,
    val fee: BigDecimal,
)

internal class PayCategory(val id: String, val title: String, val services: List<PayService>)

/** A payment made through PAYMENT_ACTION_V2 action "0". */
internal class PaymentRecord(
    val id: String,
    val login: String,
    val service: PayService,
    val accountCode: Int,
    val amount: BigDecimal,
    val parameters: Map<String, String>,
) {
    val date = Date()
    var status = "processed"
}

/** A saved payment ("my payments"): the service and the values it was paid with. */
internal class PaySubscription(
    val id: String,
    val login: String,
    val service: PayService,
    var name: String,
    val parameters: Map<String, String>,
    val amount: BigDecimal,
) {
    var notification = false
}

internal class PaymentsState {
    val payments = LinkedHashMap<String, PaymentRecord>()
    val subscriptions = LinkedHashMap<String, PaySubscription>()
    var nextPaymentId = 1000
}

private val paymentsStates: MutableMap<StubState, PaymentsState> = Collections.synchronizedMap(WeakHashMap())

internal val StubState.payments: PaymentsState get() = paymentsStates.getOrPut(this) { PaymentsState() }

internal val payCategories = listOf(
    PayCategory("mobile", "Mobile", listOf(
        PayService("mobile-beeline", "Beeline", "mobile", "phone", "Phone number", "+7 (###) ###-##-##", BigDecimal("100"), BigDecimal.ZERO),
        PayService("mobile-kcell", "Kcell", "mobile", "phone", "Phone number", "+7 (###) ###-##-##", BigDecimal("100"), BigDecimal.ZERO),
    )),
    PayCategory("utilities", "Utilities", listOf(
        PayService("utilities-water", "Water supply", "utilities", "account", "Personal account", null, BigDecimal("1"), BigDecimal("50")),
        PayService("utilities-power", "Electricity", "utilities", "account", "Personal account", null, BigDecimal("1"), BigDecimal("50")),
    )),
)

private val payServices = payCategories.flatMap { it.services }

private const val CATALOGUE_HASH = "catalogue-1"
private const val HOST = "https://bank.example"

private fun dateText(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)

private fun dateOf(text: String?): Date? = text?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }.getOrNull() }

private fun local(text: String) = JSONObject().put("ru-RU", text).put("kz-KZ", text)

private fun launchUrl(service: PayService, subscription: PaySubscription? = null) =
    "$HOST/pay/${service.alias}" + (subscription?.let { "?subscriptionId=${it.id}" } ?: "")

private fun serviceItem(service: PayService) = JSONObject().put("title", service.title).put("type", "item")
    .put("launchUrl", launchUrl(service)).put("description", service.category)

private fun categoryItem(category: PayCategory) = JSONObject().put("title", category.title).put("type", "category")
    .put("launchUrl", "$HOST/pay/${category.id}").put("items", JSONArray(category.services.map(::serviceItem)))

/**
 * The template of a service: a first page with the service's key parameter (checked with action
 * "1"), a second page with the amount and the account, paid with action "0".
 */
private fun template(service: PayService): JSONObject {
    fun element(view: String, parameterId: String? = null, label: String? = null, editMode: String = "editable") =
        JSONObject().put("view", view).put("parameterId", parameterId).put("label", label?.let(::local)).put("editMode", editMode)
    val key = JSONObject().put("id", service.keyParameter).put("type", if (service.keyParameter == "phone") "phone" else "string")
        .put("label", local(service.keyLabel)).put("values", JSONArray()).put("mask", service.keyMask)
        .put("constraints", JSONObject().put("required", true).put("minLength", 3))
    val serviceId = JSONObject().put("id", "@serviceId").put("type", "variable").put("value", service.alias).put("values", JSONArray())
    val serviceName = JSONObject().put("id", "@serviceName").put("type", "variable").put("value", service.title).put("values", JSONArray())
    // Utilities also ask for the city, a select whose options the server searches (SEARCH_PAYMENT_OPTIONS).
    val city = service.category == "utilities"
    val firstElements = JSONArray().put(element("text", service.keyParameter))
    if (city) {
        firstElements.put(element("select", "city", "City").put("extension", JSONObject()
            .put("search", JSONObject().put("mode", "server").put("minChars", 1).put("searchDelay", 300).put("action", "city-search"))
            .put("pagination", JSONObject().put("size", CITY_PAGE))))
    }
    val first = JSONObject().put("label", local(service.title))
        .put("blocks", JSONArray().put(JSONObject().put("elements", firstElements)))
        .put("submit", JSONObject().put("labelType", "next").put("actionId", "1").put("navigation", "next"))
        .put("paymentStep", "parameters")
    val second = JSONObject().put("label", local(service.title))
        .put("blocks", JSONArray().put(JSONObject().put("elements", JSONArray()
            .put(JSONObject().put("view", "info").put("label", local(service.title))
                .put("details", JSONArray().put(JSONObject().put("parameterId", service.keyParameter).put("label", local(service.keyLabel)))))
            .put(element("amount")).put(element("account")))))
        .put("submit", JSONObject().put("labelType", "confirm").put("actionId", "0").put("navigation", "next"))
        .put("paymentStep", "confirmation")
    return JSONObject().put("id", service.alias).put("header", JSONObject().put("label", local(service.title)).put("parameterId", service.keyParameter))
        .put("pages", JSONArray().put(first).put(second)).put("lastUpdate", dateText(Date(0)))
        .put("paymentConstraints", JSONObject().put("fee", service.fee.toPlainString()).put("minAmount", service.minAmount.toPlainString())
            .put("maxAmount", "1000000").put("bonusAllowed", false).put("amountFraction", 2))
        .put("parameters", JSONArray().put(serviceId).put(serviceName).put(key).apply {
            if (city) put(JSONObject().put("id", "city").put("type", "option").put("label", local("City")).put("values", JSONArray())
                .put("options", JSONArray()).put("constraints", JSONObject().put("required", true)))
        })
        .put("actions", JSONArray()
            .put(JSONObject().put("id", "1").put("parameters", JSONArray().put(service.keyParameter).apply { if (city) put("city") }))
            .put(JSONObject().put("id", "0").put("parameters", JSONArray()))
            .put(JSONObject().put("id", "8").put("parameters", JSONArray()))
            .apply {
                if (city) put(JSONObject().put("id", "city-search").put("type", "search-options").put("parameters", JSONArray().put("@serviceId"))
                    .put("extension", JSONObject().put("dataType", "city")))
            })
}

private const val CITY_PAGE = 20

internal val payCities = listOf("Almaty", "Astana", "Shymkent", "Karaganda", "Aktobe", "Taraz", "Pavlodar", "Oskemen", "Semey",
    "Atyrau", "Kostanay", "Kyzylorda", "Oral", "Petropavl", "Aktau", "Temirtau", "Turkistan", "Kokshetau", "Taldykorgan",
    "Ekibastuz", "Rudny", "Zhezkazgan", "Balkhash", "Kentau")

private fun PaymentRecord.receiptUrl() = "$HOST/payments/receipt?paymentId=$id"

private fun PaymentRecord.historyItem() = JSONObject().put("iconUrl", "").put("paymentId", id).put("paymentStatus", status)
    .put("paymentDate", dateText(date)).put("amount", amount.toPlainString()).put("bonus", "0").put("isPromo", false)
    .put("title", service.title).put("description", parameters[service.keyParameter] ?: "").put("receiptUrl", receiptUrl())
    .put("analyticsData", JSONObject().put("paymentName", service.title).put("paymentCategory", service.category))

private fun PaySubscription.item() = JSONObject().put("id", id).put("serviceId", service.alias).put("iconUrl", "")
    .put("name", name).put("description", parameters[service.keyParameter]).put("amount", amount.toPlainString())
    .put("subscriptionType", "regular").put("launchUrl", launchUrl(service, this))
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

/** The values the app sent: parameters[{id, value}]. */
private fun parameters(message: JSONObject): Map<String, String> {
    val list = message.optJSONArray("parameters") ?: return emptyMap()
    return (0 until list.length()).map { list.getJSONObject(it) }
        .filter { it.has("value") && !it.isNull("value") }.associate { it.getString("id") to it.getString("value") }
}

private fun pay(call: Call, service: PayService): JSONObject {
    val user = call.user("PAYMENT_AUTH_REQUIRED")
    val message = call.message
    val values = parameters(message)
    val key = values[service.keyParameter]
    if (key.isNullOrBlank()) {
        throw StubError("VALIDATION", "PARAMETERS", "Check the data", "${service.keyLabel} is required", mapOf(service.keyParameter to "Fill in this field"))
    }
    val result = JSONObject().put("resultCode", "success").put("paymentIds", JSONArray())
    when (message.optString("actionType")) {
        "1" -> result.put("confirmationType", "none")
        "8" -> call.state.sendSms(user.login)
        "0" -> {
            val accountInfo = message.optJSONObject("accountInfo") ?: JSONObject()
            val amount = accountInfo.optString("accountAmount").toBigDecimalOrNull() ?: BigDecimal.ZERO
            if (amount < service.minAmount) {
                throw StubError("BUSINESS", "AMOUNT_OUT_OF_RANGE", "Wrong amount", "The amount must be at least ${service.minAmount.toPlainString()}")
            }
            val account = user.accounts.firstOrNull { it.code == accountInfo.optInt("accountCode", -1) }
                ?: throw StubError("BUSINESS", "BANK_ACCOUNT_REQUIRED", "Choose an account", "Choose the account to pay from")
            val total = amount + service.fee
            if (account.blocked || account.balance < total) {
                throw StubError("BUSINESS", "INSUFFICIENT_FUNDS", "Not enough money", "The account has not enough money for this payment")
            }
            account.balance -= total
            val payments = call.state.payments
            val record = PaymentRecord("${payments.nextPaymentId++}", user.login, service, account.code, amount, values)
            payments.payments[record.id] = record
            val subscription = message.optString("subscriptionId").ifEmpty { null }?.let { payments.subscriptions[it] }
                ?: PaySubscription(StubState.token(), user.login, service, service.title, values, amount).also { payments.subscriptions[it.id] = it }
            result.put("paymentIds", JSONArray().put(record.id)).put("subscriptionId", subscription.id)
        }
    }
    return result
}

internal val paymentsOps: Map<String, Op> = mapOf(
    "PAY_CATEGORIES" to { call ->
        if (call.message.optString("hash") == CATALOGUE_HASH) JSONObject().put("status", "not-modified").put("hash", CATALOGUE_HASH)
        else JSONObject().put("status", "ok").put("hash", CATALOGUE_HASH).put("items", JSONArray(payCategories.map(::categoryItem)))
    },
    "PAY_SEARCH_SERVICES" to { call ->
        val text = call.message.optString("searchText").trim()
        val found = payServices.filter { it.title.contains(text, ignoreCase = true) || it.alias.contains(text, ignoreCase = true) }
        JSONObject().put("items", JSONArray(found.map(::serviceItem)))
            .put("recommendedItems", JSONArray((if (found.isEmpty()) payServices.take(2) else emptyList()).map(::serviceItem)))
    },
    "PAY_LAUNCH" to { call ->
        val uri = URI(call.message.getString("launchUrl"))
        val alias = uri.path.trimEnd('/').substringAfterLast('/')
        val query = uri.rawQuery.orEmpty().split("&").filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }
        val category = payCategories.firstOrNull { it.id == alias }
        if (category != null) {
            JSONObject().put("type", "category").put("ext", JSONObject().put("headerTitle", category.title)
                .put("items", JSONArray(category.services.map(::serviceItem))))
        } else {
            val service = payServices.firstOrNull { it.alias == alias }
                ?: throw StubError("BUSINESS", "SERVICE_DISABLED", "Not available", "This service can't be paid now")
            val subscription = query["subscriptionId"]?.let { id -> call.state.payments.subscriptions[id] }
            val arguments = JSONObject().put("serviceId", service.alias).put("serviceName", service.title)
                .put("analyticsData", JSONObject().put("paymentName", service.title).put("paymentCategory", service.category))
            subscription?.let { s ->
                arguments.put("subscriptionId", s.id).put("amount", s.amount.toPlainString()).put("notification", s.item().get("notification"))
                    .put("parameters", JSONArray(s.parameters.map { (id, value) -> JSONObject().put("id", id).put("value", value).put("values", JSONArray()) }))
            }
            val accounts = call.state.userBySsoTicket(call.envelope.optString("ssoTicket").ifEmpty { null })?.accounts.orEmpty()
            val paymentData = JSONObject().put("template", template(service)).put("paymentArguments", arguments)
                .put("bankAccounts", JSONArray(accounts.mapIndexed { i, it -> it.toPayJson(isDefault = i == 0) }))
            JSONObject().put("type", "item").put("ext", JSONObject().put("headerTitle", service.title).put("paymentData", JSONArray().put(paymentData)))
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
        JSONObject().put("subscriptions", JSONArray(call.state.payments.subscriptions.values.filter { it.login == login }.map { it.item() }))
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
            .page(call.message).map { it.historyItem() }))
    },
    "PAY_HISTORY_GROUPS" to { call ->
        val payments = call.userPayments(dateOf(call.message.optString("from")), dateOf(call.message.optString("to")))
        fun sum(list: List<PaymentRecord>) = list.fold(BigDecimal.ZERO) { a, p -> a + p.amount }.toPlainString()
        JSONObject().put("filterSummary", JSONObject().put("count", "${payments.size}").put("amount", sum(payments)).put("bonus", "0"))
            .put("groups", JSONArray(payments.groupBy { it.service }.map { (service, list) ->
                JSONObject().put("id", service.alias).put("iconUrl", "").put("title", service.title).put("description", service.category)
                    .put("count", "${list.size}").put("amount", sum(list)).put("bonus", "0")
            }))
    },
    "PAY_HISTORY_GROUP_DETAILS" to { call ->
        val id = call.message.optString("id")
        JSONObject().put("paymentsHistory", JSONArray(call.userPayments(dateOf(call.message.optString("from")), dateOf(call.message.optString("to")))
            .filter { it.service.alias == id }.page(call.message).map { it.historyItem() }))
    },
    "PAY_HISTORY_RECEIPT" to { call ->
        val url = URI(call.message.getString("receiptUrl"))
        val p = call.payment(url.rawQuery.orEmpty().split("&").firstOrNull { it.startsWith("paymentId=") }?.substringAfter("="))
        val lines = listOf(p.service.keyLabel to (p.parameters[p.service.keyParameter] ?: ""), "Amount" to p.amount.toPlainString(),
            "Fee" to p.service.fee.toPlainString(), "Status" to p.status)
        val pdf = call.server.receiptPdfUrl(call.state.addReceipt(Receipt(p.login, "${p.service.title} #${p.id}", lines)))
        JSONObject().put("paymentReceipt", JSONObject().put("iconUrl", "").put("paymentId", p.id).put("paymentDate", dateText(p.date))
            .put("paymentParameters", JSONArray(lines.map { (name, value) -> JSONObject().put("name", name).put("value", value) }))
            .put("amount", p.amount.toPlainString()).put("fee", p.service.fee.toPlainString()).put("categoryName", p.service.category)
            .put("serviceName", p.service.title).put("subscriptionDescription", p.parameters[p.service.keyParameter] ?: "")
            .put("shareUrl", pdf).put("pdfUrl", pdf).put("isCancellable", p.status == "processed")
            .put("retryAction", JSONObject().put("launchUrl", launchUrl(p.service)).put("isEnabled", true))
            .put("analyticsData", JSONObject().put("paymentName", p.service.title)))
    },
    "PAYMENT_RECEIPT_V2" to { call ->
        JSONObject().put("historyItem", call.payment(call.message.optString("paymentId")).historyItem())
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
        // A barcode to show at a cash desk: the code is the link's last path segment.
        val code = URI(call.message.getString("barcodeUrl")).path.trimEnd('/').substringAfterLast('/').ifEmpty { "0000000000" }
        JSONObject().put("type", "barcode").put("serviceName", "Payment at the cash desk")
            .put("barcodes", JSONArray().put(JSONObject().put("code", code).put("name", "Payment code")
                .put("title", "Show this code at the cash desk").put("description", "The code is valid for 15 minutes").put("format", "CODE_128")))
            .put("analyticsData", JSONObject().put("paymentName", "barcode"))
    },
    "SUBSCRIPTION_V2" to { call ->
        JSONObject().put("subscriptionInfo", call.subscription(call.message.optString("subscriptionId")).item())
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
