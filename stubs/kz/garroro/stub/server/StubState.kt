/*
 * Stand-in for the bank's back-end data (the real servers can't be had): the customers with their
 * login, password and PIN, the sessions and tickets, the SMS codes issued, the accounts and their
 * balances, all kept in memory. Every operation of the stand-in server reads and changes this.
 */
package kz.garroro.stub.server

import java.math.BigDecimal
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/** A bank customer; without a password, one who has not registered in the app yet. */
class User(
    var login: String,
    var password: String?,
    val firstName: String,
    val lastName: String? = null,
    val middleName: String? = null,
    val iin: String? = null,
    val birthDate: String? = null,
    val email: String? = null,
    /** UserType value: PRIVILEGED_USER or KID_USER. */
    val type: String = "PRIVILEGED_USER",
    /** Sign-in is confirmed with an SMS code the server sends. */
    var smsConfirm: Boolean = false,
    /** Sign-in asks for a face check (GARRORO_ID_REQUIRED) until one is finished. */
    var faceCheck: Boolean = false,
    /** The products that prove who the customer is at registration or password recovery. */
    val cardNumber: String? = null,
    val contractNumber: String? = null,
    /** The bank holds outdated personal data: registration goes through the personal-data-change page. */
    var dataChangeRequired: Boolean = false,
) {
    /** Wrong passwords in a row; at StubState.passwordAttempts sign-in is blocked until the password is set anew. */
    var wrongPasswords = 0
    /** Face checks asked for at sign-in since the last one finished (the app offers retry or cancel from the second on). */
    var faceCheckAttempts = 0
    val id: String = UUID.randomUUID().toString()
    val idHash: String = StubState.sha256(id.toByteArray())
    val accounts = mutableListOf<Account>()

    fun addAccount(name: String, type: String, balance: BigDecimal, currency: String = "KZT") =
        Account(UUID.randomUUID().toString(), (accounts.maxOfOrNull { it.code } ?: 0) + 1, name, type, currency, balance)
            .also { accounts += it }
}

/** type is the payments paymentAccountType (PayrollCard, Deposit, Wallet, ...). */
class Account(
    val id: String,
    val code: Int,
    val name: String,
    val type: String,
    val currency: String,
    var balance: BigDecimal,
    var blocked: Boolean = false,
)

/** A main-socket session: it outlives its socket until closed or idle for [StubState.sessionTimeoutMillis]. */
class Session(val id: String, val installId: String, val deviceId: String) {
    /** A registration or password recovery under way on this session. */
    var pending: Pending? = null
    var user: User? = null
    var ssoTicket: String? = null
    var lastSeen = System.currentTimeMillis()
    var closed = false
    /** The app's version as its handshake gives it (Garroro-AppVersion). */
    var appVersion: String? = null
    /** The payments region the app last named in a request (regionId). */
    var regionId: String? = null
    internal var socket: org.java_websocket.WebSocket? = null
}

class Pending(val login: String, val recovery: Boolean) {
    var smsChecked = false
    /** The customer proved who they are (personal data, card, contract or face check). */
    var verified = false
    var name: String? = null
}

/** A PIN set on one installation of the app, guarding the AES key that encrypts the stored credentials. */
class Pin(var login: String, val pin: String, val key: String) {
    var wrongAttempts = 0
}

/** A face check: first the face held straight, then one movement chosen at random; finished by the last step's photos. */
class Verification(val id: String, val login: String?, val product: String) {
    val actions = listOf("straight", listOf("turn-left", "turn-right", "blink", "smile").random())
    val photos = mutableListOf<ByteArray>()
    var finished = false

