/*
 * Runs the QR payment screens. `start` either opens the scanner or, for a remote payment, goes
 * straight to the confirm page. The screens then report back through the public callbacks, which
 * choose the next fragment. Each navigation step runs inside `flowManager.execute`, whose
 * `FlowTransaction` receiver provides `push`, `replace`, `popLast` and `popAll`, so the private
 * show helpers can only run inside such a block. `init` or `onRestoreState` must set
 * `startedFrom`, `qrAnalyticsData` and `paymentType` before `start` is called. Along each path,
 * the analytics data is copied with a REMOTE, STATIC or DYNAMIC payment type alias.
 */
package kz.garroro.mobile.modules.qr.flow

import android.os.Bundle
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.qr.QrModule
import kz.garroro.mobile.modules.qr.analytics.QrProcessAnalyticsLogger
import kz.garroro.mobile.modules.qr.analytics.model.PaymentType
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.flow.model.PayQrConfirmResult
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.QrPayConfirmedData
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrRemoteBillItem
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.PayQrAmountFragment
import kz.garroro.mobile.modules.qr.view.PayQrCancelledFragment
import kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment
import kz.garroro.mobile.modules.qr.view.QrBumpErrorFragment
import kz.garroro.mobile.modules.qr.view.QrRemoteBillDialog
import kz.garroro.mobile.modules.qr.view.QrUpdateAppFragment
import kz.garroro.mobile.modules.qr.view.ScanQrFragment
import kz.garroro.mobile.modules.qr.view.ThankYouPageFragment
import kz.garroro.mobile.utils.UrlWrap

