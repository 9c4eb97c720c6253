/*
 * Runs the public services screens. The catalogue fragment sits at the root, group items push
 * nested lists, and leaf items open through their launch URL. The error, update and search screens
 * are pushed on top, and the first two clear the stack first. A pending serviceItem, set by init,
 * remembered on selection or restored from the Bundle, is replayed by start after the root screen
 * is pushed. Pressing back on the root screen hands control to the payments module.
 */
package kz.garroro.mobile.modules.publicservices

import android.net.Uri
import android.os.Bundle
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.modules.publicservices.model.ServiceItem
import kz.garroro.mobile.modules.publicservices.view.PublicServicesBumpErrorFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesSearchFragment
import kz.garroro.mobile.modules.publicservices.view.PublicServicesUpdateAppFragment
import kz.garroro.mobile.utils.UrlWrap

class PublicServicesFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) : Flow(tag, flowManager, baseActivity) {

    private val log = Log(this)
    /**
     * Item to reopen on the next start. It is saved and restored under SERVICE_ITEM so it survives
     * state loss.
     */
    private var serviceItem: ServiceItem? = null

    override val authOption get() = AuthOption.OPTIONAL

    override val module: Module get() =
            PublicServicesModule

    override val navigationItemId get() =
            R.id.navigation_item_publicservices

    /**
     * Only has an effect if called before start, which is where the item is replayed.
     */
    fun init(serviceItem: ServiceItem) {
        this.serviceItem = serviceItem
    }

    /**
     * popAll first, so the error screen becomes the only one on the stack instead of sitting above
     * the catalogue.
     */
    fun onActionUnavailable(title: String?) {
        flowManager.execute {
            popAll()
            push(PublicServicesBumpErrorFragment.create(title))
        }
    }

    override fun onBackPressed(): Boolean {
        // Leaving the root public services screen returns to the payments module
        if (baseActivity.supportFragmentManager.backStackEntryCount <= 1 && baseActivity.lastFragment is PublicServicesFragment) {
            // Returning true marks the press as handled here; false leaves it to the default back
            // handling.
            PaymentsModule.start(baseActivity.actor, "all")
            return true
        }
        return false
    }

    override fun onBackStackChanged(): Boolean {
        // Back arrow and title are restored only when the root catalogue is on top; any other
        // fragment reports false.
        if (baseActivity.lastFragment is PublicServicesFragment) {
            baseActivity.showBackNavigation()
            baseActivity.setupTitle()
            return true
        }
        return false
    }

    fun onItemSelected(item: ServiceItem) {
        flowManager.execute {

            // An item with null or empty children is a leaf and is launched; otherwise it is a
            // group and its children are shown.
            if (item.items == null || item.items!!.isEmpty()) {

                val launchUrl = item.launchUrl

                when {
                    launchUrl != null -> launchUrl.let {

                        // forUrl can return null for a URL with no match, in which case nothing is
                        // launched and nothing is logged.
                        navigationUnit.manager.forUrl(UrlWrap(Uri.parse(launchUrl)))
                                ?.apply {
                                    launch(baseActivity.actor)
                                }
                    }
                    else -> {
                        // A leaf with no launchUrl cannot be opened, so it is only logged.
                        log.error(Exception("no conditions provided to service item with id: $item"))
                    }
                }

            } else {
                push(PublicServicesFragment.create(item))

                // Groups opened by an authorized user are not remembered, so only a signed-out
                // user's choice is replayed by a later start.
                if (!userUnit.userController.authorized)
                    serviceItem = item
            }
        }
    }

    override fun onRestoreState(state: Bundle) {

        // getParcelable yields null when the key is absent, which makes start show only the root
        // screen.
        serviceItem = state.getParcelable(SERVICE_ITEM)
    }

    override fun onSaveState(state: Bundle) {

        state.putParcelable(SERVICE_ITEM, serviceItem)

    }

    fun onUpdateRequired(title: String?, description: String?) {
        flowManager.execute {
            popAll()
            push(PublicServicesUpdateAppFragment.create(title, description))
        }
    }

    /**
     * Rebuilds the drawer and options menu and reports true whatever configurationsChanged is.
     * Activities that are not a NavigationActivity are skipped.
     */
    override fun onUserSessionOpened(
            configurationsChanged: Boolean): Boolean {

        (baseActivity as? NavigationActivity)?.setupDrawer()
        (baseActivity as? NavigationActivity)?.invalidateOptionsMenu()

        return true
    }

    fun onWillAuthorize() {
        // Analytics for this sign-in are tagged with the payments module name.
        EntranceActivity.startForResult(baseActivity, null, AnalyticsData(PaymentsModule.name))
    }

    fun onWillSearch(startedFrom: String) {
        flowManager.execute {
            push(PublicServicesSearchFragment.create(startedFrom))
        }
    }

    /**
     * The root is always pushed first so a replayed item lands above it. For example, a saved
     * group gives root, then the group's list. serviceItem is not cleared, so every start replays
     * it.
     */
    override fun start() {
        flowManager.execute {
            if (serviceItem == null) {
                push(PublicServicesFragment())
            } else {
                push(PublicServicesFragment())
                onItemSelected(serviceItem!!)
            }
        }
    }

    companion object {

        /**
         * Bundle key used by onSaveState and onRestoreState.
         */
        const val SERVICE_ITEM = "kz.garroro.mobile.MainActivity#ServiceItem"
    }
}
