/*
 * Stand-in for the bank's services behind its web pages: a card's PIN change (the page's
 * action://pincode/set link), raising a customer's account by a card or contract of theirs, the
 * pictures a page asks the app to send, and the documents (PDF) a page links to. Kept beside the
 * shared state, as the QR service keeps its own.
 */
package kz.garroro.stub.server

import java.util.Collections
import java.util.WeakHashMap
import kz.garroro.stub.server.RestServer.Companion.json
import kz.garroro.stub.server.RestServer.Companion.multipart
import kz.garroro.stub.server.RestServer.Companion.pdf
import kz.garroro.stub.server.RestServer.Companion.query
import kz.garroro.stub.server.RestServer.Companion.send
import org.json.JSONObject

internal class WebState {
    /** A PIN change under way: simpleId → the account whose card gets the PIN. */
    val pinChanges = HashMap<String, Account>()
    /** Account id → its card's PIN. */
    val cardPins = HashMap<String, String>()
    /** login → the card or contract number the account was raised with. */
    val elevations = HashMap<String, String>()
    /** The pictures pages had sent, by the id in the upload's address. */
    val images = HashMap<String, ByteArray>()
}

private val webStates: MutableMap<StubState, WebState> = Collections.synchronizedMap(WeakHashMap())

internal val StubState.web: WebState get() = webStates.getOrPut(this) { WebState() }

/** Seconds the customer has to set a PIN once the change has started. */
private const val PIN_CHANGE_TIMEOUT = 300

internal val webOps: Map<String, Op> = mapOf(
    "CARD_PIN_CODE_CHECK_V2" to { call ->
        val user = call.user()
        val account = user.accounts.firstOrNull { it.name == call.message.optString("productName") && it.type.endsWith("Card") }
            ?: throw StubError("BUSINESS", "PRODUCT_NOT_FOUND", "Card not found", "There is no such card of yours")
        val id = StubState.token()
        call.state.web.pinChanges[id] = account
        JSONObject().put("simpleId", id).put("timeout", PIN_CHANGE_TIMEOUT).put("returnLabel", "Back to ${account.name}")
            .put("returnUrl", "/bank/cards/${account.code}")
    },
    "CARD_PIN_CODE_SET" to { call ->
        call.user()
        val web = call.state.web
        val account = web.pinChanges[call.message.optString("simpleId")]
            ?: throw StubError("BUSINESS", "PROCESS_FAILURE", "Start again", "The PIN change has expired")
        val pin = call.message.optString("pinCode")
        val weak = pin.toSet().size == 1 || "0123456789".contains(pin) || "9876543210".contains(pin)
        if (!pin.matches(Regex("\\d{4}")) || weak) {
            throw StubError("VALIDATION", "PIN_CODE_WEAK", "Choose another PIN", "The PIN is too easy to guess")
        }
        web.pinChanges.remove(call.message.optString("simpleId"))
        web.cardPins[account.id] = pin
        JSONObject()
    },
    "ELEVATE_ACCOUNT" to { call ->
        val user = call.user()
        val number = call.message.optString("productNumber").filter(Char::isLetterOrDigit)
        val product = if (call.message.optInt("bankAccountProductType") == 0) user.cardNumber else user.contractNumber
        if (number.isEmpty() || product != number) {
            throw StubError("VALIDATION", "PRODUCT_NOT_FOUND", "Not found", parameters = mapOf("cardNumber" to "No such product of yours"))
        }
        call.state.web.elevations[user.login] = number
        JSONObject()
    },
)

internal fun RestServer.webRoutes(state: StubState) {
    route("/web/images/upload") { ex ->
        val id = ex.query()["id"]
        val image = ex.multipart()["image"]?.firstOrNull()
        if (id == null || image == null) return@route ex.json(400, RestServer.error("VALIDATION", "IMAGE_INVALID"))
        state.web.images[id] = image
        ex.json(200, JSONObject().put("data", JSONObject()))
    }
    // The signed-in customer's statement (cookie "ticket"): the accounts with their balances.
    route("/documents/statement.pdf") { ex ->
        val ticket = ex.requestHeaders.getFirst("cookie")?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("ticket=") }?.removePrefix("ticket=")
        val user = state.userBySsoTicket(ticket) ?: return@route ex.send(404, ByteArray(0))
        ex.send(200, pdf(listOf("Statement: ${user.firstName} ${user.lastName.orEmpty()}") +
            user.accounts.map { "${it.name}: ${it.balance.toPlainString()} ${it.currency}" }), "application/pdf")
    }
}
