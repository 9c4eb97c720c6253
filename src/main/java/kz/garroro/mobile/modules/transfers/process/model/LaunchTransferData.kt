/*
 * Holds what a transfer flow needs at launch, parsed from a JSObject through the companion READER,
 * which hands each nested object and array to that type's own READER and fills the optional fields
 * through the Opt getters.
 */
package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.utils.json.JSObject

data class LaunchTransferData(
    val category: CategoryShortInfo,
    val vectors: List<Vector>,
    val rates: List<CurrencyRate>,
    val accounts: List<ServerBankAccount>,
    val sourceAccount: ServerBankAccount?,
    val targetAccount: ServerBankAccount?,
    val amount: BigDecimal?,
    val currency: Currency,
    val subscriptionName: String?,
    val analyticsData: Map<String, String>,
    val fee: Fee?
) {

    companion object {
        /**
         * Only category and vectors are read with non-Opt getters; every other field uses an Opt
         * variant. Currency falls back to KZT whenever Currency.fromStringValue returns null, and
         * analyticsData becomes an empty map when getMapOpt returns null, so neither field is ever
         * null.
         */
        val READER: (JSObject) -> LaunchTransferData = { json ->
            LaunchTransferData(
                category = json.getObject("category", CategoryShortInfo.READER),
                vectors = json.getSafeObjectArray("vectors", Vector.READER),
                accounts = json.getSafeObjectArrayOpt("accounts", ServerBankAccount.READER),
                rates = json.getSafeObjectArrayOpt("rates", CurrencyRate.READER),
                sourceAccount = json.getObjectOpt("sourceAccount", ServerBankAccount.READER),
                targetAccount = json.getObjectOpt("targetAccount", ServerBankAccount.READER),
                amount = json.getBigDecimalOpt("amount"),
                currency = Currency.fromStringValue(json.getStringOpt("currency")) ?: Currency.KZT,
                subscriptionName = json.getStringOpt("subscriptionName"),
                analyticsData = json.getMapOpt("analyticsData") ?: emptyMap(),
                fee = json.getObjectOpt("fee", Fee.READER)
            )
        }
    }
}
