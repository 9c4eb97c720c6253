/*
 * Hosts a WebView page for a personal-data change flow and connects it to native features: the
 * page's JavaScript can ask for app and device info, a face check, SMS code reading, navigation
 * and the drawer, and gets answers back through evaluateJavascript calls. Flow results such as
 * login change, cancel, failure and completion go to the hosting flow through Delegate. The SMS
 * state (functionName, smsReaderService, smsVerificationType) is shared by the JavaScript
 * callbacks, page-load events and onSmsReaderResult. Order matters: onAttach sets delegate,
 * onCreate reads the target URL, and onCreateView wires the WebView and loads or restores the
 * page.
 */
package kz.garroro.mobile.modules.common.personaldatachange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig.SmsVerification
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.core.web.model.AppInfo
import kz.garroro.mobile.core.web.model.WebFaceCheckResult
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.personaldatachange.model.PersonalDataChangeResult
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.util.android.smsreader.SmsReaderSystemCallback
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout

abstract class PersonalDataChangeFragment : BaseFragment(), SmsReaderSystemCallback {

    companion object {
        /**
         * Bundle key that onCreateView reads when the fragment is recreated, to learn which SMS
         * reader mode to restart.
         */
        private const val ARGS_SMS_VERIFICATION_TYPE = "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#smsVerificationType"
        /**
         * Argument key for the parcelable UrlWrap read in onCreate, which is the first page this
         * fragment loads.
         */
        const val PARAM_TARGET_URL = "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl"
        const val TARGET_URL = "pdcTargetUrl"
    }

    /**
     * Set once in onCreate and used for the first load, for the reload button when the WebView has
     * no URL yet, and as the fallback when restoring state fails.
     */
    private var targetUrl: UrlWrap? = null
    private var titleText: String? = null
    private var webPageView: WebPageView? = null
    private var progressBar: ProgressBar? = null
    private var errorWidget: WebPageErrorLayout? = null

    /**
     * Assigned in onAttach by casting flow, so the hosting flow must implement Delegate or
     * attaching fails with a ClassCastException.
     */
    private lateinit var delegate: Delegate
    /**
     * Records which SMS reader is running so onCreateView can start the same kind again after
     * recreation; stopSmsReader resets it to NONE.
     */
    private var smsVerificationType = SmsVerification.NONE
    /**
     * At most one reader exists at a time, because each start method ends the previous reader
     * before creating a new one.
     */
    private var smsReaderService: SmsReaderService? = null
    /**
     * Name of the page's JavaScript function that receives an SMS code; stopSmsReader clears it,
     * so a code arriving after a stop is not sent to the page.
     */
    private var functionName: String? = null

    interface Delegate {
        fun onPersonalDataChangeResult(result: PersonalDataChangeResult)

        fun openDrawer()
    }

    /**
     * Started through runPlatformRequest from faceCheck; when the check ends it finds the fragment
     * again through actor and reports the outcome to the page's JavaScript function.
     */
    class FaceCheckCallback(
            actor: Actor? = null,
            verificationId: String? = null,
            jsFunctionName: String? = null,
            product: String? = null
    ) : AbstractFaceCheckRequest(actor, verificationId, product, jsFunctionName) {

        override fun onComplete(result: FaceCheckResult) {
            // If the actor is null or is no longer a PersonalDataChangeFragment, the result is
            // dropped without a call to the page.
            val fragment = actor?.asFragment() as? PersonalDataChangeFragment

            fragment?.run {
                // Hides the bars again, since faceCheck shows them before starting the check.
                hideActionBarAndHeader()

                when (result) {

                    is FaceCheckResult.Succeed -> {
                        // With jsFunctionName "cb" and verificationId "v1" this runs cb('<FINISHED
                        // value>','v1'); the other branches differ only in the status constant.
                        webPageView?.evaluateJavascript(
                                String.format(
                                        "%s(\'%s\',\'%s\')",
                                        jsFunctionName,
                                        WebFaceCheckResult.FINISHED,
                                        verificationId
                                ), null
                        )
                    }

                    is FaceCheckResult.Failed -> {
                        // Only the failure case passes a third argument, the error code from the
                        // result.
                        webPageView?.evaluateJavascript(
                                String.format(
                                        "%s(\'%s\',\'%s\',\'%s\')",
                                        jsFunctionName,
                                        WebFaceCheckResult.FAILED,
                                        verificationId,
                                        result.error.code
                                ), null)
                    }

                    is FaceCheckResult.Cancelled -> {
                        webPageView?.evaluateJavascript(
                                String.format(
                                        "%s(\'%s\',\'%s\')",
                                        jsFunctionName,
                                        WebFaceCheckResult.CANCELLED,
                                        verificationId
                                ), null)
                    }

                    is FaceCheckResult.PermissionDenied -> {
                        webPageView?.evaluateJavascript(
                                String.format(
                                        "%s(\'%s\',\'%s\')",
                                        jsFunctionName,
                                        WebFaceCheckResult.PERMISSION_DENIED,
                                        verificationId
                                ), null)
                    }

                    is FaceCheckResult.CancelledTimeout -> {
                        webPageView?.evaluateJavascript(
                                String.format(
                                        "%s(\'%s\',\'%s\')",
                                        jsFunctionName,
                                        WebFaceCheckResult.TIMEOUT,
                                        verificationId
                                ), null)
                    }
                }
            }
        }
    }

