package kz.garroro.mobile.modules.common.globalsearch

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.meta
import kz.garroro.mobile.core.app.metaPhoneCallState
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.MobInfoRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.serverlogs.serverLogUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.core.web.model.AppInfo
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchAnalyticsLogger
import kz.garroro.mobile.modules.common.globalsearch.analytics.GlobalSearchViewResultEvent
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateErrorType
import kz.garroro.mobile.modules.common.globalsearch.analytics.model.UpdateSource
import kz.garroro.mobile.modules.common.globalsearch.cache.GlobalSearchManager
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout
import kz.garroro.mobile.view.widgets.SearchView

class GlobalSearchFragment : BaseFragment() {

    override val flow by Flow.FlowDelegate(Flow::class.java)

    /**
     * Filled in onDestroyView and checked in onCreateView; when it is not empty, the new WebView
     * restores its history instead of fetching the page path again.
     */
    private val savedHistory = bundleOf()
    private var searchView: SearchView? = null
    private lateinit var webPageView: WebPageView
    private lateinit var errorWidget: WebPageErrorLayout
    private lateinit var progressBar: ProgressBar

    /**
     * Set only when the page signals it has rendered. It decides whether typed text is sent to the
     * page or only shows the progress bar, and it is saved in onSaveInstanceState.
     */
    private var isLoaded = false
    private var isNetworkAvailable = true
    private lateinit var startedFrom: String

    private var errorPageShowRestricted = true
    /**
     * Ten seconds in milliseconds: the wait before onResume's callback may swap a still-visible
     * progress bar for the error view.
     */
    private val ERROR_SHOW_RESTRICTION_DELAY: Long = 10000

