/*
 * Central application unit: its constructor starts shared services and subscribes to user session
 * events, and its lifecycle methods fan out to every AppListener in unitListeners in list order.
 * Clearing data wipes some stores at once, then gathers DeferredResults from the listeners and the
 * remaining stores and joins them with allOf. onAppClear waits for that joined result on
 * App.actor. On success it reinitialises analytics; it records whether the clear failed, and then
 * closes the user session. Session events decide which per-user stores are wiped on sign-out.
 */
package kz.garroro.mobile.core.app

import android.content.Context
import java.io.File
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.amplitude.AmplitudeManager
import kz.garroro.mobile.common.appreview.AppReviewManager
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.common.region.controller.MapsRegionController
import kz.garroro.mobile.common.region.controller.RedRegionController
import kz.garroro.mobile.common.region.controller.ShopRegionController
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.Migrator
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.pcm.__PcmUnitImpl
import kz.garroro.mobile.core.update.UpdateController
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.update.analytics.model.UpdateAnalyticEvent
import kz.garroro.mobile.core.update.model.UpdateStep
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.util.cache.commonDir
import kz.garroro.mobile.util.cache.deleteDir

class AppUnitComponent(
    val unitListeners: List<AppListener>
) : AppUnitInterface {

    private val appBadgeManager = AppBadgeManager()

    /**
     * Runs once per instance; per-start work such as remote config and update checks is left to
     * onAppStart.
     */
    init {
        SecretStore.init()

        AmplitudeManager.init(App.context, meta)
        Analytics.init(App.context, meta)
        Migrator().doMigration(App.context)
        AppConfigController.init()
        NetworkStateListener().init()

        // Session events are handled on App.actor by AppUserSessionListener.
        userUnit.userController.subscribe(AppUserSessionListener())
        PdfDownloadManager.init()
        LocaleManager.checkMessengerLocaleSync()
    }

    /**
     * BackupPreference is not among the stores onAppClearData wipes, so the previous install and
     * device ids saved here outlast the clear.
     */
    override fun onAppClear(title: String?, description: String?, completionCallback: () -> Unit) {
        BackupPreference.prevInstallId = __MetaImpl.unit.meta.installId
        BackupPreference.prevDeviceId = __MetaImpl.unit.meta.deviceId
        // On success analytics and the PCM unit are reinitialised and the interrupted flag is
        // reset; on failure the flag is set so the broken clear stays recorded.
        onAppClearData()
            .onComplete(App.actor) { result ->
                if (result is AsyncResult.Success) {
                    Log("APP_CLEAR").info("app data cleared successfully")
                    onAppReinit()
                    __PcmUnitImpl.onAppReinit()
                    BackupPreference.appClearInterrupted = false
                } else if (result is AsyncResult.Failure) {
                    Log("APP_CLEAR").info("failed to clear app data: ${result.error.description}")
                    BackupPreference.appClearInterrupted = true
                }
                // The callback runs after either outcome and before the session is closed with
                // APP_CLEAR_CACHE.
                completionCallback.invoke()

                userUnit.userController.close(
                    SessionCloseReason.APP_CLEAR_CACHE,
                    title ?: Res.string(R.string.auth_required_title),
                    Res.string(R.string.auth_required_description)
                )
            }
    }

    /**
     * Preferences, analytics and app-review data are wiped synchronously; every other store and
     * each listener returns a DeferredResult, and allOf joins them into one result for the caller.
     */
    fun onAppClearData(): DeferredResult<List<Any>> {
        AppPreferences.clear()
        Analytics.clear()
        AppReviewManager.clear()
        // Listeners are cleared before the shared stores below
        val listenerResults = unitListeners.map { it.onClear() }
        return DeferredResult.allOf(
            AuthPreferences.clear(),
            SecretStore.clear(),
            MapsRegionController.clear(),
            ShopRegionController.clear(),
            RedRegionController.clear(),
            clearGlideCacheDir(App.context),
            clearPicassoCacheDir(App.context),
            PdfDownloadManager.clear(),
            WebPageCookieManager.instance?.removeSessionCookies() ?: DeferredResult.resolved(Unit),
            *(listenerResults.toTypedArray())
        )
    }

    /**
     * Asks each listener to react to changed configurations and joins their deferred results into
     * one.
     */
    fun onAppConfigurationsChange(): DeferredResult<List<Any>> {
        Log(this).info("Network: onAppConfigurationsChange")
        return DeferredResult.allOf(
            *(unitListeners.map { it.onConfigurationsChange() }.toTypedArray())
        )
    }

    fun onAppPause() {
        unitListeners.forEach { it.onAppPause() }
    }

    /**
     * Repeats the analytics setup from the constructor with current meta, which is needed after a
     * clear wiped their data.
     */
    fun onAppReinit() {
        AmplitudeManager.init(App.context, meta)
        Analytics.init(App.context, meta)
    }

    fun onAppResume() {
        unitListeners.forEach { it.onAppResume() }
    }

    /**
     * checkAppUpdated runs after UpdateController.init, and listeners get onAppStart only after
     * AuthPreferences has been initialised.
     */
    fun onAppStart() {
        RemoteConfig.init()
        AppReviewManager.init()
        appBadgeManager.init()
        UpdateController.init()
        checkAppUpdated()

        AuthPreferences.init(App.context)
        unitListeners.forEach { it.onAppStart() }
    }

    /**
     * When commonDir gives null there is no directory to delete, so a resolved result is returned.
     */
    private fun clearGlideCacheDir(context: Context): DeferredResult<Unit> {
        return context.commonDir("glide")?.deleteDir() ?: DeferredResult.resolved(Unit)
    }

    /**
     * The Picasso cache lives under cacheDir; if it does not exist, nothing is deleted and a
     * resolved result is returned.
     */
    private fun clearPicassoCacheDir(context: Context): DeferredResult<Unit> {
        val picassoDir = File(context.cacheDir, "picasso-cache")
        return if (picassoDir.exists()) picassoDir.deleteDir() else DeferredResult.resolved(Unit)
    }

    /**
     * Logs the UPDATED step only when the controller hands back a stored status; a null status
     * type is reported as external.
     */
    private fun checkAppUpdated() {
        (UpdateController.getAndRemoveUpdatedStatus())?.let { status ->
            UpdateAnalyticsLogger.log(
                event = UpdateAnalyticEvent(
                    step = UpdateStep.UPDATED.value,
                    type = status.type ?: "external",
                    build = status.build,
                    source = status.source,
                )
            )
        }
    }

    /**
     * Opened sets the analytics user and, when configurations changed, notifies listeners without
     * waiting for their result. Closed wipes per-user stores only for USER_SIGN_OUT, while session
     * cookies are removed whenever a previous user existed, whatever the reason. Other events are
     * ignored.
     */
    private inner class AppUserSessionListener : ValueListener<UserSessionEvent>(App.actor) {
        override fun onValueChanged(value: UserSessionEvent) {
            when (value) {
                is UserSessionEvent.Opened -> {
                    Analytics.setUserId(value.userInfo.id)
                    Analytics.setUserType()
                    if (value.configurationsChanged) {
                        onAppConfigurationsChange()
                    }
                }
                is UserSessionEvent.Closed -> {
                    if (value.sessionCloseInfo.reason == SessionCloseReason.USER_SIGN_OUT) {
                        Analytics.removeUserId()
                        UserPreferences.clear()
                        AuthPreferences.clear()
                        SecretStore.clear()
                        userUnit.uploadImage.cancel()
                        Analytics.setUserType()
                        PdfDownloadManager.clear()
                    }
                    if (value.oldUserInfo != null) {
                        WebPageCookieManager.instance?.removeSessionCookies()
                    }
                }
                else -> {
                }
            }
        }

    }
}
