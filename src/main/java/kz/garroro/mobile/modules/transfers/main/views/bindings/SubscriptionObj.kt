/*
 * Wraps a possibly null subscription item so that a layout can reach its inverted-transfer
 * details.
 */
package kz.garroro.mobile.modules.transfers.main.views.bindings

import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionInfoExt
import kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem

class SubscriptionObj(val item: TransferSubscriptionItem?) {

    /**
     * Null when the item is null or when its ext is not the Inverted variant, because the safe
     * cast fails.
     */
    val invertedTransfer: TransferSubscriptionInfoExt.Inverted?
        get() = item?.ext as? TransferSubscriptionInfoExt.Inverted
}
