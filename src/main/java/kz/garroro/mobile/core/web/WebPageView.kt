/*
 * Hosts one WebView inside a FrameLayout and follows a single page load through a small
 * PageLoadStatus machine, reporting each step to a WebPageDelegate. WebClient and ChromeClient
 * receive WebView callbacks, cancel or restart the load and render timers, and move the status
 * through setStatus. setStatus only allows a move from an expected prior status, so each delegate
 * event fires at most once per load. Rendering is detected on two paths:
 * DocumentReadyStateObserver polls the document's ready state, and onPageFinished also reports it;
 * whichever first moves LOADING to RENDERED reports it. JavaScript bridge calls arrive off the UI
 * thread, and all but one are turned into actions scheduled on the activity's actor.
 */
package kz.garroro.mobile.core.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.HttpAuthHandler
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.network.NetworkAvailabilityManager
import kz.garroro.mobile.core.web.PageLoadStatus.FAILED
import kz.garroro.mobile.core.web.PageLoadStatus.FINISHED
import kz.garroro.mobile.core.web.PageLoadStatus.LOADING
import kz.garroro.mobile.core.web.PageLoadStatus.RENDERED
import kz.garroro.mobile.core.web.PageLoadStatus.WEB_VIEW_UPDATING
import kz.garroro.mobile.utils.asActivity
import kz.garroro.mobile.utils.UrlWrap
import org.json.JSONObject
import pro.userx.UserX

/**
 * These aliases let other code name the two bridge classes without the WebPageView prefix.
 */
typealias MobappInterface = WebPageView.MobappInterface
typealias PageActionsInterface = WebPageView.PageActionsInterface

/**
 * The status, timers, delegates and WebView live in this view's fields, and the inner clients and
 * observer read and write them directly.
 */
class WebPageView : FrameLayout {

    /**
     * Turns WebView navigation callbacks into status changes and delegate calls.
     */
    private inner class WebClient : WebViewClient() {
        /**
         * Every navigation caught here cancels both timers and resets to LOADING before the
         * delegate decides. With no delegate, the result is false, so the WebView loads the URL
         * itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            log.info("shouldOverrideUrlLoading: url=${url}")
            loadTimer.cancel()
            renderTimer.cancel()
            setStatus(LOADING)
            return delegate?.shouldOverrideUrlLoading(actor, UrlWrap.wrap(url)) ?: false
        }

        /**
         * This legacy error callback is the one that marks the load as failed. Current
         * connectivity decides whether the failure is reported as no internet or as service
         * unavailable.
         */
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            log.error(
                Exception(
                    "onReceivedError: " +
                            "url=${failingUrl}, status=${errorCode}, " +
                            "description=${description}, " +
                            "networksState =${NetworkAvailabilityManager.isNetworkEnabled()}"
                )
            )
            // This only acts while LOADING, so an error arriving after FINISHED or FAILED is
            // logged and changes nothing.
            trySetFailed(networkAvailable = NetworkAvailabilityManager.isNetworkEnabled())
        }

