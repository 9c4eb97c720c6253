/*
 * Stand-in for the bank's settings service (not rebuilt): the signed-in customer checks and
 * changes the password against the state, and gets the address of the bank's
 * personal-data-change page (the bank's web, served to the app's WebView, not rebuilt here).
 */
package kz.garroro.stub.server

import java.util.UUID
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
