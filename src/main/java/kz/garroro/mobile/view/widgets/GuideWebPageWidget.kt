/*
 * Hosts a web page inside a frame that switches between three overlays: the page itself, a loading
 * indicator and an error block whose title and description change with the kind of failure.
 * setTargetUrl applies cookies and starts a load. WebPageView then reports progress through the
 * delegate callbacks, and those callbacks drive the visibility changes. Scrolling is turned off,
 * and the page view's height is set from values passed to the JavaScript delegate. Links that the
 * navigation manager maps to a target open in the app instead of the page, and shared pages go to
 * a system chooser.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.navigation.GuideRoute
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget
import kz.garroro.mobile.core.web.WebPageCookieManager
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageJavascriptDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.modules.payments.PaymentsModule
import kz.garroro.mobile.utils.UrlWrap

class GuideWebPageWidget : FrameLayout {

    private val log = Log(this)

    private lateinit var failedBlock: View
    private lateinit var webPageView: WebPageView
    private lateinit var loadingView: View

    private lateinit var webpageErrorTitle: TextView
    private lateinit var webpageErrorDescription: TextView

    /**
     * Last URL passed to setTargetUrl. It stays null until the first call, and then the reload
     * button reloads whatever the view already holds.
     */
    private var currentUrl: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this. It inflates the layout into this frame so the lateinit fields
     * exist, and it attaches both delegates before setTargetUrl can run.
     */
    private fun initView() {
        val view = View.inflate(context, R.layout.widget_guide, this)
        webPageView = view.findViewById(R.id.webpage_view)!!
        webPageView.disableScroll()
        failedBlock = view.findViewById(R.id.failed_block)

        webpageErrorTitle = view.findViewById(R.id.webpage_error_title)
        webpageErrorDescription = view.findViewById(R.id.webpage_error_description)

        loadingView = view.findViewById(R.id.loading_view)

        val reloadButton = view.findViewById<Button>(R.id.webpage_reload_button)
        // The loader is shown first. With a stored URL the button loads that URL afresh; otherwise
        // it asks the view to reload.
        reloadButton.setOnClickListener {
            showLoadingView()
            val url = currentUrl
            if (url == null) {
                webPageView.reload()
            } else {
                webPageView.loadUrl(UrlWrap.wrap(url))
            }
        }

        webPageView.setDelegate(WebPageDelegateImpl())
        webPageView.setJavascriptDelegate(WebPageJavascriptDelegateImpl())
        webPageView.addJavascriptInterfaces()
    }

    /**
     * Used when WebPageCookieManager.instance is null or the delegate reports the web view is
     * updating.
     */
    private fun onWebViewUpdating() {
        webpageErrorTitle.text = context.getString(R.string.webview_not_available_title)
        webpageErrorDescription.text = context.getString(R.string.webview_not_available_description)
        failedBlock.visibility = VISIBLE
        loadingView.visibility = GONE
        webPageView.visibility = GONE
    }

    /**
     * The three error views differ only in their texts. Each hides both the page and the loader,
     * and only showWebView makes the page visible again.
     */
    private fun showFailedView() {
        webpageErrorTitle.text = context.getString(R.string.network_no_connection)
        webpageErrorDescription.text = context.getString(R.string.network_check_connection)
        failedBlock.visibility = VISIBLE
        loadingView.visibility = GONE
        webPageView.visibility = GONE
    }

    /**
     * This leaves the page's visibility as it is, so after an error the page stays hidden until
     * onPageRendered calls showWebView.
     */
    private fun showLoadingView() {
        loadingView.visibility = VISIBLE
        failedBlock.visibility = GONE
    }

    private fun showServiceUnavailableView() {
        webpageErrorTitle.text = context.getString(R.string.web_service_unavailable)
        webpageErrorDescription.text = context.getString(R.string.search_connection_error_body)
        failedBlock.visibility = VISIBLE
        loadingView.visibility = GONE
        webPageView.visibility = GONE
    }

    private fun showWebView() {
        webPageView.visibility = VISIBLE
        failedBlock.visibility = GONE
        loadingView.visibility = GONE
    }

    fun setTargetUrl(targetUrl: String ) {
        try {
            if (currentUrl == null || !currentUrl.equals(targetUrl, ignoreCase = true)) {
                currentUrl = targetUrl
                val urlWrap = UrlWrap.wrap(targetUrl)
                WebPageCookieManager.instance?.let { cookieManager ->
                    cookieManager.applyCookies(urlWrap.uri, GuideRoute.cookieConfig, null)
                    webPageView.loadUrl(urlWrap)
                } ?: run {
                    onWebViewUpdating()
                }
            }
        } catch (e: Exception) {
            log.error(e)
            showServiceUnavailableView()
        }
        val url = currentUrl
        if (url == null || !url.equals(targetUrl, ignoreCase = true)) currentUrl = url
    }

    private inner class WebPageDelegateImpl : WebPageDelegate() {
        override fun onInternetUnavailable() {
            showFailedView()
        }

        override fun onPageLoadStarted(url: UrlWrap) {
            showLoadingView()
        }

        /**
         * Shows the page, then runs a script taken from string resources with no result callback.
         */
        override fun onPageRendered() {
            showWebView()
            webPageView.evaluateJavascript(context.getString(R.string.on_height_changed_js), null)
        }

        override fun onServiceUnavailable() {
            showServiceUnavailableView()
        }

        override fun onWebViewUpdating() {
            this@GuideWebPageWidget.onWebViewUpdating()
        }

        /**
         * Returns true when the navigation manager maps the URL to a target, which then opens in
         * the app. PaymentsTarget starts PaymentsModule directly instead of calling launch.
         * Returns false for every other URL, which is left to the page. The casts require the
         * widget's context to be a BaseActivity, or they throw ClassCastException.
         */
        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            log.info("shouldOverrideUrlLoading for url: $url")

            val target = navigationUnit.manager.forUrl(url, null)

            return if (target != null) {
                when (target) {
                    is PaymentsTarget -> {
                        PaymentsModule.start((context as BaseActivity).actor)
                        true
                    }
                    else -> {
                        target.launch((context as BaseActivity).actor, false)
                        true
                    }
                }
            } else {
                log.info("allowing url: $url")
                false
            }
        }
    }

    private inner class WebPageJavascriptDelegateImpl : WebPageJavascriptDelegate() {
        /**
         * The height string is scaled by display density; for example, "500" at density 3.0 gives
         * 1500 px. A string that is not an integer makes toInt throw NumberFormatException.
         */
        override fun onPageHeightChanged(height: String) {
            val webpageViewLayoutParams = webPageView.layoutParams
            val density = resources.displayMetrics.density
            webpageViewLayoutParams.height = (height.toInt().toFloat() * density).toInt()
            webPageView.layoutParams = webpageViewLayoutParams
        }

        /**
         * Sends the URL as plain text through a chooser titled from string resources, so the
         * context must be a BaseActivity.
         */
        override fun sharePage(url: String) {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
            (context as BaseActivity).startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.garroro_web_share_link)))
        }
    }
}
