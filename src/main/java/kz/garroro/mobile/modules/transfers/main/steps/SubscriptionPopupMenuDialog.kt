/*
 * Shows a popup menu for one transfer subscription, placed vertically at a screen position given
 * by the caller and offering two transfer directions between the subscription's source and target.
 * Callers build it with create(), which stores the item, the anchor position and the allowed top
 * and bottom borders in the arguments bundle. onCreateView inflates the binding, calls
 * positionMenu to place the tail and menu, then reads the item back to bind icons and click
 * handlers. Every choice is reported through fireDialogResult: either a Transfer with the chosen
 * launch URL and the item title, or Canceled. positionMenu must run after the binding is assigned.
 */
package kz.garroro.mobile.modules.transfers.main.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.TransferSubscriptionPopupDialogBinding
import kz.garroro.mobile.modules.transfers.main.model.SubscriptionPopupMenuResult
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem
import kz.garroro.mobile.view.widgets.bindIconUrl

class SubscriptionPopupMenuDialog : ResultDialog<SubscriptionPopupMenuResult>() {
    /**
     * Assigned in onCreateView before positionMenu runs, so reading it earlier throws.
     */
    private lateinit var binding: TransferSubscriptionPopupDialogBinding

    companion object {
        private const val ARG_SUBSCRIPTION_ITEM = "kz.garroro.mobile.SubscriptionPopupMenuDialog#SubscriptionItem"
        private const val ARG_POSITION = "kz.garroro.mobile.SubscriptionPopupMenuDialog#ArrowPosition"
        private const val ARG_TOP_BORDER = "kz.garroro.mobile.SubscriptionPopupMenuDialog#TopBorder"
        private const val ARG_BOTTOM_BORDER = "kz.garroro.mobile.SubscriptionPopupMenuDialog#BottomBorder"

        /**
         * This is the only shown way to fill the arguments, and onCreateView throws without them;
         * position and the borders are used directly as top margins, so they share the parent's
         * top-based pixel coordinates.
         */
        fun create(
            item: TransferSubscriptionItem,
            position: Int,
            topBorder: Int,
            bottomBorder: Int
        ): SubscriptionPopupMenuDialog {
            return SubscriptionPopupMenuDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SUBSCRIPTION_ITEM, item)
                    putInt(ARG_POSITION, position)
                    putInt(ARG_TOP_BORDER, topBorder)
                    putInt(ARG_BOTTOM_BORDER, bottomBorder)
                }
            }
        }
    }

    private fun positionMenu() {
        val padding = resources.getDimension(R.dimen.transfers_subscription_margin).toInt()
        // A null arguments bundle falls back to 0 for all three values.
        val position = arguments?.getInt(ARG_POSITION) ?: 0
        val topBorder = arguments?.getInt(ARG_TOP_BORDER) ?: 0
        val bottomBorder = arguments?.getInt(ARG_BOTTOM_BORDER) ?: 0
        val popupHeight = resources.getDimension(R.dimen.transfers_subscription_popup_height).toInt()
        val tailHeight = resources.getDimension(R.dimen.transfers_subscription_popup_tail_height).toInt()
        val halfPopupHeight = popupHeight / 2
        val marginTop: Int
        val marginTopTail: Int
        // Center the menu on the arrow position, but keep it within the top and bottom borders
        if (position - halfPopupHeight < topBorder) {
            // In all three branches the tail stays centred on position; only the menu shifts.
            marginTopTail = position - tailHeight / 2
            marginTop = topBorder + padding
        } else if (position + halfPopupHeight > bottomBorder) {
            marginTopTail = position - tailHeight / 2
            marginTop = bottomBorder - padding - popupHeight
        } else {
            marginTopTail = position - tailHeight / 2
            marginTop = position - halfPopupHeight
        }

        // Cloning keeps the layout's existing constraints; only the TOP links of the tail and menu
        // are replaced before applyTo writes them back.
        ConstraintSet().apply {
            clone(binding.constraintLayout)
            connect(binding.tail.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginTopTail)
            connect(binding.menu.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginTop)
            applyTo(binding.constraintLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set before the dialog is created, which is why it is done
        // here and not in onCreateView.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Any cancellation of the dialog is reported as Canceled.
        setCancelable { fireDialogResult(SubscriptionPopupMenuResult.Canceled) }
        binding = TransferSubscriptionPopupDialogBinding.inflate(inflater, container, false)
        positionMenu()
        arguments?.let {
            val item = it.getParcelable<TransferSubscriptionItem>(ARG_SUBSCRIPTION_ITEM)
                ?: throw java.lang.IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionPopupMenuDialog through static fun create()")
            // Requires item.ext to be Inverted; any other subtype makes the cast throw
            // ClassCastException.
            val ext = item.ext as TransferSubscriptionInfoExt.Inverted

            // fromCard and secondTwoCard show the source icon, while toCard and firstTowCard show
            // the target icon.
            binding.fromCard.bindIconUrl(ext.sourceIconUrl, R.drawable.garroro_gold_png)
            binding.toCard.bindIconUrl(ext.targetIconUrl, R.drawable.ic_icon_domestic_card)
            binding.firstTowCard.bindIconUrl(ext.targetIconUrl, R.drawable.ic_icon_domestic_card)
            binding.secondTwoCard.bindIconUrl(ext.sourceIconUrl, R.drawable.garroro_gold_png)

            // This button sends the source-to-target URL, while cardToGold sends the reverse.
            binding.goldToCard.setOnClickListener {
                val launchUrl = (item.ext as TransferSubscriptionInfoExt.Inverted).sourceToTargetLaunchUrl
                fireDialogResult(
                    SubscriptionPopupMenuResult.Transfer(
                        launchUrl = launchUrl,
                        subscriptionName = item.title
                    )
                )
            }

            binding.cardToGold.setOnClickListener {
                val launchUrl = (item.ext as TransferSubscriptionInfoExt.Inverted).targetToSourceLaunchUrl
                fireDialogResult(
                    SubscriptionPopupMenuResult.Transfer(
                        launchUrl = launchUrl,
                        subscriptionName = item.title
                    )
                )
            }

            // A tap on the layout background that no child handles closes the menu as Canceled.
            binding.constraintLayout.setOnClickListener {
                fireDialogResult(SubscriptionPopupMenuResult.Canceled)
            }
            return binding.root
        }
        // Reached only when arguments is null.
        throw IllegalArgumentException("TransferSubscriptionItem is null. Create SubscriptionPopupMenuDialog through static fun create()")
    }

}
