/*
 * Hosts one web page fragment for a target URL inside a base activity and ties it to login
 * prompts, back navigation, fullscreen mode and state saving. initConfiguration has to run before
 * start, because start builds the fragment from the stored URL and configuration, and
 * onSaveState/onRestoreState carry both across activity recreation. When the page asks for login,
 * onUserLoginRequired either closes the open session or launches the entrance activity. The
 * userLoginRequested flag blocks repeat launches until session opening, dialog cancel or
 * AuthResultCallback clears it. Each back stack change recomputes back-arrow visibility from the
 * fragment's own history and the fragment manager's entry count.
 */
package kz.garroro.mobile.core.web.flow

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_VISIBLE
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.getUrlEvents
import kz.garroro.mobile.common.getUrlParameters
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.core.web.WebConfiguration
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.core.web.actions.InsecureUrlAccessAction
import kz.garroro.mobile.modules.common.webinfo.WebInfoPageFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap

abstract class WebPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity) {

    override val regionController: RegionController = paymentsUnit.paymentRegionController
    /**
     * Stays null until initConfiguration or onRestoreState sets it, and is passed unchanged to
     * every WebPageFragment this flow creates.
     */
    var configuration: WebConfiguration? = null
        private set
    protected var targetUrl: UrlWrap? = null
    /**
     * True while a login attempt is in progress, which makes onUserLoginRequired return early;
     * onSessionClosedDialogCancel, onUserSessionOpened and AuthResultCallback reset it.
     */
    var userLoginRequested = false

    /**
     * Gives true only when the top flow entry is an attached WebPageFragment that reports its own
     * history; any other top entry, or a detached fragment, gives false.
     */
    private val fragmentCanGoBack: Boolean
        get() = (flowManager.last() as? WebPageFragment)?.takeIf { it.isAdded }?.canGoBack
            ?: false

    /**
     * popAll(false) clears earlier entries, so the web fragment ends up as the only entry whatever
     * branch runs.
     */
    private fun initFragment(targetUrl: UrlWrap?) {
        Log(this).info("targetUrl = $targetUrl")
        flowManager.execute {
            popAll(false)
            // isTrusted(null) must pass; an untrusted URL is logged and reported, and then a
            // fragment with a null URL is pushed instead of it.
            if (targetUrl != null && targetUrl.isTrusted(null)) {
                push(WebPageFragment.create(targetUrl.toString(), this@WebPageFlow.javaClass, configuration))
            } else {
                if (targetUrl != null) {
                    UpdateAnalyticsLogger.log.error(Exception("Try to open insecure link $targetUrl"))
                    InsecureUrlAccessAction.call(
                        targetUrl.toString(),
                        "Try to open insecure link"
                    )
                }
                push(WebPageFragment.create(null, this@WebPageFlow.javaClass, configuration))
            }
        }
        // Runs only for an explicit true, so a null configuration keeps the toolbar visible.
        if (configuration?.hideToolbar == true) {
            hideActionBar()
        }
    }

    /**
     * Pops only when the dialog is on top; with another entry on top, nothing happens.
     */
    private fun popSessionClosedNoticeDialog() {
        if (flowManager.last() is SessionClosedNoticeDialog) {
            flowManager.execute { popLast(false) }
        }
    }

    private fun returnToUrl() {
        (flowManager.last() as? WebPageFragment)?.returnToUrl()
    }

    private fun startAuthActivity() {
        val authConfiguration = configuration
        // The module name comes first as the analytics source, and the landing URL path is the
        // fallback, e.g. no module and a landing path "/pay" give startedFrom "/pay".
        val authModule = module?.name ?: authConfiguration?.landingUrl?.uri?.path
        val urlEventDesc = authConfiguration?.landingUrl?.parameters?.getUrlParameters(authModule)
        val urlEvents = authConfiguration?.landingUrl?.parameters.getUrlEvents()
        EntranceActivity.startForResult(
            baseActivity,
            AuthResultCallback(baseActivity, authOption),
            AnalyticsData(
                startedFrom = authModule,
                analyticsParams = urlEventDesc,
                analyticsEvents = urlEvents
            )
        )
    }

    /**
     * Back navigation is hidden too, but only for WebInfoPageFlow subclasses.
     */
    fun hideActionBar() {
        baseActivity.supportActionBar?.hide()
        if (this is WebInfoPageFlow) {
            hideBackNavigation()
        }
    }

    fun hideBackNavigation() {
        baseActivity.hideBackNavigation()
    }

    fun initConfiguration(targetUrl: UrlWrap?, config: WebConfiguration) {
        this.configuration = config
        this.targetUrl = targetUrl
    }

