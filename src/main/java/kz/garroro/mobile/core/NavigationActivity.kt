/*
 * Adds a left-side navigation drawer to BaseActivity. The drawer has a custom menu, a header
 * showing the user, avatar and region, and a burger icon that shows a dot for messenger badges.
 * onCreate builds the toggle, wires the header and registers the name and avatar listeners, which
 * onDestroy removes. onStart refreshes the header and creates a PcmNavModuleManager. onResume
 * observes that manager, onPause stops observing, and onStop disposes it. A menu tap only records
 * the chosen id and closes the drawer; the launch runs later, in onDrawerStateChanged, once the
 * drawer is idle. showBackNavigation and hideBackNavigation switch the toolbar between a back
 * arrow with the drawer locked and a burger with the drawer open to use.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.navigation.pcm.PcmNavModuleManager
import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuItem
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuItemWidget
import kz.garroro.mobile.common.navigation.widgets.NavigationMenuLayout
import kz.garroro.mobile.common.navigation.widgets.SideMenuDelegate
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.view.RegionListDelegate
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.settings.SettingsTarget
import kz.garroro.mobile.core.update.AppUpdatePresenter
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.view.profileimage.ProfileImageRequest
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.Metrics

/**
 * Diff with [BaseActivity]:
 * + Navigation menu.
 *
 */
