/*
 * Hosts the app's screens in one activity and routes incoming intents to modules. On a fresh start
 * and on each new intent, handleActionViewIntent records notification landings and pulls out a
 * deep link. It then opens a messenger group, the kids target, the deep-link target or the main
 * module. Most overridden properties and callbacks defer to the Flow of the topmost BaseFragment
 * on the back stack. They fall back to MainPageFlow defaults or the superclass when there is no
 * flow or the flow declines. After every back stack change, the title, global search bar, back
 * arrow and drawer are refreshed.
 */
package kz.garroro.mobile.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kz.garroro.mobile.R
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.view.RegionListFragment
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowController
import kz.garroro.mobile.core.flow.FlowControllerImpl
import kz.garroro.mobile.core.navigation.BankRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.main.KidsMainTarget
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.web.WebPageFragment
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchFragment
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.main.MainPageFlow
import kz.garroro.mobile.modules.messenger.MessengerModule
import kz.garroro.mobile.modules.messenger.analytics.events.NotificationLandingEvent
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.UiUtils

class SingleActivity : NavigationActivity() {

    val flowController: FlowController = FlowControllerImpl(this)

    /**
     * Searches the back stack from its end, so the topmost BaseFragment wins; other fragments such
     * as dialogs are skipped, and the result is null when the stack is empty or null.
     */
    private fun currentFragment() = backStackFragments()?.lastOrNull { it is BaseFragment } as? BaseFragment

    /**
     * isFirstLaunch is true only from onCreate without saved state and is passed on to whichever
     * target gets launched.
     */
    private fun handleActionViewIntent(intent: Intent?, isFirstLaunch: Boolean = false) {
        var deepLink: UrlWrap? = null

        // для начала запуска по диплинку или через пуш нотификацию
        if (intent?.action == Intent.ACTION_VIEW) {
            // Runs before the intent data is cleared below, so the notification handler can still
            // read the URL from it.
            intent.let { handleNotificationIntent(it) }
            deepLink = intent?.data?.let { UrlWrap(it.normalizeScheme()) }

            // очищаем данные диплинка
            intent?.data = null
        }

        // A messenger group in the extras takes priority and returns early, so no kids, deep-link
        // or main target is started.
        val group: GroupInfo? = intent?.getParcelableExtra("kz.garroro.mobile.MessengerActivity#Group")
        if (group != null) {
            this.intent.removeExtra("kz.garroro.mobile.MessengerActivity#Group")
            MessengerModule.start(actor, group)
            return
        }

        when {
            // Kid users always go to the kids target, which receives the deep link itself instead
            // of it being resolved here.
            UserPreferences.userType == UserType.KID_USER -> startKidsTarget(deepLink, isFirstLaunch)
            // If no target matches the URL, forUrl yields null and nothing is launched, not even
            // the main module.
            deepLink != null -> navigationUnit.manager.forUrl(deepLink)?.launch(actor, false, isFirstLaunch)
            else -> MainModule.start(actor)
        }
    }

    /**
     * Acts only when the notification flag is set and both group info and message id are present;
     * the notify policy defaults to 0 when absent.
     */
    private fun handleNotificationIntent(intent: Intent) {
        if (intent.getBooleanExtra(PARAM_INTENT_NOTIFICATION, false)) {
            val messageId = intent.getStringExtra(PARAM_INTENT_NOTIFICATION_MESSAGE_ID)

            val groupInfo: GroupInfo? = intent.getParcelableExtra(PARAM_INTENT_NOTIFICATION_GROUP_INFO)
            if (groupInfo != null && messageId != null) {
                val groupName = intent.getStringExtra(PARAM_INTENT_NOTIFICATION_GROUP_NAME)
                val notificationType = intent.getStringExtra(PARAM_INTENT_NOTIFICATION_TYPE)
                val urlString = intent.data?.toString()

                NotificationLandingEvent(messageId, groupName, notificationType, urlString, groupInfo.analytics).send()
                messengerUnit.pushController.setMessageAsRead(messageId, groupInfo.id, intent.getIntExtra(PARAM_INTENT_NOTIFICATION_NOTIFY_POLICY, 0))
            }
        }
    }

