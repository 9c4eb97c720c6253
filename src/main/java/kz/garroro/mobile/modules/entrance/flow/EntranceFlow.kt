/*
 * Runs sign-in, registration and password recovery as one screen flow. Each screen reports a typed
 * result to one of the on…(result) handlers. Inside flowManager.execute, that handler pushes, pops
 * or clears screens on the transaction and updates the shared EntranceManager. onStart picks the
 * first screens from the saved login and pincode state, and reads the analytics data that init may
 * have stored. startSignIn, entranceInterrupted and entranceProcessCanceled reset the stack to a
 * login or password screen, while processUserAuthorized and finish end the flow once a session is
 * open. The flags set along the way decide in finish whether an activity result is returned or
 * SingleActivity is restarted.
 */
package kz.garroro.mobile.modules.entrance.flow

import android.app.Activity
import android.content.Intent

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.app.DeviceNetworkMeta
import kz.garroro.mobile.core.app.appUnit
import kz.garroro.mobile.core.app.notificationUnit
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.network.SignInConnectionType
import kz.garroro.mobile.core.network.http.httpServer
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.update.analytics.UpdateAnalyticsLogger
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.core.user.view.SessionClosedNoticeDialog
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.analytics.EntranceAnalyticsLogger
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceSignInFunnelAmplitudeEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceClientType
import kz.garroro.mobile.modules.entrance.data.http.EntranceHttpGateway
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.EntranceGateway
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.modules.entrance.flow.model.FingerprintSetResult
import kz.garroro.mobile.modules.entrance.flow.model.LoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PassRecoveryLoginCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PasswordCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PasswordSetResult
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.PincodeSetResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInFingerprintCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInPincodeCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SignInSmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.flow.model.SmsCodeCheckResult
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.entrance.model.EntranceData
import kz.garroro.mobile.modules.entrance.model.EntranceManager
import kz.garroro.mobile.modules.entrance.model.PassRecoveryFaceCheckResult
import kz.garroro.mobile.modules.entrance.model.RegistrationType
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.entrance.view.EntrancePersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.view.FingerprintSetDialog
import kz.garroro.mobile.modules.entrance.view.PassRecoveryElevateFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryKidCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryLoginCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryPasswordSetFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoveryPersonalCheckFragment
import kz.garroro.mobile.modules.entrance.view.PassRecoverySmsCodeDialog
import kz.garroro.mobile.modules.entrance.view.PasswordCheckFragment
import kz.garroro.mobile.modules.entrance.view.PincodeSetDialog
import kz.garroro.mobile.modules.entrance.view.RegistrationElevateUserFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationKidCardCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationPasswordSetFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationPersonalCheckFragment
import kz.garroro.mobile.modules.entrance.view.RegistrationSmsCodeDialog
import kz.garroro.mobile.modules.entrance.view.SignInFingerprintCheckDialog
import kz.garroro.mobile.modules.entrance.view.SignInLoginCheckFragment
import kz.garroro.mobile.modules.entrance.view.SignInPincodeCheckDialog
import kz.garroro.mobile.modules.entrance.view.SignInSmsCodeCheckDialog
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.UrlWrap

/**
 * Implements PersonalDataChangeFragment.Delegate so that the personal data change screen pushed
 * during registration reports back through onPersonalDataChangeResult.
 */
