/*
 * Stand-in for the bank's registration and password recovery (part of the sign-in service, not
 * rebuilt): a phone number gets an SMS code, the customer proves who they are by personal data, a
 * card or contract number or a face check against what the state holds, then sets a password.
 */
package kz.garroro.stub.server

import java.util.UUID
import org.json.JSONObject

internal val registrationOps: Map<String, Op> = mapOf(
    "LOGIN_CHECK" to { call ->
        val login = call.message.getString("login")
        val found = call.state.users[login]?.password != null
        if (!found) call.session!!.pending = Pending(login, recovery = false).also { call.state.sendSms(login) }
        code(if (found) "ACCOUNT_FOUND" else "ACCOUNT_NOT_FOUND")
    },
    "PASSWORD_RECOVERY" to { call ->
        val login = call.message.getString("login")
        val found = call.state.users[login]?.password != null
        if (found) call.session!!.pending = Pending(login, recovery = true).also { call.state.sendSms(login) }
        code(if (found) "ACCOUNT_FOUND" else "ACCOUNT_NOT_FOUND")
    },
    "RESEND_SMS" to { call -> call.state.sendSms(call.pending(sms = false).login); JSONObject() },
    "RESEND_AUTH_SMS" to { call ->
        val user = call.state.users[call.message.getString("login")]?.takeIf { it.password != null }
            ?: throw StubError("BUSINESS", "REGISTRATION_REQUIRED", "Not registered", "No account with this phone number")
        call.state.sendSms(user.login)
        JSONObject()
    },
    "SMS_CODE_CHECK_V2" to { call ->
        val pending = call.pending(sms = false)
        if (!call.state.checkSms(pending.login, call.message.optString("smsCode"))) {
            throw StubError("VALIDATION", "INVALID_SMS_CODE", "Wrong code", parameters = mapOf("smsCode" to "Wrong code"))
        }
        pending.smsChecked = true
        val user = call.state.users[pending.login]
        // Someone the bank doesn't know opens a wallet, with nothing to prove.
        if (user == null) pending.verified = true
        JSONObject().put("registrationType", if (user == null) "WALLET" else if (user.type == "KID_USER") "KID" else "CUSTOMER")
    },
    "PERSONAL_INFO_CHECK" to { call ->
        val pending = call.pending()
        val user = call.state.users[pending.login]
        val birthDate = call.message.optString("birthDate")
        pending.name = call.message.optString("name").ifEmpty { null }
        pending.verified = pending.verified || user != null && birthDate == user.birthDate &&
            call.message.optString("iin").let { it.isEmpty() || it == user.iin }
        code(if (pending.verified) "NO_PRODUCT" else "PRODUCT_REQUIRED").apply {
            // Outdated data is brought up to date on the bank's page first, which may ask for a face check.
            if (pending.verified && user?.dataChangeRequired == true) put("personalDataChangeUrl", call.pdcUrl(user))
        }
    },
    "PERSONAL_INFO_CHECK_V2" to { call ->
        val pending = call.pending()
        val user = call.state.users.getValue(pending.login)
        pending.verified = call.message.optString("birthDate") == user.birthDate
        when {
            pending.verified -> code("trusted")
            call.message.optBoolean("frontCameraAvailable") -> {
                val id = UUID.randomUUID().toString()
                call.state.verifications[id] = Verification(id, user.login, "password_recovery")
                code("photo-required").put("verificationId", id)
            }
            else -> code("product-required")
        }
    },
    "CARD_NUMBER_CHECK" to { call ->
        call.proveBy(call.message.optString("cardNumber"), "cardNumber") { it.cardNumber }
    },
    "CONTRACT_NUMBER_CHECK" to { call ->
        call.proveBy(call.message.optString("contractNumber"), "contractNumber") { it.contractNumber }
    },
    "FACE_CHECK_RESULT_V2" to { call ->
        val pending = call.pending()
        val verification = call.state.verifications[call.message.optString("verificationId")]
        pending.verified = verification?.finished == true && verification.login == pending.login
        JSONObject().put("resultCode", if (pending.verified) "approve" else "reject")
    },
    "SET_PASSWORD" to { call ->
        val pending = call.pending()
        val password = call.message.optString("password")
        if (!pending.verified || pending.login != call.message.optString("login")) {
            throw StubError("BUSINESS", "REGISTRATION_REQUIRED", "Start again", "Confirm your phone number and who you are first")
        }
        if (password.length < 8 || password != call.message.optString("repeatPassword")) {
            throw StubError("VALIDATION", "INVALID_PASSWORD", "Password not set",
                parameters = mapOf("password" to "At least 8 characters, typed the same twice"))
        }
        val user = call.state.users[pending.login] ?: call.state.addUser(User(pending.login, null, pending.name ?: pending.login))
        user.password = password
        user.wrongPasswords = 0
        call.session!!.pending = null
        user.signInData(call.state.signIn(user, call.session))
            .put("offerPinCode", true).put("ticket", call.state.issueAuthTicket(user))
    },
)

private fun code(responseCode: String) = JSONObject().put("responseCode", responseCode)

/** The session's registration or recovery, once its phone number is confirmed unless [sms] is false. */
private fun Call.pending(sms: Boolean = true): Pending = session?.pending?.takeIf { !sms || it.smsChecked }
    ?: throw StubError("BUSINESS", "REGISTRATION_REQUIRED", "Start again", "Enter your phone number first")

/** The customer proves who they are by a product number that the state holds for them. */
private fun Call.proveBy(number: String, field: String, product: (User) -> String?): JSONObject {
    val pending = pending()
    val user = state.users[pending.login]
    if (user == null || number.isEmpty() || product(user) != number) {
        throw StubError("VALIDATION", "PRODUCT_NOT_FOUND", "Not found", parameters = mapOf(field to "No such product of yours"))
    }
    pending.verified = true
    return JSONObject()
}
