/*
 * Stand-in for the bank's messenger service (a plain replacement, the real one can't be had): each
 * customer's message groups with their messages, deletions and mute flags, the push token and push
 * state of each installation, the transfer quick replies, the messenger config. It all lives in
 * memory beside StubState. A message the bank sends is filed by [MessengerState.post], which also
 * gives the FCM data message that would carry it to the app (FCM itself is not rebuilt).
 */
package kz.garroro.stub.server

import java.util.UUID
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

class MessengerGroup(val id: String, val name: String, val bgColor: String, val iconUrl: String?) {
    var muted = false
    /** Oldest first, each as the app reads a message: {body: {id, created, updated, text, sender, notifyPolicy}, ...}. */
    val messages = mutableListOf<JSONObject>()

    val updated get() = messages.maxOf { it.body.getLong("updated") }

    fun toJson(): JSONObject = JSONObject().put("id", id).put("name", name).put("updated", updated).put("muted", muted)
        .put("lastMessage", messages.maxBy { it.body.getLong("created") }).put("style", style())

    fun style(): JSONObject = JSONObject().put("bgColor", bgColor).put("iconUrl", iconUrl)
}

/** What an installation of the app told with PUSH_TOKEN_UPDATE / MESSENGER_CHANGE_LOCALE. */
class Installation(val installId: String) {
    var login: String? = null
    var token: String? = null
    var pushEnabled = true
    var messengerVersion = 0
    var locale: String? = null
}

class MessengerState {
    /** login → that customer's groups by id. */
    val groups = HashMap<String, LinkedHashMap<String, MessengerGroup>>()
    val installations = HashMap<String, Installation>()
    /** The config's message styles, by the style key a message names. */
    val messageStyles = JSONObject()
        .put("default", JSONObject("{bgColor: '#ffffff', fgColor: '#4a4a4a', linkColor: '#0089d0', dateColor: '#a8a8a8'}"))
        .put("cancellation", JSONObject("{bgColor: '#fdecea', fgColor: '#4a4a4a', linkColor: '#0089d0', dateColor: '#a8a8a8', iconStyle: 'cancellation'}"))
    /** The quick replies offered to a transfer: {text, icon?: {url, position}}. */
    val replyTypes = JSONArray().put(JSONObject().put("text", "Thank you!")).put(JSONObject().put("text", "Received"))
    /** What the customers answered: {login, messageId, text?, icon?}; and the services cancelled and credits confirmed. */
    val transferReplies = mutableListOf<JSONObject>()
    val cancelledServices = mutableListOf<Pair<String, String>>()
    val confirmedCredits = mutableListOf<String>()
    private var clock = 0L

    /** A strictly growing time, so that each change of a message is newer than the one before. */
    private fun now() = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    fun groupsOf(login: String) = groups.getOrPut(login) { LinkedHashMap() }

    /**
     * Files a message from the bank in the customer's group (made on first use) and returns the FCM
     * data message {id, type: "message", data} that delivers it; notifyPolicy bits: 2 notification,
     * 4 group badge, 8 menu badge, 16 burger dot, 32 app icon. A muted group's messages go without bit 2.
     */
    fun post(login: String, groupId: String, groupName: String, text: String, notifyPolicy: Int = 62,
             notificationType: String? = null, style: String? = null, blocks: JSONArray? = null): JSONObject {
        val group = groupsOf(login).getOrPut(groupId) { MessengerGroup(groupId, groupName, "#fff7f5", null) }
        val time = now()
        val body = JSONObject().put("id", UUID.randomUUID().toString()).put("created", time).put("updated", time)
            .put("sender", "messenger").put("text", text).put("style", style).put("notifyPolicy", if (group.muted) notifyPolicy and 2.inv() else notifyPolicy)
        val ext = blocks?.let { JSONObject().put("blocks", it) }
        group.messages += JSONObject().put("body", body).putOpt("extType", ext?.let { "blocks" }).putOpt("ext", ext)
        val push = JSONObject().put("report", "required").put("muted", group.muted).putOpt("extType", ext?.let { "blocks" }).putOpt("ext", ext)
            .put("group", JSONObject().put("id", group.id).put("name", group.name).put("style", group.style())).put("body", body)
        notificationType?.let { push.put("notification", JSONObject().put("type", it)) }
        return JSONObject().put("id", body.getString("id")).put("type", "message").put("data", push.toString())
    }