abstract class NavigationActivity(
    @LayoutRes contentLayout: Int = R.layout.base_navigation_activity
) : BaseActivity(contentLayout),
    RegionListDelegate,
    View.OnClickListener,
    SideMenuDelegate {
    /**
     * Custom menu inside the drawer; this activity is its SideMenuDelegate, and it lays out the
     * PCM view info on each change.
     */
    private lateinit var navigationMenuLayout: NavigationMenuLayout
    private lateinit var drawer: DrawerLayout
    /**
     * Toggle that draws the burger icon and links the drawer to the toolbar; it is registered with
     * the drawer in onCreate and again in hideBackNavigation.
     */
    private lateinit var drawerListener: ActionBarDrawerToggle
    private lateinit var nameListener: ValueListener<String>
    private lateinit var navigationView: NavigationView
    private lateinit var userName: TextView
    private lateinit var drawerHeader: View
    private lateinit var userProfileImage: ImageView
    /**
     * Run on every drawer open; null means nothing extra happens.
     */
    private var sideMenuOpenedCallback: (() -> Unit)? = null
    /**
     * Last snackbar shown by showSnackbar, kept so onStop can dismiss it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Non-null only from onStart until onStop.
     */
    private var pcmNavModuleManager: PcmNavModuleManager? = null
    /**
     * Set in onResume and removed in onPause, so at most one observer from this activity sits on
     * the manager's data.
     */
    private var pcmViewInfoObserver: ScalarObserver<PcmNavViewInfo>? = null

    /**
     * Id of the menu view for the current screen; used for analytics titles and to decide whether
     * a chosen target is this same screen.
     */
    @get:IdRes
    abstract val navigationItemId: Int

    /**
     * Pending menu choice: set on tap, read and cleared once the drawer reaches STATE_IDLE.
     */
    private var selectedMenuItemId: Int? = null
    private var appUpdatePresenter: AppUpdatePresenter? = null

    internal fun getAppUpdatePresenter(): AppUpdatePresenter? {
        return appUpdatePresenter
    }

    /**
     * Acts only while the drawer is unlocked, meaning the burger is showing. It turns off the
     * toggle's own indicator so the dot drawable set as home-as-up is drawn instead.
     */
    private fun addNotificationToBurger() {
        if (drawer.getDrawerLockMode(navigationView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            ContextCompat.getDrawable(applicationContext, R.drawable.navigation_drawer_notif_burger)
                ?.let {
                    drawerListener.isDrawerIndicatorEnabled = false
                    drawerListener.setHomeAsUpIndicator(it)
                    drawerListener.syncState()
                }
        }
    }

    /**
     * Sends the "from/to" analytics event only when both the tapped view and the current screen's
     * view have navigation titles. It then records the tapped id, or null when the view is null,
     * and closes the drawer; the navigation itself happens when the drawer goes idle.
     */
    private fun clickNavigationView(v: View?) {
        val current = findViewById<View?>(navigationItemId)
        if (v is NavigationMenuItemWidget && current is NavigationMenuItem) {
            Analytics.SideMenu.MenuItemClicked.send(
                current.navigationTitle,
                v.navigationTitle
            )
        }

        selectedMenuItemId = v?.id
        drawer.closeDrawers()
    }

    private fun closeNavDrawer() {
        drawer.closeDrawer(GravityCompat.START)
    }

    private fun hideSnackbar() {
        // Local copy so the nullable field can be smart-cast.
        val snackbar = snackbar
        if (snackbar != null && snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    /**
     * When unlocked, restores the plain burger. When locked, the toolbar is in back mode, so
     * showBackNavigation is run again to keep the back arrow and its handler.
     */
    private fun removeNotificationFromBurger() {
        if (drawer.getDrawerLockMode(navigationView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            drawerListener.isDrawerIndicatorEnabled = true
            drawerListener.syncState()
        } else {
            showBackNavigation()
        }
    }

    private fun setupNavigation() {
        // Drawer listener
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                /*no-op*/
            }

            override fun onDrawerOpened(drawerView: View) {
                sideMenuOpenedCallback?.invoke()
                val navigationMenuItem =
                    this@NavigationActivity.findViewById<View>(navigationItemId) as? NavigationMenuItem
                navigationMenuItem?.navigationTitle?.let {
                    Analytics.SideMenu.MenuOpened.send(it)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                /*no-op*/
            }

            // Navigation waits for STATE_IDLE. Example: a tap sets selectedMenuItemId to the item
            // id and closes the drawer, the state moves through SETTLING and then IDLE, and only
            // on IDLE is the target resolved. The id is cleared before launching, so later state
            // changes cannot launch it again.
            override fun onDrawerStateChanged(newState: Int) {
                if (selectedMenuItemId == null) return
                val selectedItemId = selectedMenuItemId!!
                if (newState == DrawerLayout.STATE_IDLE) {
                    // forId may return null, in which case nothing launches but the pending id is
                    // still cleared.
                    val target = navigationUnit.manager
                        .forId(selectedItemId, Analytics.StartedFrom.SIDEMENU.alias)
                    selectedMenuItemId = null
                    // A target internal to this screen is restarted in place; any other target is
                    // launched.
                    target?.let { t ->
                        if (!t.isInternal(this@NavigationActivity, navigationItemId)) {
                            target.launch(actor, true)
                        } else {
                            target.restart(actor)
                        }
                    }
                }
            }
        })

        // Drawer item selected listener
        navigationView.setNavigationItemSelectedListener { item ->
            selectedMenuItemId = item.itemId
            drawer.closeDrawers()
            true
        }

        // Notifications indicator
        val badgeObserver = messengerUnit.badgeManager.observer

        // Applies the current badge state at once, then follows changes through the observer
        // below.
        if (badgeObserver.data.isBurgerDotShown) {
            addNotificationToBurger()
        } else {
            removeNotificationFromBurger()
        }

        badgeObserver.observe(actor) {
            if (it.isBurgerDotShown) {
                addNotificationToBurger()
            } else {
                removeNotificationFromBurger()
            }
        }
    }

    /**
     * Returns null and leaves the text unchanged when there is no userInfo.
     */
    private fun setupUserName(): Unit? = userUnit.userController.userInfo?.let {
        userName.text = it.firstName
    }

    // Regions
    override val regionController: RegionController get() = paymentsUnit.paymentRegionController

    /**
     * Returns the toolbar to burger mode. The nav icon toggles the drawer, the drawer is unlocked,
     * and the badge dot is re-applied, because locking in back mode had suppressed it.
     */
    final override fun hideBackNavigation() {
        super.hideBackNavigation()
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START)
                } else {
                    drawer.closeDrawer(GravityCompat.START)
                }
            }
        })

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawer.addDrawerListener(drawerListener)

        val badgeObserver = messengerUnit.badgeManager.observer
        if (badgeObserver.data.isBurgerDotShown) {
            addNotificationToBurger()
        } else {
            removeNotificationFromBurger()
        }
        drawerListener.syncState()
    }

    /**
     * Locks the drawer closed and hides both the drawer view and the app bar; nothing here
     * reverses it.
     */
    protected fun hideDrawerAndTitle() {
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        navigationView.visibility = View.INVISIBLE
        appBar.visibility = View.GONE
    }

    // General
    override fun onBackPressed() {
        // A back press first closes an open drawer instead of leaving the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            closeNavDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()
        // With one or no back stack entry there is nothing to go back to inside the activity, so
        // the burger returns.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            hideBackNavigation()
        }
    }

    /**
     * Every click closes the drawer, but only the settings button does anything more.
     */
    override fun onClick(v: View?) {
        drawer.closeDrawers()
        when (v?.id) {
            R.id.settings_button -> {
                val navigationMenuItem = findViewById<View>(navigationItemId)
                if (navigationMenuItem is NavigationMenuItem) {
                    Analytics.SideMenu.MenuItemClicked.send(
                        navigationMenuItem.navigationTitle,
                        getString(R.string.settings)
                    )
                }
                // Settings launches at once, not through the deferred selectedMenuItemId path.
                SettingsTarget(R.id.settings_button).onLaunch(actor, true)
            }
        }
    }

    /**
     * Called when the region row in the drawer header is tapped; subclasses decide how to present
     * the region choice.
     */
    protected abstract fun onWillChangeRegion()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Every findViewById below needs the content layout in place, so super.onCreate must run
        // first.
        super.onCreate(savedInstanceState)
        appUpdatePresenter = AppUpdatePresenter(this)

        // DrawerLayout
        drawer = findViewById(R.id.drawer_layout)
        // The two strings are the accessibility descriptions for the open and closed drawer
        // states.
        drawerListener = ActionBarDrawerToggle(
            this,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(drawerListener)
        drawerListener.syncState()

        navigationView = findViewById(R.id.nav_view)

        navigationMenuLayout = findViewById(R.id.menu_custom)
        navigationMenuLayout.sideMenuDelegate = this

        setupNavigation()

        // Account
        // User listener
        nameListener = object : ValueListener<String>(actor) {
            override fun onValueChanged(value: String) {
                setupUserName()
            }
        }
        val userController = userUnit.userController
        userController.addNameListener(nameListener)
        // Header
        val header: View = findViewById(R.id.header_custom)
        header.findViewById<View>(R.id.settings_button).setOnClickListener(this)

        drawerHeader = header.findViewById(R.id.drawer_header)
        // The placeholder replaces the user header when signed out; tapping it starts
        // EntranceActivity for a result and closes the drawer.
        drawerHeaderPlaceholder = header.findViewById(R.id.drawer_header_placeholder)
        drawerHeaderPlaceholder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EntranceActivity.startForResult(
                    this@NavigationActivity,
                    null,
                    AnalyticsData("side-menu")
                )
                closeNavDrawer()
            }
        })

        val drawerRegionLayout = header.findViewById<View>(R.id.drawer_region_layout)
        drawerRegionLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onWillChangeRegion()
            }
        })

        userName = header.findViewById(R.id.user_name)
        regionName = header.findViewById(R.id.drawer_region_name)

        userProfileImage = header.findViewById(R.id.profile_image_header)

        // Tapping the avatar requests a profile image only when no image file exists yet.
        userProfileImage.setOnClickListener {
            if (!userUnit.userProfileImage.fileExists()) {
                runPlatformRequest(ProfileImageRequest(actor), null)
            }
        }
        val cameraIconView = header.findViewById<ImageView>(R.id.icon_camera)
        // Load region name
        val regionName = regionController.selectedRegion?.name?.local
            ?: getString(R.string.region_select)
        this.regionName.text = regionName

        // Non-null bytes are loaded with Glide and hide the camera icon; null shows the default
        // avatar with the camera icon. Errors are ignored.
        avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
            override fun onChanged(data: ByteArray?) {
                if (data != null) {
                    Glide.with(this@NavigationActivity).load(data).into(userProfileImage)
                    cameraIconView.visibility = View.GONE
                } else {
                    userProfileImage.setImageResource(R.drawable.ic_avatar)
                    cameraIconView.visibility = View.VISIBLE
                }
            }

            override fun onError(error: AsyncError) = Unit
        }.also {
            userUnit.userProfileImage.observer.addObserver(it)
        }
    }

    private var avatarObserver: ScalarObserver<ByteArray?>? = null

    private lateinit var regionName: TextView
    private lateinit var drawerHeaderPlaceholder: View

    override fun onDestroy() {
        // Undoes what onCreate registered, so the user unit does not keep calling into a destroyed
        // activity.
        appUpdatePresenter = null
        userUnit.userController.removeNameListener(nameListener)
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)
        super.onDestroy()
    }

    override fun onPause() {
        // Mirrors onResume: the observer is detached before the manager can be disposed in onStop.
        pcmViewInfoObserver?.let {
            pcmNavModuleManager?.data?.removeObserver(it)
        }
        pcmViewInfoObserver = null
        super.onPause()
    }

    /**
     * Changes the region and updates the label. For the payments controller it also sets the
     * "payment region selected" preference, once.
     */
    override fun onRegionSelected(region: Region) {
        regionController.changeRegion(region)
        regionName.text = region.name.local
        if (regionController is PaymentsRegionController) {
            if (!AppPreferences.isPaymentRegionSelected)
                AppPreferences.isPaymentRegionSelected = true
        }
    }

    override fun onResume() {
        super.onResume()

        // The observer is attached only when onStart has created a manager; refresh then asks it
        // for fresh data.
        pcmNavModuleManager?.let {
            val pcmObserver = object : ScalarObserver<PcmNavViewInfo>(actor) {
                override fun onChanged(data: PcmNavViewInfo) {
                    navigationMenuLayout.layoutPcmNavViewInfo(data)
                }

                override fun onError(error: AsyncError) {}
            }
            log.info("starting observe pcmNavViewInfo")
            it.data.addObserver(pcmObserver)
            pcmViewInfoObserver = pcmObserver
        }
        pcmNavModuleManager?.refresh()
    }

    override fun onStart() {
        super.onStart()
        // The header is rebuilt on every start, so it matches the current sign-in state and
        // region. A new manager replaces the one disposed in onStop.
        setupDrawer()
        pcmNavModuleManager = PcmNavModuleManager()
        navigationMenuLayout.setOnClickListener(::clickNavigationView)
    }

    override fun onStop() {
        // Dismisses any visible snackbar and releases the manager; onResume will not observe again
        // until onStart creates a new one.
        hideSnackbar()
        pcmNavModuleManager?.dispose()
        pcmNavModuleManager = null
        super.onStop()
    }

    fun openNavDrawer() {
        drawer.openDrawer(GravityCompat.START)
    }

    fun setNavDrawerRegionName(value: String) {
        regionName.text = value
    }

    /**
     * Pass null to remove the callback.
     */
    override fun setSideOpenedCallback(callback: (() -> Unit)?) {
        sideMenuOpenedCallback = callback
    }

    /**
     * Shows the user header with the first name when authorized, otherwise the sign-in
     * placeholder, and always refreshes the region label.
     */
    fun setupDrawer() {
        val regionName = regionController.selectedRegion?.name?.local
            ?: getString(R.string.region_select)
        this.regionName.text = regionName

        val authorized = userUnit.userController.authorized
        if (authorized) {
            drawerHeader.visibility = View.VISIBLE
            drawerHeaderPlaceholder.visibility = View.GONE
            setupUserName()
        } else {
            drawerHeader.visibility = View.GONE
            drawerHeaderPlaceholder.visibility = View.VISIBLE
        }
    }

    /**
     * Locks the drawer closed so it can't be swiped open, and makes the toolbar icon act as back.
     */
    final override fun showBackNavigation() {
        super.showBackNavigation()
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Setup back navigation
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }
        })
    }

    /**
     * Shows a snackbar with given [message]
     * @param length showing time from [Snackbar.LENGTH_INDEFINITE], [Snackbar.LENGTH_SHORT], [Snackbar.LENGTH_LONG]
     * @param actionText text of the button
     * @param action action for button click
     */
    fun showSnackbar(
        message: String,
        @BaseTransientBottomBar.Duration length: Int,
        @StringRes actionText: Int? = null,
        action: ((snackbarResult: SnackbarResult) -> Unit)? = null
    ) {
        // Anchored to content_container with a custom background and 8 dp margins on the left,
        // right and bottom, at the bottom centre.
        val snackbar =
            Snackbar.make(findViewById(R.id.content_container), message, length).apply {
                view.background = ContextCompat.getDrawable(
                    this@NavigationActivity,
                    R.drawable.update_snackbar_background
                )
                val margin = Metrics.DP.toPx(8)
                val params = CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        margin, 0, margin, margin
                    )
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                view.layoutParams = params
                // Only two outcomes are reported: a swipe dismissal gives SwipeDismissed and
                // display gives Shown. Timeouts and other dismissals are not reported.
                addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        super.onDismissed(transientBottomBar, event)
                        if (event == DISMISS_EVENT_SWIPE) action?.invoke(SnackbarResult.SwipeDismissed)
                    }

                    override fun onShown(transientBottomBar: Snackbar) {
                        super.onShown(transientBottomBar)
                        action?.invoke(SnackbarResult.Shown)
                    }
                })
                // The action button exists only when actionText is given. A click reports
                // ActionClicked and then dismisses, and that dismissal is not a swipe, so
                // SwipeDismissed is not reported as well.
                if (actionText != null) {
                    setActionTextColor(Res.color(R.color.garroro_blue_800))
                    setAction(actionText) {
                        action?.invoke(SnackbarResult.ActionClicked)
                        dismiss()
                    }
                }
            }

        snackbar.show()
        // Replaces the stored reference without dismissing an earlier snackbar.
        this.snackbar = snackbar
    }

    /**
     * Highlights an item in the custom menu; it does not navigate.
     */
    fun updateSelectedItemDrawer(@IdRes navigationItemId: Int) {
        navigationMenuLayout.setSelectedItem(navigationItemId)
    }


}
