/*
 * Hosts one web section inside a flow. onCreate reads the configuration, target URL and flow class
 * from the arguments that create builds, and onCreateView wires a WebPageView to two inner
 * delegates. Each load goes through applyCookies first. The page delegate drives the progress bar,
 * error widget, secure-window flag and sign-in redirects. The JavaScript delegate turns page calls
 * into platform requests, and their results come back through answer as calls to a named page
 * function. Each request finds the fragment again through its actor when it completes, and the SMS
 * reader state lives in smsReaderService and smsFunctionName until one result arrives or the view
 * is torn down.
 */
package kz.garroro.mobile.core.web

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.common.qrcodescan.AbstractBarcodeScanRequest
import kz.garroro.mobile.common.qrcodescan.BarcodeScanResult
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.serverlogs.serverLogUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.analytics.SendAnalyticsLogger
import kz.garroro.mobile.core.web.analytics.events.SendAnalyticsEvent
import kz.garroro.mobile.core.web.flow.WebPageFlow
import kz.garroro.mobile.core.web.model.AppInfo
import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.core.web.model.WebFaceCheckResult
import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.common.chooseimage.AbstractChooseImageRequest
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageResult
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.common.elevate.WebPageElevateUserFragment
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsReaderSystemCallback
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess
import kz.garroro.mobile.view.layouts.WebPageErrorLayout
import org.json.JSONObject
import pro.userx.UserX

/**
 * Web section page of a WebPageFlow: shows the configured site in a WebPageView, sends entrance
 * pages to sign-in through the flow and answers the page's mobapp calls.
 */
class WebPageFragment : BaseFragment(), SmsReaderSystemCallback {

    /**
     * Set in onCreate from the flow-class argument; it stays null when that argument is missing,
     * and every flow?. call below is then skipped.
     */
    override var flow: WebPageFlow? = null

    override val title: String?
        get() = configuration?.title

    /**
     * Read from the fragment arguments in onCreate. When loading, targetUrl is used before the
     * configuration's landingUrl.
     */
    private var configuration: WebConfiguration? = null
    private var targetUrl: UrlWrap? = null
    private var flowClass: Class<*>? = null

    /**
     * Set in onCreateView; of these three, only webPageView is cleared again in onDestroyView.
     */
    private var webPageView: WebPageView? = null
    private var progressBar: ProgressBar? = null
    private var errorWidget: WebPageErrorLayout? = null

    /**
     * Created only for a configuration with a region cookie, and removed from the region
     * controller in onDestroyView.
     */
    private var regionListener: RegionChangeListener? = null

    /**
     * Set together by startSmsReader and cleared together by stopSmsReader, so at most one reader
     * runs and its code goes to the function that started it.
     */
    private var smsReaderService: SmsReaderService? = null
    private var smsFunctionName: String? = null

    /**
     * True while the page keeps its own history, so back first walks through it.
     */
    val canGoBack: Boolean
        get() = webPageView?.canGoBack() == true

    /**
     * Receives load, render and error events from webPageView and maps them onto the progress bar,
     * the error widget and the flow.
     */
    private inner class WebPageDelegateImpl : WebPageDelegate() {

        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            // A null result means the URL has no flag-secure parameter and the window flag is left
            // as it was; true sets it and false clears it.
            url.checkFlagSecureParam(url)?.let { activate ->
                log.info(FlagSecureQueryParamMessage(activate))
                if (activate) baseActivity?.setFlagSecure() else baseActivity?.clearFlagSecure()
            }
            // An entrance page of this section asks for sign-in instead of showing the site's own form.
            if (!userUnit.userController.authorized && configuration?.entranceUrls?.any(EntranceUrlMatch(url)) == true) {
                flow?.onUserLoginRequired()
            }
        }

        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onPageRendered() {
            // Rendering hides the bar and swaps the web view back in over any earlier error.
            hideProgressBar()
            showWebView()
        }

        override fun onInternetUnavailable() {
            hideProgressBar()
            // false tells the error widget that the network is down; onServiceUnavailable passes
            // true for a failure while the network is up.
            showErrorView(false)
        }