    /**
     * Files a transfer received from [sender] in the customer's "transfers" group: a bubble with the amount and a
     * "Say thanks" button that opens the quick replies, delivered with a "transfer" notification.
     */
    fun postTransfer(login: String, sender: String, amount: String, currency: String = "KZT"): JSONObject {
        val style = messageStyles.getJSONObject("default")
        val parts = JSONArray().put(part("amount", JSONObject().put("text", "Transfer from $sender").put("amount", amount).put("currency", currency)))
            .put(part("button", JSONObject().put("text", "Say thanks").put("url", TRANSFER_REPLY).put("style", JSONObject().put("view", "action"))))
            .put(part("date", JSONObject()))
        val block = JSONObject().put("view", "bubble").put("style", style).put("parts", parts)
        return post(login, "transfers", "Transfers", "Transfer from $sender: $amount $currency", notificationType = "transfer",
            blocks = JSONArray().put(block))
    }

    /** The customer's reply to a transfer: its quick-reply button gives way to the reply, and the message is newer. */
    fun reply(login: String, messageId: String, reply: JSONObject) {
        val message = groupsOf(login).values.flatMap { it.messages }.firstOrNull { it.body.getString("id") == messageId } ?: return
        val blocks = message.optJSONObject("ext")?.optJSONArray("blocks") ?: JSONArray()
        for (b in 0 until blocks.length()) {
            val parts = blocks.getJSONObject(b).getJSONArray("parts")
            for (p in 0 until parts.length()) {
                if (parts.getJSONObject(p).getJSONObject("data").optString("url") == TRANSFER_REPLY) parts.put(p, part("reply", reply))
            }
        }
        message.body.put("updated", now())
    }

    private fun part(type: String, data: JSONObject) = JSONObject().put("type", type).put("data", data)

    /** The push tokens of the customer's installations that take pushes. */
    fun tokens(login: String) = installations.values.filter { it.login == login && it.pushEnabled }.mapNotNull { it.token }

    /** Changes a message (its text), so that a sync gives it as updated. */
    fun edit(login: String, groupId: String, messageId: String, text: String) {
        groupsOf(login)[groupId]?.messages?.firstOrNull { it.body.getString("id") == messageId }
            ?.body?.put("text", text)?.put("updated", now())
    }
}

private val JSONObject.body get() = getJSONObject("body")

private const val TRANSFER_REPLY = "action://messenger/transfer/reply"

private val states = WeakHashMap<StubState, MessengerState>()

/** The messenger's part of the state; a fresh one holds a welcome message for each customer the state has. */
val StubState.messenger: MessengerState
    get() = synchronized(states) {
        states.getOrPut(this) {
            MessengerState().also { m -> users.keys.forEach { m.post(it, "bank", "Garroro Bank", "Welcome to Garroro messages!") } }
        }
    }

/** The signed-in customer's group that the request names, or null. */
private fun Call.group(): MessengerGroup? =
    state.messenger.groupsOf(user("MESSENGER_AUTH_REQUIRED").login)[message.getString("groupId")]

/** {status: "not-modified"} when the app holds [hash] already, else the hash and what [put] adds. */
private fun versioned(hash: String?, content: Any, put: JSONObject.() -> Unit): JSONObject {
    val current = StubState.sha256(content.toString().toByteArray())
    return if (hash == current) JSONObject().put("status", "not-modified") else JSONObject().put("hash", current).apply(put)
}

