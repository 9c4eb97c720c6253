/*
 * Stand-in for the bank's servers: the registry of socket operations (action → handler over the
 * shared state). Each module's operations live in their own file as a map; add the map to
 * mainOps or pcmOps below.
 */
package kz.garroro.stub.server

import org.json.JSONObject

/** One socket request: its envelope, the session it came on, and the server that holds the state. */
class Call(val server: StubServer, val session: Session?, val envelope: JSONObject) {
    val state get() = server.state
    val action: String = envelope.getString("action")
    val message: JSONObject = envelope.optJSONObject("message") ?: JSONObject()

    val ssoTicket: String? = envelope.optString("ssoTicket").ifEmpty { null }

    /** The signed-in user whose ssoTicket the request carries, or [code] as the error. */
    fun user(code: String = "AUTH_REQUIRED"): User =
        state.userBySsoTicket(ssoTicket) ?: throw StubError("BUSINESS", code, "Sign in again", "Your session has ended")

    /** Ends the sign-in of the request's ssoTicket and of this session. */
    fun signOut() {
        ssoTicket?.let(state.ssoTickets::remove)
        session?.let(state::signOut)
    }

    /** Sends an event to the app on this session's socket. */
    fun push(event: String, data: JSONObject) = session?.let { server.push(it, event, data) }
}

/** An operation's refusal, sent as message.error (type SYSTEM, BUSINESS or VALIDATION). */
class StubError(
    val type: String,
    val code: String,
    val title: String? = null,
    val description: String? = null,
    val parameters: Map<String, String> = emptyMap(),
) : Exception(code) {
    fun toJson(): JSONObject = JSONObject().put("type", type).put("code", code).put("title", title)
        .put("description", description).put("parameters", JSONObject(parameters))
}

typealias Op = (Call) -> JSONObject

/** The main socket's operations. */
internal val mainOps: Map<String, Op> =
    sessionOps + signInOps + registrationOps + accountOps + regionOps + paymentsOps + transfersOps + qrOps + messengerOps + webOps

/** The PCM socket's operations. */
internal val pcmOps: Map<String, Op> = pcmCampaignOps
