/*
 * Keeps the app's push settings (install id, messenger version, push token and push state) as an
 * in-memory snapshot mirrored in AppPreferences, and reports them through PushTokenUpdateAction.
 * Token, version and automatic state changes write preferences first, then go through setData,
 * which swaps the snapshot, stamps the update date and starts a sync. A successful sync stamps the
 * sync date, so syncState can retry whenever the sync date is older than the update date. Explicit
 * enable and disable instead await the action before storing anything.
 */
package kz.garroro.mobile.modules.messenger.controller.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.controller.push.actions.PushTokenUpdateAction
import kz.garroro.mobile.modules.messenger.controller.push.model.PushStateData

class PushStateController {

    constructor()

    private val log = Log(this)

    /**
     * Has no backing field; every read and write goes straight to preferences.
     */
    var pushEnablePopupLastTime: Long
        get() {
            return AppPreferences.pushEnablePopupLastTime
        }
        set(value) {
            AppPreferences.pushEnablePopupLastTime = value
        }
    /**
     * Compared with pushStateUpdateDate in syncState to detect changes that were never confirmed
     * as sent.
     */
    private var pushStateSyncDate: Long
        get() {
            return AppPreferences.pushSyncDate
        }
        set(value) {
            AppPreferences.pushSyncDate = value
        }
    private var pushStateUpdateDate: Long
        get() {
            return AppPreferences.pushStateUpdateDate
        }
        set(value) {
            AppPreferences.pushStateUpdateDate = value
        }


    /**
     * Omits pushNotificationAvailable and pushEnablePopupLastTime, so they keep PushStateData
     * defaults until clear() fills them.
     */
    private var _data: PushStateData = PushStateData(
        installId = AppPreferences.installId,
        messengerVersion = AppPreferences.messengerVersion,
        pushToken = AppPreferences.pushToken,
        pushState = AppPreferences.pushState
    )

    val data: PushStateData
        get() = _data


    /**
     * Does not wait for the result. Only a Success stamps the sync date, so after a failure the
     * update date stays newer and the next syncState sends again.
     */
    private fun syncPushState() {
        PushTokenUpdateAction.call(data.pushToken, data.pushState, data.messengerVersion)
            .onComplete(App.actor) {
                if (it is AsyncResult.Success) {
                    pushStateSyncDate = System.currentTimeMillis()
                }
            }
    }

    /**
     * The update date is set before the sync starts, so a sync that later succeeds always ends
     * with a sync date at least as new.
     */
    private fun setData(newData: PushStateData) {
        _data = newData
        pushStateUpdateDate = System.currentTimeMillis()
        syncPushState()
    }

    /**
     * An unchanged state returns early, with no stored write and no sync.
     */
    private fun updatePushState(pushState: PushState?) {
        if (_data.pushState != pushState) {
            AppPreferences.pushState = pushState
            setData(_data.copy(pushState = pushState))
        }
    }

    /**
     * Rebuilds the snapshot from preferences and also reads notification availability and the
     * popup time, then returns an already resolved result.
     */
    fun clear(): DeferredResult<Unit> {
        _data = PushStateData(
            installId = AppPreferences.installId,
            messengerVersion = AppPreferences.messengerVersion,
            pushToken = AppPreferences.pushToken,
            pushState = AppPreferences.pushState,
            pushNotificationAvailable = messengerUnit.notifyUtils.isNotificationAvailable(),
            pushEnablePopupLastTime = pushEnablePopupLastTime
        )
        Log(this).info("cleared")
        return DeferredResult.resolved(Unit)
    }

    /**
     * Preferences and data change only after the awaited call. setData is bypassed, so the update
     * date is not touched and no second sync runs.
     */
    suspend fun disablePushAsync() {
        if (data.pushState == PushState.DISABLED) return

        PushTokenUpdateAction.call(data.pushToken, PushState.DISABLED, data.messengerVersion).awaitAsync()

        AppPreferences.pushState = PushState.DISABLED

        _data = _data.copy(pushState = PushState.DISABLED)
    }

    suspend fun enablePushAsync() {
        if (data.pushState == PushState.ENABLED) return

        PushTokenUpdateAction.call(data.pushToken, PushState.ENABLED, data.messengerVersion).awaitAsync()

        AppPreferences.pushState = PushState.ENABLED

        _data = _data.copy(pushState = PushState.ENABLED)
    }


    /**
     * Returns true only when the state moves from ENABLED to DENIED. For example, null with
     * notifications available becomes ENABLED and returns false. DISABLED never matches the first
     * two branches and only triggers a retry.
     */
    fun syncState(): Boolean {
        val notificationAvailable = messengerUnit.notifyUtils.isNotificationAvailable()
        if (notificationAvailable && (_data.pushState == null || _data.pushState == PushState.DENIED)) {
            updatePushState(PushState.ENABLED)
        } else if (!notificationAvailable && _data.pushState == PushState.ENABLED) {
            updatePushState(PushState.DENIED)
            return true
        } else {
            if (pushStateSyncDate < pushStateUpdateDate) {
                syncPushState()
            }
        }
        return false
    }

    /**
     * Runs when Firebase completes. On failure it only logs, and a null token is passed on as
     * null.
     */
    fun tryGetToken() {
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                log.error(Exception("Failed to get token", task.exception))
                return@OnCompleteListener
            }
            val token = task.result?.token
            log.info("Got token - $token")

            updatePushToken(token)
        })
    }

    fun updateMessengerVersion(version: Int) {
        AppPreferences.messengerVersion = version
        // Runs even when the version is unchanged, so every call starts a sync.
        setData(_data.copy(messengerVersion = version))
    }

    fun updatePushToken(token: String?) {
        if (_data.pushToken != token) {
            AppPreferences.pushToken = token
            setData(_data.copy(pushToken = token))
        }
    }

}
