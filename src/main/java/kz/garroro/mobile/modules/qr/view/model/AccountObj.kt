/*
 * Wraps an optional QrAccount and an amount string for one account row, and derives badge text,
 * badge colors and an offer flag from the account's type and info. Each value is computed once at
 * construction, and each badge value is null when the account is null or its type is neither CARD
 * nor LOAN.
 */
package kz.garroro.mobile.modules.qr.view.model

import kz.garroro.mobile.modules.qr.model.AccountType
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.utils.getColorResource

class AccountObj(
    val account: QrAccount?,
    val amount: String?
) {
    val description = account?.description

    val bonusPercentText = when (account?.type) {
        // The type picks the expected info class; a CARD account whose info is not a Card fails
        // the safe cast and gives null, and LOAN works the same way.
        AccountType.CARD -> (account?.info as? QrAccountInfoExt.Card)?.amountDescription
        AccountType.LOAN -> (account?.info as? QrAccountInfoExt.Loan)?.amountDescription
        else -> null
    }

    val bonusPercentTextColor = when (account?.type) {
        // Only the text color goes through getColorResource; the background color below is passed
        // on unchanged.
        AccountType.CARD -> (account?.info as? QrAccountInfoExt.Card)?.amountDescriptionTextColor?.getColorResource()
        AccountType.LOAN -> (account?.info as? QrAccountInfoExt.Loan)?.amountDescriptionTextColor?.getColorResource()
        else -> null
    }

    val bonusPercentBgColor = when (account?.type) {
        AccountType.CARD -> (account?.info as? QrAccountInfoExt.Card)?.amountDescriptionBgColor
        AccountType.LOAN -> (account?.info as? QrAccountInfoExt.Loan)?.amountDescriptionBgColor
        else -> null
    }

    /**
     * False when account is null, since null never equals OFFER.
     */
    val isOffer = account?.type == AccountType.OFFER

}
