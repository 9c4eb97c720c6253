/*
 * Shows a full-width, bottom-anchored menu of actions for one subscription item, which must arrive
 * through the arguments bundle set by create. onCreateView reads the item back and builds a
 * MenuItemObj from it for the layout. It then sends each button click to the PaymentMainFlow
 * resolved by the delegate. When that flow resolves to null, every click and the cancel handler do
 * nothing.
 */
package kz.garroro.mobile.modules.payments.main.view.subscriptions

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.BR
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBinding
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.modules.payments.main.model.SubscriptionItem
import kz.garroro.mobile.modules.payments.main.model.SubscriptionType

internal class SubscriptionMenuDialog : BaseDialog() {

    companion object {

        private const val ARG_SUBSCRIPTION_ITEM =
            "kz.garroro.mobile.SubscriptionMenuDialog#SubscriptionItem"

        /**
         * Stores the item as a Parcelable under ARG_SUBSCRIPTION_ITEM, the only key onCreateView
         * reads back.
         */
        fun create(item: SubscriptionItem): SubscriptionMenuDialog {
            return SubscriptionMenuDialog().apply {
                arguments = Bundle().apply { putParcelable(ARG_SUBSCRIPTION_ITEM, item) }
            }
        }
    }

    /**
     * Nullable, so each use goes through a safe call and becomes a no-op when no PaymentMainFlow
     * is available.
     */
    private val flow: PaymentMainFlow? by Flow.FlowDelegate(PaymentMainFlow::class.java)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override
    fun onCreateDialog(state: Bundle?): Dialog {
        return super.onCreateDialog(state).apply {
            window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)
        // Missing arguments or a missing item fail fast here, before any view is inflated.
        val item =
            arguments?.getParcelable<SubscriptionItem>(ARG_SUBSCRIPTION_ITEM)
                ?: throw IllegalArgumentException("SubscriptionItem is null. Create SubscriptionMenuDialog through static fun create()")

        val binding = PaymentsMainSubscriptionMenuDialogBinding.inflate(inflater, container, false)

        // Data binding variable id of the menu item
        binding.setVariable(BR.obj, MenuItemObj(App.context, item))

        // The lambda given to setCancelable asks the flow manager to popLast.
        setCancelable { flow?.flowManager?.execute { popLast() } }
        binding.pay.setOnClickListener { flow?.onPaySubscription(item) }
        binding.rename.setOnClickListener { flow?.onWillRenameSubscription(item) }
        binding.pushNotification.setOnClickListener {
            with(item) {
                // Only acts when the notification and its state are both non-null, and requests
                // the opposite state: a current state of true asks to switch to false.
                notification?.state?.let {
                    flow?.onWillSwitchNotificationState(id, notification!!, !it)
                }
            }
        }
        binding.deleteInvoice.setOnClickListener {
            flow?.onWillDeleteSubscription(item, SubscriptionDeleteType.DELETE_INVOICE)
        }

        binding.delete.setOnClickListener {
            // INVOICE items are deleted with DELETE_INVOICE_TOTALLY and every other type with
            // DELETE, while the deleteInvoice button always uses DELETE_INVOICE.
            val deleteType = if (item.type == SubscriptionType.INVOICE) {
                SubscriptionDeleteType.DELETE_INVOICE_TOTALLY
            } else SubscriptionDeleteType.DELETE
            flow?.onWillDeleteSubscription(item, deleteType)
        }

        return binding.root
    }

    /**
     * Each property is computed once in the constructor from the item and the context, so later
     * changes to the item are not reflected.
     */
    @Suppress("UNUSED")
    class MenuItemObj(context: Context, item: SubscriptionItem) {
        val iconUrl = item.iconUrl
        val title = item.name
        val description = item.description

        val payText = context.getString(
            if (item.type == SubscriptionType.INVOICE) R.string.payment_subscription_invoice_pay
            else R.string.payment_subscription_pay
        )

        val renameVisibility = if (item.renameAllowed) View.VISIBLE else View.GONE

        val notificationVisibility = if (item.notification != null) View.VISIBLE else View.GONE
        /**
         * Null when the item has no notification; otherwise a currently enabled state (true) shows
         * disableText and a disabled one shows enableText.
         */
        val notificationText =
            item.notification?.let { if (it.state) it.disableText else it.enableText }

        val receiptRemoveVisibility =
            if (item.type == SubscriptionType.INVOICE) View.VISIBLE else View.GONE

        val subscriptionRemoveTitle = context.getString(
            if (item.type == SubscriptionType.INVOICE) R.string.payment_subscription_delete
            else R.string.delete
        )

        /**
         * Visible only for INVOICE items, the same rule as receiptRemoveVisibility.
         */
        val subscriptionRemoveVisibility =
            if (item.type == SubscriptionType.INVOICE) View.VISIBLE else View.GONE
    }
}