    /** The getScenariosV4 answer: one step per action, each with the checkpoints its movement must pass. */
    fun scenario(): JSONObject = JSONObject()
        .put("config", JSONObject().put("brightness", JSONObject().put("min", 40).put("max", 220))
            .put("labels", JSONObject().put("glasses", JSONObject().put("threshold", "0.5")))
            .put("rotation", JSONObject().put("device", 20).put("head", 30)))
        .put("steps", JSONArray(actions.mapIndexed { i, code ->
            val action = JSONObject().put("code", code).put("timeout", 10).put("checkpoints", JSONArray(checkpoints(code)))
            JSONObject().put("id", "${i + 1}")
                .put("scenarios", JSONArray(listOf(JSONObject().put("id", "$code-${i + 1}").put("actions", JSONArray(listOf(action))))))
        }))

    private fun checkpoints(code: String): List<JSONObject> {
        fun point(type: String, value: String, capture: Boolean = true) =
            JSONObject().put("type", type).put("value", value).put("capture", capture)
        return when (code) {
            "straight" -> listOf(point("abs", "10"))
            "blink" -> listOf(point("lte", "0.2", false), point("gte", "0.8"))
            "smile" -> listOf(point("gte", "0.7"))
            else -> listOf(point("gte", "25"))
        }
    }
}

class Receipt(var login: String, val title: String, val lines: List<Pair<String, String>>)

class StubState {
    /** By phone number: the app sends it with the country code (77011234567), the last ten digits name the user. */
    val users = object : LinkedHashMap<String, User>() {
        override fun get(key: String) = super.get(key.takeLast(10))
        override fun put(key: String, value: User) = super.put(key.takeLast(10), value)
    }
    val sessions = HashMap<String, Session>()
    /** ssoTicket (per sign-in) → user login. */
    val ssoTickets = HashMap<String, String>()
    /** Long-lived auth ticket (kept by the app across starts) → user login. */
    val authTickets = HashMap<String, String>()
    /** login → the last SMS code sent to that phone. */
    val smsCodes = HashMap<String, String>()
    /** installId → PIN. */
    val pins = HashMap<String, Pin>()
    /** userIdHash → profile photo. */
    val photos = HashMap<String, ByteArray>()
    val verifications = HashMap<String, Verification>()
    val receipts = LinkedHashMap<String, Receipt>()
    /** PCM campaigns, each as the app reads it (oid, cid, udate, ...). */
    val campaigns = mutableListOf<JSONObject>()
    /**
     * The PCM config: the cache and sync times, the socket's ping, and each screen's carousel
     * limits and headers under its config name (objects: promo, product, offer).
     */
    var pcmConfig = JSONObject("{common: {cacheTtlSecs: 14400, syncDelaySecs: 1}, socketConfigs: {pingIntervalSecs: 60}, " +
        "paymentConfigs: {objects: {promo: {min: 1, max: 10, header: {label: 'For you'}}, product: {min: 1, max: 20}}}, " +
        "transferConfigs: {objects: {promo: {min: 1, max: 10, header: {label: 'For you'}}, product: {min: 1, max: 20}}}, " +
        "qrConfigs: {objects: {offer: {header: {label: 'Offers'}}}}, qrCompleteConfigs: {objects: {promo: {min: 1, max: 10}}}}")
    /** Region groups: {name, regions: [{id, names: {"ru-RU", "kz-KZ"}, externalId}]}. */
    val regionGroups = mutableListOf<JSONObject>()
    /** What the global search bundle finds besides the menu sections, payment services and public services: {title, url} each. */
    val searchItems = mutableListOf<JSONObject>()
    /** APP_LOG events received from the app. */
    val appLog = mutableListOf<JSONObject>()
    /** Push delivery reports received from the app. */
    val pushReports = mutableListOf<JSONObject>()
    /** UserX by API key: the settings the SDK gets, the time an inactive account stays so, the app icon uploaded. */
    val userxSettings = HashMap<String, JSONObject>()
    val userxInactiveUntil = HashMap<String, Long>()
    val userxIcons = HashMap<String, String>()
    /** What the UserX SDK uploaded: (uploadSession | uploadCrash | appevent | uploadAppIcon, body). */
    val userxUploads = mutableListOf<Pair<String, JSONObject>>()
    /** The time of the app's latest release (yyyy-MM-dd'T'HH:mm:ss), told to apps that know an older one. */
    var appRelease: String? = null
    /** Sent to the app in Garroro-SignInConnectionType: "rest" or "webSocket". */
    var signInConnectionType = "rest"
    var sessionTimeoutMillis = TimeUnit.MINUTES.toMillis(5)
    /** Wrong PINs in a row after which the PIN is dropped. */
    var pinAttempts = 3
    var passwordAttempts = 5

