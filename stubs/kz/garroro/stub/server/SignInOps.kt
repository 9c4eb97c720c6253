/*
 * Stand-in for the bank's sign-in service and session operations (a plain stand-in, not rebuilt):
 * it checks login, password, SMS code and PIN against what the state holds. The REST SignIn and
 * PinCodeCheck (RestServer) share these checks.
 */
package kz.garroro.stub.server

import java.util.UUID
import org.json.JSONObject

internal val sessionOps: Map<String, Op> = mapOf(
    "CLOSE_SESSION" to { call -> call.signOut(); call.session?.closed = true; JSONObject() },
    // Events are sent once; a confirmation needs nothing kept.
    "EVT_CONFIRM" to { JSONObject() },
)

internal val signInOps: Map<String, Op> = mapOf(
    "SIGN_IN" to { call ->
        val session = call.session!!
        val user = call.state.checkSignIn(call.message)
        val offerPin = call.state.pins[session.installId]?.login != user.login
        user.signInData(call.state.signIn(user, session))
            .put("offerPinCode", offerPin).put("ticket", call.state.issueAuthTicket(user))
    },
    "SIGN_OUT" to { call -> call.signOut(); JSONObject() },
    "PIN_CODE_SET" to { call ->
        JSONObject().put("key", call.state.setPin(call.session!!.installId, call.user(), call.message.getString("pinCode")))
    },
    "PIN_CODE_CHECK" to { call -> call.state.checkPin(call.session?.installId, call.message.optString("pinCode")) },
    "PIN_CODE_DISABLE" to { call -> call.user(); call.state.pins.remove(call.session!!.installId); JSONObject() },
)

/** The user that a sign-in request ({login, password, smsCode?, garroroId?}) names, or the error the app shows. */
internal fun StubState.checkSignIn(data: JSONObject): User {
    val login = data.optString("login")
    val user = users[login]?.takeIf { it.password != null }
        ?: throw StubError("BUSINESS", "REGISTRATION_REQUIRED", "Not registered", "No account with this phone number")
    checkPassword(user, data.optString("password"))
    if (user.smsConfirm) {
        val code = data.optString("smsCode").ifEmpty { null }
        if (code == null) {
            sendSms(login)
            throw StubError("BUSINESS", "SMS_REQUIRED", "Confirm sign-in", "Enter the code sent to your phone")
        }
        if (!checkSms(login, code)) {
            throw StubError("VALIDATION", "INVALID_SMS_CODE", "Wrong code", parameters = mapOf("smsCode" to "Wrong code"))
        }
    }
    if (user.faceCheck) {
        val garroroId = data.optJSONObject("garroroId")
        val verification = garroroId?.optString("verificationId")?.let { verifications[it] }
        if (garroroId?.optString("status") != "FINISHED" || verification?.finished != true || verification.login != login) {
            val id = UUID.randomUUID().toString()
            verifications[id] = Verification(id, login, "authorization")
            throw StubError("BUSINESS", "GARRORO_ID_REQUIRED", "Confirm it is you", "Take a photo of your face",
                mapOf("verificationId" to id, "processId" to id, "attempt" to "${++user.faceCheckAttempts}"))
        }
        user.faceCheckAttempts = 0
    }
    return user
}

/** The user's password, or the error the app shows; wrong ones in a row count up to [StubState.passwordAttempts], then sign-in is blocked. */
internal fun StubState.checkPassword(user: User, password: String) {
    val blocked = StubError("BUSINESS", "AUTH_BLOCKED", "Sign-in blocked", "Too many wrong passwords. Restore your password")
    if (user.wrongPasswords >= passwordAttempts) throw blocked
    if (password != user.password) {
        if (++user.wrongPasswords >= passwordAttempts) throw blocked
        throw StubError("VALIDATION", "INVALID_PASSWORD", "Wrong password",
            parameters = mapOf("password" to "Wrong password. Try again or restore it"))
    }
    user.wrongPasswords = 0
}

/** The PIN check answer: responseCode PIN_NOT_SET, PIN_WRONG, PIN_BLOCKED (the PIN is dropped) or PIN_OK with the key. */
internal fun StubState.checkPin(installId: String?, pin: String?): JSONObject {
    val entry = installId?.let { pins[it] } ?: return JSONObject().put("responseCode", "PIN_NOT_SET")
    val code = when {
        entry.pin == pin -> "PIN_OK".also { entry.wrongAttempts = 0 }
        ++entry.wrongAttempts >= pinAttempts -> "PIN_BLOCKED".also { pins.remove(installId) }
        else -> "PIN_WRONG"
    }
    return JSONObject().put("responseCode", code).put("key", if (code == "PIN_OK") entry.key else null)
}

/** The profile part of a sign-in answer. */
internal fun User.signInData(ssoTicket: String): JSONObject = JSONObject()
    .put("userId", id).put("firstName", firstName).put("lastName", lastName).put("middleName", middleName)
    .put("iin", iin).put("userAccessType", type).put("email", email).put("ssoTicket", ssoTicket)
    .put("birthDate", birthDate).put("userIdHash", idHash)