    private inner class WebPageDelegateImpl : WebPageDelegate() {

        /**
         * Every URL stays inside this WebView; the call only logs it.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            log.info("shouldOverrideUrlLoading: $url")
            return false
        }

        override fun onServiceUnavailable() {
            hideProgressBar()
            showErrorView(haveInternet = true)
        }

        override fun onInternetUnavailable() {
            hideProgressBar()
            showErrorView(haveInternet = false)
        }

        /**
         * Each new page load stops any running SMS reader and clears the callback name, so a
         * reader started by the previous page cannot post a code into the new one.
         */
        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            hideActionBarAndHeader()
            stopSmsReader()
        }

        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onPageRendered() {
            hideProgressBar()
            showWebView()
            hideActionBarAndHeader()
        }

        /**
         * Shows the error layout in its WebView-unavailable state in place of the page.
         */
        override fun onWebViewUpdating() {
            showUpdatingView()
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {

        /**
         * The page's own back request leaves the screen instead of going back in WebView history.
         */
        override fun onBackNavigation() {
            closePage()
        }

        override fun onChangeLogin(login: String) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.ChangeLogin(login))
        }

        override fun onProcessCanceled() {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
        }

        override fun onProcessFailure() {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Failed)
        }

        override fun onProcessComplete(targetUrl: String?) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Complete(targetUrl))
        }

        /**
         * The manager resolves the URL against the current page URL; a target that is not internal
         * to this flow launches natively, and anything else loads in this WebView after its
         * back/forward history is cleared.
         */
        override fun navigate(url: String) {
            val target = navigationUnit.manager.forUrl(UrlWrap.wrap(url), webPageView?.url?.toString())
            if (target != null && !target.isInternal(context, flow?.navigationItemId)) {
                target.launch(actor)
            } else {
                webPageView?.clearHistory()
                webPageView?.loadUrl(url.toUrlWrap())
            }
        }

        /**
         * Gathers app, device and user info and passes it to the named function as one JSON string
         * argument.
         */
        override fun getAppInfo(functionName: String) {
            val appInfo = AppInfo(
                    platformVersion = meta.platformVersion,
                    appVersion = meta.appVersion,
                    appBuild = meta.appBuild,
                    frontCameraAvailable = hasFrontCamera(context),
                    verificationVersion = context?.resources?.getInteger(R.integer.verification_version),
                    deviceBrand = meta.deviceBrand,
                    deviceModel = meta.deviceModel,
                    platformType = meta.platformType,
                    deviceId = meta.deviceId,
                    installId = meta.installId,
                    authType = userUnit.userController.userInfo?.authType,
                    phoneCallState = metaPhoneCallState
            )
            webPageView?.evaluateJavascript(String.format("%s(\'%s\')", functionName, appInfo.toJSObject().toString()), null)
        }

        /**
         * The page first hears the STARTED status; the final status arrives later through
         * FaceCheckCallback.onComplete.
         */
        override fun faceCheck(functionName: String, verificationId: String, product: String) {
            webPageView?.evaluateJavascript(
                    String.format(
                            "%s(\'%s\',\'%s\')",
                            functionName,
                            WebFaceCheckResult.STARTED,
                            verificationId
                    ), null
            )
            showActionBarAndHeader()
            runPlatformRequest(FaceCheckCallback(actor, verificationId, functionName, product))
        }

        override fun openMenu() {
            delegate.openDrawer()
        }

        /**
         * Records the callback name and mode before starting, so the mode can be restored after
         * recreation.
         */
        override fun onStartReadingSms(timer: Int, functionName: String) {
            log.info("onStartReadingSms")
            this@PersonalDataChangeFragment.functionName = functionName
            smsVerificationType = SmsVerification.RETRIEVER_API
            startSmsReaderRetriever()
        }

        /**
         * Same as the retriever path, but uses the user-consent reader.
         */
        override fun onStartSmsReaderConsent(functionName: String) {
            this@PersonalDataChangeFragment.functionName = functionName
            smsVerificationType = SmsVerification.USER_CONSENT_API
            startSmsReaderUserConsent()
        }

        override fun onStopReadingSms() {
            log.info("onStopReadingSms")
            stopSmsReader()
        }
    }

    override val title get() = titleText

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before any JavaScript callback, since those use delegate.
        delegate = flow as Delegate
    }

    // The web page decides first whether it handles back itself
    override fun onBackPressedOverride(): Boolean {
        // While a WebView exists the back press is always consumed at once. The page answers
        // later: if it does not handle back itself, the WebView goes back in its history, or the
        // flow is reported as Canceled when there is no history.
        webPageView?.let {
            it.isBackOverride { override ->
                if (!override) {
                    if (canGoBack) {
                        webPageView?.goBack()
                    } else {
                        delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
                    }
                }
            }
            return true
        }

        // With no WebView (view not created or already destroyed) default back handling proceeds.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetUrl = arguments?.getParcelable(PARAM_TARGET_URL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        hideActionBarAndHeader()

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)
        progressBar = binding.webpageProgress
        // Matches the bar's range to WebPageView.MAX_PROGRESS, so the values from
        // onPageProgressChanged can be assigned directly.
        progressBar?.max = WebPageView.MAX_PROGRESS

        webPageView = binding.webpageView
        errorWidget = binding.webpageError

        webPageView?.run {
            setDelegate(WebPageDelegateImpl())
            setJavascriptDelegate(WebPageJavascriptDelegateImpl())
            addJavascriptInterfaces()
        }

        // If nothing has loaded yet, the target URL is tried again, or the main screen opens when
        // there is none; otherwise the current page reloads under a loading indicator.
        errorWidget?.setReloadOnClickListener {
            val url = webPageView?.url

            if (url == null) {
                val initUrl = targetUrl
                if (initUrl != null) {
                    loadUrl(initUrl)
                } else {
                    MainModule.start(actor)
                }
            } else {
                errorWidget?.showLoading()
                webPageView?.reload()
            }
        }

        // Fresh creation loads the target URL; a missing URL is logged and shown as a service
        // error.
        if (savedInstanceState == null) {
            val initUrl = targetUrl
            if (initUrl != null) {
                loadUrl(initUrl)
            } else {
                log.error(Throwable("Url is null. Url is required field."))
                hideProgressBar()
                showErrorView(haveInternet = true)
            }
        } else {
            // A missing or unknown mode name falls back to NONE, and the matching reader is
            // restarted.
            smsVerificationType = SmsVerification.forString(savedInstanceState.getString(
                    ARGS_SMS_VERIFICATION_TYPE, SmsVerification.NONE.name)) ?: SmsVerification.NONE
            when (smsVerificationType) {
                SmsVerification.RETRIEVER_API -> startSmsReaderRetriever()
                SmsVerification.USER_CONSENT_API -> startSmsReaderUserConsent()
                else -> {
                }
            }
            // When the WebView cannot restore its saved state, the target URL is loaded from the
            // start.
            if (webPageView?.restoreState(savedInstanceState) == null) {
                targetUrl?.let { loadUrl(it) }
            }
        }

        return binding.root
    }

    /**
     * Releases the WebView, restores the bars hidden during the flow, and stops SMS reading before
     * the view goes away.
     */
    override fun onDestroyView() {
        webPageView?.run {
            destroy()
        }

        hideProgressBar()

        showActionBarAndHeader()

        stopSmsReader()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webPageView?.pause()
    }

    override fun onResume() {
        super.onResume()

        webPageView?.run {
            resume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the WebView's state is saved here; onCreateView restores it.
        webPageView?.saveState(outState)
    }

    /**
     * A retrieved code is passed to the recorded JavaScript function, and any other result is
     * logged as an error. The reader is ended in every case, so each start yields at most one
     * delivery.
     */
    override fun onSmsReaderResult(result: SmsReaderResult) {
        log.info("onReceiveSmsResult $result")
        if (result is SmsReaderResult.SmsCodeRetrieved) {
            functionName?.let {
                webPageView?.evaluateJavascript(String.format("%s('%s')", it, result.code), null)
            }
        } else {
            log.error(Throwable("Failed to start sms reader service of webView with result = $result"))
        }
        smsReaderService?.endRead()
    }

    override fun onStop() {
        super.onStop()
        // Writes cookies to storage whenever the fragment stops, so the session survives the
        // process being killed.
        WebPageCookieManager.instance?.flush()
    }

    // Goes back to the previous screen if there is one, otherwise opens the main screen
    private fun closePage() {
        val fragmentManager = baseActivity?.supportFragmentManager
        val backStackCount = fragmentManager?.backStackEntryCount ?: 0

        // With 2 entries on the back stack the flow gets Canceled and can pop this screen; with 1
        // or 0 (no activity gives 0) the main screen is started.
        if (backStackCount > 1) {
            delegate.onPersonalDataChangeResult(PersonalDataChangeResult.Canceled)
        } else {
            MainModule.start(actor)
        }
    }

    private val canGoBack: Boolean
        get() = webPageView?.canGoBack() ?: false

    /**
     * Shared by the service and internet failure paths; haveInternet selects which message the
     * error layout shows.
     */
    private fun showErrorView(haveInternet: Boolean) {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE

        errorWidget?.showError(haveInternet)
        showActionBarAndHeader()
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
    }

    private fun showUpdatingView() {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showWebViewUnavailable()
        showActionBarAndHeader()
    }

    private fun showProgressBar() {
        // Starts at 10 so the bar shows some fill before the first progress event arrives.
        progressBar?.progress = 10
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    // Without a cookie manager the WebView is not usable yet
    private fun loadUrl(urlWrap: UrlWrap) {
        val cookieManager = WebPageCookieManager.instance
        // A null cookie manager shows the WebView-unavailable state instead of loading.
        if (cookieManager == null) {
            showUpdatingView()
        } else {
            // Cookies for the target URI are applied before loading, so the first request carries
            // them.
            cookieManager.applyCookies(urlWrap.uri, null, null)
            webPageView?.loadUrl(urlWrap)
        }
    }

    private fun startSmsReaderUserConsent() {
        smsReaderService?.endRead()
        smsReaderService = SmsConsentService(actor, SmsProcessType.WEBVIEW)
        smsReaderService?.startRead()
    }

    private fun startSmsReaderRetriever() {
        smsReaderService?.endRead()
        smsReaderService = SmsRetrieverService(actor, SmsProcessType.WEBVIEW)
        smsReaderService?.startRead()
    }

    /**
     * Clears the callback name first, then ends and drops the reader and resets the mode, leaving
     * nothing for onCreateView to restart.
     */
    private fun stopSmsReader() {
        functionName = null
        smsReaderService?.endRead()
        smsReaderService = null
        smsVerificationType = SmsVerification.NONE
    }

    /**
     * The value is returned by the title property.
     */
    fun setTitle(title: String?) {
        titleText = title
    }
}
