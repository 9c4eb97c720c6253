/*
 * Shows a loading state or one of three error states over a web page. initView inflates the layout
 * on construction and keeps references to the failed and loading blocks, the title, the
 * description and the reload button. Each error method sets the title and description, then shows
 * the failed block and hides the loading block. showLoading does the reverse, so after any call
 * only one block is visible. Every text choice reads useLocalized at call time and picks the
 * common_ string when the current flow asks for it, or the plain string otherwise.
 */
package kz.garroro.mobile.view.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.view.UiUtils

class WebPageErrorLayout : ConstraintLayout {
    /**
     * Every constructor calls initView, so the lateinit views are set before any public method can
     * touch them.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView()
    }

    private lateinit var failedBlock: View
    private lateinit var loadingBlock: View
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var reload: Button

    private fun initView() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search the inflated children.
        val view = inflate(context, R.layout.layout_webpage_error, this)

        failedBlock = view.findViewById(R.id.failed_block)
        loadingBlock = view.findViewById(R.id.loading_block)

        val icNoInternet = view.findViewById<ImageView>(R.id.no_internet_failed_block)
        icNoInternet.setImageResource(R.drawable.no_internet_gray)

        reload = view.findViewById(R.id.webpage_reload_button)
        errorTitle = view.findViewById(R.id.webpage_error_title)
        errorDescription = view.findViewById(R.id.webpage_error_description)

        // The retry label is chosen once, at construction. It is not refreshed when the flow
        // changes later, unlike the error texts, which are read on each show call.
        reload.text = view.context.getString(if (useLocalized) R.string.common_retry else R.string.retry)

        setBackgroundColor(
                ContextCompat.getColor(
                        context,
                        R.color.colorForeground
                )
        )
    }

    private fun showFailedView() {
        errorTitle.text = resources.getString(
                if (useLocalized) R.string.common_network_no_connection else R.string.network_no_connection
        )
        errorDescription.text = resources.getString(
                if (useLocalized) R.string.common_network_check_connection else R.string.network_check_connection
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    private fun showServiceUnavailableView() {
        errorTitle.text = resources.getString(
            if (useLocalized) R.string.common_web_service_unavailable else R.string.web_service_unavailable
        )
        errorDescription.text = resources.getString(
            if (useLocalized) R.string.common_error_default else R.string.error_default
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    fun setReloadOnClickListener(l: (View) -> Unit) {
        // The lambda is wrapped in a click listener, so each tap passes the button itself to the
        // caller.
        reload.setOnClickListener { l.invoke(it) }
    }

    /**
     * A page that fails while the network is up is shown as the service being unavailable. With no
     * network, the no-connection texts are shown, e.g. showError(false) calls showFailedView.
     */
    fun showError(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable) showServiceUnavailableView() else showFailedView()
    }

    /**
     * The failed block's texts are not cleared here, and the next error call overwrites them.
     */
    fun showLoading() {
        failedBlock.visibility = View.GONE
        loadingBlock.visibility = View.VISIBLE
    }

    fun showWebViewUnavailable() {
        errorTitle.text = resources.getString(
            if (useLocalized) R.string.common_webview_not_available_title else R.string.webview_not_available_title
        )
        errorDescription.text = resources.getString(
            if (useLocalized) R.string.common_webview_not_available_description else R.string.webview_not_available_description
        )
        failedBlock.visibility = View.VISIBLE
        loadingBlock.visibility = View.GONE
    }

    /**
     * Read fresh on every access, from the flow of the activity's current fragment. It is false
     * when the activity is not a SingleActivity, or when it has no current flow.
     */
    private val useLocalized: Boolean
        get() = (UiUtils.getBaseActivity(context) as? SingleActivity)?.lastFlow?.useLocalized == true
}
