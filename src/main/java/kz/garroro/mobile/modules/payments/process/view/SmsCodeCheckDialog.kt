/*
 * A payments SMS-code dialog that forwards each base-dialog callback (resend, send, close, code
 * entered) to the payment process flow. Resend, send and code entry are tagged with the page
 * index. Instances must come from create(), which packs the description and page index into the
 * arguments. onCreate reads the index back and fails fast if it is absent.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.smsdialog.BaseSmsCodeCheckDialog
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex

class SmsCodeCheckDialog : BaseSmsCodeCheckDialog() {

    /**
     * Resolved through the flow delegate; when it is null, every callback does nothing.
     */
    private val flow by Flow.delegate<PaymentProcessFlow>()

    private lateinit var pageIndex: PageIndex

    override val descriptionText: String
        get() = arguments?.getString(ARG_DESCRIPTION).orEmpty()

    override val smsProcessType: SmsProcessType
        get() = SmsProcessType.PAYMENTS

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate runs. A dialog built without create() throws here.
        pageIndex = arguments?.getParcelable<PageIndex>(ARG_PAGE_INDEX)
            ?: throw IllegalArgumentException("Required pageIndex is null. Create dialog by using static create() fun")

        super.onCreate(savedInstanceState)
    }

    override fun onResendSms() {
        flow?.onResendSmsCode(pageIndex)
    }

    override fun onSendSms() {
        flow?.onSendSms(pageIndex)
    }

    override fun onSmsDialogClose() {
        flow?.onSmsDialogCanceled()
    }

    override fun onSmsEntered(smsCode: String, smsInputType: SmsInputType) {
        // Passes clearText as a function reference so the flow can clear the entered code.
        flow?.onSmsCodeEntered(smsCode, ::clearText, pageIndex, smsInputType)
    }

    companion object {

        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.SmsCodeCheckDialog#PageIndex"
        private const val ARG_DESCRIPTION = "kz.garroro.mobile.SmsCodeCheckDialog#DescriptionText"

        fun create(description: String? = null, pageIndex: PageIndex): SmsCodeCheckDialog {
            return SmsCodeCheckDialog().apply {
                arguments = Bundle().apply {
                    // A null description is stored as is and is read back as an empty string by
                    // descriptionText.
                    putString(ARG_DESCRIPTION, description)
                    putParcelable(ARG_PAGE_INDEX, pageIndex)
                }
            }
        }
    }
}
