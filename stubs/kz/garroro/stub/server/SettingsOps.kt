/*
 * Stand-in for the bank's settings service (not rebuilt): the signed-in customer checks and
 * changes the password against the state, and gets the address of the bank's
 * personal-data-change page, served here in its plainest form (a new phone number confirmed by
 * the SMS code sent to it moves the customer to that number), not the bank's page rebuilt.
 */
package kz.garroro.stub.server

import java.util.UUID
import kz.garroro.stub.server.RestServer.Companion.query
import kz.garroro.stub.server.RestServer.Companion.send
import org.json.JSONObject

internal val settingsOps: Map<String, Op> = mapOf(
    "PASSWORD_CHECK" to { call ->
        call.state.checkPassword(call.user(), call.message.optString("password"))
        JSONObject()
    },
    "PASSWORD_CHANGE" to { call ->
        val user = call.user()
        call.state.checkPassword(user, call.message.optString("currentPassword"))
        val password = call.message.optString("newPassword")
        if (password.length < 8) {
            throw StubError("VALIDATION", "INVALID_PASSWORD", "Password not changed",
                parameters = mapOf("newPassword" to "At least 8 characters"))
        }
        if (password != call.message.optString("repeatNewPassword")) {
            throw StubError("VALIDATION", "INVALID_PASSWORD", "Password not changed",
                parameters = mapOf("confirmPassword" to "Type the new password the same twice"))
        }
        user.password = password
        JSONObject()
    },
    "GET_SETTINGS_PDC_URL" to { call ->
        JSONObject().put("url", call.pdcUrl(call.user()))
    },
)

/**
 * The bank's personal-data-change page for [user], on the web domain that the app takes to be this server's REST
 * port (R.string.web_domain_url), with the face check that the page may ask for.
 */
internal fun Call.pdcUrl(user: User): String {
    val id = UUID.randomUUID().toString().also { state.verifications[it] = Verification(it, user.login, "personal_data_change") }
    return "${server.webDomain}/personal-data/change?verificationId=$id"
}

internal fun RestServer.settingsRoutes(state: StubState) {
    route("/personal-data/change") { ex ->
        val id = ex.query()["verificationId"]?.takeIf { it in state.verifications } ?: return@route ex.send(404, ByteArray(0))
        ex.send(200, pdcPage(id).toByteArray(), "text/html; charset=utf-8")
    }
    // The page's new number ({verificationId, login, smsCode}): without the code one is sent to it; with it the customer moves there.
    post("/personal-data/change/login") { body ->
        val verification = state.verifications[body.optString("verificationId")]?.takeIf { it.product == "personal_data_change" }
            ?: throw StubError("BUSINESS", "VERIFICATION_NOT_FOUND", "Start again", "The change has expired")
        val login = body.optString("login")
        if (!login.matches(Regex("\\d{10}")) || state.users[login] != null) {
            throw StubError("VALIDATION", "INVALID_LOGIN", "Number not changed", "Enter a new number of ten digits")
        }
        val code = body.optString("smsCode").ifEmpty { null }
        if (code == null) {
            state.sendSms(login)
            throw StubError("BUSINESS", "SMS_REQUIRED", "Confirm the number", "Enter the code sent to the new number")
        }
        if (!state.checkSms(login, code)) throw StubError("VALIDATION", "INVALID_SMS_CODE", "Wrong code", "Wrong code. Try again")
        state.changeLogin(state.users.getValue(verification.login!!), login)
        state.verifications.remove(verification.id)
        JSONObject().put("login", login)
    }
}

/** Moves [user] to the phone number [login], with their PIN, tickets and the records kept under their login. */
internal fun StubState.changeLogin(user: User, login: String) {
    val old = user.login
    users.remove(old.takeLast(10))
    user.login = login
    addUser(user)
    pins.values.filter { it.login == old }.forEach { it.login = login }
    ssoTickets.replaceAll { _, it -> if (it == old) login else it }
    authTickets.replaceAll { _, it -> if (it == old) login else it }
    payments.payments.values.filter { it.login == old }.forEach { it.login = login }
    payments.subscriptions.values.filter { it.login == old }.forEach { it.login = login }
    transfers.transfers.values.filter { it.login == old }.forEach { it.login = login }
    transfers.templates.values.filter { it.login == old }.forEach { it.login = login }
    qr.transactions.values.filter { it.login == old }.forEach { it.login = login }
    qr.bonuses.remove(old)?.let { qr.bonuses[login] = it }
    receipts.values.filter { it.login == old }.forEach { it.login = login }
    messenger.groups.remove(old)?.let { messenger.groups[login] = it }
    messenger.installations.values.filter { it.login == old }.forEach { it.login = login }
}

/** The form: the new number and its SMS code; done, it tells the app (mobapp) the new login and that the process is complete. */
private fun pdcPage(id: String) = """<html><body>
<p>New phone number: +7 <input id="login" maxlength="10"></p>
<p>SMS code: <input id="code" maxlength="4"></p>
<p id="message"></p>
<button onclick="change()">Next</button>
<script>
function change() {
  var r = new XMLHttpRequest();
  r.open('POST', '/personal-data/change/login');
  r.onload = function() {
    var a = JSON.parse(r.responseText);
    if (a.error) { document.getElementById('message').textContent = a.error.description; return; }
    window.mobapp.onChangeLogin(a.data.login);
    window.mobapp.onProcessComplete(null);
  };
  r.send(JSON.stringify({verificationId: '$id', login: document.getElementById('login').value, smsCode: document.getElementById('code').value}));
}
</script></body></html>"""