    /**
     * Restores the title and default toolbar inset and swaps the click listener for a no-op while
     * the search bar is hidden.
     */
    private fun hideGlobalSearchView() {
        titleText?.visibility = View.VISIBLE
        toolbar.setContentInsetStartWithNavigation(toolbarDefaultContentInsetStart)

        globalSearch.setOnClickListener { }
        globalSearch.visibility = View.GONE
    }

    /**
     * Does nothing when there is no current flow, since the fragment is added through that flow's
     * manager.
     */
    private fun openGlobalSearch() {
        lastFlow?.flowManager?.execute {
            val globalSearchFragment = GlobalSearchFragment.create("main")
            add(globalSearchFragment, "GlobalSearchFragment")
        }
    }

    private fun showGlobalSearchView() {
        titleText?.visibility = View.GONE
        titleImage?.visibility = View.GONE
        // A zero inset lets the search bar start right next to the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0)

        globalSearch.setOnClickListener { openGlobalSearch() }
        globalSearch.visibility = View.VISIBLE
    }

    private fun startKidsTarget(deepLink: UrlWrap? = null, isFirstLaunch: Boolean) {
        // Unlike the deep-link path in handleActionViewIntent, this launch passes true as its
        // second argument.
        KidsMainTarget(null, deepLink, BankRoute.config).launch(actor, true, isFirstLaunch)
    }

    fun backStackFragments(): List<Fragment>? = supportFragmentManager.backStackFragments()

    /**
     * Falls back to MainPageFlow when no BaseFragment with a flow is on the stack.
     */
    override val navigationItemId: Int get() = lastFlow?.navigationItemId ?: MainPageFlow.navigationItemId

    override val useLocalized: Boolean get() = lastFlow?.useLocalized ?: false

    /**
     * Without a flow, the payments region controller is used.
     */
    override val regionController: RegionController get() = lastFlow?.regionController ?: paymentsUnit.paymentRegionController

    override val authOption: AuthOption get() = lastFlow?.authOption ?: MainPageFlow.authOption

    /**
     * Recomputed by scanning the back stack on every access, so each override below follows the
     * current top fragment.
     */
    val lastFlow: Flow? get() = currentFragment()?.flow

    override val lastFragment: BaseFragment? get() = currentFragment()

    override val lastDialog: BaseDialog? get() = backStackFragments()?.lastOrNull { it is BaseDialog } as? BaseDialog