internal val messengerOps: Map<String, Op> = mapOf(
    "GET_CONFIG" to { call ->
        val module = call.message.getJSONArray("modules").let { a -> (0 until a.length()).map(a::getJSONObject) }
            .first { it.getString("id") == "messenger" }
        val styles = call.state.messenger.messageStyles
        JSONObject().put("messenger", versioned(module.optString("hash").ifEmpty { null }, styles) {
            put("data", JSONObject().put("messageStyles", styles))
        })
    },
    "PUSH_GET_GRPS_V2" to { call ->
        val groups = call.state.messenger.groupsOf(call.user("MESSENGER_AUTH_REQUIRED").login).values
        JSONObject().put("groups", JSONArray(groups.filter { it.messages.isNotEmpty() }.map { it.toJson() }))
    },
    // Newest first, older than the message the app holds last (all, without one), at most limit.
    "PUSH_LOAD_MSGS_V2" to { call ->
        val before = call.message.optJSONObject("lastMessage")?.getLong("created") ?: Long.MAX_VALUE
        val messages = call.group()?.messages.orEmpty().filter { it.body.getLong("created") < before }
            .sortedByDescending { it.body.getLong("created") }.take(call.message.getInt("limit"))
        JSONObject().put("messages", JSONArray(messages))
    },
    // Changed since the app's last sync, or since the version it holds: updated; gone: removed; no such group: truncate.
    "PUSH_SYNC_MSGS_V2" to { call ->
        val group = call.group()
        if (group == null) JSONObject().put("truncate", true).put("messages", JSONArray()) else {
            val since = call.message.getLong("updated")
            val held = call.message.getJSONArray("messages").let { a -> (0 until a.length()).map(a::getJSONObject) }
            val byId = group.messages.associateBy { it.body.getString("id") }
            val updated = group.messages.filter { m ->
                m.body.getLong("updated") > since || held.any { it.getString("id") == m.body.getString("id") && it.getLong("updated") != m.body.getLong("updated") }
            }
            val removed = held.map { it.getString("id") }.filter { it !in byId }
            JSONObject().put("truncate", false).put("messages", JSONArray(
                updated.map { JSONObject().put("status", "updated").put("data", it) } +
                    removed.map { JSONObject().put("status", "removed").put("data", JSONObject().put("id", it)) }))
        }
    },
    "PUSH_REMOVE_MSGS_V2" to { call ->
        val groups = call.state.messenger.groupsOf(call.user("MESSENGER_AUTH_REQUIRED").login)
        val answer = JSONObject()
        val requests = call.message.getJSONArray("groups")
        for (i in 0 until requests.length()) {
            val request = requests.getJSONObject(i)
            val id = request.getString("groupId")
            when (request.getString("action")) {
                "remove-group" -> groups.remove(id)
                "remove-messages" -> {
                    val ids = request.optJSONArray("messages")?.let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("id") } }.orEmpty()
                    groups[id]?.messages?.removeAll { it.body.getString("id") in ids }
                }
            }
            answer.put(id, JSONObject().put("status", "success"))
        }
        answer
    },
    "PUSH_MUTE_GRPS_V3" to { call -> call.mute(true) },
    "PUSH_UNMUTE_GRPS_V3" to { call -> call.mute(false) },
    "PUSH_TOKEN_UPDATE" to { call ->
        call.installation().apply {
            login = call.state.userBySsoTicket(call.envelope.optString("ssoTicket").ifEmpty { null })?.login ?: login
            token = call.message.optString("token").ifEmpty { null }
            pushEnabled = call.message.getBoolean("isPushEnabled")
            messengerVersion = call.message.getInt("messengerVersion")
        }
        JSONObject()
    },
    "MESSENGER_CHANGE_LOCALE" to { call -> call.installation().locale = call.message.getString("locale"); JSONObject() },
    "MESSENGER_TRANSFER_REPLIES_V2" to { call ->
        val types = call.state.messenger.replyTypes
        versioned(call.message.optString("hash").ifEmpty { null }, types) { put("replies", types) }
    },
    "MESSENGER_TRANSFER_REPLY" to { call ->
        call.state.messenger.transferReplies += JSONObject(call.message.toString()).put("login", call.user().login)
        call.state.messenger.reply(call.user().login, call.message.getString("messageId"),
            JSONObject().putOpt("text", call.message.opt("text")).putOpt("icon", call.message.opt("icon")))
        JSONObject()
    },
    "MESSENGER_TRANSFER_REPLY_BATCH" to { call ->
        val login = call.user().login
        val replies = call.message.getJSONArray("transferReplies")
        for (i in 0 until replies.length()) {
            call.state.messenger.transferReplies += JSONObject(replies.getJSONObject(i).toString()).put("login", login)
            call.state.messenger.reply(login, replies.getJSONObject(i).getString("messageId"), JSONObject())
        }
        JSONObject()
    },
    "MESSENGER_CANCEL_SERVICE_V2" to { call ->
        call.state.messenger.cancelledServices += call.user().login to call.message.getString("url"); JSONObject()
    },
    "MESSENGER_CONFIRM_CREDIT" to { call -> call.state.messenger.confirmedCredits += call.user().login; JSONObject() },
)

private fun Call.installation(): Installation {
    val id = session?.installId ?: throw StubError("SYSTEM", "SESSION_REQUIRED", "Error", "No session")
    return state.messenger.installations.getOrPut(id) { Installation(id) }
}

private fun Call.mute(muted: Boolean): JSONObject {
    val groups = state.messenger.groupsOf(user("MESSENGER_AUTH_REQUIRED").login)
    val ids = message.getJSONArray("groups")
    for (i in 0 until ids.length()) groups[ids.getString(i)]?.muted = muted
    return JSONObject()
}
