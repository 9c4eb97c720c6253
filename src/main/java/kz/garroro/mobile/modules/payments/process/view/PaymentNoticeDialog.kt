/*
 * Shows a full-screen notice for a payment page and reports the user's choice to the active
 * PaymentProcessFlow. Callers build it through create, which packs every setting into the
 * arguments Bundle. onCreateView reads those arguments back to fill the text, buttons and image.
 * Confirm and cancel clicks become onNoticeConfirmed or onNoticeCancelled calls on the flow. If no
 * PageIndex was stored, the view cannot be built and an exception is thrown.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import java.util.EnumMap
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonNoticeDialogBinding
import kz.garroro.mobile.modules.payments.common.model.NoticeType
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.bindIconUrl

/**
 * Диалоговое окно с сообщением платежа
 */
class PaymentNoticeDialog: BaseDialog() {
    companion object {
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageIndex"
        private const val ARG_NOTICE_TITLE = "kz.garroro.mobile.NoticeTitle"
        private const val ARG_NOTICE_DESCRIPTION = "kz.garroro.mobile.NoticeDescription"
        private const val ARG_NOTICE_TYPE = "kz.garroro.mobile.NoticeType"
        private const val ARG_NOTICE_CONFIRM_TEXT = "kz.garroro.mobile.NoticeConfirmText"
        private const val ARG_NOTICE_CANCEL_TEXT = "kz.garroro.mobile.NoticeCancelText"
        private const val ARG_NOTICE_SERVICE_ID = "kz.garroro.mobile.NoticeServiceId"
        private const val ARG_NOTICE_IS_CONFIRM_ACTION = "kz.garroro.mobile.IsConfirmAction"
        private const val ARG_NOTICE_ICON_URL = "kz.garroro.mobile.NoticeIconUrl"

        /**
         * Gives a bundled drawable for each listed notice type; a type with no entry yields null,
         * and the image is then loaded from a URL instead.
         */
        private val IMAGES_MAP = EnumMap<NoticeType, Int>(NoticeType::class.java)

        init {
            IMAGES_MAP[NoticeType.INFO] = R.drawable.info
            IMAGES_MAP[NoticeType.ATTENTION] = R.drawable.i_attention
            IMAGES_MAP[NoticeType.WARNING] = R.drawable.warn
        }

        /**
         * Keeps every value in the arguments Bundle so the dialog can be rebuilt after recreation;
         * pageIndex is the one value onCreateView insists on.
         */
        fun create(pageIndex: PageIndex, title: String?, description: String? = null, type: NoticeType? = null, confirmText: String? = null, cancelText: String? = null, serviceId: String? = null, isConfirmAction: Boolean = true, iconUrl: String? = null): PaymentNoticeDialog {
            val dialog = PaymentNoticeDialog()

            val args = Bundle()

            args.putParcelable(ARG_PAGE_INDEX, pageIndex)
            args.putString(ARG_NOTICE_TITLE, title)
            args.putString(ARG_NOTICE_DESCRIPTION, description)
            // Only the enum name is stored, and it is read back with NoticeType.valueOf; a null
            // type stores null, and the image then comes from a URL.
            args.putCharSequence(ARG_NOTICE_TYPE, type?.name)
            args.putString(ARG_NOTICE_CONFIRM_TEXT, confirmText)
            args.putString(ARG_NOTICE_CANCEL_TEXT, cancelText)
            args.putString(ARG_NOTICE_SERVICE_ID, serviceId)
            args.putBoolean(ARG_NOTICE_IS_CONFIRM_ACTION, isConfirmAction)
            args.putString(ARG_NOTICE_ICON_URL, iconUrl)

            dialog.arguments = args

            return dialog
        }
    }

    /**
     * Every click handler calls the flow with ?., so clicks do nothing while no flow is available.
     */
    private val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = CommonNoticeDialogBinding.inflate(inflater, container, false)
        binding.exitNoticeButton.setOnClickListener {
            flow?.onNoticeCancelled()
        }
        // The cancel button is always shown and wired, whether or not a cancel text was passed.
        binding.noticeCancel.visibility = VISIBLE
        binding.noticeCancel.setOnClickListener {
            flow?.onNoticeCancelled()
        }
        // A missing title or description hides its view instead of leaving an empty gap.
        arguments?.getString(ARG_NOTICE_TITLE)?.also {
            binding.noticeText.text = it
        } ?: run {
            binding.noticeText.visibility = GONE
        }
        arguments?.getString(ARG_NOTICE_DESCRIPTION)?.also {
            binding.noticeDescription.text = it
        } ?: run {
            binding.noticeDescription.visibility = GONE
        }
        arguments?.getString(ARG_NOTICE_CONFIRM_TEXT)?.also {
            binding.noticeAction.text = it
        } ?: run {
            binding.noticeAction.text = getString(R.string.ok_caps)
        }
        // Buttons and image are only set up when a PageIndex is present; otherwise the run branch
        // below throws.
        arguments?.getParcelable<PageIndex>(ARG_PAGE_INDEX)?.also { pageIndex ->
            val isConfirmAction = arguments?.getBoolean(ARG_NOTICE_IS_CONFIRM_ACTION) ?: false
            binding.noticeAction.setOnClickListener {
                if (isConfirmAction) flow?.onNoticeConfirmed(pageIndex) else flow?.onNoticeCancelled()
            }
            // The stored value is null when create got no cancelText, so the custom label is
            // applied only when one was given.
            arguments?.get(ARG_NOTICE_CANCEL_TEXT)?.also {
                binding.noticeCancel.visibility = VISIBLE
                binding.noticeCancel.text = arguments?.getString(ARG_NOTICE_CANCEL_TEXT)
                binding.noticeCancel.setOnClickListener {
                    flow?.onNoticeCancelled()
                }
            }
            val noticeType = arguments?.getCharSequence(ARG_NOTICE_TYPE)?.let { NoticeType.valueOf(it.toString()) }
            val noticeServiceId = arguments?.getString(ARG_NOTICE_SERVICE_ID)
            val iconUrl = arguments?.getString(ARG_NOTICE_ICON_URL)
            // Image choice, for example: WARNING uses the bundled warn drawable and ignores
            // iconUrl; a null type uses iconUrl, or else a URL formatted from serviceId and the
            // display density name.
            val noticeDrawableId = if(noticeType != null) IMAGES_MAP[noticeType] else null
            if(noticeDrawableId != null) {
                binding.noticeImg.setImageDrawable(ContextCompat.getDrawable(requireContext(), noticeDrawableId))
            } else {
                binding.noticeImg.bindIconUrl(iconUrl ?: getString(R.string.resources_icons_notice_url, noticeServiceId, Metrics.displayDensityName), R.drawable.info)
            }
        } ?: run {
            throw IllegalArgumentException("PageIndex is null. Create PaymentNoticeDialog through static fun create()")
        }
        return binding.root
    }
}