    /**
     * Receives page lifecycle and navigation callbacks from WebPageView; it is inner so it can
     * switch the fragment's views and flags.
     */
    private inner class WebPageDelegateImpl : WebPageDelegate() {

        /**
         * Once rendering is done, any text typed during loading is sent now, because the
         * onValueChanged listener only showed the progress bar for it.
         */
        override fun onPageRendered() {
            super.onPageRendered()
            isLoaded = true
            showWebView()
            if (searchView != null && !searchView!!.query.isNullOrEmpty()) {
                launchSearch(searchView?.query)
            }
        }

        override fun onServiceUnavailable() {
            showErrorView(isNetworkAvailable = true)
        }

        override fun onInternetUnavailable() {
            showErrorView(isNetworkAvailable = false)
        }

        /**
         * Every link is consumed (returns true), so the WebView never navigates by itself. Trusted
         * URLs are mapped to an in-app route tagged with the globalSearch origin and launched
         * through the activity's actor. MobInfoTarget routes are skipped, and untrusted or
         * unmapped URLs are dropped.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            searchView?.hideSearchKeyboard()

            if (url.isTrusted(null)) {
                navigationUnit.manager.forUrl(
                    url,
                    SEARCH_STARTED_FROM
                )?.let { target ->
                    if (target is MobInfoRoute.MobInfoTarget) {
                        return@let
                    }
                    baseActivity?.actor?.let { target.launch(it, false) }
                }
            }
            return true
        }
    }

    /**
     * Handles calls that the page's script makes into the app.
     */
    private inner class WebPageJavaScriptDelegateImpl : WebPageJavascriptDelegate() {

        override fun openKeyboard() {
            searchView?.showSearchKeyboard()
        }

        override fun getHistorySearchResult(resultText: String?) {
            // A history entry chosen in the page fills the native search field; a null result
            // leaves the field unchanged.
            resultText?.let { searchView?.query = it }
        }

        override fun logServerEvents(events: List<ServerEvent>) {
            serverLogUnit?.serverLogger?.log(events)
        }

        /**
         * Collects device, app and user details and answers by calling the page function named
         * functionName with the JSON in quotes. For example, "onInfo" gives onInfo('{...}').
         */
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

            webPageView.evaluateJavascript(
                String.format("%s('%s')", functionName, appInfo.toJSObject().toString()),
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty when no argument was given; create() is what supplies it.
        startedFrom = arguments?.getString(ARG_STARTED_FROM) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.global_search_fargment, container, false)
        this.webPageView = view.findViewById(R.id.webpage_view)
        this.errorWidget = view.findViewById(R.id.webpage_error)
        this.searchView = view.findViewById(R.id.search_view)
        this.progressBar = view.findViewById(R.id.loader_view)

        webPageView.setDelegate(WebPageDelegateImpl())
        webPageView.setJavascriptDelegate(WebPageJavaScriptDelegateImpl())
        webPageView.addJavascriptInterfaces()
        webPageView.setAllowFileAccess()

        if (!savedHistory.isEmpty) {
            webPageView.restoreState(savedHistory)
        } else {
            // First load: a null path becomes "", which load() turns into the error view. A failed
            // fetch is only logged and shown when the field already holds text.
            actor.async {
                try {
                    val result =
                        GlobalSearchManager.getDirectory(UpdateSource.MAIN).awaitAsync()
                    load(result ?: "")
                } catch (e: Exception) {
                    if (!searchView?.query.isNullOrEmpty()) {
                        handleLoadException(e)
                    }
                }
            }
        }

        // The reload button repeats the same fetch, but it always reports failures through
        // handleLoadException.
        errorWidget.setReloadOnClickListener {
            actor.async {
                try {
                    val result =
                        GlobalSearchManager.getDirectory(UpdateSource.MAIN).awaitAsync()
                    load(result ?: "")
                } catch (e: Exception) {
                    handleLoadException(e)
                }
            }
        }

        // After recreation the flags are restored. If the page had not loaded and there is text,
        // the error is shown at once.
        savedInstanceState?.let {
            isNetworkAvailable = it.getBoolean(IS_NETWORK_AVAILABLE)
            isLoaded = it.getBoolean(IS_LOADED_PARAM)

            if (!isLoaded && !(searchView?.query.isNullOrEmpty())) {
                showErrorView(isNetworkAvailable)
            }
        }

        // Going back from the field first sends the page's analytics event, then performs the
        // activity's back action.
        searchView?.onBackPressed {
            logEventBeforeUnload()
            actor.asActivity()?.onBackPressed()
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(IS_LOADED_PARAM, isLoaded)
        outState.putBoolean(IS_NETWORK_AVAILABLE, isNetworkAvailable)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener that onResume registers.
        searchView?.onValueChanged(null)
    }

    override fun onDestroyView() {
        // History must be saved before destroy() so that the next onCreateView can restore it into
        // the new WebView.
        webPageView.saveState(savedHistory)
        webPageView.destroy()
        super.onDestroyView()
        // Restores the bars that onResume hid.
        showActionBarAndHeader()
    }

    override fun onPause() {
        super.onPause()
        webPageView.pause()
        searchView?.hideSearchKeyboard()
    }

    override fun onResume() {
        super.onResume()
        webPageView.resume()
        searchView?.showSearchKeyboard()
        // Registered again on each resume. Text is sent to the page when the page is loaded, when
        // the text is blank, or when the error view is not GONE; otherwise the progress bar shows
        // until onPageRendered sends the text.
        searchView?.onValueChanged { event ->
            if (isLoaded || event.value.isBlank() || errorWidget.visibility != View.GONE) {
                launchSearch(event.value)
            } else {
                showProgressBar()
            }
        }
        // Shows the error page if the search page still hasn't loaded after the delay
        Handler().postDelayed({
            errorPageShowRestricted = false
            // Ten seconds after each resume: if the spinner is still visible and the page has not
            // loaded, the service error is shown. The spinner is hidden in every case.
            if (progressBar.visibility == View.VISIBLE && !isLoaded) {
                showErrorView(true)
            }
            hideProgressBar()
        }, ERROR_SHOW_RESTRICTION_DELAY)
        hideActionBarAndHeader()
    }

    /**
     * Both getters are read afresh on each search, so a region change applies to the next query.
     */
    private val installId get() = meta.installId
    private val paymentRegion get() =
        paymentsUnit.paymentRegionController.selectedRegionId

    /**
     * Handles failed page-path fetches. An AsyncException whose code maps to NETWORK_ERROR records
     * the offline state, which is also saved, and shows the no-internet variant. Any other
     * exception shows the service variant.
     */
    internal fun handleLoadException(e: Exception){
        log.error(e)
        errorPageShowRestricted = false
        if (e is AsyncException && UpdateErrorType.fromStringValue(e.error.code) == UpdateErrorType.NETWORK_ERROR) {
            isNetworkAvailable = false
            showErrorView(isNetworkAvailable = false)
        } else {
            showErrorView(isNetworkAvailable = true)
        }
    }

    private fun hideProgressBar(){
        progressBar.visibility = View.GONE
    }

    private fun launchSearch(text: String?) {
        // Escaped so the query stays inside the single-quoted JS string literal
        val escapedText = text?.replace("\\", "\\\\")?.replace("'", "\\'")
        webPageView.evaluateJavascript("searchHelper.bindSearchInput('$escapedText','$installId','$paymentRegion','${userUnit.userController.userInfo?.id}');", null)
    }

    private fun logEventBeforeUnload() {
        // Only queries of three or more characters send an event.
        if ((searchView?.query?.length ?: 0) >= 3) {
            webPageView.evaluateJavascript("searchHelper.logEventBeforeUnload();"
            ) { value ->
                try {
                    // evaluateJavascript returns the result JSON-encoded, and "null" when there is
                    // no value. A string result arrives as "{\"a\":1}"; removing the backslashes
                    // gives "{"a":1}", and substring drops the outer quotes, leaving {"a":1}.
                    if (!value.isNullOrEmpty() && value != "null") {
                        val unescaped = value.replace("\\", "")
                        val event =
                            GlobalSearchViewResultEvent.READER(
                                JSObject(
                                    unescaped.substring(1, unescaped.length - 1)
                                )
                            )
                        GlobalSearchAnalyticsLogger.log(event)
                    }
                } catch (e: Exception) {
                    // Parse failures are logged with their cause and are not rethrown, so going
                    // back still proceeds.
                    log.error(
                        Exception(
                            "Wrong format of json received, can not parse it, error: ${e.message}",
                            e
                        )
                    )
                }
            }
        }
    }

    /**
     * The error view and the web view are shown one at a time; the flag chooses the network
     * message or the service message.
     */
    private fun showErrorView(isNetworkAvailable: Boolean) {
        errorWidget.visibility = View.VISIBLE
        webPageView.visibility = View.GONE
        hideProgressBar()
        errorWidget.showError(isNetworkAvailable)
    }

    private fun showWebView() {
        webPageView.visibility = View.VISIBLE
        errorWidget.visibility = View.GONE
        hideProgressBar()
    }

    private fun showProgressBar(){
        progressBar.visibility = View.VISIBLE
    }

    internal fun load(url: String) {
        if (url.isNotEmpty() && url.startsWith(FILE_STARTING_PATH)) {
            webPageView.loadUrl(url.toUrlWrap())
        } else {
            showErrorView(true)
        }
    }

    companion object {
        const val NAME = "GlobalSearchFragment"

        private const val SEARCH_STARTED_FROM = "globalSearch"
        private const val FILE_STARTING_PATH = "file://"

        /**
         * Keys are prefixed with the package and NAME so they do not clash in shared bundles.
         */
        private const val ARG_STARTED_FROM= "kz.garroro.mobile.$NAME#StartedFrom"
        private const val IS_LOADED_PARAM = "kz.garroro.mobile.$NAME#IsLoadedParam"
        private const val IS_NETWORK_AVAILABLE = "kz.garroro.mobile.$NAME#IsNetworkAvailable"

        /**
         * Stores the origin in the arguments so that onCreate can read it after the fragment is
         * recreated.
         */
        fun create(startedFrom: String): GlobalSearchFragment {
            val result = GlobalSearchFragment()
            val args = Bundle()
            args.putString(ARG_STARTED_FROM, startedFrom)
            result.arguments = args
            return result
        }
    }
}