    override val module: Module get() = lastFlow?.module ?: MainPageFlow.module

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 4 that carry data are handled; runCatching turns a failed
        // extra read into a null URL, which is ignored.
        if (requestCode == 4 && data != null) {
            val url = runCatching {
                data.getStringExtra("pdcTargetUrl")
            }.getOrNull()
            if (url != null) {
                actor.execute {
                    navigationUnit.manager.forUrl(UrlWrap.wrap(url))?.launch(actor)
                }
            }
        }
    }

    /**
     * Hides the keyboard first; the default back handling runs only if the flow does not return
     * true.
     */
    override fun onBackPressed() {
        val inputManager = UiUtils.getInputManager(this)
        inputManager.hideSoftInputFromWindow(headerView?.windowToken, 0)

        if (lastFlow?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }

    override fun onNavBackButtonPressed(): Boolean {
        if (lastFlow?.onNavBackButtonPressed() != true) {
            super.onNavBackButtonPressed()
        }
        // Always reports the press as consumed, whoever handled it.
        return true
    }

    /**
     * takeIf turns false into null, so the superclass handles the event unless the flow returns
     * true.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean = lastFlow?.onUserSessionClosed(info)?.takeIf { it } ?: super.onUserSessionClosed(info)

    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean = lastFlow?.onUserSessionOpened(configurationsChanged)?.takeIf { it } ?: super.onUserSessionOpened(configurationsChanged)

    override fun onSessionReopenConfirmed() {
        if (lastFlow?.onSessionReopenConfirmed() != true) {
            super.onSessionReopenConfirmed()
        }
    }

    override fun onSessionClosedDialogCancel() {
        if (lastFlow?.onSessionClosedDialogCancel() != true) {
            super.onSessionClosedDialogCancel()
        }
    }

    override fun setupTitle() {
        // The search bar appears only for a web page on the main page flow; otherwise the title
        // comes from the fragment, or the app name if it has none.
        if (lastFlow is MainPageFlow && lastFragment is WebPageFragment) {
            showGlobalSearchView()
        } else {
            hideGlobalSearchView()
            titleText?.text = lastFragment?.title ?: getString(R.string.app_name)
            titleImage?.visibility =View.GONE
        }
    }

    override fun onWillChangeRegion() {
        lastFlow?.flowManager?.execute {
            // Passes the current action bar and header visibility to the region list; either value
            // is null when that view is absent.
            val fragment = RegionListFragment().withArgs(bundleOf(
                    "kz.garroro.mobile.common.region.view#AppBarVisibleState" to supportActionBar?.isShowing,
                    "kz.garroro.mobile.common.region.view#HeaderVisibleState" to headerView?.let { it.visibility == View.VISIBLE }
            ))

            add(fragment)
        }
    }

    override fun onBackStackChanged() {
        // These overlays are cleared on every stack change, even when the flow handles the change
        // itself.
        popup?.disposalDismiss()
        networkNotificationView.hide()
        topNotificationView.hide()

        window.decorView.rootView.setBackgroundResource(R.color.garroro_background_white)

        // When the flow handles the change, the logging, title and back arrow updates are skipped,
        // but the drawer below is still refreshed.
        if (lastFlow?.onBackStackChanged() != true) {
            log.info {
                (0 until supportFragmentManager.backStackEntryCount)
                        .map { supportFragmentManager.getBackStackEntryAt(it) }
                        .map { supportFragmentManager.findFragmentByTag(it.name)?.javaClass?.simpleName ?: "{$it.name}" }
                        .toList()
                        .toString()
            }
            setupTitle()

            // The back arrow appears only with two or more BaseFragments: one fragment hides it,
            // two show it.
            when {
                (supportFragmentManager.backStackFragments()?.count { it is BaseFragment } ?: 0) <= 1 -> hideBackNavigation()
                else -> showBackNavigation()
            }
        }

        setupDrawer()
        updateSelectedItemDrawer(navigationItemId)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Saved state means the activity was recreated, so the launching intent is not routed a
        // second time.
        if (state == null) {
            handleActionViewIntent(intent, true)
        }

        if (ConfigurationController.isHardwareAccelerationEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val action = intent?.action

        // запуск из лаунчера и NFC-интенты не обрабатываются как переход
        if (action != Intent.ACTION_MAIN && action != ACTION_TECH_DISCOVERED) {
            // Later intents are routed with isFirstLaunch left false.
            handleActionViewIntent(intent)
        }
    }

    companion object {
        const val ACTION_TECH_DISCOVERED = "android.nfc.action.TECH_DISCOVERED"

        /**
         * Intent extra keys read by handleNotificationIntent, so the code that builds notification
         * intents must use these names.
         */
        const val PARAM_INTENT_NOTIFICATION_GROUP_INFO = "kz.garroro.mobile.NotificationGroupInfo"

        const val PARAM_INTENT_NOTIFICATION = "kz.garroro.mobile.Notification"

        const val PARAM_INTENT_NOTIFICATION_MESSAGE_ID = "kz.garroro.mobile.NotificationMessageId"
        const val PARAM_INTENT_NOTIFICATION_GROUP_NAME = "kz.garroro.mobile.NotificationGroupName"
        const val PARAM_INTENT_NOTIFICATION_TYPE = "kz.garroro.mobile.NotificationType"
        const val PARAM_INTENT_NOTIFICATION_NOTIFY_POLICY = "kz.garroro.mobile.NotificationNotifyPolicy"

        /**
         * NEW_TASK together with CLEAR_TASK removes the task's existing activities, so this
         * becomes the only activity and can be started from a non-activity context.
         */
        fun start(context: Context) {
            Intent(context, SingleActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                    .run {
                        context.startActivity(this)
                    }
        }
    }


}
