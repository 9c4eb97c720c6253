package kz.garroro.mobile.modules.transfers.process.model

import java.math.BigDecimal

import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.TransferStatus

/**
 * Результат при статус перевода на эквайринге.
 */
sealed class EcommCheckResult {
    /**
     * Перевод успешно выполнен.
     */
    class Success(
        val amount: BigDecimal,
        val currency: Currency,
        val transferStatus: TransferStatus
    ) : EcommCheckResult()

    /**
     * Перевод не выполнен.
     */
    class Failed(val title: String?, val description: String?) : EcommCheckResult()
}
