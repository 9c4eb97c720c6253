/*
 * Runs a transfer's card-issuer check in a web view and reports the outcome to the transfer flow.
 * The fragment builds an HTML form from the issuer URL and request parameters in its arguments and
 * loads it. A private delegate watches each navigation and ends the check with onEcommCheckResult
 * when the URL matches the success or fail resource. A progress bar is added to the activity
 * header when the view is created and removed when it is destroyed, and the web view is paused and
 * resumed with the fragment.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.appreview.model.AppReviewData
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.web.WebPageDelegate
import kz.garroro.mobile.core.web.WebPageView
import kz.garroro.mobile.databinding.WebpageFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.AnalyticTransferData
import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.modules.transfers.process.model.EcommCheckResult
import kz.garroro.mobile.modules.transfers.process.model.EcommInfo
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap

class EcommCheckFragment : BaseFragment() {

    companion object {

        // to create WebView's data with correctly encoding
        private const val MIME_TYPE_HTML = "text/html"

        private const val ENCODING = "UTF-8"

        private const val ERROR_TITLE = "title"
        private const val ERROR_DESCRIPTION = "description"

        /**
         * Builds the fragment with its arguments in one step; the amount given here is the one
         * later reported on success.
         */
        fun create(
            ecommInfo: EcommInfo,
            amount: BigDecimal,
            appReviewAlert: AppReviewData?,
            subscriptionId: String?
        ) = EcommCheckFragment().apply { withArgs(Args(ecommInfo, amount, appReviewAlert, subscriptionId)) }
    }

    /**
     * Drives the in-page progress bar and error view in the binding, and turns success or fail
     * navigations into flow results.
     */
    private class WebPageDelegateImpl(
        private val flow: TransferProcessFlow?,
        private val binding: WebpageFragmentBinding,
        private val analyticTransferData: AnalyticTransferData?,
        private val transferAmount: BigDecimal,
        private val context: Context
    ) : WebPageDelegate() {

        override fun onPageProgressChanged(progress: Int) = changeProgress(progress)

        override fun onPageRendered() {
            binding.webpageProgress.visibility = View.INVISIBLE
            binding.webpageError.visibility = View.GONE
        }

        override fun onPageLoadStarted(url: UrlWrap) {
            // Each new load resets the bar to 10 and shows it; changeProgress then moves it or
            // hides it.
            binding.webpageProgress.progress = 10
            binding.webpageProgress.visibility = View.VISIBLE
        }

        override fun onInternetUnavailable() = with(binding) {
            webpageProgress.visibility = View.INVISIBLE
            webpageError.visibility = View.VISIBLE
            // Passes false for a missing connection and true for an unavailable service, so the
            // error view can tell the two cases apart.
            webpageError.showError(false)
        }

        override fun onServiceUnavailable() = with(binding) {
            webpageProgress.visibility = View.INVISIBLE
            webpageError.visibility = View.VISIBLE
            webpageError.showError(true)
        }

        override fun shouldOverrideUrlLoadingExt(url: UrlWrap): Boolean {
            // Both URLs are read from string resources on every navigation and compared with the
            // requested URL.
            val successUrl = UrlWrap.wrap(App.context.getString(R.string.success_url_3d_secure))
            val failUrl = UrlWrap.wrap(App.context.getString(R.string.fail_url_3d_secure))

            if (successUrl.matches(url, false)) {
                // The amount comes from the arguments, not the URL. Only the currency is read from
                // the "currency" parameter, and it falls back to KZT when that parameter is absent
                // or not recognised.
                flow?.onEcommCheckResult(
                    EcommCheckResult.Success(
                        transferAmount, (Currency.fromStringValue(url.getParameter("currency"))
                            ?: Currency.KZT), TransferStatus.PROCESSED
                    )
                )
                // Returning true keeps the web view from loading the matched URL, so the check
                // ends here.
                return true
            }
            if (failUrl.matches(url, false)) {
                // The title falls back to the default error text, but the description may stay
                // null.
                val title = url.getParameter(ERROR_TITLE) ?: context.getString(R.string.common_error_default)
                val description = url.getParameter(ERROR_DESCRIPTION)

                // Sends the title and description joined by one space, with the transfer's
                // analytics data or an empty map.
                Analytics.Transfers.CheckOut.ThreeDSecureError.send(
                    AnalyticsData(analyticTransferData?.toMap() ?: emptyMap()),
                    "$title $description"
                )

                flow?.onEcommCheckResult(EcommCheckResult.Failed(title, description))
                return true
            }
            // Any other URL loads normally inside the web view.
            return false
        }

        /**
         * At 40 the bar shows 40; at 100 or more it is hidden rather than filled.
         */
        private fun changeProgress(progressInPercent: Int) {
            if (progressInPercent < 100) {
                binding.webpageProgress.progress = progressInPercent
            } else {
                binding.webpageProgress.visibility = View.INVISIBLE
            }
        }
    }

    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    private val args: Args by lazy { getArgs() as Args }

    private lateinit var progressBar: ProgressBar

    private lateinit var webView: WebPageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        flow?.analyticData?.apply {
            Analytics.Transfers.CheckOut.ThreeDSecure.send(AnalyticsData(toMap()))
        }
        // Inflates with the header as parent only for layout parameters, then adds the bar
        // explicitly; onDestroyView removes it again. The delegate never updates this bar, only
        // webpageProgress in the binding.
        progressBar = LayoutInflater.from(context)
            .inflate(
                R.layout.base_web_progress_bar,
                baseActivity?.headerView,
                false
            ) as ProgressBar
        baseActivity?.headerView?.addView(progressBar)
        progressBar.max = WebPageView.MAX_PROGRESS

        val binding = WebpageFragmentBinding.inflate(inflater, container, false)
        webView = binding.webpageView

        // The delegate receives the analytics data and amount as they are when the view is
        // created.
        binding.webpageView.setDelegate(
            WebPageDelegateImpl(
                flow,
                binding,
                flow?.analyticData,
                args.transferAmount,
                requireContext()
            )
        )

        // A reload shows the loading state first, then reloads the current page.
        binding.webpageError.setReloadOnClickListener {
            binding.webpageError.showLoading()
            binding.webpageView.reload()
        }

        val data = StringBuilder()

        // Each parameter entry becomes one form input through a string template; a null map leaves
        // the form with no inputs.
        args.ecommInfo.emitentRequestParameters?.entries?.apply {
            forEach {
                data.append(getString(R.string.input_for_html_form, it.key, it.value))
            }
        }

        // Places the issuer URL and the inputs in the form template, then loads the result as
        // UTF-8 HTML.
        val html = getString(R.string.html_form_post, args.ecommInfo.emitentUrl, data.toString())
        binding.webpageView.loadData(html, MIME_TYPE_HTML, ENCODING)

        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the header bar and destroys the web view before the base class tears down the
        // view.
        baseActivity?.headerView?.removeView(progressBar)
        webView.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        webView.pause()
    }

    override fun onResume() {
        super.onResume()
        webView.resume()
    }

    /**
     * Holds the fragment's arguments; they are written to and read from a parcel in a fixed field
     * order.
     */
    class Args(
        val ecommInfo: EcommInfo,
        val transferAmount: BigDecimal,
        val appReviewAlert: AppReviewData?,
        val subscriptionId: String?
    ) : KParcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {

                // Reads fields in the same order writeToParcel writes them. A missing issuer info
                // or amount throws, while the review data and subscription id may be null.
                override fun createFromParcel(source: Parcel) = Args(
                    source.readParcelable(EcommInfo::class.java.classLoader)
                        ?: throw Exception("Expected ${EcommInfo::class.java.simpleName}, got null"),
                    source.readString()?.toBigDecimal()
                        ?: throw IllegalStateException("Expected String, got null"),
                    source.readParcelable(AppReviewData::class.java.classLoader),
                    source.readString()
                )

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(ecommInfo, flags)
            // The amount is stored as text, such as "1500.50", and parsed back with toBigDecimal,
            // so its scale is kept.
            dest.writeString(transferAmount.toString())
            dest.writeParcelable(appReviewAlert, flags)
            dest.writeString(subscriptionId)
        }
    }
}
