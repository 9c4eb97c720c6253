/*
 * Shows a web page whose URL and title arrive as fragment arguments, with a progress bar while a
 * page loads and an error or "unavailable" panel when loading cannot go on. The web view reports
 * page events through one inner delegate, and page JavaScript reports navigation, secure-flag and
 * back requests through another. Both delegates switch the same three views and the activity's
 * secure-window flag. URLs that the navigation manager maps to a target other than MobInfoTarget
 * are launched as navigation; all others load in this web view. The delegates are attached in
 * onCreateView before the first load, and cookies are flushed in onStop.
 */
package kz.garroro.mobile.common.mobinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.navigation.MobInfoRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.core.web.checkFlagSecureParam
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.toUrlWrap
import kz.garroro.mobile.view.layouts.WebPageErrorLayout

class MobInfoPageFragment : BaseFragment() {

    /**
     * Filled from the arguments in onCreate; stays null when no title was passed.
     */
    override var title: String? = null

    private var webPageView: WebPageView? = null

    private var progressBar: ProgressBar? = null
    private var errorWidget: WebPageErrorLayout? = null
    /**
     * Read once in onCreate; the reload button also falls back to it when the web view has no URL
     * yet.
     */
    private var targetUrl: UrlWrap? = null

    /**
     * Each callback changes which of the progress bar, web view and error widget is visible, and
     * when the header is hidden or shown.
     */
    private inner class WebPageDelegateImpl : WebPageDelegate() {

        override fun onInternetUnavailable() {
            hideProgressBar()
            // Passing false marks a network problem, while onServiceUnavailable passes true.
            showErrorView(false)
        }

        override fun onPageLoadStarted(url: UrlWrap) {
            showProgressBar()
            hideActionBarAndHeader()
            // Without a usable flag in the URL (or without an activity), the activity re-checks the flag itself
            url.checkFlagSecureParam(url)?.let { flagSecureParam ->
                log.info {
                    "change flagSecure from queryParam to state $flagSecureParam"
                }
                // A true result sets the secure flag and any other non-null result clears it.
                when (flagSecureParam) {
                    true -> {
                        baseActivity?.setFlagSecure()
                    }
                    else -> {
                        baseActivity?.clearFlagSecure()
                    }
                }
            } ?: baseActivity?.verifyFlagSecure()
        }

        override fun onPageProgressChanged(progress: Int) {
            progressBar?.progress = progress
        }

        override fun onPageRendered() {
            hideProgressBar()
            showWebView()
            hideActionBarAndHeader()
        }

        override fun onServiceUnavailable() {
            hideProgressBar()
            showErrorView(true)
        }

        override fun onWebViewUpdating() = showUpdatingView()

        /**
         * Returning true stops the web view from loading the URL because navigation took it; false
         * lets the page load in place.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            log.info("shouldOverrideUrlLoading: $url, with cookies: ${WebPageCookieManager.instance?.getCookies(url.toString())}")

            // The current page URL is passed along with the requested one, so the match can depend
            // on where the link came from.
            val target = navigationUnit.manager.forUrl(url, webPageView?.url?.toString())
            // A MobInfoTarget is not launched here; returning false keeps that URL in this web
            // view.
            return if (target != null && target !is MobInfoRoute.MobInfoTarget) {
                target.launch(actor, target.isInternal(context, flow?.navigationItemId))
                true
            } else {
                false
            }
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {

        /**
         * Unlike shouldOverrideUrlLoadingExt, a matched target always launches as internal. A URL
         * kept here clears the history first, so onBackPressedOverride cannot step back past this
         * jump.
         */
        override fun navigate(url: String) {
            val target = navigationUnit.manager.forUrl(UrlWrap.wrap(url), webPageView?.url?.toString())
            target?.takeIf { it !is MobInfoRoute.MobInfoTarget }
                    ?.launch(actor, true)
                    ?: run {
                        webPageView?.clearHistory()
                        webPageView?.loadUrl(url.toUrlWrap())
                    }
        }

        /**
         * Lets page JavaScript switch the secure flag directly, separate from the URL-parameter
         * check in onPageLoadStarted.
         */
        override fun setFlagSecure(activate: Boolean) {
            log.info {
                "change flagSecure from js to state $activate"
            }
            when (activate) {
                true -> baseActivity?.setFlagSecure()
                else -> baseActivity?.clearFlagSecure()
            }
        }

        override fun onBackNavigation() = closePage()
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        targetUrl = arguments?.getParcelable(PARAM_TARGET_URL)
        title = arguments?.getString(PARAM_PAGE_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        hideActionBarAndHeader()

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)

        // Setting the maximum to WebPageView.MAX_PROGRESS lets onPageProgressChanged write the
        // reported progress straight into the bar.
        progressBar = binding.webpageProgress.apply { max = WebPageView.MAX_PROGRESS }
        webPageView = binding.webpageView
        errorWidget = binding.webpageError

        webPageView?.setDelegate(WebPageDelegateImpl())
        webPageView?.setJavascriptDelegate(WebPageJavascriptDelegateImpl())
        // This runs after the JavaScript delegate is set, so the interfaces have a delegate to
        // forward calls to.
        webPageView?.addJavascriptInterfaces()

        // With no page loaded and a target URL, the target is loaded again. With neither, the main
        // module starts. Otherwise the widget shows loading and the current page reloads.
        errorWidget?.setReloadOnClickListener {
            val url = webPageView?.url
            when {
                url == null && targetUrl != null -> targetUrl?.let { loadUrl(it) }
                url == null -> MainModule.start(this@MobInfoPageFragment.actor)
                else -> {
                    errorWidget?.showLoading()
                    webPageView?.reload()
                }
            }
        }

        // A fresh start loads the target URL. After recreation the web view restores its saved
        // state instead, so a stored URL is not loaded twice; a state saved without the web view
        // loads the target URL again.
        if (state == null || webPageView?.restoreState(state) == null) {
            targetUrl?.let {
                loadUrl(it)
            } ?: kotlin.run {
                // A missing target URL is logged and shown as a service error, since there is
                // nothing to retry.
                log.error(Throwable("Url is null. Url is required field."))
                hideProgressBar()
                showErrorView(true)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The web view is destroyed first. The header, which page events kept hidden, is shown
        // again before the view goes away.
        webPageView?.destroy()

        hideProgressBar()
        showActionBarAndHeader()

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webPageView?.pause()
    }

    override fun onResume() {
        super.onResume()
        webPageView?.resume()
    }

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        webPageView?.saveState(state)
    }

    override fun onStop() {
        super.onStop()
        // Flushing on stop writes the cookies set during this visit while the fragment is off
        // screen.
        WebPageCookieManager.instance?.flush()
    }

    /**
     * Without a cookie manager instance nothing loads, and the "web view unavailable" panel is
     * shown instead. Otherwise cookies for the URI are applied before the load starts.
     */
    private fun loadUrl(targetUrl: UrlWrap) {
        val instance = WebPageCookieManager.instance
        if (instance == null) {
            showUpdatingView()
        } else {
            instance.applyCookies(targetUrl.uri, null, null)
            webPageView?.loadUrl(targetUrl)
        }
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.INVISIBLE
    }

    private fun showProgressBar() {
        // Starting at 10 makes the bar visibly non-empty before the first progress callback
        // arrives.
        progressBar?.progress = 10
        progressBar?.visibility = View.VISIBLE
    }

    private fun showWebView() {
        webPageView?.visibility = View.VISIBLE
        errorWidget?.visibility = View.GONE
    }

    /**
     * Shares its layout switch with showErrorView, but shows the unavailable message instead of an
     * error.
     */
    private fun showUpdatingView() {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showWebViewUnavailable()
        showActionBarAndHeader()
    }

    private fun showErrorView(networkAvailable: Boolean) {
        errorWidget?.visibility = View.VISIBLE
        webPageView?.visibility = View.GONE
        errorWidget?.showError(networkAvailable)
        showActionBarAndHeader()
    }

    /**
     * Back is consumed only while the web view has history to go back to; returning false leaves
     * the press to the caller.
     */
    override fun onBackPressedOverride(): Boolean {
        return if (webPageView?.canGoBack() == true) {
            webPageView?.goBack()
            true
        } else {
            false
        }
    }

    private fun closePage() {
        val fm = baseActivity?.supportFragmentManager
        // With more than one back stack entry this fragment is popped; with one or none the main
        // module starts instead.
        if (fm != null && fm.backStackEntryCount > 1) {
            baseActivity?.popFragment()
        } else {
            MainModule.start(actor)
        }
    }

    companion object {
        private const val PARAM_TARGET_URL = "kz.garroro.mobile.MobInfoPageFragment#TargetUrl"
        private const val PARAM_PAGE_TITLE = "kz.garroro.mobile.MobInfoPageFragment#PageTitle"

        /**
         * Both values may be null. A null URL leads to the logged error and service-error view in
         * onCreateView.
         */
        fun create(
            url: UrlWrap?,
            title: String?
        ) = MobInfoPageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PARAM_TARGET_URL, url)
                putString(PARAM_PAGE_TITLE, title)
            }
        }
    }
}