        /**
         * HTTP error statuses are only logged and the status is left alone, so an error page is
         * still tracked to RENDERED and FINISHED like any other page.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            log.warn(
                "onReceivedHttpError: " +
                        "url=${request.url}, status=${errorResponse.statusCode}, " +
                        "description=${errorResponse.reasonPhrase}, " +
                        "reason=${errorResponse.reasonPhrase}"
            )
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            log.error(
                Exception(
                    "WebView SSL error, " +
                            "certificate: ${error?.certificate}, url=${error?.url}"
                )
            )
            // Cancelling aborts the load instead of going on despite the certificate problem.
            // networkAvailable is true, so the delegate hears "service unavailable" rather than
            // "no internet".
            handler?.cancel()
            trySetFailed(networkAvailable = true)
        }

        /**
         * Starts a fresh progress count and a fresh readiness poll for each page start, including
         * redirects.
         */
        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            log.info("onPageStarted: url=${url}")
            // This sets the progress floor at 10. onProgressChanged then only reports values above
            // it: 11 passes, and 5 or 10 are ignored.
            pageProgress = MIN_PROGRESS
            // The old poller is cancelled before it is replaced, so a redirect never leaves two
            // pollers running.
            renderTimer.cancel()
            renderTimer = actor.executeEvery(
                context.resources.getInteger(R.integer.webpage_ready_check_timer_millis).toLong(),
                DocumentReadyStateObserver()
            )
            setStatus(LOADING)
            delegate?.onPageLoadStarted(UrlWrap.wrap(url))
        }

        /**
         * Two chained moves happen here. From LOADING, both rendered and finished are reported. If
         * the poller already set RENDERED, the first move returns false quietly and only finished
         * is reported. From FAILED, both moves are refused and logged as warnings.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            log.info("onPageFinished: url=${url}")
            renderTimer.cancel()
            loadTimer.cancel()

            if (setStatus(RENDERED, LOADING)) {
                delegate?.onPageRendered()
            }

            if (setStatus(FINISHED, RENDERED)) {
                delegate?.onPageLoadFinished()
            }
        }

        /**
         * No credentials are ever supplied; the request is cancelled and reported as service
         * unavailable.
         */
        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            log.warn("onReceivedHttpAuthRequest: host=${host}")
            handler?.cancel()
            trySetFailed(networkAvailable = true)
        }
    }

    /**
     * Answers page dialogs, fullscreen video, file choosing, geolocation and progress on the
     * page's behalf.
     */
    private inner class ChromeClient : WebChromeClient() {

        // Confirms the dialog without showing it to the user
        override fun onJsBeforeUnload(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            log.info("onJsBeforeUnload: ${url}")
            result?.confirm()
            return true
        }

        // Confirms the dialog without showing it to the user
        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            log.info("onJsConfirm: ${url}")
            result?.confirm()
            return true
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        /**
         * The delegate decides whether the chooser request is taken up. With no delegate, the
         * answer is true.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return delegate?.onShowFileChooser(filePathCallback, fileChooserParams) ?: true
        }

        /**
         * Storing the callback is what makes hasEnteredFullScreen true and lets leaveFullscreen
         * end fullscreen. INVISIBLE hides the WebView but keeps its layout.
         */
        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            log.info("onShowCustomView")
            fullscreenCallback = callback
            videoContainer.addView(view)
            videoContainer.visibility = VISIBLE
            webView?.visibility = INVISIBLE
            delegate?.onEnteredFullscreen()
        }

        /**
         * Clearing the callback makes hasEnteredFullScreen false again. The video view is dropped
         * from the container.
         */
        override fun onHideCustomView() {
            log.info("onHideCustomView")
            fullscreenCallback = null
            videoContainer.visibility = INVISIBLE
            videoContainer.removeAllViews()
            webView?.visibility = VISIBLE
            delegate?.onLeavedFullscreen()
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            delegate?.onGeoLocationRequest(origin, callback)
        }

        /**
         * Only strictly rising values below 100 are reported. Example: with pageProgress 10, an
         * update of 11 sets 11 and notifies, 11 again is ignored, and 100 is never sent, because
         * finishing is reported through onPageFinished instead.
         */
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (pageProgress + 1 <= newProgress && MAX_PROGRESS > newProgress) {
                pageProgress = max(newProgress, MIN_PROGRESS)
                delegate?.onPageProgressChanged(pageProgress)
            }
        }
    }

    /**
     * Lets WebPageLoadTimer read the live status and progress, and report that there is no
     * internet. That report goes through trySetFailed, so it only counts while LOADING.
     */
    private inner class WebPageLoadTimerDelegate : WebPageLoadTimer.Delegate {
        override val loadStatus: PageLoadStatus
            get() = status

        override val pageProgress: Int
            get() = this@WebPageView.pageProgress

        override fun setInternetUnavailable() {
            trySetFailed(networkAvailable = false)
        }
    }

    companion object {
        /**
         * Progress floor set at each page start. MAX_PROGRESS is the exclusive upper bound for
         * progress reports.
         */
        const val MIN_PROGRESS = 10
        const val MAX_PROGRESS = 100

        private const val GARRORO_APP_DELEGATE = "GARRORO_APP_DELEGATE"
        private const val MOB_APP_DELEGATE = "mobapp"
    }

    internal val log = Log(this)
    private val webPageLoadTimerDelegate = WebPageLoadTimerDelegate()

    private lateinit var actor: Actor

    /**
     * Starts as LOADING, so a load error before any loadUrl call can still move it to FAILED.
     */
    private var status = LOADING
    /**
     * The timers hold Cancelled until one is started, so the fields are never null and cancel()
     * can be called at any time.
     */
    internal var loadTimer: Cancellable = Cancelled
    internal var renderTimer: Cancellable = Cancelled

    /**
     * Every use of the delegates is null-safe, so events that arrive with no delegate are dropped.
     */
    internal var delegate: WebPageDelegate? = null
    internal var jsDelegate: WebPageJavascriptDelegate? = null

    /**
     * The last URL given to loadUrl. url and reload fall back to it while the WebView has no URL
     * of its own.
     */
    private var targetUrl: UrlWrap? = null
    private var pageProgress = 0
    private var fullscreenCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * This is null before setup, after setup fails and after destroy. Public methods use ?. on it,
     * so at those times they do nothing.
     */
    internal var webView: WebView? = null
    private lateinit var videoContainer: FrameLayout

    /**
     * Does nothing once a WebView exists, so loadUrl and loadData can call it each time and it
     * retries after an earlier failure. Any Throwable rolls back to no child views and
     * WEB_VIEW_UPDATING.
     */
    private fun initView() {
        try {
            if (webView != null) {
                return
            }

            // The actor must come from the hosting activity. A context without one throws here,
            // and the catch below handles it.
            actor = context.asActivity()?.actor
                ?: throw Exception("Could not cast WebPageView`s context to BaseActivity")
            webView = WebView(context).also { addView(it) }
            webView?.settings?.apply {
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // The container is added after the WebView, so in the FrameLayout it is drawn on top.
            videoContainer = FrameLayout(context).also { addView(it) }
            videoContainer.visibility = INVISIBLE
            webView?.webViewClient = WebClient()
            webView?.webChromeClient = ChromeClient()
            // resumeTimers acts on every WebView in the process, not just this one.
            resume()
        } catch (e: Throwable) {
            webView = null
            removeAllViews()
            renderTimer.cancel()
            loadTimer.cancel()
            // With no expected statuses given, this move succeeds from any other status.
            // setDelegate checks for this status later.
            setStatus(WEB_VIEW_UPDATING)
            log.error(Exception("RuntimeException while creating WebView", e))
        }
    }

    /**
     * Exposed to page JavaScript. Each method schedules an action on the actor and returns
     * schedule's Boolean to the page.
     */
    inner class PageActionsInterface {
        /**
         * Lets the scheduled actions reach the outer view.
         */
        val webPageView: WebPageView get() = this@WebPageView

        @JavascriptInterface
        fun onPageRendered(): Boolean = actor.schedule(PageActionsPageRenderedAction(this))

        @JavascriptInterface
        fun onHeightChanged(height: String): Boolean =
            actor.schedule(PageActionsHeightChangedAction(this, height))
    }

    /**
     * The main bridge object the page calls. Every method except isGeoNavigationEnabled only
     * queues an action and returns at once.
     */
    inner class MobappInterface {
        val webPageView: WebPageView get() = this@WebPageView

        @JavascriptInterface
        fun onChangeLogin(login: String): Boolean = actor.schedule(OnChangeLoginAction(this, login))

        @JavascriptInterface
        fun onProcessComplete(targetUrl: String? = null): Boolean = actor.schedule(
            MobappOnProcessCompleteAction(this, targetUrl)
        )

        @JavascriptInterface
        fun onProcessCanceled(): Boolean = actor.schedule(MobappOnProcessCanceledAction(this))

        @JavascriptInterface
        fun onProcessFailure(): Boolean = actor.schedule(MobappOnProcessFailureAction(this))

        @JavascriptInterface
        fun getCurrentGeolocation(json: String): Boolean = actor.schedule(
            GetCurrentGeolocationAction(this, json)
        )

        @JavascriptInterface
        fun openMenu(): Boolean = actor.schedule(MobappOpenMenuAction(this))

        @JavascriptInterface
        fun openKeyboard(): Boolean = actor.schedule(MobappOpenKeyboardAction(this))

        @JavascriptInterface
        fun onBackNavigation(): Boolean = actor.schedule(OnBackNavigationAction(this))

        @JavascriptInterface
        fun scanQr(functionName: String, scanInfoText: String): Boolean =
            actor.schedule(MobappScanQrAction(this, functionName, scanInfoText))

        @JavascriptInterface
        fun sharePage(url: String): Boolean = actor.schedule(MobappSharePageAction(this, url))

        @JavascriptInterface
        fun phoneCallState(returnCallback: String): Boolean =
            actor.schedule(MobappPhoneCallStateAction(this, returnCallback))

        @JavascriptInterface
        fun openGlobalSearch(): Boolean = actor.schedule(MobappOpenGlobalSearchAction(this))

        @JavascriptInterface
        fun scanCard(functionName: String): Boolean =
            actor.schedule(MobappScanCardAction(this, functionName))

        @JavascriptInterface
        fun logServerEvents(json: String): Boolean =
            actor.schedule(LogServerEventsAction(this, json))

        @JavascriptInterface
        fun changeLocale(locale: String): Boolean =
            actor.schedule(ChangeLocaleAction(this, locale))

        @JavascriptInterface
        fun getAppInfo(functionName: String): Boolean =
            actor.schedule(GetAppInfoAction(this, functionName))

        @JavascriptInterface
        fun setUserProperties(json: String): Boolean = actor.schedule(
            MobappSetUserPropertiesAction(this, json)
        )

        @JavascriptInterface
        fun setFlagSecure(activate: String): Boolean = actor.schedule(
            MobappSetFlagSecureAction(this, activate)
        )

        @JavascriptInterface
        fun getHistorySearchResult(resultText: String?): Boolean = actor.schedule(
            GetHistorySearchResultAction(this, resultText)
        )

        /**
         * This answer has to go back to JavaScript synchronously, so it is computed on the bridge
         * thread instead of being scheduled. It is false when there is no jsDelegate.
         */
        @JavascriptInterface
        fun isGeoNavigationEnabled(): Boolean {
            return jsDelegate?.onGeoNavigationEnabledRequest() ?: false
        }

        // Contacts JS Interface methods
        @JavascriptInterface
        fun pickContact(functionName: String): Boolean = actor.schedule(
            MobappPickContactAction(this, functionName)
        )

        // Open Elevate JS Interface methods
        @JavascriptInterface
        fun openElevate(tabCode: String): Boolean = actor.schedule(
            MobappOpenElevateAction(this, tabCode)
        )

        @JavascriptInterface
        fun openElevate(tabCode: String, startedFrom: String? = null): Boolean = actor.schedule(
            MobappOpenElevateFromAction(this, tabCode, startedFrom)
        )

        // Authorization JS Interface methods
        @JavascriptInterface
        fun isAuthorized(functionName: String): Boolean = actor.schedule(
            IsAuthorizedAction(this, functionName)
        )

        @JavascriptInterface
        fun authorize(functionName: String): Boolean = actor.schedule(
            AuthorizeFunctionAction(this, functionName)
        )

        @JavascriptInterface
        fun authorize(functionName: String, startedFrom: String? = null): Boolean = actor.schedule(
            AuthorizeFromAction(this, functionName, startedFrom)
        )

        @JavascriptInterface
        fun authorize(
            functionName: String,
            startedFrom: String? = null,
            cancelCallback: String? = null
        ): Boolean =
            actor.schedule(
                AuthorizeFullAction(this, functionName, startedFrom, cancelCallback)
            )

        @JavascriptInterface
        fun authorizeV2(json: String): Boolean = actor.schedule(
            AuthorizeV2Action(this, json)
        )

        // Face Check JS Interface methods
        @JavascriptInterface
        fun faceCheck(functionName: String, verificationId: String, product: String): Boolean = actor.schedule(
            FaceCheckAction(this, functionName, verificationId, product)
        )

        // Logman JS Interface methods
        @JavascriptInterface
        fun logFirebaseNonFatal(json: String): Boolean = actor.schedule(
            LogFirebaseNonFatalAction(this, json)
        )

        @JavascriptInterface
        fun logAnalyticEvent(json: String): Boolean = actor.schedule(
            LogAnalyticEventAction(this, json)
        )

        // Garroro or Web navigation JS Interface methods
        @JavascriptInterface
        fun navigate(url: String): Boolean = actor.schedule(NavigateAction(this, url))

        // User Experience Research
        @JavascriptInterface
        fun logUserXEvent(event: String): Boolean = actor.schedule(
            LogUserXEventAction(this, event)
        )

        @JavascriptInterface
        fun chooseImage(jsonParams: String) = actor.schedule(
            ChooseImageAction(this, jsonParams)
        )

        // SMS Listener
        @JavascriptInterface
        fun startSmsReaderConsent(functionName: String): Boolean = actor.schedule(
            MobappStartSmsReaderConsentAction(this, functionName)
        )

        @JavascriptInterface
        fun startReadingSms(timer: Int, functionName: String): Boolean = actor.schedule(
            MobappStartReadingSmsAction(this, timer, functionName)
        )

        @JavascriptInterface
        fun stopReadingSms(): Boolean = actor.schedule(
            MobappStopReadingSmsAction(this)
        )
    }

    /**
     * Every constructor builds the WebView at once, so the view is usable right after inflation.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Runs a read, returning null instead of throwing for any Exception. Each failure is logged
     * with the current url.
     */
    internal fun <T> jsReadCatching(action: () -> T): T? {
        return try {
            action()
        } catch (e: Exception) {
            Log(this).error(Exception("Exception {${e.message}} was thrown on page ${url}", e))
            null
        }
    }

    /**
     * Returns true only when the status actually changes. If the status already equals
     * statusToSet, it returns false without a warning. An empty statusToCheck allows any move.
     * Example: with FAILED, setStatus(RENDERED, LOADING) logs a warning and returns false.
     */
    internal fun setStatus(statusToSet: PageLoadStatus, vararg statusToCheck: PageLoadStatus): Boolean {
        if (status != statusToSet) {
            if (statusToCheck.isEmpty() || statusToCheck.contains(status)) {
                log.info("setStatus: $status -> $statusToSet")
                status = statusToSet
                return true
            }

            log.warn("setStatus failed: $status -> $statusToSet")
        }
        return false
    }

    /**
     * Timers are stopped on every call, but the delegate hears about it only on the first failure
     * of a load that is still LOADING.
     */
    private fun trySetFailed(networkAvailable: Boolean) {
        renderTimer.cancel()
        loadTimer.cancel()

        if (setStatus(FAILED, LOADING)) {
            if (networkAvailable) {
                delegate?.onServiceUnavailable()
            } else {
                delegate?.onInternetUnavailable()
            }
        }
    }

    /**
     * If setup has already failed, the new delegate is told right away, since the earlier status
     * change could not reach it.
     */
    fun setDelegate(delegate: WebPageDelegate) {
        if (status == WEB_VIEW_UPDATING) {
            delegate.onWebViewUpdating()
        }
        this.delegate = delegate
    }

    fun setJavascriptDelegate(jsDelegate: WebPageJavascriptDelegate) {
        this.jsDelegate = jsDelegate
    }

    /**
     * Registers both bridge objects under the companion names.
     */
    fun addJavascriptInterfaces() {
        webView?.addJavascriptInterface(PageActionsInterface(), GARRORO_APP_DELEGATE)
        webView?.addJavascriptInterface(MobappInterface(), MOB_APP_DELEGATE)
    }

    /**
     * A null URL is ignored. Steps run in this order: build the WebView if needed, stop the old
     * timers, force LOADING, notify the delegate, start the load timer, then load. Starting the
     * timer first means it covers the whole load.
     */
    fun loadUrl(url: UrlWrap?) {
        if (url == null) {
            return
        }

        this.targetUrl = url
        initView()
        loadTimer.cancel()
        renderTimer.cancel()
        setStatus(LOADING)

        delegate?.onPageLoadStarted(url)

        loadTimer = WebPageLoadTimer.start(actor, webPageLoadTimerDelegate, url.toString())
        webView?.loadUrl(url.toString())
    }

    /**
     * Unlike loadUrl, this neither sets LOADING nor starts a load timer.
     */
    fun loadData(data: String, mimeType: String, encoding: String) {
        initView()
        loadTimer.cancel()
        renderTimer.cancel()
        webView?.loadData(data, mimeType, encoding)
    }

    fun resume() {
        webView?.resumeTimers()
        webView?.onResume()
    }

    /**
     * pauseTimers is process-wide, so it also stops JavaScript timers in any other WebView.
     */
    fun pause() {
        webView?.onPause()
        webView?.pauseTimers()
    }

    /**
     * Only asks the WebView to leave fullscreen. The view state is restored in onHideCustomView.
     */
    fun leaveFullscreen() {
        fullscreenCallback?.onCustomViewHidden()
    }

    fun clearHistory() {
        webView?.clearHistory()
    }

    fun goBack() {
        webView?.goBack()
    }

    /**
     * If the WebView has no current URL, this falls back to a full loadUrl of targetUrl, which
     * does nothing when that is null too. Otherwise it reloads in place and restarts the load
     * timer for the current URL.
     */
    fun reload() {
        val timerUrl = webView?.url
        if (timerUrl == null) {
            loadUrl(targetUrl)
        } else {
            delegate?.onPageLoadStarted(UrlWrap.wrap(timerUrl))
            setStatus(LOADING)
            loadTimer.cancel()
            renderTimer.cancel()
            webView?.reload()
            loadTimer = WebPageLoadTimer.start(actor, webPageLoadTimerDelegate, timerUrl.toString())
        }
    }

    fun saveState(state: Bundle) {
        webView?.saveState(state)
    }

    fun restoreState(state: Bundle): WebBackForwardList? {
        return webView?.restoreState(state)
    }

    /**
     * The call runs later through the actor, not inline, so it can be made from the bridge thread.
     */
    fun evaluateJavascript(js: String, callback: ValueCallback<String>?) {
        actor.schedule {
            webView?.evaluateJavascript(js, callback)
        }
    }

    /**
     * Consuming every ACTION_MOVE stops drag scrolling, while taps still reach the page.
     */
    fun disableScroll() {
        webView?.isHorizontalScrollBarEnabled = false
        webView?.isVerticalScrollBarEnabled = false
        webView?.setOnTouchListener { _, event -> event.action == MotionEvent.ACTION_MOVE }
    }

    /**
     * Timers stop first so no poll touches a WebView being destroyed. A later loadUrl or loadData
     * builds a new WebView through initView, but the delegates must be set again.
     */
    fun destroy() {
        renderTimer.cancel()
        loadTimer.cancel()
        webView?.apply {
            this@WebPageView.removeView(this)
            destroy()
            webView = null
            delegate = null
            jsDelegate = null
        }
    }

    /**
     * Hands the current WebView to the UserX library. This does nothing when no WebView exists.
     */
    fun hideViewUserX() {
        webView?.apply {
            UserX.setWebView(this)
        }
    }

    /**
     * Turns on file and content URL access, which initView leaves at the WebView defaults.
     */
    fun setAllowFileAccess() {
        webView?.settings?.allowFileAccess = true
        webView?.settings?.allowContentAccess = true
    }

    /**
     * evaluateJavascript returns the JSON-encoded result, so a JavaScript true arrives as "true".
     * Any other value, including null, gives false.
     */
    fun isBackOverride(callback: (isTrue: Boolean) -> Unit) {
        context.getString(R.string.is_back_override).let { script ->
            actor.schedule {
                webView?.evaluateJavascript(script) { value -> callback(value == "true") }
            }
        }
    }

    fun mobJsOnBackNavigation() {
        context.getString(R.string.webpage_on_back_navigation).let { script ->
            actor.schedule { webView?.evaluateJavascript(script, null) }
        }
    }

    /**
     * The WebView's current URL wins. targetUrl is used when the WebView has no URL yet or does
     * not exist.
     */
    val url: UrlWrap?
        get() = webView?.url?.let(UrlWrap.Companion::wrap) ?: targetUrl

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    val hasEnteredFullScreen: Boolean
        get() = fullscreenCallback != null

    /**
     * Called by renderTimer at each tick. Once the page reports "true", the timer stops and the
     * view moves from LOADING to RENDERED. If onPageFinished already made that move, setStatus
     * returns false and nothing is reported twice.
     */
    inner class DocumentReadyStateObserver : Function0<Unit> {
        val webPageView: WebPageView get() = this@WebPageView
        /**
         * The script is read once per observer from the application resources, and each poll
         * reuses it.
         */
        internal val script = App.context.resources.getString(R.string.webpage_check_document_ready)

        override fun invoke() {
            // Polls the page until the document reports that it is ready
            actor.schedule {
                webView?.evaluateJavascript(script) { value ->
                    if (value == "true") {
                        renderTimer.cancel()
                        if (setStatus(RENDERED, LOADING)) {
                            delegate?.onPageRendered()
                        }
                    }
                }
            }
        }
    }

}
