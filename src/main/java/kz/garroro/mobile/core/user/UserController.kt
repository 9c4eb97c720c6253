/*
 * Tracks the signed-in user's session in memory and notifies subscribers when it opens or closes.
 * openSession stores the UserInfo, syncs UserPreferences and invokes the constructor callback only
 * when the persisted user type differs. close and signOutAsync send a server message and then go
 * through closeSession, which clears userInfo and fires a Closed event. authorized reports whether
 * userInfo is non-null. The other mutators copy userInfo only when a session exists, so before
 * openSession they do nothing.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.ValueListeners
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.CloseSessionRequest
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.SignOutRequest
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.common.settings.actions.AccountElevateAction
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.utils.json.unitReader

/**
 * The callback's Boolean result is what openSession and signOutAsync return as "type changed".
 */
class UserController(private val changeUserTypeCallback: () -> Boolean) {
    private val log: Log = Log(this)

    private var listeners = ValueListeners<UserSessionEvent>()
    private var nameListeners = ValueListeners<String>()

    var userInfo: UserInfo? = null
        private set

    val authorized: Boolean
        get() = userInfo != null

    fun addNameListener(nameListener: ValueListener<String>) {
        nameListeners.add(nameListener)
    }

    @Throws(AsyncException::class)
    suspend fun elevateAccountAsync(elevateProductType: ElevateProductType, productNumber: String) {
        // The server call must finish first; if it throws AsyncException, the local user type
        // stays as it was.
        AccountElevateAction.call(elevateProductType.ordinal, productNumber).awaitAsync()

        userInfo = userInfo?.copy(userType = UserType.PRIVILEGED_USER)
    }

    fun openSession(userInfo: UserInfo, sessionOpenInfo: SessionOpenInfo): Boolean {
        log.info("openSession: $userInfo")

        this.userInfo = userInfo

        UserPreferences.showHowTo = userInfo.showHowTo

        val currentUserType = UserPreferences.userType
        UserPreferences.userType = userInfo.userType

        // Example: a stored KID_USER and an incoming PRIVILEGED_USER give true, so the callback
        // runs. The preference was overwritten on the line above, so the comparison relies on the
        // value captured before that.
        val isTypeChanged = currentUserType != userInfo.userType

        val typeChanged = if (isTypeChanged) {
            changeUserTypeCallback.invoke()
        } else false

        listeners.fireValueChanged(UserSessionEvent.Opened(userInfo, sessionOpenInfo, typeChanged))
        return typeChanged
    }

    fun setIin(iin: String) {
        userInfo = userInfo?.copy(iin = iin)
    }

    fun changePhoneNumber(login: String) {
        AuthPreferences.login = login
        userInfo = userInfo?.copy(login = login)
    }


    fun close(reason: SessionCloseReason, title: String? = null, description: String? = null) {
        // Only a user sign-out sends SignOutRequest, and every other reason sends
        // CloseSessionRequest. Unlike signOutAsync, no reply is awaited before the local session
        // is closed.
        val request: ClientMessage = when (reason) {
            SessionCloseReason.USER_SIGN_OUT -> SignOutRequest
            else -> CloseSessionRequest
        }
        server.sendMessage(request)

        closeSession(reason, title, description)
    }

    @Throws(AsyncException::class)
    suspend fun signOutAsync(): Boolean {
        // Only a stored KID_USER type triggers the callback, and it runs before the server call.
        // If awaitAsync throws, closeSession is never reached and userInfo stays set.
        val typeChanged = if (UserPreferences.userType == UserType.KID_USER) {
            changeUserTypeCallback.invoke()
        } else false

        server.sendMessage(SignOutRequest, unitReader).awaitAsync()

        closeSession(SessionCloseReason.USER_SIGN_OUT)

        return typeChanged
    }

    private fun closeSession(reason: SessionCloseReason, title: String? = null, description: String? = null) {
        log.info("closeUserSession: reason=$reason, title=$title, description=$description")

        var closeInfo = SessionCloseInfo(reason, title, description)
        // The captured copy lets the Closed event report the user who was just cleared. It is null
        // if no session was open.
        val userInfo = userInfo
        if (userInfo != null) {
            this.userInfo = null
        } else if (reason != SessionCloseReason.USER_SIGN_OUT) {
            // close as doubleTap if user has not been signed in
            closeInfo = SessionCloseInfo(SessionCloseReason.DOUBLE_TAP, title, description)
        }

        listeners.fireValueChanged(UserSessionEvent.Closed(userInfo, closeInfo))
    }

    fun removeNameListener(nameListener: ValueListener<String>) {
        nameListeners.remove(nameListener)
    }

    fun subscribe(listener: ValueListener<UserSessionEvent>) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: ValueListener<UserSessionEvent>) {
        listeners.remove(listener)
    }
}
