/*
 * Confirmation dialog for removing a payment subscription, set up by a delete type and a
 * subscription item passed through its arguments bundle. create writes both into the bundle,
 * onCreateView reads them back to pick the notice text and action label, and the action button
 * hands them to onDeleteSubscription. That method runs the deletion on the payments main
 * controller inside the activity's lockAsync block, then drops the item from the subscriptions
 * provider and pops the dialog. Every close path pops the fragment through the base activity
 * rather than dismissing the dialog directly.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.databinding.CommonNoticeDialogBinding
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.view.widgets.AlertPopup

class SubscriptionDeleteDialog : BaseDialog() {
    /**
     * Runs the deletion and, on success, updates the local list and closes; an AsyncException
     * instead reaches errorCallback and leaves the dialog open.
     */
    fun onDeleteSubscription(
        type: SubscriptionDeleteType,
        subscriptionItem: SubscriptionItem,
        errorCallback: (AsyncError) -> Unit
    ) {
        baseActivity?.lockAsync {
            try {
                with(paymentsUnit.mainController) {
                    // Each type maps to the controller's second argument: DELETE passes null,
                    // DELETE_INVOICE passes false and DELETE_INVOICE_TOTALLY passes true.
                    when (type) {
                        SubscriptionDeleteType.DELETE -> deleteSubscription(
                            subscriptionItem,
                            null
                        )
                        SubscriptionDeleteType.DELETE_INVOICE -> deleteSubscription(
                            subscriptionItem,
                            false
                        )
                        SubscriptionDeleteType.DELETE_INVOICE_TOTALLY -> deleteSubscription(
                            subscriptionItem,
                            true
                        )
                    }
                }

                // Reached only after the controller call returns without throwing, so the provider
                // never drops an item whose deletion failed.
                paymentsUnit.mainController.subscriptionsProvider.deleteSubscription(
                    subscriptionItem
                )

                baseActivity?.popFragment()
            } catch (e: AsyncException) {
                // The message is wrapped in a new Exception only for logging, while the caller
                // receives the original AsyncError.
                with(Exception("Failed to delete subscription, message=${e.message}")) {
                    log.error(this)
                    errorCallback(e.error)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_Garroro_Dialog_Fullscreen_Transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The type is stored as its enum name, so valueOf restores it, and a missing argument
        // yields null with no type-specific text.
        val subscriptionDeleteType = arguments?.getCharSequence(ARG_SUBSCRIPTION_TYPE)?.toString()?.let { SubscriptionDeleteType.valueOf(it) }
        val subscriptionItem = arguments?.getParcelable<SubscriptionItem>(ARG_SUBSCRIPTION_ITEM)

        setCancelable {
            baseActivity?.popFragment()
        }

        return CommonNoticeDialogBinding.inflate(inflater, container, false).apply {
            noticeImg.setImageResource(R.drawable.i_attention)

            // With no item or no name, noticeText keeps whatever the layout sets.
            val subscriptionName = subscriptionItem?.name
            if (subscriptionName != null) {
                noticeText.text = getString(
                    if (subscriptionDeleteType == SubscriptionDeleteType.DELETE_INVOICE) {
                        R.string.payment_subscription_notice_delete_invoice
                    } else {
                        R.string.payment_subscription_notice_delete
                    },
                    subscriptionName
                )
            }

            // DELETE sets no description, so that view keeps its layout default.
            when (subscriptionDeleteType) {
                SubscriptionDeleteType.DELETE -> {
                    noticeAction.text = getString(R.string.payment_subscription_delete)
                }
                SubscriptionDeleteType.DELETE_INVOICE_TOTALLY -> {
                    noticeDescription.text = getString(R.string.payment_subscription_notice_hint)
                    noticeAction.text = getString(R.string.payment_subscription_delete)
                }
                SubscriptionDeleteType.DELETE_INVOICE -> {
                    noticeDescription.text = getString(R.string.payment_subscription_notice_invoice_hint)
                    noticeAction.text = getString(R.string.delete)
                }
                null -> {}
            }

            noticeAction.setOnClickListener {
                // If checkNotNull returns null, the click is ignored and nothing is deleted.
                val (actionType, item) = checkNotNull(subscriptionDeleteType, subscriptionItem) ?: return@setOnClickListener
                onDeleteSubscription(actionType, item) { error ->
                    AlertPopup(error).showAlert(context)
                }
            }

            noticeCancel.visibility = View.VISIBLE
            noticeCancel.setOnClickListener {
                baseActivity?.popFragment()
            }

            exitNoticeButton.setOnClickListener {
                baseActivity?.popFragment()
            }
        }.root
    }

    companion object {
        private const val ARG_SUBSCRIPTION_TYPE = "kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionType"
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.SubscriptionDeleteDialog#SubscriptionItem"

        /**
         * Builds the only argument bundle onCreateView reads, storing the type as its name string
         * to be parsed back with valueOf.
         */
        fun create(item: SubscriptionItem, type: SubscriptionDeleteType): SubscriptionDeleteDialog =
            SubscriptionDeleteDialog()
                .apply {
                    arguments = Bundle().apply {
                        putCharSequence(ARG_SUBSCRIPTION_TYPE, type.name)
                        putParcelable(ARG_SUBSCRIPTION_ITEM, item)
                    }
                }
    }
}
