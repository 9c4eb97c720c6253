/*
 * Runs the settings area for a signed-in user. It pushes the settings list, then takes the result
 * each settings screen reports and either pushes the next dialog or fragment, records data in the
 * shared SettingsManager, or returns to the settings root. Setting a pincode, password or
 * fingerprint takes several steps. A check step (pincode when credentials are stored, password
 * otherwise) puts values into the controller, and a later confirm step reads them back. Most
 * branches make their screen changes inside flowManager.execute and end at backToSettingsMain.
 * Repeated wrong pincodes clear the stored pincode and close the user session.
 */
package kz.garroro.mobile.modules.common.settings.flow

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.appUnit
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.settings.SettingsTarget
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.network.http.httpServer
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPasswordCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.FingerprintSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.NotificationOfferResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.PasswordSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPasswordCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeCheckResult
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeSetPincodeConfirmResult
import kz.garroro.mobile.modules.common.settings.flow.model.SettingsActionResult
import kz.garroro.mobile.modules.common.settings.manager.SettingsData
import kz.garroro.mobile.modules.common.settings.manager.SettingsManager
import kz.garroro.mobile.modules.common.settings.view.ChangePhoneFingerprintCheckDialog
import kz.garroro.mobile.modules.common.settings.view.ChangePhoneFingerprintCheckResult
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePasswordCheckResult
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.ChangePhonePincodeCheckResult
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.FingerprintSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.NotificationOfferDialog
import kz.garroro.mobile.modules.common.settings.view.PasswordSetConfirmFragment
import kz.garroro.mobile.modules.common.settings.view.PasswordSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPasswordCheckFragment
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeCheckDialog
import kz.garroro.mobile.modules.common.settings.view.PincodeSetPincodeConfirmDialog
import kz.garroro.mobile.modules.common.settings.view.SettingsFragment
import kz.garroro.mobile.modules.common.settings.view.SettingsPersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

/**
 * Also acts as PersonalDataChangeFragment.Delegate, so results of the personal-data change screens
 * come in through onPersonalDataChangeResult.
 */
class SettingsFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity,
) : Flow(tag, flowManager, baseActivity),
    PersonalDataChangeFragment.Delegate {

    /**
     * The flow declares that it needs an authorized user, and start still checks authorization
     * itself before showing anything.
     */
    override val authOption: AuthOption = AuthOption.REQUIRED
    /**
     * The same settings_button id is passed to SettingsTarget in backToSettingsMain, so returning
     * to the root keeps this navigation item selected.
     */
    override val navigationItemId: Int = R.id.settings_button

    // Gateway implementation depends on the configured sign-in connection type
    val entranceGateway: EntranceGateway by lazy {
        // The preference is read once, on first access, because of lazy; changing
        // signInConnectionType afterwards does not swap the gateway this flow already holds.
        when (AppPreferences.signInConnectionType) {
            SignInConnectionType.WEB_SOCKET -> EntranceWsGateway(server)
            SignInConnectionType.REST -> {
                // Only the REST gateway needs the front-camera flag and the device IP, so both are
                // computed only in this branch.
                val hasCameraFront = hasFrontCamera(baseActivity as Context)
                val ipAddress = DeviceNetworkMeta().ipAddress
                EntranceHttpGateway(httpServer, hasCameraFront, ipAddress)
            }
        }
    }

    /**
     * One controller is shared by every step of every action, which is how a check screen's result
     * (password, pincode, credentialsKey) reaches the confirm step that follows it.
     */
    val controller = SettingsManager(SettingsData())

    /**
     * Common exit for almost every handler: relaunches the settings target through the activity's
     * actor instead of popping a known number of screens, so it works whatever is stacked above
     * the root.
     */
    private fun backToSettingsMain() {
        SettingsTarget(R.id.settings_button).onLaunch(baseActivity.actor, true)
    }

    /**
     * Pushes the root fragment under the SETTINGS tag, which popUntil(SETTINGS) later relies on.
     */
    override fun start() {
        if (userUnit.userController.authorized) {
            flowManager.execute { transaction ->
                transaction.push(SettingsFragment(), SETTINGS)
            }
        } else {
            // Without an authorized user nothing is pushed; the error is logged and control goes
            // to MainModule instead.
            Log(this).error(Exception("Trying to start SettingsActivity without authorize."))
            MainModule.start(baseActivity.actor)
        }
    }

    /**
     * After a session reopens, any half-finished settings step is dropped by returning to the
     * root; returning true reports that this flow handled the event.
     */
    override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
        flowManager.execute {
            backToSettingsMain()
        }
        return true
    }

    /**
     * Only reached from PersonalDataChangeResult.ChangeLogin; it updates the controller without
     * any navigation.
     */
    private fun onChangePhoneNumber(login: String) {
        controller.changeLogin(login)
    }

    /**
     * Entry point for taps in the settings list; each action picks its first screen, usually by
     * whether the controller already holds stored credentials.
     */
    fun onSettingsAction(result: SettingsActionResult) = flowManager.execute { transaction ->
        when (result) {
            is SettingsActionResult.ChangePhoneNumber -> {
                // With stored credentials, identity is checked with the pincode; otherwise the
                // user must type the password.
                if (controller.hasCredentials) {
                    transaction.push(ChangePhonePincodeCheckDialog.create(result.url))
                    // Fingerprint check goes on top, with the pincode check left underneath as a fallback
                    if (AuthPreferences.fingerprintEnabled && FingerprintController.isAvailable()) {
                        transaction.push(ChangePhoneFingerprintCheckDialog.create(result.url))
                    }
                } else {
                    // The url is carried through the check screen so that a successful check can
                    // open the personal-data change screen.
                    transaction.push(ChangePhonePasswordCheckFragment.create(result.url))
                }
            }
            SettingsActionResult.SetPassword -> {
                // Setting a password starts directly at the confirm fragment, with no prior check
                // step.
                transaction.push(PasswordSetConfirmFragment())
            }
            SettingsActionResult.SetPincode -> {
                if (controller.hasCredentials) {
                    transaction.push(PincodeSetPincodeCheckDialog())
                } else {
                    transaction.push(PincodeSetPasswordCheckFragment())
                }
            }
            SettingsActionResult.EnableFingerprint -> {
                if (controller.hasCredentials) {
                    transaction.push(FingerprintSetPincodeCheckDialog())
                } else {
                    transaction.push(FingerprintSetPasswordCheckFragment())
                }
            }
            // The notification offer result comes back through onNotificationOfferSet.
            SettingsActionResult.EnableNotification -> {
                transaction.push(NotificationOfferDialog())
            }
        }
    }

    /**
     * Step two of password setup: the new password is stored in the controller before the pincode
     * dialog is pushed, so the pincode step can build on it.
     */
    fun onPasswordSetConfirm(result: PasswordSetConfirmResult) = flowManager.execute { transaction ->
        when (result) {
            is PasswordSetConfirmResult.Succeed -> {
                controller.passwordChange(result.newPassword)
                transaction.push(PasswordSetPincodeConfirmDialog())
            }
            else -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * Last step of password setup: saves the pincode and stored credentials, then offers
     * fingerprint only when the controller reports it as available.
     */
    fun onPasswordSetPincodeConfirm(result: PasswordSetPincodeConfirmResult) = flowManager.execute { transaction ->
        when (result) {
            is PasswordSetPincodeConfirmResult.Succeed -> {
                controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                if (controller.fingerprintAvailable) {
                    transaction.push(FingerprintSetConfirmDialog())
                } else {
                    backToSettingsMain()
                }
            }
            is PasswordSetPincodeConfirmResult.Unauthorized -> {
                // An Unauthorized result returns to the root and also shows the "auth incomplete"
                // notification.
                processIncorrectCredentialsData()
            }
            else -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * Password check before setting a pincode; the checked password is kept in the controller for
     * the confirm dialog that follows.
     */
    fun onPincodeSetPasswordCheck(result: PincodeSetPasswordCheckResult) = flowManager.execute { transaction ->
        when (result) {
            is PincodeSetPasswordCheckResult.Succeed -> {
                controller.passwordCheck(result.password)
                transaction.push(PincodeSetPincodeConfirmDialog())
            }
            PincodeSetPasswordCheckResult.AuthBlocked -> {
                processIncorrectCredentialsData()
            }
            PincodeSetPasswordCheckResult.Cancelled -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * An expression `when` in which only some branches queue a transaction; AuthBlocked and
     * PincodeBlocked act at once, outside flowManager.execute.
     */
    fun onPincodeSetPincodeCheck(result: PincodeSetPincodeCheckResult) = when (result) {
        PincodeSetPincodeCheckResult.Failed -> {
            flowManager.execute {
                backToSettingsMain()
            }
        }
        is PincodeSetPincodeCheckResult.Succeed -> {
            // The checked pincode and credentialsKey are stored before the confirm dialog is
            // pushed, so the confirm step has them when it runs.
            flowManager.execute { transaction ->
                controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                transaction.push(PincodeSetPincodeConfirmDialog())
            }
        }
        is PincodeSetPincodeCheckResult.AuthBlocked -> {
            // Blocking is left to the controller; this handler makes no screen change for this
            // case.
            controller.onAuthBlocked()
        }
        // Too many wrong pincodes: the stored pincode is erased, then the session is closed with
        // SESSION_TIMEOUT and the count-error message. The same sequence appears in the other
        // pincode-check handlers.
        PincodeSetPincodeCheckResult.PincodeBlocked -> {
            controller.clearPinCode()
            userUnit.userController.close(
                SessionCloseReason.SESSION_TIMEOUT,
                Res.string(R.string.pin_code_entered_count_error),
                Res.string(R.string.auth_required_description)
            )
        }
        is PincodeSetPincodeCheckResult.Unauthorized -> {
            flowManager.execute {
                processIncorrectCredentialsData()
            }
        }
    }

    /**
     * Saves the new pincode. When fingerprint is available and was enabled before, the fingerprint
     * is saved again and TOUCH_ID is reported to analytics; every branch except Unauthorized
     * simply returns to the root.
     */
    fun onPincodeSetPincodeConfirm(result: PincodeSetPincodeConfirmResult) = flowManager.execute { transaction ->
        when (result) {
            is PincodeSetPincodeConfirmResult.Succeed -> {
                controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                if (controller.fingerprintAvailable) {
                    if (result.fingerprintWasEnabled) {
                        controller.saveFingerprint()
                        Analytics.setAuthMethod(AnalyticsAuthMethod.TOUCH_ID)
                    }
                    backToSettingsMain()
                } else {
                    backToSettingsMain()
                }
            }
            is PincodeSetPincodeConfirmResult.Unauthorized -> {
                processIncorrectCredentialsData()
            }
            else -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * Only SUCCEED clears the stored credentials through AuthPreferences; any other value just
     * returns to the root.
     */
    fun onPincodeDisable(result: PincodeDisableResult) = flowManager.execute {
        when (result) {
            PincodeDisableResult.SUCCEED -> {
                AuthPreferences.clearCredentials()
                backToSettingsMain()
            }
            else -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * Fingerprint setup without stored credentials: the password check is followed by the pincode
     * confirm dialog, because a pincode has to be set as well.
     */
    fun onFingerprintSetPasswordCheck(result: FingerprintSetPasswordCheckResult) = flowManager.execute { transaction ->
        when (result) {
            is FingerprintSetPasswordCheckResult.Succeed -> {
                controller.passwordCheck(result.password)
                transaction.push(FingerprintSetPincodeConfirmDialog())
            }
            FingerprintSetPasswordCheckResult.AuthBlocked -> {
                processIncorrectCredentialsData()
            }
            FingerprintSetPasswordCheckResult.Cancelled -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * On Succeed, login and password are copied into the controller and saveFingerprint runs
     * immediately, outside any transaction; only the return to the root is queued.
     */
    fun onFingerprintSetPincodeCheck(result: FingerprintSetPincodeCheckResult) = when (result) {
        is FingerprintSetPincodeCheckResult.Succeed -> {
            controller.login = result.login
            controller.password = result.password
            controller.saveFingerprint()
            flowManager.execute {
                backToSettingsMain()
            }
        }
        FingerprintSetPincodeCheckResult.Failed -> {
            flowManager.execute {
                backToSettingsMain()
            }
        }
        FingerprintSetPincodeCheckResult.PincodeBlocked -> {
            controller.clearPinCode()
            userUnit.userController.close(
                SessionCloseReason.SESSION_TIMEOUT,
                Res.string(R.string.pin_code_entered_count_error),
                Res.string(R.string.auth_required_description)
            )
        }
        FingerprintSetPincodeCheckResult.AuthBlocked -> {
            controller.onAuthBlocked()
        }
        FingerprintSetPincodeCheckResult.Unauthorized -> {
            flowManager.execute {
                processIncorrectCredentialsData()
            }
        }
    }

    /**
     * Block-bodied, so each branch wraps its own flowManager.execute. The controller writes in
     * Succeed happen before the navigation is queued.
     */
    fun onFingerprintSetPincodeConfirm(result: FingerprintSetPincodeConfirmResult) {
        when (result) {
            is FingerprintSetPincodeConfirmResult.Succeed -> {
                controller.pinCodeSet(result.data.pinCode, result.data.credentials, result.data.credentialsKey)
                controller.saveFingerprint()
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            is FingerprintSetPincodeConfirmResult.Unauthorized -> {
                flowManager.execute {
                    processIncorrectCredentialsData()
                }
            }
            else -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
        }
    }

    /**
     * Approved or not, the offer ends at the root; nothing else is done with the answer here.
     */
    fun onNotificationOfferSet(result: NotificationOfferResult) = flowManager.execute {
        when (result) {
            NotificationOfferResult.APPROVED -> backToSettingsMain()
            else -> backToSettingsMain()
        }
    }

    /**
     * Cancelled and AuthBlocked navigate inside the outer transaction. Succeed queues a further
     * execute, which stores the password, pops the password-check screen and pushes the
     * personal-data screen only when pdcUrl is non-null.
     */
    fun onChangePhoneNumberPasswordCheck(result: ChangePhonePasswordCheckResult) = flowManager.execute {
        when (result) {
            ChangePhonePasswordCheckResult.Cancelled -> {
                backToSettingsMain()
            }
            ChangePhonePasswordCheckResult.AuthBlocked -> {
                processIncorrectCredentialsData()
            }
            is ChangePhonePasswordCheckResult.Succeed -> {
                // Runs as a separate transaction
                flowManager.execute { transaction ->
                    controller.passwordCheck(result.password)
                    transaction.popLast()
                    result.pdcUrl?.apply {
                        transaction.push(SettingsPersonalDataChangeFragment.create(this))
                    }
                }
            }
        }
    }

    /**
     * Handles the pincode dialog pushed by onSettingsAction. On Succeed, popLast removes that
     * dialog; with a null pdcUrl the user is left on whatever lies beneath it.
     */
    fun onChangePhoneNumberPincodeCheck(result: ChangePhonePincodeCheckResult) {
        when (result) {
            ChangePhonePincodeCheckResult.Failed -> {
                flowManager.execute {
                    backToSettingsMain()
                }
            }
            ChangePhonePincodeCheckResult.PincodeBlocked -> {
                controller.clearPinCode()
                userUnit.userController.close(
                    SessionCloseReason.SESSION_TIMEOUT,
                    Res.string(R.string.pin_code_entered_count_error),
                    Res.string(R.string.auth_required_description)
                )
            }
            is ChangePhonePincodeCheckResult.Succeed -> {
                flowManager.execute { transaction ->
                    controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                    transaction.popLast()
                    result.pdcUrl?.apply {
                        transaction.push(SettingsPersonalDataChangeFragment.create(this))
                    }
                }
            }
            ChangePhonePincodeCheckResult.AuthBlocked -> {
                controller.onAuthBlocked()
            }
        }
    }

    /**
     * UNAUTHORIZED does the same as processIncorrectCredentialsData, but inline; SUCCEED saves the
     * fingerprint before returning.
     */
    fun onFingerprintSetConfirm(result: FingerprintSetConfirmResult) = flowManager.execute {
        when (result) {
            FingerprintSetConfirmResult.SUCCEED -> {
                controller.saveFingerprint()
                backToSettingsMain()
            }
            FingerprintSetConfirmResult.UNAUTHORIZED -> {
                backToSettingsMain()
                notificationUnit.pushNotification(Notification.AuthIncomplete(Res.string(R.string.auth_error_incomplete)))
            }
            else -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * Complete first pops back to the SETTINGS tag, then either launches the navigation target
     * resolved from targetUrl or starts the main module.
     */
    override fun onPersonalDataChangeResult(result: PersonalDataChangeResult) = flowManager.execute { transaction ->
        when (result) {
            is PersonalDataChangeResult.ChangeLogin -> {
                onChangePhoneNumber(result.login)
            }
            is PersonalDataChangeResult.Complete -> {
                transaction.popUntil(SETTINGS)
                // A null targetUrl, or a url that the navigation manager cannot resolve, both give
                // a null target, which falls back to MainModule.start.
                val target = result.targetUrl?.let {
                    navigationUnit.manager.forUrl(UrlWrap.wrap(it))
                }
                if (target != null) {
                    target.launch(baseActivity.actor)
                } else {
                    MainModule.start(baseActivity.actor)
                }
            }
            is PersonalDataChangeResult.Canceled -> {
                backToSettingsMain()
            }
            is PersonalDataChangeResult.Failed -> {
                backToSettingsMain()
            }
        }
    }

    /**
     * The notice dialog is pushed only from the appUnit.onAppClear callback, once clearing has
     * finished. A missing title or description falls back to the standard auth-required strings.
     */
    fun onSignInAppClearError(error: AsyncError) = flowManager.execute { transaction ->
        appUnit.onAppClear {
            Log(transaction).info("network: app clear finished")
            val title = error.title ?: Res.string(R.string.auth_required_title)
            val description = error.description ?: Res.string(R.string.auth_required_description)
            transaction.push(SessionClosedNoticeDialog.create(title, description))
        }
    }

    /**
     * Shows the close reason's title and description over the current stack, without returning to
     * the root first.
     */
    fun onSessionClosed(sessionCloseInfo: SessionCloseInfo) = flowManager.execute { transaction ->
        transaction.push(SessionClosedNoticeDialog.create(sessionCloseInfo.title, sessionCloseInfo.description))
    }

    /**
     * Handles the fingerprint dialog that onSettingsAction pushes on top of the pincode-check
     * dialog for a phone-number change.
     */
    fun onSignInFingerprintCheck(result: ChangePhoneFingerprintCheckResult) = flowManager.execute { transaction ->
        when (result) {
            is ChangePhoneFingerprintCheckResult.Succeed -> {
                controller.pinCodeChecked(result.pinCode, result.credentialsKey)
                // popUntil(SETTINGS) removes both the fingerprint dialog and the pincode dialog
                // under it, so neither stays behind the personal-data screen.
                transaction.popUntil(SETTINGS)
                result.pdcUrl?.apply {
                    transaction.push(SettingsPersonalDataChangeFragment.create(this))
                }
            }
            is ChangePhoneFingerprintCheckResult.Canceled -> {
                // popLast removes only the fingerprint dialog, which reveals the pincode check as
                // the fallback.
                transaction.popLast()
            }
            is ChangePhoneFingerprintCheckResult.Failed -> {
                backToSettingsMain()
            }
            is ChangePhoneFingerprintCheckResult.AuthBlocked -> {
                // Like the other AuthBlocked branches, this one leaves the stack unchanged and
                // hands the case to the controller.
                controller.onAuthBlocked()
            }
        }
    }

    /**
     * Every caller runs it from inside a flowManager.execute block. It returns to the root first
     * and then posts the incomplete-auth notification.
     */
    private fun processIncorrectCredentialsData() {
        backToSettingsMain()
        notificationUnit.pushNotification(
            Notification.AuthIncomplete(Res.string(R.string.auth_error_incomplete))
        )
    }

    /**
     * Opens the drawer only when the host activity is a SingleActivity; for any other activity the
     * call does nothing.
     */
    override fun openDrawer() {
        (baseActivity as? SingleActivity)?.openNavDrawer()
    }

    companion object {
        /**
         * Tag of the root settings fragment, pushed in start and used as the stop point for
         * popUntil.
         */
        const val SETTINGS = "settings"
    }
}