class EntranceFlow(
        tag: String,
        flowManager: FlowManager,
        baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity), PersonalDataChangeFragment.Delegate {

    /**
     * The login and the pincode flag are read from AuthPreferences once, when the flow is built;
     * entranceProcessCanceled reads AuthPreferences.login again rather than relying on this copy.
     */
    private val data = EntranceData(
            AuthPreferences.login,
            isPincodeSet = AuthPreferences.hasCredentials)
    /**
     * The single EntranceManager over data, shared by every handler; it carries the login and
     * password gathered on earlier screens to the screens that need them later.
     */
    val controller = EntranceManager(data)
    /**
     * Stays null until init receives non-null analytics data; while null, no start or complete
     * funnel events are sent and the login screen gets a null start source.
     */
    private var analyticsData: AnalyticsData? = null
    /**
     * Replaced with a new logger whenever the client type becomes known (customer or wallet), and
     * reset to one with a null type when the process restarts; until the first assignment,
     * normally in onStart, logIntoAmplitudeSignInEvent logs nothing.
     */
    var logger: EntranceAnalyticsLogger? = null
        private set
    /**
     * Holds the value returned by controller.openSession each time a session is opened; when true,
     * finish restarts SingleActivity instead of returning RESULT_OK.
     */
    private var isChangedConfiguration = false
    /**
     * Set from sign-in-requested results of the password and pincode checks; once true, finish
     * restarts SingleActivity whatever isChangedConfiguration holds.
     */
    private var isSignOutConfigsChanged = false
    /**
     * Refreshed from UserPreferences on start, after the login check and after authorization; it
     * switches back handling to finishGracefully and hides back navigation on the root screen.
     */
    private var isKidUser = false
    private var deepLink: UrlWrap? = null

    /**
     * The transport is chosen once per flow from AppPreferences.signInConnectionType; the when
     * covers WEB_SOCKET and REST without an else, so a new connection type needs its own branch
     * here.
     */
    val entranceGateway: EntranceGateway = when (AppPreferences.signInConnectionType) {
        SignInConnectionType.WEB_SOCKET -> EntranceWsGateway(server)
        SignInConnectionType.REST -> {
            // Only the REST gateway receives device details: whether a front camera exists and the
            // IP address read from DeviceNetworkMeta at the moment the flow is created.
            val meta = DeviceNetworkMeta()
            EntranceHttpGateway(httpServer, hasFrontCamera(baseActivity), meta.ipAddress)
        }
    }

    /**
     * Only non-null arguments overwrite the stored values, so init(null, null) keeps whatever was
     * set before; it returns this so it can be chained after the constructor.
     */
    fun init(analyticsData: AnalyticsData?, deepLink: UrlWrap?): EntranceFlow {
        if (analyticsData != null)
            this.analyticsData = analyticsData
        if (deepLink != null)
            this.deepLink = deepLink
        return this
    }

    /**
     * With a saved login, the password screen becomes the base; if a pincode exists, the pincode
     * dialog goes above it, and the fingerprint dialog goes on top when fingerprint is enabled and
     * available. Example: login saved, pincode set, fingerprint enabled and available stacks
     * password, pincode and fingerprint, so cancelling the fingerprint dialog falls back to
     * pincode and cancelling that falls back to password.
     */
    fun onStart() {
        isKidUser = UserPreferences.userType == UserType.KID_USER
        flowManager.execute { transaction ->
            logger = EntranceAnalyticsLogger(null)
            val login = controller.login
            if (login != null) {
                transaction.push(PasswordCheckFragment.create(login, true))
                if (controller.isPincodeSet) {
                    transaction.push(SignInPincodeCheckDialog.create(AuthPreferences.userName, controller.fingerprintEnabled))
                    if (controller.fingerprintEnabled && (FingerprintController.isAvailable()))
                        transaction.push(SignInFingerprintCheckDialog())
                }
                // The start event is sent here only on the saved-login path; on the login-entry
                // path the start event is logged in onSignInLoginCheck once a login is found.
                sendEntranceStart()
            } else
                transaction.push(SignInLoginCheckFragment.create(analyticsData?.startedFrom ?: analyticsData?.analyticsParams?.get("startedFrom")))
        }
    }

    /**
     * The top fragment may consume back first. Otherwise, at the root (zero or one back stack
     * entries), the flow closes itself: kid users through finishGracefully, others through finish,
     * which may restart the activity. Returning false leaves the pop to the default back handling.
     */
    override fun onBackPressed(): Boolean {
        val lastFragment = flowManager.last()
        if (lastFragment is BaseFragment) {
            if (lastFragment.onBackPressedOverride())
                return true
        }
        val fm = baseActivity.supportFragmentManager
        if (fm.backStackEntryCount <= 1) {
            if (isKidUser)
                baseActivity.finishGracefully()
            else
                finish()
            return true
        }
        return false
    }

    /**
     * Refreshes the toolbar after every stack change; for users who are not kids it also logs the
     * stacked fragments by class name, found by the tag of each back stack entry.
     */
    override fun onBackStackChanged(): Boolean {
        if (isKidUser) {
            baseActivity.setupTitle()
        } else {
            baseActivity.log.info { baseActivity.supportFragmentManager.let { fragmentManager ->
                val fragments = (0 until fragmentManager.backStackEntryCount).map {
                    fragmentManager.getBackStackEntryAt(it)
                }
                fragments.map {
                    val fragment = fragmentManager.findFragmentByTag(it.name)
                    fragment?.javaClass?.simpleName ?: "{$it.name}"
                }.toString()
            } }
            if (baseActivity.lastFragment != null)
                baseActivity.showBackNavigation()
            baseActivity.setupTitle()
        }

        // This last step overrides the earlier showBackNavigation call: the back arrow is hidden
        // only for a kid user on the root screen.
        if (baseActivity.supportFragmentManager.backStackEntryCount <= 1 && isKidUser)
            baseActivity.hideBackNavigation()
        else
            baseActivity.showBackNavigation()

        return true
    }

    /**
     * The user type is re-read before routing, so later back handling matches the current value. A
     * found login leads to the password screen; an unknown login is stored and leads to the
     * registration SMS dialog.
     */
    fun onSignInLoginCheck(result: LoginCheckResult) {
        isKidUser = UserPreferences.userType == UserType.KID_USER
        flowManager.execute { transaction ->
            when (result) {
                is LoginCheckResult.LoginFound -> {
                    controller.resetLogin(result.login)
                    // This start event goes straight to the logger with PASSWORD, so unlike
                    // sendEntranceStart it does not require "auth-start" in analyticsEvents.
                    logIntoAmplitudeSignInEvent("auth_funnel_start", AnalyticsAuthMethod.PASSWORD, analyticsData?.analyticsParams)
                    transaction.push(PasswordCheckFragment.create(result.login, false))
                }
                is LoginCheckResult.LoginNotFound -> {
                    controller.setLogin(result.login)
                    transaction.push(RegistrationSmsCodeDialog.create(result.login))
                }
            }
        }
    }

    /**
     * On Authorized, the SMS dialog is popped first, so a pincode setup dialog pushed by
     * processUserAuthorized lands on the screen beneath it rather than above the SMS dialog.
     */
    fun onSignInSmsCodeCheck(result: SignInSmsCodeCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is SignInSmsCodeCheckResult.Authorized -> {
                    transaction.popLast()
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, AnalyticsAuthMethod.PASSWORD)
                }
                SignInSmsCodeCheckResult.Canceled -> transaction.popLast()
                SignInSmsCodeCheckResult.SignInRequested -> {
                    startSignIn(transaction)
                }
                SignInSmsCodeCheckResult.SignInInterrupted -> entranceInterrupted(transaction)
                // An unconfirmed phone signs the user out before the stack is reset to login entry
                // with the incomplete-auth notice.
                SignInSmsCodeCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                // Recovery starts from controller.login, which may still be null here; that null
                // is passed on to the recovery screen.
                SignInSmsCodeCheckResult.PassRecoveryRequested -> {
                    transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                }
            }
        }
    }

    /**
     * A found login is stored and the recovery SMS dialog is pushed; a request for a new login
     * clears the stack back to login entry; an unconfirmed phone signs out and interrupts.
     */
    fun onPassRecoveryLoginCheck(result: PassRecoveryLoginCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PassRecoveryLoginCheckResult.LoginFound -> {
                    controller.setLogin(result.login)
                    transaction.push(PassRecoverySmsCodeDialog.create(result.login))
                }
                is PassRecoveryLoginCheckResult.NewLoginRequested -> {
                    startSignIn(transaction)
                }
                is PassRecoveryLoginCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
        }
    }

    /**
     * After confirmation the SMS dialog is popped and the registration type picks the next screen.
     * CUSTOMER and WALLET go to the personal check (false and true) with a matching logger, and
     * KID goes to the kid card check without changing the logger. A null type leaves the dialog
     * popped with nothing pushed.
     */
    fun onRegistrationSmsCodeCheck(result: SmsCodeCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is SmsCodeCheckResult.Checked -> {
                    transaction.popLast()
                    when (result.registrationType) {
                        RegistrationType.CUSTOMER -> {
                            logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                            transaction.push(RegistrationPersonalCheckFragment.create(false))
                        }
                        RegistrationType.WALLET -> {
                            logger = EntranceAnalyticsLogger(EntranceClientType.WALLET)
                            transaction.push(RegistrationPersonalCheckFragment.create(true))
                        }
                        RegistrationType.KID -> transaction.push(RegistrationKidCardCheckFragment())
                        null -> Unit
                    }
                }
                is SmsCodeCheckResult.Canceled -> transaction.popLast()
            }
        }
    }

    /**
     * PdcRequired opens the personal data change screen at the given url, and its outcome comes
     * back through onPersonalDataChangeResult. Trusted continues to password setup when a login is
     * known. Any other result except Canceled, such as ProductRequired or FaceCheckRequired, goes
     * to the elevate screen.
     */
    fun onRegistrationPersonalCheck(result: PersonalInfoCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PersonalInfoCheckResult.PdcRequired -> {
                    transaction.push(EntrancePersonalDataChangeFragment.create(result.url))
                }
                is PersonalInfoCheckResult.Trusted -> {
                    val login = controller.login
                    if (login != null)
                        transaction.push(RegistrationPasswordSetFragment.create(login))
                    else
                        entranceProcessCanceled(transaction)
                }
                is PersonalInfoCheckResult.Canceled -> entranceProcessCanceled(transaction)
                else -> transaction.push(RegistrationElevateUserFragment())
            }
        }
    }

    /**
     * Elevation leads to password setup for the stored login; a missing login or a cancel resets
     * the process through entranceProcessCanceled.
     */
    fun onRegistrationElevateUser(result: ElevateUserResult) {
        flowManager.execute { transaction ->
            when (result) {
                is ElevateUserResult.Elevated -> {
                    val login = controller.login
                    if (login != null) {
                        transaction.push(RegistrationPasswordSetFragment.create(login))
                    } else
                        entranceProcessCanceled(transaction)
                }
                is ElevateUserResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * Complete with a targetUrl ends the whole flow with RESULT_OK and the url in the
     * "pdcTargetUrl" extra; this bypasses finish, so neither configuration flag is consulted.
     * Without a url, registration continues to password setup. ChangeLogin leaves the stack as it
     * is, and Canceled pops only this screen.
     */
    override fun onPersonalDataChangeResult(result: PersonalDataChangeResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PersonalDataChangeResult.Complete -> {
                    val login = controller.login
                    if (result.targetUrl != null) {
                        val intent = Intent()
                        intent.putExtra("pdcTargetUrl", result.targetUrl.toString())
                        flowManager.finish(Activity.RESULT_OK, intent)
                    } else if (login == null)
                        entranceProcessCanceled(transaction)
                    else
                        transaction.push(RegistrationPasswordSetFragment.create(login))
                }
                is PersonalDataChangeResult.ChangeLogin -> return@execute
                is PersonalDataChangeResult.Canceled -> transaction.popLast()
                is PersonalDataChangeResult.Failed -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * Each result also fixes the logger's client type: ProductRequired uses CUSTOMER and the
     * elevate screen, Trusted uses WALLET and password setup. FaceCheckRequired only sets a
     * CUSTOMER logger and pushes nothing, so the current screen stays. Every other result,
     * including Canceled and PdcRequired, resets the process.
     */
    fun onPassRecoveryPersonalCheck(result: PersonalInfoCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PersonalInfoCheckResult.ProductRequired -> {
                    logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                    transaction.push(PassRecoveryElevateFragment.create())
                }
                is PersonalInfoCheckResult.Trusted -> {
                    val login = controller.login
                    if (login != null) {
                        logger = EntranceAnalyticsLogger(EntranceClientType.WALLET)
                        transaction.push(PassRecoveryPasswordSetFragment.create(login))
                    } else
                        entranceProcessCanceled(transaction)
                }
                is PersonalInfoCheckResult.FaceCheckRequired -> logger = EntranceAnalyticsLogger(EntranceClientType.CUSTOMER)
                else -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * Same routing as onRegistrationElevateUser, except that success pushes the recovery variant
     * of the password setup screen.
     */
    fun onPassRecoveryElevateUser(result: ElevateUserResult) {
        flowManager.execute { transaction ->
            when (result) {
                is ElevateUserResult.Elevated -> {
                    val login = controller.login
                    if (login != null)
                        transaction.push(PassRecoveryPasswordSetFragment.create(login))
                    else
                        entranceProcessCanceled(transaction)
                }
                is ElevateUserResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * Unlike the registration handler, only KID goes to the kid card check; every other type,
     * including null, goes to the recovery personal check.
     */
    fun onPassRecoverySmsCodeCheck(result: SmsCodeCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is SmsCodeCheckResult.Checked -> {
                    transaction.popLast()
                    when (result.registrationType) {
                        RegistrationType.KID -> transaction.push(PassRecoveryKidCardCheckFragment())
                        else -> transaction.push(PassRecoveryPersonalCheckFragment())
                    }
                }
                is SmsCodeCheckResult.Canceled -> transaction.popLast()
            }
        }
    }

    /**
     * ProductRequired passes the result's type to the elevate screen; Elevated needs a stored
     * login to reach password setup, otherwise the process resets.
     */
    fun onPassRecoveryFaceCheck(result: PassRecoveryFaceCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PassRecoveryFaceCheckResult.Elevated -> {
                    val login = controller.login
                    if (login != null)
                        transaction.push(PassRecoveryPasswordSetFragment.create(login))
                    else
                        entranceProcessCanceled(transaction)
                }
                is PassRecoveryFaceCheckResult.ProductRequired -> transaction.push(PassRecoveryElevateFragment.create(result.type))
                PassRecoveryFaceCheckResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * The password is stored in the controller on both Authorized and SmsRequired, so it is kept
     * for the step after the SMS check. AuthInterrupted is handled exactly like
     * UnconfirmedPhoneNumber: sign out, then interrupt.
     */
    fun onPasswordCheck(result: PasswordCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PasswordCheckResult.Authorized -> {
                    controller.setPassword(result.password)
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, AnalyticsAuthMethod.PASSWORD)
                }
                is PasswordCheckResult.SmsRequired -> {
                    controller.setPassword(result.password)
                    val login = controller.login
                    if (login != null)
                        transaction.push(SignInSmsCodeCheckDialog.create(login))
                    else
                        entranceInterrupted(transaction)
                }
                is PasswordCheckResult.PassRecoveryRequested -> transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                is PasswordCheckResult.SignInRequested -> {
                    // Recorded before the restart so that a later finish restarts SingleActivity.
                    isSignOutConfigsChanged = result.configurationChanged
                    startSignIn(transaction)
                }
                PasswordCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                PasswordCheckResult.AuthInterrupted -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
        }
    }

    /**
     * authMethod is null for a newly set password, so no success event is sent and
     * processUserAuthorized offers a pincode even when credentials already exist.
     */
    fun onPasswordSet(result: PasswordSetResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PasswordSetResult.Authorized -> {
                    controller.setPassword(result.password)
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, null)
                }
                PasswordSetResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * Same as onPasswordSet, but passes true for startScreenRecording, which reaches the pincode
     * setup dialog.
     */
    fun onRecoveryPasswordSet(result: PasswordSetResult) {
        flowManager.execute { transaction ->
            when (result) {
                is PasswordSetResult.Authorized -> {
                    controller.setPassword(result.password)
                    processUserAuthorized(transaction, result.userInfo, result.offerPincode, result.ticket, null, true)
                }
                PasswordSetResult.Canceled -> entranceProcessCanceled(transaction)
            }
        }
    }

    /**
     * On Authorized, the session is opened and a PIN success is sent. Fingerprint setup is then
     * offered only when available, not yet enabled and the offer counter is above zero. The
     * counter drops each time the dialog is pushed, whatever the user chooses. Example: counter 2
     * offers and leaves 1, the next pincode sign-in offers and leaves 0, and after that sign-in
     * finishes directly.
     */
    fun onSignInPinCodeCheck(result: SignInPincodeCheckResult) {
        flowManager.execute { transaction ->
            when (result) {
                is SignInPincodeCheckResult.Authorized -> {
                    isChangedConfiguration = controller.openSession(result.userInfo, result.ticket)
                    sendEntranceSucceed(AnalyticsAuthMethod.PIN)
                    val fingerprintOfferCounter = AuthPreferences.offerFingerprint
                    if (FingerprintController.isAvailable() && !controller.fingerprintEnabled && fingerprintOfferCounter > 0) {
                        // The entered pincode is kept in the controller before the fingerprint
                        // setup dialog is pushed.
                        controller.setPincode(result.pincode)
                        Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
                        transaction.push(FingerprintSetDialog())
                        AuthPreferences.offerFingerprint = fingerprintOfferCounter - 1
                    } else
                        finish()
                }
                // Popping the pincode dialog reveals the password screen pushed beneath it in
                // onStart.
                SignInPincodeCheckResult.Canceled -> transaction.popLast()
                is SignInPincodeCheckResult.PincodeInvalidated -> {
                    // Stored credentials are cleared before the reset, which returns to the
                    // password screen for a saved login or to login entry.
                    controller.clearCredentials()
                    entranceProcessCanceled(transaction)
                }
                SignInPincodeCheckResult.PassRecoveryRequested -> transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                // Pushes the fingerprint dialog only if fingerprint is still enabled and
                // available; otherwise the stack is left unchanged.
                SignInPincodeCheckResult.FingerprintRequested -> {
                    if (controller.fingerprintEnabled && FingerprintController.isAvailable())
                        transaction.push(SignInFingerprintCheckDialog())
                }
                is SignInPincodeCheckResult.SignInRequested -> {
                    isSignOutConfigsChanged = result.configurationsChanged
                    startSignIn(transaction)
                }
                // The pincode dialog is replaced by the SMS dialog for the stored login; without a
                // login the process is interrupted.
                SignInPincodeCheckResult.SmsRequired -> {
                    transaction.popLast()
                    val login = controller.login
                    if (login != null)
                        transaction.push(SignInSmsCodeCheckDialog.create(login))
                    else
                        entranceInterrupted(transaction)
                }
                SignInPincodeCheckResult.UnconfirmedPhoneNumber -> {
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
                // The ID-required result only pops the pincode dialog.
                SignInPincodeCheckResult.GarroroIdRequired -> {
                    transaction.popLast()
                }
            }
        }
    }

    /**
     * Authorized opens the session, sends a BIOMETRICS success and finishes directly, with no
     * pincode offer and outside any transaction; every other branch changes the stack inside
     * flowManager.execute.
     */
    fun onSignInFingerprintCheck(result: SignInFingerprintCheckResult) {
        when (result) {
            is SignInFingerprintCheckResult.Authorized -> {
                isChangedConfiguration = controller.openSession(result.userInfo, result.ticket)
                sendEntranceSucceed(AnalyticsAuthMethod.BIOMETRICS)
                finish()
            }
            SignInFingerprintCheckResult.Canceled -> flowManager.execute { transaction -> transaction.popLast() }
            SignInFingerprintCheckResult.PincodeInvalidated -> flowManager.execute { transaction ->
                controller.clearCredentials()
                entranceProcessCanceled(transaction)
            }
            // Fingerprint setup is reset in the controller and the dialog is popped, which
            // uncovers the pincode dialog beneath it.
            SignInFingerprintCheckResult.FingerprintInvalidated -> flowManager.execute { transaction ->
                controller.resetFingerprint()
                transaction.popLast()
            }
            SignInFingerprintCheckResult.SmsRequired -> {
                flowManager.execute { transaction ->
                    transaction.popLast()
                    val login = controller.login
                    if (login != null)
                        transaction.push(SignInSmsCodeCheckDialog.create(login))
                    else
                        entranceInterrupted(transaction)
                }
            }
            SignInFingerprintCheckResult.UnconfirmedPhoneNumber -> {
                flowManager.execute { transaction ->
                    controller.userSignOut()
                    entranceInterrupted(transaction)
                }
            }
            SignInFingerprintCheckResult.PassRecoveryRequested -> {
                flowManager.execute { transaction ->
                    transaction.push(PassRecoveryLoginCheckFragment.create(controller.login))
                }
            }
            is SignInFingerprintCheckResult.GarroroIdRequired -> {
                flowManager.execute { transaction ->
                    transaction.popLast()
                }
            }
        }
    }

    /**
     * Set stores the new pincode with its key, then offers fingerprint setup when available,
     * passing startScreenRecording on. Cancel finishes without a pincode, since the session is
     * already open by this point.
     */
    fun onSignInPinCodeSet(result: PincodeSetResult) {
        when (result) {
            is PincodeSetResult.Set -> flowManager.execute { transaction ->
                controller.setPinCode(result.pincode, result.key)
                if (FingerprintController.isAvailable()) transaction.push(FingerprintSetDialog.create(result.startScreenRecording))
                else finish()
            }
            PincodeSetResult.Canceled -> finish()
        }
    }

    /**
     * Both outcomes end the flow; only Set records fingerprint setup in the controller first.
     */
    fun onSignInFingerprintSet(result: FingerprintSetResult) {
        when (result) {
            is FingerprintSetResult.Set -> {
                controller.setFingerprint()
                finish()
            }
            FingerprintSetResult.Canceled -> finish()
        }
    }

    /**
     * The notice dialog is pushed only from the appUnit.onAppClear callback; the auth_required
     * strings are used when the error has no title or description.
     */
    fun onSignInAppClearError(error: AsyncError) {
        flowManager.execute { transaction ->
            appUnit.onAppClear {
                Log(transaction).info("network: app clear finished")
                val title = error.title ?: Res.string(R.string.auth_required_title)
                val description = error.description ?: Res.string(R.string.auth_required_description)
                transaction.push(SessionClosedNoticeDialog.create(title, description))
            }
        }
    }

    /**
     * Reasons other than session timeout and user session close return true and change nothing.
     * For those two reasons, an error is logged and the flow finishes, returning false.
     */
    override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
        if (info.reason != SessionCloseReason.SESSION_TIMEOUT && info.reason != SessionCloseReason.USER_SESSION_CLOSE) {
            return true
        }
        UpdateAnalyticsLogger.log.error(Exception("Unexpected AuthActivity.onUserSessionClosed(${info.reason})"))
        finish()
        return false
    }

    private fun sendEntranceStart() {
        analyticsData?.let {
            if (null != it.analyticsEvents && it.analyticsEvents.contains("auth-start")) {
                // The method mirrors the top screen pushed by onStart. BIOMETRICS needs pincode,
                // fingerprint enabled and the sensor available; a pincode alone gives PIN;
                // otherwise PASSWORD.
                val authMethod = if (controller.isPincodeSet && controller.fingerprintEnabled && FingerprintController.isAvailable()) AnalyticsAuthMethod.BIOMETRICS else if (controller.isPincodeSet) AnalyticsAuthMethod.PIN else AnalyticsAuthMethod.PASSWORD
                logIntoAmplitudeSignInEvent("auth_funnel_start", authMethod, analyticsData?.analyticsParams)
            }
        }
    }

    private fun sendEntranceSucceed(authMethod: AnalyticsAuthMethod) {
        // Locale sync runs on every success, even without analytics data; the event is sent only
        // when "auth-complete" is listed.
        LocaleManager.checkMessengerLocaleSync()
        analyticsData?.let {
            if (null != it.analyticsEvents && it.analyticsEvents.contains("auth-complete")) {
                logIntoAmplitudeSignInEvent("auth_funnel_complete", authMethod, analyticsData?.analyticsParams)
            }
        }
    }

    /**
     * Opens the session and records any configuration change, sends success only when authMethod
     * is given, and refreshes the kid flag. It then offers pincode setup if offerPincode holds and
     * either no credentials are stored or authMethod is null. Example: offerPincode true,
     * credentials stored, PASSWORD leads to finish; the same with null leads to the pincode
     * dialog.
     */
    private fun processUserAuthorized(transaction: FlowTransaction, userInfo: UserInfo, offerPincode: Boolean, ticket: String?, authMethod: AnalyticsAuthMethod?, startScreenRecording: Boolean = false) {
        isChangedConfiguration = controller.openSession(userInfo, ticket)
        authMethod?.let {
            sendEntranceSucceed(it)
        }
        isKidUser = UserPreferences.userType == UserType.KID_USER
        if (offerPincode && (!AuthPreferences.hasCredentials || authMethod == null))
            transaction.push(PincodeSetDialog.create(startScreenRecording))
        else
            finish()
    }

    /**
     * The outcome depends on the two flags: a sign-out configuration change restarts
     * SingleActivity; otherwise a configuration change from opening the session restarts it;
     * otherwise the flow finishes with RESULT_OK.
     */
    private fun finish() {
        Log(this).info("network: entrance finished configs = $isChangedConfiguration userType = ${UserPreferences.userType} lastTask = ${flowManager.lastTask()}")
        if (!isSignOutConfigsChanged) {
            if (!isChangedConfiguration)
                flowManager.finish(Activity.RESULT_OK)
            else
                SingleActivity.start(baseActivity)
        } else
            SingleActivity.start(baseActivity)
    }

    /**
     * Clears the whole stack so that login entry is the only screen, keeping the analytics start
     * source.
     */
    private fun startSignIn(transaction: FlowTransaction) {
        transaction.popAll()
        transaction.push(SignInLoginCheckFragment.create(analyticsData?.startedFrom ?: analyticsData?.analyticsParams?.get("startedFrom")))
    }

    /**
     * Resets the logger's client type, clears the stack, shows login entry without a start source
     * and posts the incomplete-auth notification.
     */
    private fun entranceInterrupted(transaction: FlowTransaction) {
        logger = EntranceAnalyticsLogger(null)
        transaction.popAll()
        transaction.push(SignInLoginCheckFragment())
        notificationUnit.pushNotification(Notification.AuthIncomplete(Res.string(R.string.auth_error_incomplete)))
    }

    /**
     * Resets the logger and returns to the password screen for the login saved in AuthPreferences,
     * copying it into the controller; falls back to a fresh login entry when none is saved.
     */
    private fun entranceProcessCanceled(transaction: FlowTransaction) {
        logger = EntranceAnalyticsLogger(null)
        val login = AuthPreferences.login
        if (login != null) {
            controller.setLogin(login)
            transaction.popAll()
            transaction.push(PasswordCheckFragment.create(login, false))
        } else
            startSignIn(transaction)
    }

    /**
     * Opens the navigation drawer only when the flow is hosted by a SingleActivity; with any other
     * activity nothing happens.
     */
    override fun openDrawer() {
        (baseActivity as? SingleActivity)?.openNavDrawer()
    }

    /**
     * Nothing is logged while logger is null; params are passed to the event unchanged and may be
     * null.
     */
    private fun logIntoAmplitudeSignInEvent(name: String, authMethod: AnalyticsAuthMethod, params: Map<String, String?>?) {
        logger?.logIntoAmplitude(EntranceSignInFunnelAmplitudeEvent(name, authMethod, params))
    }
}
