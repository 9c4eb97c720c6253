/*
 * Holds one transfer's status as read from JSON, and its READER builds an instance from a
 * JSObject.
 */
package kz.garroro.mobile.modules.transfers.main.model

import kz.garroro.mobile.modules.transfers.model.TransferStatus
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class TransferHistoryItemStatus(
    val transferId: String,
    val status: TransferStatus,
    val statusTitle: String?,
    val statusDescription: String?,
) {

    companion object {

        /**
         * Throws JSException when the status string maps to no TransferStatus. The title and
         * description are read with getStringOpt and are nullable.
         */
        val READER: (JSObject) -> TransferHistoryItemStatus = {
            TransferHistoryItemStatus(
                transferId = it.getString("transferId"),
                status = TransferStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find value for key: 'status' in TransferStatus"),
                statusTitle = it.getStringOpt("statusTitle"),
                statusDescription = it.getStringOpt("statusDescription"),
            )
        }
    }
}
