/*
 * Turns a TransferHistoryItem into the TransferReceiptData shown as a receipt.
 * toTransferReceiptData copies the item's amounts, links and category and adds localized labels.
 * getItemReceiptDetails builds the ordered list of label/value rows, including a short form of the
 * signed-in user's name.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.content.Context
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail
import kz.garroro.mobile.utils.Dates

private fun TransferHistoryItem.getItemReceiptDetails(context: Context): List<TransferReceiptDetail> {

    val receipts = arrayListOf<TransferReceiptDetail>()

    // The name stays empty when userController.userInfo is null.
    var userName = ""

    userUnit.userController.userInfo?.let {
        var firstName: String? = it.firstName
        val middleName: String? = it.middleName
        // With a last name present, initials follow it: last "Lee", first "Ann", middle "Kim"
        // gives "Lee A. K.". An empty first or middle name adds nothing.
        if (it.lastName != null) {
            userName += it.lastName
            if (!it.firstName.isNullOrEmpty()) {
                userName += (" " + it.firstName!![0] + ".")
            }
            if (!it.middleName.isNullOrEmpty()) {
                userName += (" " + it.middleName!![0] + ".")
            }
        } else {
            // Without a last name, the middle name leads: middle "Kim", first "Ann" gives "Kim
            // A.".
            if (middleName != null) {
                userName += it.middleName
                if (!firstName.isNullOrEmpty()) {
                    userName += (" " + firstName[0] + ".")
                }
            } else {
                // With only a first name, the whole first name is appended after a space, so "Ann"
                // gives " Ann".
                if (!firstName.isNullOrEmpty()) {
                    userName += (" " + it.firstName)
                }
            }
        }
    }


    // These three rows are always added first, in this order: receipt id, formatted date, then the
    // user name.
    receipts.addAll(
        listOf(
            TransferReceiptDetail(context.getString(R.string.receipts), transferId),
            TransferReceiptDetail(
                context.getString(R.string.transfers_bill_date),
                Dates.format(transferDate, "dd.MM.yyyy HH:mm")
            ),
            TransferReceiptDetail(context.getString(R.string.transfers_bill_name), userName)
        )
    )

    sourceAccountDescription?.let {
        receipts.add(
            TransferReceiptDetail(context.getString(R.string.source_account), it)
        )
    }

    targetAccountDescription?.let { description ->
        val title = if (category == "garroro-client") {
            context.getString(R.string.target_account)
        } else {
            context.getString(R.string.target_account_card)
        }

        receipts.add(
            TransferReceiptDetail(
                label = title,
                value = description
            )
        )
    }

    // The phone row is the only one created with shouldHideInShare set to true.
    targetPhoneNumber?.let {
        receipts.add(
            TransferReceiptDetail(
                label = context.getString(R.string.target_account_phone_number),
                value = it,
                shouldHideInShare = true
            )
        )
    }

    return receipts
}

/**
 * Whatever the item's transfer currency, feeCurrency is always KZT and statusLabel is always the
 * success string. The foreign amount and its currency are both null when transferForeignAmount is
 * null.
 */
fun TransferHistoryItem.toTransferReceiptData(context: Context) =
    TransferReceiptData(
        transferId = transferId,
        subscriptionId = subscriptionId,
        iconUrl = iconUrl,
        launchUrl = launchUrl,
        transferAmountLabel = context.getString(R.string.transfers_payment_sum),
        transferAmount = transferAmount,
        transferCurrency = transferCurrency,
        feeLabel = context.getString(R.string.transfers_fee),
        feeAmount = feeAmount,
        feeCurrency = Currency.KZT,
        foreignAmount = transferForeignAmount?.amount,
        foreignAmountCurrency = transferForeignAmount?.currency,
        title = receiptTitle,
        statusLabel = context.getString(R.string.transfers_bill_succeed),
        category = category,
        receiptDetails = getItemReceiptDetails(context),

        )