        override fun onServiceUnavailable() {
            hideProgressBar()
            showErrorView(true)
        }

        override fun onWebViewUpdating() {
            // Unlike the other error paths, this one leaves the progress bar untouched and shows
            // the WebView-unavailable message.
            errorWidget?.visibility = View.VISIBLE
            webPageView?.visibility = View.GONE
            errorWidget?.showWebViewUnavailable()
        }

        override fun onEnteredFullscreen() {
            flow?.onEnteredFullscreen()
        }

        override fun onLeavedFullscreen() {
            flow?.onLeavedFullscreen()
        }

        /**
         * A URL that another screen of the app handles opens there; anything else loads in place.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            val target = navigationUnit.manager.forUrl(url, webPageView?.url?.toString())
            // Returning true stops the WebView from loading the URL itself. A target that
            // isInternal reports as belonging to this flow's navigationItemId, or no target at
            // all, returns false, so the page loads it in place.
            return if (target != null && !target.isInternal(context, flow?.navigationItemId)) {
                target.launch(actor, false)
                true
            } else {
                false
            }
        }
    }

    /**
     * Handles the calls the page makes through the JavaScript interfaces; most reply by evaluating
     * a call to the function name the page supplied.
     */
    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {

        override fun getAppInfo(functionName: String) {
            val appInfo = AppInfo(
                meta.platformVersion,
                meta.appVersion,
                meta.appBuild,
                hasFrontCamera(context),
                context?.resources?.getInteger(R.integer.verification_version),
                meta.deviceBrand,
                meta.deviceModel,
                meta.platformType,
                meta.deviceId,
                meta.installId,
                userUnit.userController.userInfo?.authType,
                metaPhoneCallState
            )
            // Here the app info JSON is wrapped in single quotes as one string argument, rather
            // than quoted through answer.
            webPageView?.evaluateJavascript(String.format("%s('%s')", functionName, appInfo.toJSObject().toString()), null)
        }

        override fun isAuthorized(functionName: String) {
            // The flag is inserted bare, so the function receives the boolean true or false, not a
            // string.
            webPageView?.evaluateJavascript(String.format("%s(%s)", functionName, userUnit.userController.authorized), null)
        }

        override fun authorize(functionName: String, startedFrom: String?, cancelCallback: String?) {
            // After sign-in the flow sends the page back to its URL, which reloads it in the new session.
            flow?.onUserLoginRequired()
        }

        override fun authorizeV2(authorizeData: AuthorizeData) {
            flow?.onUserLoginRequired()
        }

        override fun openElevate(tabCode: String, startedFrom: String?) {
            // When the configuration has no title, an empty string is used.
            val fragment = WebPageElevateUserFragment.create(tabCode, title ?: "", startedFrom)
            // The elevation fragment gets this fragment's flow class under the same argument key.
            fragment.arguments?.putSerializable(PARAM_FLOW_CLASS, flowClass)
            // The result comes back in ElevateResultCallback, which reloads this page only on OK.
            pushFragmentForResult(fragment, ElevateResultCallback())
        }

        override fun setUserProperties(props: WebUserProperties) {
            SendAnalyticsLogger.setUserProperty(props)
        }

        override fun changeLocale(locale: String) {
            // An unrecognised locale string maps to null and nothing happens; otherwise the app is
            // recreated in that locale, tagged with the flow's module name.
            Locale.fromStringValue(locale)?.let { LocaleManager.recreate(requireContext(), it, flow?.module?.name) }
        }

        override fun logServerEvents(events: List<ServerEvent>) {
            // If serverLogUnit is null, the events are dropped.
            serverLogUnit?.serverLogger?.log(events)
        }

        override fun logAnalyticEvent(event: SendAnalyticsEvent) {
            SendAnalyticsLogger.log(event)
        }

        override fun logUserXEvent(event: SendAnalyticsEvent) {
            val params = event.toBundle()
            // The Bundle's values are copied key by key into a HashMap, which is what
            // UserX.addEvent is given.
            UserX.addEvent(event.name, HashMap<String, Any?>().apply { params.keySet().forEach { put(it, params.get(it)) } })
        }

        override fun logFirebaseNonFatal(name: String, parameters: String?) {
            // Name and parameters become one exception message, e.g. "load" and "timeout" give
            // "load: timeout"; null parameters leave just the name.
            FirebaseCrashlytics.getInstance().recordException(Exception(listOfNotNull(name, parameters).joinToString(": ")))
        }

        override fun openGlobalSearch() {
            flow?.flowManager?.execute { OpenGlobalSearchAction(it) }
        }

        override fun navigate(url: String) {
            // Same routing as a link click; the only difference is the in-place branch.
            val target = navigationUnit.manager.forUrl(UrlWrap.wrap(url), webPageView?.url?.toString())
            if (target != null && !target.isInternal(context, flow?.navigationItemId)) {
                target.launch(actor, false)
            } else {
                // Before an in-place load the history is cleared, so back does not return to pages
                // shown before the page asked to navigate.
                webPageView?.clearHistory()
                loadUrl(UrlWrap.wrap(url))
            }
        }

        override fun openMenu() {
            (baseActivity as? NavigationActivity)?.openNavDrawer()
        }

        override fun openKeyboard() {
            webPageView?.let { UiUtils.showKeyboard(it) }
        }

        override fun phoneCallState(callback: String) {
            answer(callback, metaPhoneCallState)
        }

        override fun setFlagSecure(activate: Boolean) {
            log.info(SetFlagSecureJsMessage(activate))
            if (activate) baseActivity?.setFlagSecure() else baseActivity?.clearFlagSecure()
        }

        override fun onBackNavigation() {
            flow?.onBackNavigation()
        }

        override fun chooseImage(params: ChooseImageParams) {
            // Each platform request gets this fragment's actor, and its result later finds the
            // fragment through that actor.
            runPlatformRequest(ChooseImageRequest(actor, params, baseActivity?.supportActionBar?.isShowing))
        }

        override fun scanQr(functionName: String, scanInfoText: String) {
            runPlatformRequest(ScanQrRequest(actor, functionName, scanInfoText))
        }

        override fun scanCardWebPage(functionName: String) {
            runPlatformRequest(CardScanRequest(actor, functionName))
        }

        override fun pickContact(functionName: String) {
            runPlatformRequest(ContactPickRequest(actor, functionName))
        }

        override fun faceCheck(functionName: String, verificationId: String, product: String) {
            // The page hears STARTED with the verification id at once; FaceCheckRequest sends the
            // final status when the check completes.
            answer(functionName, WebFaceCheckResult.STARTED.name, verificationId)
            runPlatformRequest(FaceCheckRequest(actor, verificationId, product, functionName))
        }

        override fun sharePage(url: String) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(intent, getString(R.string.garroro_web_share_link)))
        }

        override fun onStartReadingSms(timer: Int, functionName: String) {
            // Both ways of starting go through startSmsReader, which first stops any reader
            // already running.
            startSmsReader(functionName, SmsRetrieverService(actor, SmsProcessType.WEBVIEW))
        }

        override fun onStartSmsReaderConsent(functionName: String) {
            startSmsReader(functionName, SmsConsentService(actor, SmsProcessType.WEBVIEW))
        }

        override fun onStopReadingSms() {
            stopSmsReader()
        }
    }

    /**
     * Calls the page's function [functionName] with [args] as its string arguments.
     */
    private fun answer(functionName: String?, vararg args: String?) {
        // With no function name there is no one to answer, so nothing is evaluated.
        functionName ?: return
        // Each argument goes through JSONObject.quote, and null becomes an empty string; e.g.
        // function f with args "a" and null evaluates f("a","").
        webPageView?.evaluateJavascript("$functionName(${args.joinToString(",") { JSONObject.quote(it.orEmpty()) }})", null)
    }

    private fun startSmsReader(functionName: String, service: SmsReaderService) {
        // The earlier reader is ended first, so its result cannot reach the new function name.
        stopSmsReader()
        smsFunctionName = functionName
        // The service is stored only after startRead has been called on it.
        smsReaderService = service.also { it.startRead() }
    }

    private fun stopSmsReader() {
        smsReaderService?.endRead()
        smsReaderService = null
        smsFunctionName = null
    }

    /**
     * The code read from the SMS goes to the page's function; reading stops after one result.
     */
    override fun onSmsReaderResult(result: SmsReaderResult) {
        // Any other result type sends nothing to the page, but reading still stops.
        if (result is SmsReaderResult.SmsCodeRetrieved) answer(smsFunctionName, result.code)
        stopSmsReader()
    }

    /**
     * The page's chooseImage: the picture is sent to the page's actionUrl, and the page's callback
     * gets the result's name (Success, PermissionDenied, Canceled, Failed).
     */
    class ChooseImageRequest(actor: Actor? = null, params: ChooseImageParams? = null, isShowingActionBar: Boolean? = null) :
        AbstractChooseImageRequest(actor, params, isShowingActionBar) {
        /**
         * The fragment is looked up through the actor when the result arrives; if the actor is not
         * a WebPageFragment, the result is dropped.
         */
        override fun onComplete(result: ChooseImageResult) {
            (actor?.asFragment() as? WebPageFragment)?.answer(chooseImageParams?.callbackName, result.javaClass.simpleName)
        }
    }

    /**
     * The page's scanQr: the function gets the QR code's text, or an empty string when none was read.
     */
    class ScanQrRequest(actor: Actor? = null, private var functionName: String? = null, scanInfoText: String? = null) :
        AbstractBarcodeScanRequest(actor, BarcodeType.QR, scanInfoText, AnalyticsData()) {
        override fun onComplete(result: BarcodeScanResult) {
            (actor?.asFragment() as? WebPageFragment)?.answer(functionName, (result as? BarcodeScanResult.Succeed)?.barcode)
        }

        /**
         * The function name is kept in saved state, so a result arriving after recreation still
         * knows which page function to call.
         */
        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            state.putString(ARG_FUNCTION_NAME, functionName)
        }

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            functionName = state.getString(ARG_FUNCTION_NAME)
        }
    }

    /**
     * The page's scanCard: the function gets the card as JSON (cardNumber, expireDate), or an
     * empty string when none was read.
     */
    class CardScanRequest(actor: Actor? = null, private var functionName: String? = null) : AbstractCardScanRequest(actor) {
        override fun onComplete(result: CardScanResult) {
            // Only a Succeed result carries card info. Anything else leaves card null, which
            // answer sends as an empty string.
            val card = (result as? CardScanResult.Succeed)?.cardScanInfo
            (actor?.asFragment() as? WebPageFragment)?.answer(functionName,
                card?.let { JSONObject().put("cardNumber", it.cardNumber).put("expireDate", it.expireDate).toString() })
        }

        /**
         * Same saved-state handling as ScanQrRequest, under the same key.
         */
        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            state.putString(ARG_FUNCTION_NAME, functionName)
        }

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)
            functionName = bundle.getString(ARG_FUNCTION_NAME)
        }
    }

    /**
     * The page's pickContact: the function gets the phone number picked, or an empty string.
     */
    class ContactPickRequest(actor: Actor? = null, private var functionName: String? = null) :
        AbstractPhoneNumberPickRequest(actor, process = PhoneNumberPickProcess.WEB_VIEW) {
        override fun onComplete(result: PhoneNumberPickResult) {
            (actor?.asFragment() as? WebPageFragment)?.answer(functionName, (result as? PhoneNumberPickResult.Picked)?.phoneNumber)
        }

        /**
         * Saved and restored as in the other request classes, under ARG_FUNCTION_NAME.
         */
        override fun onSaveInstanceState(state: Bundle) {
            super.onSaveInstanceState(state)
            state.putString(ARG_FUNCTION_NAME, functionName)
        }

        override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
            super.onRestoreInstanceState(actor, state)
            functionName = state.getString(ARG_FUNCTION_NAME)
        }
    }

    /**
     * The page's faceCheck: the function gets the outcome and the verification id (and the error
     * code of a failure), as the personal-data-change page gets them.
     */
    class FaceCheckRequest(actor: Actor? = null, verificationId: String? = null, product: String? = null, functionName: String? = null) :
        AbstractFaceCheckRequest(actor, verificationId, product, functionName) {
        override fun onComplete(result: FaceCheckResult) {
            // Maps each platform outcome to the status name the page expects.
            val status = when (result) {
                is FaceCheckResult.Succeed -> WebFaceCheckResult.FINISHED
                is FaceCheckResult.Failed -> WebFaceCheckResult.FAILED
                is FaceCheckResult.Cancelled -> WebFaceCheckResult.CANCELLED
                is FaceCheckResult.PermissionDenied -> WebFaceCheckResult.PERMISSION_DENIED
                is FaceCheckResult.CancelledTimeout -> WebFaceCheckResult.TIMEOUT
            }
            // listOfNotNull drops a missing id or error code, e.g. a failure with code E1 and id
            // v1 gives FAILED, v1, E1, while a cancel gives CANCELLED, v1.
            val args = listOfNotNull(status.name, verificationId, (result as? FaceCheckResult.Failed)?.error?.code)
            (actor?.asFragment() as? WebPageFragment)?.answer(jsFunctionName, *args.toTypedArray())
        }
    }

    /**
     * After a successful elevation the page reloads, so it shows the account's new state.
     */
    class ElevateResultCallback : FragmentResultCallback<WebPageFragment, AbstractElevateUserFragment.Result>() {
        override fun onComplete(fragment: WebPageFragment?, result: AbstractElevateUserFragment.Result) {
            // Any other result leaves the page as it is.
            if (result == AbstractElevateUserFragment.Result.OK) {
                fragment?.reloadPage()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All arguments are read before super.onCreate, so flow is already in place when the base
        // class's onCreate runs.
        configuration = arguments?.getParcelable(PARAM_CONFIG)
        targetUrl = arguments?.getString(PARAM_TARGET)?.let { UrlWrap.wrap(it) }
        flowClass = arguments?.getSerializable(PARAM_FLOW_CLASS) as? Class<*>
        flowClass?.let {
            @Suppress("UNCHECKED_CAST")
            flow = Flow.FlowDelegate(it as Class<WebPageFlow>).getValue(this, null)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = WebpageFragmentBinding.inflate(inflater, container, false)

        // The bar's maximum matches WebPageView.MAX_PROGRESS, the top of the scale that
        // onPageProgressChanged reports on.
        progressBar = binding.webpageProgress.apply { max = WebPageView.MAX_PROGRESS }
        webPageView = binding.webpageView
        errorWidget = binding.webpageError

        // Both delegates and the JavaScript interfaces are set before anything loads, so the first
        // page events and calls have receivers.
        webPageView?.setDelegate(WebPageDelegateImpl())
        webPageView?.setJavascriptDelegate(WebPageJavascriptDelegateImpl())
        webPageView?.addJavascriptInterfaces()

        // Retry shows the widget's loading state and reloads the current, target or landing URL.
        errorWidget?.setReloadOnClickListener {
            errorWidget?.showLoading()
            reloadPage()
        }

        // A region-dependent section reloads with the new region cookie when the region changes.
        if (configuration?.cookieConfig?.regionCookie != null) {
            regionListener = RegionChangeListener(actor, this).also { flow?.regionController?.addListener(it) }
        }

        // On a fresh start, or when restoreState returns null, the target or landing URL is
        // loaded; otherwise the WebView comes back with its saved history.
        if (savedInstanceState == null || webPageView?.restoreState(savedInstanceState) == null) {
            returnToUrl()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The WebView resumes after the fragment and pauses before it, in onPause.
        webPageView?.resume()
    }

    override fun onPause() {
        webPageView?.pause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stored cookies are flushed each time the fragment stops; nothing happens if there is no
        // cookie manager.
        WebPageCookieManager.instance?.flush()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView writes its state into the same Bundle that onCreateView later passes to
        // restoreState.
        webPageView?.saveState(outState)
    }

    override fun onDestroyView() {
        // The SMS reader and region listener are released before the view is destroyed.
        // webPageView is then nulled, so later ?. calls on it do nothing.
        stopSmsReader()
        regionListener?.let { flow?.regionController?.removeListener(it) }
        regionListener = null
        webPageView?.destroy()
        webPageView = null
        super.onDestroyView()
    }

    /**
     * Back is offered to the page first; BackNavigationHandler then uses the page history or the
     * activity.
     */
    override fun onBackPressedOverride(): Boolean {
        // Without a view, back is not handled here.
        val view = webPageView ?: return false
        // Full screen is left first. Either way true is returned, because the page and
        // BackNavigationHandler decide what back does next.
        if (view.hasEnteredFullScreen) {
            view.leaveFullscreen()
        } else {
            view.isBackOverride(BackNavigationHandler(view, this))
        }
        return true
    }

    /**
     * Loads the page this fragment was opened for, or the section's landing page.
     */
    fun returnToUrl() {
        (targetUrl ?: configuration?.landingUrl)?.let { loadUrl(it) }
    }

    /**
     * Reloads the current page with fresh cookies, e.g. after a region change.
     */
    fun reloadPage() {
        // Uses the WebView's current URL first, then the target, then the landing URL; with none
        // of them the reload is skipped.
        val url = webPageView?.url ?: targetUrl ?: configuration?.landingUrl ?: return
        // Cookies are refreshed for that URL before the reload, so a new region takes effect; the
        // reload runs whatever applyCookies returns.
        applyCookies(url)
        webPageView?.reload()
    }

    private fun loadUrl(url: UrlWrap) {
        // Loads only when cookies could be applied; otherwise applyCookies has already shown the
        // error widget.
        if (applyCookies(url)) {
            webPageView?.loadUrl(url)
        }
    }

    private fun applyCookies(url: UrlWrap): Boolean {
        // With no cookie manager, the WebView-unavailable message is shown and false is returned.
        val cookieManager = WebPageCookieManager.instance ?: return false.also {
            errorWidget?.visibility = View.VISIBLE
            errorWidget?.showWebViewUnavailable()
        }
        // The selected region id, if any, goes in with the section's cookie config.
        cookieManager.applyCookies(url.uri, configuration?.cookieConfig, flow?.regionController?.selectedRegion?.id)
        return true
    }

    private fun showProgressBar() {
        // Progress is reset so the bar does not start from the previous page's value.
        progressBar?.progress = WebPageView.MIN_PROGRESS
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the page does not shift when it hides.
        progressBar?.visibility = View.INVISIBLE
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
    }

    private fun showErrorView(networkAvailable: Boolean) {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showError(networkAvailable)
    }

    companion object {
        /**
         * ARG_FUNCTION_NAME is the saved-state key shared by the three request classes that keep a
         * function name.
         */
        private const val PARAM_FLOW_CLASS = "kz.garroro.mobile.core.web.WebPageFragment#FlowClass"
        private const val PARAM_CONFIG = "kz.garroro.mobile.core.web.WebPageFragment#Config"
        private const val PARAM_TARGET = "kz.garroro.mobile.core.web.WebPageFragment#Target"
        private const val ARG_FUNCTION_NAME = "kz.garroro.mobile.core.web.WebPageFragment#FunctionName"

        /**
         * This is the only path here that fills the arguments onCreate reads. url may be null, and
         * the configuration's landing URL is then used.
         */
        fun create(url: String?, flowClass: Class<out WebPageFlow>, config: WebConfiguration?): WebPageFragment =
            WebPageFragment().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TARGET, url)
                    putSerializable(PARAM_FLOW_CLASS, flowClass)
                    putParcelable(PARAM_CONFIG, config)
                }
            }
    }
}