    fun addUser(user: User) = user.also { users[it.login] = it }

    fun openSession(installId: String, deviceId: String) =
        Session(UUID.randomUUID().toString(), installId, deviceId).also { sessions[it.id] = it }

    /** The session with this id if it is neither closed nor idle too long. */
    fun liveSession(id: String): Session? =
        sessions[id]?.takeIf { !it.closed && System.currentTimeMillis() - it.lastSeen <= sessionTimeoutMillis }

    fun userBySsoTicket(ticket: String?): User? = ticket?.let { ssoTickets[it] }?.let { users[it] }

    /** Opens a signed-in state for [user], bound to [session] when there is one; returns the ssoTicket. */
    fun signIn(user: User, session: Session?): String {
        val ticket = token()
        ssoTickets[ticket] = user.login
        session?.let { it.ssoTicket?.let(ssoTickets::remove); it.user = user; it.ssoTicket = ticket }
        return ticket
    }

    fun signOut(session: Session) {
        session.ssoTicket?.let(ssoTickets::remove)
        session.user = null
        session.ssoTicket = null
    }

    fun issueAuthTicket(user: User) = token().also { authTickets[it] = user.login }

    /** Sends (here: stores) a new SMS code to the phone of [login]. */
    fun sendSms(login: String) = String.format("%04d", random.nextInt(10000)).also { smsCodes[login] = it }

    /** A code is good once. */
    fun checkSms(login: String, code: String?) = code != null && smsCodes[login] == code && smsCodes.remove(login) != null

    fun setPin(installId: String, user: User, pin: String): String {
        val key = Base64.getEncoder().encodeToString(ByteArray(32).also(random::nextBytes))
        pins[installId] = Pin(user.login, pin, key)
        return key
    }

    fun addReceipt(receipt: Receipt) = token().also { receipts[it] = receipt }

    /** The PCM config as the app gets it, with its hash under config-meta. */
    fun pcmConfigWithMeta(): JSONObject = JSONObject(pcmConfig.toString())
        .put("config-meta", JSONObject().put("configHash", sha256(pcmConfig.toString().toByteArray())))

    companion object {
        private val random = SecureRandom()
        fun token(): String = UUID.randomUUID().toString().replace("-", "")
        fun sha256(bytes: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        /** The customers a fresh server holds (the README's sign-in). */
        fun demo() = StubState().apply {
            regionGroups += JSONObject("{name: 'Cities', regions: [{id: '18', names: {'ru-RU': 'Алматы', 'kz-KZ': 'Алматы'}, externalId: '2'}, " +
                "{id: '19', names: {'ru-RU': 'Астана', 'kz-KZ': 'Астана'}, externalId: '1'}]}")
            addUser(User("7017654321", null, "Dana", "Omarova", iin = "950505400321", birthDate = "1995-05-05", cardNumber = "4400430012345678"))
                .addAccount("Gold card", "PayrollCard", BigDecimal("20000.00"))
            addUser(User("7011234567", "Qwerty123", "Aidar", "Seitkali", iin = "900101300123", birthDate = "1990-01-01", cardNumber = "4400430087654321")).apply {
                addAccount("Gold card", "PayrollCard", BigDecimal("250000.00"))
                addAccount("Deposit", "Deposit", BigDecimal("1000000.00"))
            }
        }
    }
}