class QrFlow(tag: String, flowManager: FlowManager, baseActivity: BaseActivity) :
    Flow(tag, flowManager, baseActivity) {

    companion object {
        /**
         * Bundle keys shared by `onSaveState` and `onRestoreState`; renaming one means state saved
         * under the old key reads back as null.
         */
        private const val ARG_STARTED_FROM = "kz.garroro.mobile.QrFlow#startedFrom"
        private const val ARG_PAYMENT_TYPE = "kz.garroro.mobile.QrActivity#paymentType"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.QrActivity#analyticsData"
    }

    var startedFrom: String? = null
        private set
    var qrAnalyticsData: QrAnalyticsData? = null
        private set
    var paymentType: QrPaymentType? = null
        private set
    /**
     * Stays null until a start path or `onRestoreState` builds it from `startedFrom`.
     */
    var logger: QrProcessAnalyticsLogger? = null
        private set

    override val navigationItemId: Int
        get() = R.id.navigation_item_garroro_qr

    override val useLocalized: Boolean
        get() = true

    override val authOption: AuthOption
        get() = AuthOption.REQUIRED

    override val module: QrModule
        get() = QrModule

    /**
     * Only non-null arguments overwrite a field, so `init(null, data, type)` keeps any earlier
     * `startedFrom` and cannot clear it.
     */
    fun init(startedFrom: String?, qrAnalyticsData: QrAnalyticsData?, paymentType: QrPaymentType?) {
        startedFrom?.let { this.startedFrom = startedFrom }
        qrAnalyticsData?.let { this.qrAnalyticsData = qrAnalyticsData }
        paymentType?.let { this.paymentType = paymentType }
    }

    /**
     * A missing key yields null, and a null `paymentType` makes `start` do nothing. The logger is
     * not saved in the bundle, so it is rebuilt here from the restored `startedFrom`.
     */
    override fun onRestoreState(state: Bundle) {
        this.startedFrom = state.getString(ARG_STARTED_FROM)
        this.qrAnalyticsData = state.getParcelable(ARG_ANALYTICS_DATA)
        this.paymentType = state.getParcelable(ARG_PAYMENT_TYPE)
        this.logger = QrProcessAnalyticsLogger(startedFrom)
    }

    override fun onSaveState(state: Bundle) {
        super.onSaveState(state)
        state.putString(ARG_STARTED_FROM, startedFrom)
        state.putParcelable(ARG_ANALYTICS_DATA, qrAnalyticsData)
        state.putParcelable(ARG_PAYMENT_TYPE, paymentType)
    }

    /**
     * Returns true only when the thank-you page is on top, after hiding back navigation and
     * refreshing the title; every other top fragment returns false.
     */
    override fun onBackStackChanged(): Boolean {
        return if (flowManager.last() is ThankYouPageFragment) {
            baseActivity.actor.asActivity()?.hideBackNavigation()
            baseActivity.setupTitle()
            true
        } else {
            false
        }
    }

    private fun start(startedFrom: String?, analyticsData: QrAnalyticsData?) {
        flowManager.execute {
            // Each start path creates a new logger, so a restarted flow does not keep the previous
            // logger.
            logger = QrProcessAnalyticsLogger(startedFrom)
            push(ScanQrFragment.create(analyticsData))
        }
    }

    override fun start() {
        // Copying `paymentType` into a local val lets the `RemotePay` branch smart-cast and read
        // `confirmData`.
        when (val paymentType = paymentType) {
            is QrPaymentType.GarroroQr -> start(startedFrom, qrAnalyticsData)
            is QrPaymentType.RemotePay -> {
                showRemoteConfirmPage(startedFrom, qrAnalyticsData, paymentType.confirmData)
            }
            // With no payment type set, no fragment is pushed.
            null -> {}
        }
    }

    private fun showRemoteConfirmPage(
        startedFrom: String?,
        analyticsData: QrAnalyticsData?,
        confirmData: QrScanTypeExt.ConfirmData
    ) {
        flowManager.execute {
            logger = QrProcessAnalyticsLogger(startedFrom)
            // Null analytics data stays null; otherwise the copy is tagged REMOTE before it goes
            // to the confirm page.
            val data = analyticsData?.run { copy(paymentType = PaymentType.REMOTE.alias) }
            push(PayQrConfirmFragment.create(confirmData, analyticsData = data))
        }
    }

    fun onScanQrResult(
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?
    ) {
        flowManager.execute {
            // A null `payAmount` means the user must type the amount, so the data is tagged STATIC
            // and the amount page comes first. A preset amount is tagged DYNAMIC and goes straight
            // to confirmation with `shouldCancelPayment` set to true.
            if (data.payAmount == null) {
                val dataCopy = analyticsData?.run { copy(paymentType = PaymentType.STATIC.alias) }
                showPayAmountPage(data, offers, dataCopy)
            } else {
                val dataCopy = analyticsData?.run { copy(paymentType = PaymentType.DYNAMIC.alias) }
                showConfirmPage(data, offers, dataCopy, true)
            }
        }
    }

    fun startQrBillDialog(item: QrRemoteBillItem) {
        flowManager.execute { push(QrRemoteBillDialog.create(item)) }
    }

    fun onQrErrorResult(result: QrResult) {
        flowManager.execute {
            when (result) {
                is QrResult.ActionUnavailable -> {
                    // Uses `replace` instead of `push`, so the error screen takes the place of the
                    // current top fragment.
                    replace(QrBumpErrorFragment.create(result.errorMsg))
                }
                is QrResult.UpdateRequired -> replace(QrUpdateAppFragment())
            }
        }
    }

    fun onPayAmountEntered(
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?
    ) {
        // Passes false for `shouldCancelPayment` because this path starts from the amount page
        // rather than a scan with a preset amount.
        flowManager.execute { showConfirmPage(data, offers, analyticsData, false) }
    }

    fun onPayQrConfirmResult(result: PayQrConfirmResult) {
        flowManager.execute {
            when (result) {
                is PayQrConfirmResult.Confirmed -> {
                    showStatusPage(
                        confirmedData = result.confirmedData,
                        payAmount = result.payAmount,
                        analyticsData = result.analyticsData
                    )
                }
                is PayQrConfirmResult.Cancelled -> showCancelPage(result.analyticsData)
                is PayQrConfirmResult.OfferSelected -> launchNavigationManager(result.url)
                is PayQrConfirmResult.BackToPay -> popLast()
                is PayQrConfirmResult.BackPressed -> baseActivity.goBack()
            }
        }
    }

    private fun FlowTransaction.showConfirmPage(
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?,
        shouldCancelPayment: Boolean
    ) {
        push(PayQrConfirmFragment.create(data, offers, analyticsData, shouldCancelPayment))
    }

    private fun FlowTransaction.showStatusPage(
        confirmedData: QrPayConfirmedData?,
        payAmount: BigDecimal,
        analyticsData: QrAnalyticsData?
    ) {
        // The stack is cleared before the result page is pushed, so back cannot reach the confirm
        // or amount pages.
        popAll(false)
        push(ThankYouPageFragment.create(confirmedData, payAmount, analyticsData))
    }

    fun showHowItWorks(url: String) {
        flowManager.execute { launchNavigationManager(url) }
    }

    fun goToMainPage() {
        // Runs inside `execute` but does not use the transaction; it starts `MainModule` through
        // the activity's actor.
        flowManager.execute { MainModule.start(baseActivity.actor) }
    }

    private fun launchNavigationManager(url: String) {
        // `forUrl` may return null, and in that case nothing is launched.
        val target = navigationUnit.manager.forUrl(UrlWrap.wrap(url))
        target?.launch(baseActivity.actor)
    }

    private fun FlowTransaction.showPayAmountPage(
        data: QrScanTypeExt.ConfirmData,
        offers: String?,
        analyticsData: QrAnalyticsData?
    ) {
        push(PayQrAmountFragment.create(data, offers, analyticsData))
    }

    private fun FlowTransaction.showCancelPage(analyticsData: QrAnalyticsData?) {
        // Cleared the same way as the status page, so the cancelled screen becomes the only entry.
        popAll(false)
        push(PayQrCancelledFragment.create(analyticsData))
    }

    fun backToPayQr(analyticsData: QrAnalyticsData?) {
        flowManager.execute {
            // Clears the whole stack before a new scanner. The logger is not recreated, so logging
            // continues with the current instance.
            popAll()
            push(ScanQrFragment.create(analyticsData))
        }
    }
}