    /**
     * MainPageFlow closes the activity. With one or no back stack entries, the main module starts
     * instead of leaving an empty screen. Otherwise only the top flow entry is popped.
     */
    fun onBackNavigation() {
        baseActivity.apply {
            if (this@WebPageFlow is MainPageFlow) {
                finishGracefully()
                return@apply
            }
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount <= 1) {
                MainModule.start(actor)
            } else {
                this@WebPageFlow.flowManager.execute { popLast() }
            }
        }
    }

    /**
     * The back arrow shows when the page has its own history or the stack holds more than one
     * entry. For example, a count of 1 and a page that cannot go back hides it. The title is
     * refreshed on every change.
     */
    override fun onBackStackChanged(): Boolean {
        if (!fragmentCanGoBack) {
            val fragmentManager = baseActivity.supportFragmentManager
            if (fragmentManager.backStackEntryCount <= 1) {
                hideBackNavigation()
            } else {
                showBackNavigation()
            }
        } else {
            showBackNavigation()
        }
        baseActivity.setupTitle()
        return true
    }

    fun onEnteredFullscreen() {
        // Sensor orientation lets fullscreen content rotate freely.
        baseActivity.requestedOrientation = SCREEN_ORIENTATION_SENSOR
        baseActivity.window?.decorView?.systemUiVisibility =
            SYSTEM_UI_FLAG_FULLSCREEN
        hideActionBar()
    }

    fun onLeavedFullscreen() {
        // Portrait is locked again. The action bar returns only for a non-null configuration with
        // hideToolbar false, so a null configuration leaves it hidden.
        baseActivity.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        baseActivity.window?.decorView?.systemUiVisibility =
            SYSTEM_UI_FLAG_VISIBLE
        if (configuration?.hideToolbar == false) {
            showActionBar()
        }
    }

    override fun onRestoreState(state: Bundle) {
        // A bundle without a config keeps the current one, and the target URL is replaced only
        // when a string was saved.
        configuration = state.getParcelable(PARAM_CONFIG) ?: configuration
        state.getString(PARAM_TARGET)?.let { targetUrl = UrlWrap.wrap(it) }
    }

    override fun onSaveState(state: Bundle) {
        // The superclass state is written first, and this flow's keys are added on top of it.
        super.onSaveState(state)
        state.putParcelable(PARAM_CONFIG, configuration)
        state.putString(PARAM_TARGET, targetUrl?.toString())
    }

    /**
     * Clearing the flag lets a later onUserLoginRequired start a new attempt; false is returned.
     */
    override fun onSessionClosedDialogCancel(): Boolean {
        userLoginRequested = false
        return false
    }

    /**
     * Removes the session-closed dialog before the entrance activity opens, so it does not stay on
     * top once login finishes.
     */
    override fun onSessionReopenConfirmed(): Boolean {
        userLoginRequested = true
        popSessionClosedNoticeDialog()
        startAuthActivity()
        return true
    }

    /**
     * An authorized user has the session closed with AUTH_BLOCKED, while an unauthorized user goes
     * straight to the entrance activity; either way the flag stays set until one of its resets
     * runs.
     */
    fun onUserLoginRequired() {
        if (userLoginRequested) return
        userLoginRequested = true
        if (userUnit.userController.authorized) {
            userUnit.userController.close(SessionCloseReason.AUTH_BLOCKED, null, null)
        } else {
            popSessionClosedNoticeDialog()
            startAuthActivity()
        }
    }

    /**
     * The drawer and menu refresh only when the activity is a NavigationActivity. The top web
     * fragment then returns to its URL.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        val currentActivity = baseActivity
        (currentActivity as? NavigationActivity)?.setupDrawer()
        (currentActivity as? NavigationActivity)?.invalidateOptionsMenu()
        userLoginRequested = false
        returnToUrl()
        return true
    }

    fun showActionBar() {
        baseActivity.supportActionBar?.show()
        if (this is WebInfoPageFlow) {
            showBackNavigation()
        }
    }

    fun showBackNavigation() {
        baseActivity.showBackNavigation()
    }

    /**
     * Uses targetUrl from initConfiguration or restored state, so it must be set before the flow
     * starts.
     */
    override fun start() {
        initFragment(targetUrl)
    }

    /**
     * Fields are vars so onRestoreInstanceState can reattach the activity and option after
     * recreation.
     */
    class AuthResultCallback(
        private var activity: BaseActivity? = null,
        private var authOption: AuthOption? = null
    ) : ActivityResultCallback() {

        companion object {
            private const val PARAM_AUTH_OPTION = "kz.garroro.mobile.core.web.flow.AuthResultCallback#authOption"
        }

        /**
         * The result code and intent are ignored. A still-unauthorized user with REQUIRED auth is
         * sent to the main module; otherwise the flag is cleared on the last flow if it is a
         * WebPageFlow.
         */
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (!userUnit.userController.authorized && authOption == AuthOption.REQUIRED) {
                activity?.actor?.let { MainModule.start(it) }
                return
            }
            (activity as? SingleActivity)?.lastFlow
                ?.takeIf { it is WebPageFlow }
                ?.let { it as WebPageFlow }
                ?.run { userLoginRequested = false }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            activity = actor.asActivity()
            // A missing saved name leaves authOption null.
            authOption = bundle.getString(PARAM_AUTH_OPTION)?.let { AuthOption.valueOf(it) }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putString(PARAM_AUTH_OPTION, authOption?.name)
        }
    }

    companion object {
        /**
         * Bundle keys shared by onSaveState and onRestoreState; changing one breaks restoring
         * previously saved state.
         */
        private const val PARAM_CONFIG = "kz.garroro.mobile.core.web.WebPageFragment#Config"
        private const val PARAM_TARGET = "kz.garroro.mobile.core.web.WebPageFragment#Target"
        private const val PARAM_CLEAR = "kz.garroro.mobile.core.web.WebPageFragment#Clear"
    }
}
