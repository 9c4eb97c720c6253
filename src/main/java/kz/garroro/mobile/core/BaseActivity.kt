/*
 * Provides the base screen for the app's activities, built on a single layout with an app bar,
 * toolbar, title, network and top notification banners, and a content container. Navigation goes
 * through the support fragment back stack, where every entry's name equals its fragment's tag, so
 * the top entry can be looked up as a fragment or a dialog. Lifecycle calls are forwarded to an
 * actor that schedules UI work, and user-session events drive dialogs, restarts or a return to the
 * main module. Pending platform requests and activity or permission callbacks are kept in fields,
 * saved by class name in the state bundle, and rebuilt by reflection in onCreate.
 */
package kz.garroro.mobile.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ValueListener
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.UserSessionEvent
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.NotificationEnableRequest
import kz.garroro.mobile.modules.messenger.views.NotificationOfferDialog
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.Popup
import kz.garroro.mobile.view.PopupPresenter
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.NetworkNotificationView
import kz.garroro.mobile.view.widgets.ProgressPopup
import kz.garroro.mobile.view.widgets.TopNotificationView

/**
 * Subclasses choose the layout and the module and may override the auth option and the
 * notification or session handlers; any custom layout must still contain every view id that
 * initView looks up.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity(
    @LayoutRes private val contentLayout: Int = R.layout.base_activity
) : AppCompatActivity(),
    ViewTreeObserver.OnGlobalLayoutListener,
    FragmentManager.OnBackStackChangedListener,
    SessionClosedNoticeDialog.Delegate,
    NotificationOfferDialog.Delegate {

    /**
     * Created lazily from this activity; the lifecycle overrides below cast it to ActorImpl and
     * forward create, start, resume, pause, stop and destroy in order, so other code should treat
     * its state as following the activity.
     */
    val actor: Actor by lazy {
        ActorImpl.create(this)
    }

    lateinit var appBar: AppBarLayout

    /**
     * Decides how session loss is handled: REQUIRED sends an unauthorized user away, and NONE
     * skips the session-closed dialog for timeouts and blocks.
     */
    protected open val authOption: AuthOption = AuthOption.NONE

    private lateinit var gestureDetector: GestureDetector
    protected lateinit var globalSearch: TextView

    var headerView: ViewGroup? = null
        private set

    /**
     * Listeners are notified from onGlobalLayout only when the keyboard-covered height changes.
     */
    private val keyboardShowListeners = ArrayList<SoftKeyboardShowListener>(4)
    private lateinit var rootView: View
    /**
     * Starts at 0, so a first layout with no keyboard reports nothing.
     */
    private var lastKeyboardHeight = 0

    /**
     * Set while a lockAsync command runs, so a second command is dropped rather than queued.
     */
    private var locked: Boolean = false

    val log = Log(this)

    protected lateinit var networkNotificationView: NetworkNotificationView
    /**
     * Holds at most one request; stored with its result type erased so any request fits.
     */
    private var platformRequest: PlatformRequestWrap<Any>? = null

    /**
     * The popup currently on screen, if any; while it is showing, network and top banners are not
     * shown.
     */
    protected var popup: Popup? = null

    private lateinit var userSessionListener: ValueListener<UserSessionEvent>

    /**
     * Restored from and written to state only; nothing in this class sets it otherwise.
     */
    private var resultDialogTarget: TargetFragment? = null
    private var activityCallback: ActivityResultCallback? = null

    private var permissionsCallback: PermissionResultCallback? = null

    protected lateinit var topNotificationView: TopNotificationView
    protected lateinit var toolbar: Toolbar
    protected var toolbarDefaultContentInsetStart: Int = 0

    /**
     * Measured on first read and then fixed, so reading it before the toolbar has been laid out
     * caches 0.
     */
    val toolbarHeight: Int by lazy {
        toolbar.measuredHeight
    }

    var titleText: TextView? = null
    var titleImage: ImageView? = null

    private var newIntent: Intent? = null

    fun onTitleClick(listener: () -> Unit) {
        titleText?.setOnClickListener { listener() }
    }

    /**
     * Wraps the base context so resources resolve in the locale chosen by LocaleManager.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleManager.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (actor as ActorImpl).create()
        // Runs before setContentView so the secure flag is in place before any content is drawn.
        verifyFlagSecure()

        if (savedInstanceState != null) {
            // Rebuilds any pending platform request from the bundle, giving it the actor of the
            // fragment that started it when that fragment can be found.
            platformRequest = PlatformRequestWrap.onRestoreState<Any>(savedInstanceState, actor)

            try {
                val callbackName = savedInstanceState.getString(STATE_RESULT_CALLBACK)

                if (callbackName != null) {
                    // Callbacks are rebuilt by class name, so each saved callback class needs a
                    // public no-argument constructor; a failure here logs a warning and leaves the
                    // rest of the callback state unrestored.
                    activityCallback = Class.forName(callbackName).newInstance() as ActivityResultCallback
                    activityCallback!!.onRestoreInstanceState(actor, savedInstanceState)
                }
                val permissionsCallbackName = savedInstanceState.getString(STATE_PERMISSIONS_CALLBACK)

                if (permissionsCallbackName != null) {
                    permissionsCallback = Class.forName(permissionsCallbackName).newInstance() as PermissionResultCallback
                    permissionsCallback!!.onRestoreInstanceState(actor, savedInstanceState)
                }

                resultDialogTarget = savedInstanceState.getParcelable<TargetFragment?>(STATE_RESULT_DIALOG_TARGET)
            } catch (e: Exception) {
                log.warn("Error retrieving callback from state with exception: " + e.message)
            }
        }

        // Session events are delivered through the actor and routed to the open handlers below;
        // the listener is removed again in onDestroy.
        userSessionListener = object : ValueListener<UserSessionEvent>(actor) {
            override fun onValueChanged(value: UserSessionEvent) {
                when (value) {
                    is UserSessionEvent.Opened -> onUserSessionOpened(configurationsChanged = value.configurationsChanged)
                    is UserSessionEvent.Closed -> onUserSessionClosed(info = value.sessionCloseInfo)
                }
            }
        }
        userUnit.userController.subscribe(userSessionListener)

        initView()

        // Runs after the views exist, because the restoring path may push the session-closed
        // dialog.
        checkActivityAuthOption(restoring = savedInstanceState != null)

        gestureDetector = GestureDetector(this, CustomGestureListener())

        // Registered after initView so onBackStackChanged can safely touch the title views.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Kept until a subclass collects it with checkNewIntent.
        this.newIntent = intent
    }

    override fun onPostResume() {
        super.onPostResume()
        onBackStackChanged()
    }

    protected open fun checkActivityAuthOption(restoring: Boolean) {
        if (!userUnit.userController.authorized && authOption == AuthOption.REQUIRED) {
            // After process restore the user is told the session expired instead of being sent
            // away silently.
            if (restoring) {
                showSessionClosedDialog(SessionCloseInfo(SessionCloseReason.SESSION_TIMEOUT))
            } else {
                log.error(Exception("Unauthorized access to activity ${javaClass.simpleName}"))
                // A fresh start without authorization is logged as an error and redirected to the
                // main module.
                MainModule.start(actor)
            }
        }
    }

    private fun configureAppBarElevation() {
        appBar.elevation = this.resources.getDimension(R.dimen.appbar_elevation)

        // Both elevation and translationZ use the same dimension, so the shadow stays the same
        // whatever the base elevation is.
        appBar.translationZ = this.resources.getDimension(R.dimen.appbar_elevation)
    }

    private fun initView() {
        setContentView(contentLayout)

        appBar = findViewById(R.id.app_bar_base)
        configureAppBarElevation()

        toolbar = findViewById(R.id.toolbar)
        toolbarDefaultContentInsetStart = toolbar.contentInsetStartWithNavigation
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        networkNotificationView = findViewById(R.id.network_notification)
        topNotificationView = findViewById(R.id.top_notification)

        titleText = findViewById(R.id.toolbar_title)
        titleImage = findViewById(R.id.toolbar_icon)

        globalSearch = findViewById(R.id.global_search_view)
        headerView = findViewById(R.id.header_view_container)

        rootView = window.decorView

        // Every layout pass of the window's decor view now calls onGlobalLayout to track the soft
        // keyboard.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Returns the intent from the latest onNewIntent once and clears it, so a second call gives
     * null until another intent arrives.
     */
    fun checkNewIntent(): Intent? = newIntent.also { newIntent = null }

    /**
     * Always returns true; each reason picks a reaction based on authOption. App close, cache
     * clear and sign-out need nothing here; a closed session only evicts screens that require
     * auth; timeouts, blocks and app clears show the dialog unless authOption is NONE.
     */
    protected open fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        when (info.reason) {
            SessionCloseReason.APP_CLOSE,
            SessionCloseReason.APP_CLEAR_CACHE,
            SessionCloseReason.USER_SIGN_OUT -> {
            }
            SessionCloseReason.USER_SESSION_CLOSE -> {
                if (authOption == AuthOption.REQUIRED) {
                    MainModule.start(actor)
                }
            }
            SessionCloseReason.SESSION_TIMEOUT,
            SessionCloseReason.AUTH_BLOCKED,
            SessionCloseReason.APP_CLEAR -> if (authOption != AuthOption.NONE)
                showSessionClosedDialog(info)
            SessionCloseReason.DOUBLE_TAP ->
                log.error(
                    Exception("Impossible cause, userSessionCloseNotification reason must not be SessionCloseReason.DOUBLE_TAP")
                )
            // While the personal data change screen is on top nothing happens; otherwise an open
            // screen is recreated and others get the dialog.
            SessionCloseReason.CHANGE_PERSONAL_DATA -> if ((lastFragment !is PersonalDataChangeFragment)) {
                if (authOption == AuthOption.NONE)
                    recreateActivity()
                else
                    showSessionClosedDialog(info)
            }
        }
        return true
    }

    protected open fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        // A session opened with changed configurations restarts the task; the false return tells
        // overrides that nothing was handled.
        if (configurationsChanged) {
            restartActivityStateLoss()
            return true
        }

        return false
    }

    protected open fun onServerUnavailable(notification: Notification): Boolean {
        // The banner is skipped while a popup is showing and is placed below the app bar, using
        // its height at the time the scheduled block runs.
        if ((popup == null) || popup != null && popup!!.isDismissed())
            actor.schedule {
                networkNotificationView.show(notification, appBar.height.toFloat(), useLocalized)
            }
        return true
    }

    protected open fun onServerAvailable(notification: Notification.ServerAvailable): Boolean {
        networkNotificationView.hide()
        return true
    }

    protected open fun onShowTopPopupNotification(notification: Notification.TopPopupNotification): Boolean {
        if ((popup == null) || popup != null && popup!!.isDismissed())
            actor.schedule {
                topNotificationView.show(notification.message,
                    ContextCompat.getColor(this, notification.textColor),
                    ContextCompat.getColor(this, notification.background)
                )
            }
        return true
    }

    /**
     * The when is exhaustive over Notification subclasses, so a new notification type fails
     * compilation until it gets a branch here.
     */
    private fun processNotification(notification: Notification): Boolean =
        when (notification) {
            is Notification.ServerUnavailable -> onServerUnavailable(notification)
            is Notification.NetworkUnavailable -> onServerUnavailable(notification)
            is Notification.ServerAvailable -> onServerAvailable(notification)
            is Notification.AuthIncomplete -> onAuthIncomplete(notification)
            is Notification.TopPopupNotification -> onShowTopPopupNotification(notification)
            is Notification.OfferPushNotification -> onOfferPushNotification(notification)
        }

    protected open fun onAuthIncomplete(notification: Notification.AuthIncomplete): Boolean {
        val snackbar = Snackbar.make(findViewById<View>(R.id.content_container), notification.message, Snackbar.LENGTH_LONG)
        // The link action is added only when checkNotNull returns a value for the label and URL;
        // otherwise the snackbar shows just the message.
        checkNotNull(notification.linkLabel, notification.linkUrl)?.let { (label, url) ->
            snackbar.setAction(label) {
                navigationUnit.manager.forUrl(url)?.launch(this@BaseActivity.actor)
            }
        }
        snackbar.show()
        return true
    }

    private fun showSessionClosedDialog(sessionCloseInfo: SessionCloseInfo) {
        // Checks only the top of the back stack, so a second dialog is not stacked on top of an
        // existing one.
        if (lastDialog !is SessionClosedNoticeDialog) {
            pushDialog(SessionClosedNoticeDialog.create(sessionCloseInfo.title, sessionCloseInfo.description))
        }
    }

    /**
     * Uses the given name as both the back stack name and the tag, and does nothing if a fragment
     * with that tag already exists, which keeps named dialogs unique.
     */
    protected fun pushDialog(dialog: BaseDialog, name: String) {
        if (!actor.isCreated) return
        if (supportFragmentManager.findFragmentByTag(name) == null) {
            supportFragmentManager.beginTransaction()
                .addToBackStack(name)
                .add(dialog, name)
                .commit()
        }
    }

    private fun pushDialog(dialog: BaseDialog) {
        if (!actor.isCreated) return
        // A random tag makes every push a new entry, while lastFragment and lastDialog can still
        // find it because the entry name and the tag match.
        val name = UUID.randomUUID().toString()
        supportFragmentManager.beginTransaction()
            .addToBackStack(name)
            .add(dialog, name)
            .commit()
    }

    protected fun pushFragment(fragment: BaseFragment) {
        if (!actor.isCreated) return
        val name = UUID.randomUUID().toString()
        supportFragmentManager.beginTransaction()
            .addToBackStack(name)
            .replace(R.id.content_container, fragment, name)
            .commit()
    }

    /*
    * OVERRIDE scheduling methods
    * */

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onResume() {
        super.onResume()

        (actor as ActorImpl).resume()
        // Only the resumed activity receives notifications; onPause clears the callback before the
        // actor pauses.
        notificationUnit.notificationCallback = NotificationCallback(actor, this::processNotification)
        isGooglePlayServicesAvailable()
        // When the push state sync returns true, the push notification offer dialog is pushed.
        if (messengerUnit.pushStateController.syncState())
            onOfferPushNotification(Notification.OfferPushNotification)
    }

    override fun onPause() {
        notificationUnit.notificationCallback = null
        (actor as ActorImpl).pause()
        super.onPause()
    }

    protected open fun onOfferPushNotification(notification: Notification.OfferPushNotification): Boolean {
        this.pushDialog(NotificationOfferDialog())
        return true
    }

    override fun onDeclineNotificationOffer() {
        popFragment()
    }

    override fun onApproveNotificationOffer() {
        popFragment()
        // The dialog is popped first so the enable request runs from the screen below it.
        runPlatformRequest(NotificationEnableRequest(this.actor), null)
    }

    override fun onStop() {
        (actor as ActorImpl).stop()

        super.onStop()
    }

    override fun onSessionClosedDialogCancel() {
        // Kid users get the close-app confirmation instead of the login flow.
        if (UserPreferences.userType == UserType.KID_USER)
            finishGracefully()
        else {
            if (authOption == AuthOption.REQUIRED)
                MainModule.start(this.actor)
            else {
                popSessionClosedNoticeDialog()
                // Screens that do not require auth drop the dialog and rebuild themselves in the
                // signed-out state.
                recreateActivity()
            }
        }
    }

    protected fun recreateActivity() = recreate()

    override fun onSessionReopenConfirmed() {
        popSessionClosedNoticeDialog()

        // If the entrance flow ends with any result other than RESULT_OK, AuthResultCallback sends
        // the user to the main module.
        EntranceActivity.startForResult(
            this,
            AuthResultCallback(actor),
            AnalyticsData(module?.name)
        )
    }

    /**
     * Unsubscribes first so no session event reaches views that are about to be destroyed; the
     * actor is destroyed last, after the banner views and popup are torn down.
     */
    override fun onDestroy() {
        userUnit.userController.unsubscribe(userSessionListener)

        networkNotificationView.destroy()
        topNotificationView.destroy()
        popup?.also { it.disposalDismiss() }
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    protected fun restartActivityStateLoss() {
        // NEW_TASK together with CLEAR_TASK clears the current task and starts this activity's
        // intent again as its only screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /*
    * DIALOG methods
    * */

    open val lastFragment: BaseFragment? get() {
        // Only the top entry is checked, so when a dialog is on top this returns null rather than
        // the fragment beneath it.
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backStackEntry =
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)

            val fragment = supportFragmentManager.findFragmentByTag(backStackEntry.name)

            if (fragment is BaseFragment)
                return fragment
        }

        return null
    }

    /**
     * Same lookup as lastFragment, returning a dialog instead; a fragment on top gives null.
     */
    open val lastDialog: BaseDialog? get() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val backStackEntry =
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)

            val fragment = supportFragmentManager.findFragmentByTag(backStackEntry.name)

            if (fragment is BaseDialog)
                return fragment
        }

        return null
    }

    protected fun popSessionClosedNoticeDialog() {
        // Pops only when the top entry is the session-closed dialog; anything else is left in
        // place.
        lastDialog
            .let { it as? SessionClosedNoticeDialog }
            ?.let { popFragment() }
    }

    @Deprecated("use Flow")
    fun popFragment() {
        // The pop is synchronous, so callers see the new top entry as soon as this returns; it
        // does nothing once the actor is no longer created.
        if (!actor.isCreated) return
        supportFragmentManager.popBackStackImmediate()
    }

    /**
     * The cast erases ResultType so that a single field can hold any request. Starting a new
     * request replaces a pending one, and the old one never gets its result. The request is held
     * before it runs, so a result it reports at once (no front camera, no file name) reaches it.
     */
    fun <ResultType : Any> runPlatformRequest(request: PlatformRequest<in ResultType>, fragment: TargetFragment?) {
        @Suppress("UNCHECKED_CAST")
        platformRequest = PlatformRequestWrap<ResultType>(request, fragment) as PlatformRequestWrap<Any>
        platformRequest?.run()
    }

    fun onPlatformResult(result: Any) {
        // The result is delivered through the request's actor schedule and the request is cleared,
        // so a later result with nothing pending is ignored.
        platformRequest?.onComplete(result)
        platformRequest = null
    }

    protected fun addFragment(fragment: BaseFragment) {
        if (!actor.isCreated) return
        // Adds over the current content, so the fragment below stays attached.
        val name = UUID.randomUUID().toString()
        supportFragmentManager.beginTransaction()
            .addToBackStack(name)
            .add(R.id.content_container, fragment, name)
            .commit()
    }

    /*
    * OVERRIDE
    * */

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Both the pending platform request and the stored callback see every result; the callback
        // is cleared only when it invokes the lambda it is given.
        platformRequest?.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        permissionsCallback?.onRequestPermissionsResult(this, requestCode, permissions, grantResults) {
            permissionsCallback = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        platformRequest?.onActivityResult(requestCode, resultCode, data)
        // The callback is run and dropped for any result, whatever the request code; the platform
        // request stays held until onPlatformResult.
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    override fun onBackStackChanged() {
        // The lambda builds a list of fragment class names for the whole back stack for the log.
        log.info {
            (0 until supportFragmentManager.backStackEntryCount)
                .map { supportFragmentManager.getBackStackEntryAt(it) }
                .map { entry ->
                    supportFragmentManager
                        .findFragmentByTag(entry.name)
                        ?.javaClass
                        ?.simpleName ?: "{${entry}.name}"
                }.toString()
        }

        val lastFragment = this.lastFragment
        // Back navigation is shown whenever a BaseFragment is on top but is never hidden here;
        // subclasses call hideBackNavigation themselves.
        if (lastFragment != null)
            showBackNavigation()
        setupTitle()
    }

    override fun onBackPressed() {
        // The top fragment gets the first chance to consume back; any answer but true falls
        // through to goBack.
        if (lastFragment?.onBackPressedOverride() != true)
            goBack()
    }

    open fun onNavBackButtonPressed(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onNavBackButtonPressed()
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun goBack() {
        // With one entry left, popping would empty the container, so the activity ends instead:
        // the task root asks for confirmation first, any other activity finishes at once. With two
        // entries, super pops back to the first.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            if (isTaskRoot) finishGracefully()
            else finish()
        } else {
            super.onBackPressed()
        }
    }

    open fun finishGracefully() {
        // useLocalized picks the common_ string set for the title and both buttons.
        AlertPopup(if (useLocalized) R.string.common_app_close_title else R.string.app_close_title)
            .addButton(getString(if (useLocalized) R.string.common_cancel else R.string.cancel))
            .addButton(getString(if (useLocalized) R.string.common_app_close_confirm else R.string.app_close_confirm)) {
                finish()
                // Closing with APP_CLOSE reaches onUserSessionClosed as a reason that needs no
                // action.
                userUnit.userController.close(SessionCloseReason.APP_CLOSE)
            }
            .showAlert(this)
    }

    /*
        * FRAGMENT NAVIGATION
        */

    open fun setupTitle() {
        lastFragment?.let { lastFragment ->
            titleText?.text = lastFragment.title ?: getString(R.string.app_name)
            titleImage?.visibility = View.GONE
        }
    }

    /*
    * PERMISSIONS
    * */

    fun requestPermissionsResult(
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionResultCallback? = null
    ) {
        // Stored before the request so the result can reach it; a new request replaces any
        // callback still waiting.
        permissionsCallback = callback
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /*
    * APP LOCK
    * */

    fun showPopup(presenter: PopupPresenter?) {
        // A null presenter clears the popup field; the last argument requests secure display
        // unless the configuration disables it for this module.
        popup = presenter?.present(actor, useLocalized, !ConfigurationController.isFlagSecureDisabled(module?.name))
    }

    fun lockAsync(command: suspend CoroutineScope.() -> Unit) {
        if (!locked) {
            locked = true
            // Any popup already on screen is dismissed so the progress popup is the only one.
            popup?.apply { disposalDismiss() }
            val progressPopup = ProgressPopup(this.actor)
            popup = progressPopup

            // Errors are logged and shown in an alert, with the AsyncException error when there is
            // one; the finally block removes the progress popup and unlocks even after a failure
            // or cancellation.
            actor.async {
                try {
                    command.invoke(this)
                } catch (exception: Exception) {
                    log.error(Exception("Failed to execute async command", exception))

                    AlertPopup(error = (exception as? AsyncException)?.error)
                        .showAlert(this@BaseActivity)
                } finally {
                    progressPopup.disposalDismiss()
                    locked = false
                }
            }
        } else {
            log.warn("skipping command: activity is locked")
        }
    }

    /*
     * APP BAR
     */

    open fun showBackNavigation() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setIcon(null)
        }
    }

    open fun hideBackNavigation() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    open fun showCloseNavigation() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
    }

    open fun hideCloseNavigation() {
        supportActionBar?.setHomeAsUpIndicator(null)
    }

    /**
     * Subclasses set this to switch string resources and banners to their localized variants.
     */
    protected open val useLocalized: Boolean = false

    abstract val module: Module?

    fun hasLastModuleFlagSecureDisabled() =
        ConfigurationController.isFlagSecureDisabled(module?.name)

    fun verifyFlagSecure() {
        // FLAG_SECURE blocks screenshots and display on non-secure screens; it is set unless the
        // configuration disables it for this activity's module.
        if (!hasLastModuleFlagSecureDisabled())
            setFlagSecure()
        else
            clearFlagSecure()
    }

    fun setFlagSecure() {
        this.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun clearFlagSecure() {
        this.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Returns this activity so the callback can be set inline before starting another activity.
     */
    fun forResultCallback(resultCallback: ActivityResultCallback) = this.apply {
        activityCallback = resultCallback
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Each callback writes its own state and its class name, which onCreate uses to rebuild it
        // by reflection.
        platformRequest?.onSaveInstanceState(outState)
        activityCallback?.apply {
            onSaveInstanceState(outState)
            outState.putString(STATE_RESULT_CALLBACK, activityCallback!!.javaClass.name)
        }
        permissionsCallback?.apply {
            onSaveInstanceState(outState)
            outState.putString(STATE_PERMISSIONS_CALLBACK, permissionsCallback!!.javaClass.name)
        }
        resultDialogTarget?.apply {
            outState.putParcelable(STATE_RESULT_DIALOG_TARGET, resultDialogTarget!!)
        }
    }

    /*
    * ON GLOBALLAYOUT listener
    */

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)

        // The window's visible frame ends above the keyboard, so the difference is the covered
        // height; for example a root of 2000 with a frame bottom of 1200 gives 800.
        val heightDiff = rootView.height - r.bottom

        if (lastKeyboardHeight == heightDiff) return

        lastKeyboardHeight = heightDiff

        // The keyboard counts as open once it hides more than 15% of the root view
        if (heightDiff > rootView.height * 0.15) {
            keyboardShowListeners.forEach {
                it.onKeyboardOpened()
            }
        } else {
            keyboardShowListeners.forEach {
                it.onKeyboardClosed()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return true
        return if (!gestureDetector.onTouchEvent(ev))
            super.dispatchTouchEvent(ev)
        else
            gestureDetector.onTouchEvent(ev)
    }

    fun addSoftKeyboardShowListener(listener: SoftKeyboardShowListener): Boolean =
        keyboardShowListeners.add(listener)

    fun removeSoftKeyboardShowListener(listener: SoftKeyboardShowListener): Boolean =
        keyboardShowListeners.remove(listener)

    /**
     * Dismisses only when still showing, but always clears the activity's popup field, so the
     * banners may show again.
     */
    protected fun Popup.disposalDismiss() {
        if (!isDismissed())
            dismiss()
        this@BaseActivity.popup = null
    }

    fun getApp(): App = applicationContext as App

    fun startActivityForResult(
        request: Intent,
        requestCode: Int,
        callback: ActivityResultCallback? = null
    ) {
        // Any earlier callback is replaced; onActivityResult runs this one for whatever result
        // comes next.
        activityCallback = callback
        startActivityForResult(request, requestCode)
    }

    fun isGooglePlayServicesAvailable(): Boolean {
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)

        // Returns false for any status but SUCCESS; the resolution dialog is shown only for errors
        // the user can fix.
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status) && !isGooglePlayServiceAvailabilityChecked) {
                val errorDialog = googleApiAvailability.getErrorDialog(
                    this@BaseActivity, status,
                    MAKE_GOOGLE_PLAY_SERVICES_AVAILABLE_REQUEST_CODE
                )
                // Only cancelling the dialog sets the flag, which lives in the companion and so
                // stops the dialog for every activity for the rest of the process.
                errorDialog?.setOnCancelListener { isGooglePlayServiceAvailabilityChecked = true }
                errorDialog?.show()
            }

            return false
        }
        return true
    }


    /*
    * CALLBACK
    * */

    class AuthResultCallback(
        var actor: Actor? = null
    ) : ActivityResultCallback() {
        override fun onComplete(resultCode: Int, result: Intent?) {
            if (resultCode != Activity.RESULT_OK)
                actor?.also { MainModule.start(it) }
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
        }

        override fun onSaveInstanceState(state: Bundle) {
        }
    }

    /**
     * Pairs a request with the fragment that started it so both can be saved and restored
     * together.
     */
    private class PlatformRequestWrap<ResultType : Any>(
        private var platformRequest: PlatformRequest<in ResultType>? = null,
        private var fragment: TargetFragment? = null
    ) {
        fun run() = platformRequest?.run()

        /**
         * Delivery goes through the request's own actor; when that actor is null the result is
         * dropped.
         */
        fun onComplete(resultType: ResultType) = platformRequest?.let { request ->
            request.actor?.schedule { request.onComplete(resultType) }
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
            platformRequest?.onActivityResult(requestCode, resultCode, data)

        fun onRequestPermissionsResult(
            activity: BaseActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) = platformRequest?.onRequestPermissionsResult(activity, requestCode, arrayOf(*permissions), grantResults)

        fun onSaveInstanceState(bundle: Bundle) {
            platformRequest?.also {
                it.onSaveInstanceState(bundle)
                // The class name lets onRestoreState rebuild the request with its no-argument
                // constructor.
                bundle.putString(STATE_PLATFORM_FRAGMENT, it.javaClass.name)
            }
            fragment?.also {
                bundle.putParcelable(STATE_TARGET_FRAGMENT, it)
            }
        }

        companion object {
            private const val STATE_TARGET_FRAGMENT = "kz.garroro.mobile.core.BaseActivity#ParentPlatformFragmentTag"
            private const val STATE_PLATFORM_FRAGMENT = "kz.garroro.mobile.core.BaseActivity#PlatformRequest"

            private fun getFragment(targetFragment: TargetFragment?, actor: Actor): Fragment? {
                if (targetFragment == null) return null
                // With a parent tag, the target is searched in the parent's child fragment
                // manager; without one, in the activity's manager.
                return if (targetFragment.parentTag != null)
                    actor.asActivity()?.supportFragmentManager
                        ?.findFragmentByTag(targetFragment.parentTag)
                        ?.childFragmentManager
                        ?.findFragmentByTag(targetFragment.fragmentTag)
                else
                    actor.asActivity()?.supportFragmentManager
                        ?.findFragmentByTag(targetFragment.fragmentTag)
            }

            fun <ResultType : Any> onRestoreState(
                bundle: Bundle,
                actor: Actor
            ): PlatformRequestWrap<ResultType>? {
                try {
                    val targetFragment = bundle.getParcelable<TargetFragment>(STATE_TARGET_FRAGMENT)
                    val requestName = bundle.getString(STATE_PLATFORM_FRAGMENT)

                    // Without a saved request name, or when rebuilding throws, null is returned
                    // and no request is pending.
                    if (requestName != null) {
                        @Suppress("UNCHECKED_CAST")
                        val platformRequest = Class.forName(requestName).newInstance() as PlatformRequest<ResultType>
                        val fragment = getFragment(targetFragment, actor)
                        // Prefer the actor of the fragment that started the request
                        val fragmentActor = (fragment as? BaseFragment)?.actor
                            ?: (fragment as? BaseDialog)?.actor

                        // Falls back to the activity's actor when the starting fragment is gone or
                        // is neither a BaseFragment nor a BaseDialog.
                        platformRequest.onRestoreInstanceState(fragmentActor ?: actor, bundle)
                        return PlatformRequestWrap(
                            platformRequest,
                            targetFragment
                        )
                    }
                } catch (e: Exception) {
                    Log(this).warn("Error retrieving callback from savedInstanceState with exception: " + e.message)
                }
                return null
            }
        }
    }

    /**
     * Identifies a fragment by tag, and optionally its parent by tag, so it can be found again
     * after the activity is recreated.
     */
    data class TargetFragment(
        val fragmentTag: String?,
        val parentTag: String?
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Strings are written in the same order createFromParcel reads them; changing one
            // order without the other swaps the tags.
            dest.writeString(fragmentTag)
            dest.writeString(parentTag)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetFragment> {
                override fun newArray(size: Int): Array<TargetFragment?> = arrayOfNulls(size)

                override fun createFromParcel(source: Parcel): TargetFragment = TargetFragment(
                    fragmentTag = source.readString(),
                    parentTag = source.readString()
                )
            }
        }
    }

    private companion object {
        /**
         * Kept in the companion, so it is shared by all BaseActivity instances and reset only when
         * the process restarts.
         */
        private var isGooglePlayServiceAvailabilityChecked = false
        private const val MAKE_GOOGLE_PLAY_SERVICES_AVAILABLE_REQUEST_CODE = 15

        /**
         * Keys for values this class writes to the saved state bundle; each must stay distinct
         * from the others.
         */
        private const val STATE_RESULT_CALLBACK = "kz.garroro.mobile.BaseActivity#ActivityResultCallback"

        private const val STATE_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseActivity#PermissionsCallback"

        private const val STATE_RESULT_DIALOG_TARGET = "kz.garroro.mobile.BaseActivity#ResultDialogTarget"
    }
}
