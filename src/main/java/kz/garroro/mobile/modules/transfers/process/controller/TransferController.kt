/*
 * Holds the editable state of one money transfer (source and target accounts, typed amount, target
 * currency, exchange and fee) and recomputes the dependent values each time the user changes one
 * input. Every fire* method follows the same path: pick or keep accounts, run calcExchange on the
 * new amount, pass the exchanged source-side amount to calcFee, then replace the immutable
 * TransferData snapshot with a copy. Only after that snapshot is stored are the changed values
 * written into the ScalarMutable holders, whose observables are the read side for callers. The
 * companion builds the first snapshot from LaunchTransferData and holds the pure selection,
 * exchange and fee helpers that all mutators share.
 */
package kz.garroro.mobile.modules.transfers.process.controller

import android.content.Context
import java.math.BigDecimal
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.modules.transfers.model.CurrencyRate
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.Fee
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.modules.transfers.model.Vector
import kz.garroro.mobile.modules.transfers.model.throwAsAsyncException
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.modules.transfers.process.model.LaunchTransferData
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferData
import kz.garroro.mobile.modules.transfers.process.model.ValidationResult
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * The actor supplies the Activity used as the Context for localizing vector errors and is the host
 * that alert popups are shown on.
 */
class TransferController(
    val actor: Actor,
    data: TransferData
) {
    /**
     * One holder per observable value, each seeded from the initial snapshot. Mutators update data
     * first and then write to these holders, so a value read from data and the matching
     * observable's data agree once a method returns.
     */
    private val sourceAccountMutable = ScalarMutable(data.sourceAccount)
    private val targetAccountMutable = ScalarMutable(data.targetAccount)
    private val exchangeMutable = ScalarMutable(data.exchange)
    private val feeMutable = ScalarMutable(data.fee)
    private val selectedAmountCurrencyMutable = ScalarMutable(data.selectedAmountCurrency)
    private val sourceAmountCurrencyMutable = ScalarMutable(data.sourceAmountCurrency)
    private val targetCurrencyMutable = ScalarMutable(data.targetCurrency)

    /**
     * The current snapshot. It is replaced as a whole by copy and never changed in place, so a
     * reader that holds an older reference keeps a consistent old state.
     */
    var data: TransferData = data
        private set

    val categoryId get() = data.category.name
    val categoryName get() = data.category.title

    /**
     * Recipient name and message only live in the snapshot and have no observable, so setting them
     * sends nothing to observers.
     */
    var recipientName: String?
        set(value) {
            data = data.copy(
                recipientName = value
            )
        }
        get() = data.recipientName

    var message: String?
        set(value) {
            data = data.copy(
                message = value
            )
        }
        get() = data.message

    val exchange: ScalarObservable<Exchange> get() = exchangeMutable.observable
    val fee: ScalarObservable<FeeCalcDetails?> get() = feeMutable.observable
    val selectedAmountCurrency: ScalarObservable<AmountCurrency> get() = selectedAmountCurrencyMutable.observable
    val sourceAmountCurrency: ScalarObservable<AmountCurrency> get() = sourceAmountCurrencyMutable.observable

    val sourceAccount: ScalarObservable<SourceAccount?> get() = sourceAccountMutable.observable
    val targetAccount: ScalarObservable<TargetAccount?> get() = targetAccountMutable.observable
    val targetCurrency: ScalarObservable<Currency?> get() = targetCurrencyMutable.observable

    /**
     * True only when some vector links the currently observed source and target account types and
     * the target is an own product with a positive debt. The vector check keeps the debt hidden
     * for pairs that are not allowed.
     */
    val showDebtAmount
        get() = data.vectors.any {
            it.source == sourceAccount.data?.accountType &&
                    it.target == targetAccount.data?.accountType &&
                    debtAmount > BigDecimal.ZERO
        }

    /**
     * The debt is known only for TargetAccount.OwnProduct. Any other target, or no target, gives
     * zero.
     */
    val debtAmount: BigDecimal
        get() = (targetAccount.data as? TargetAccount.OwnProduct)?.account?.debtAmount ?: BigDecimal.ZERO

    /**
     * Reacts to a new source account. It rebuilds the target list for that source, may auto-select
     * or clear the target, resets the amount to zero in the source currency (KZT when there is no
     * source), and recomputes exchange and fee. fireChange = false leaves the source observable
     * untouched, for when the caller already shows that source.
     */
    fun fireSourceAccountChanged(sourceAccount: SourceAccount?, fireChange: Boolean = true) {
        val targetAccountsList = selectTargetAccountsList(data.vectors, data.accounts, sourceAccount)
        // A null result means keep the current target. SelectResult(null) means clear it.
        val targetAccountSelectResult =
            selectTargetAccount(targetAccountsList, sourceAccount, data.targetAccount, data.vectors)
        val newTargetAccount =
            if (targetAccountSelectResult != null) targetAccountSelectResult.value else data.targetAccount

        // The vector check only runs when both accounts are present. A failing check shows an
        // alert but does not stop the state update below.
        checkNotNull(sourceAccount, newTargetAccount)?.let { (source, target) ->
            try {
                checkVector(data.vectors, source, target)
            } catch (e: AsyncException) {
                AlertPopup(e.error.toLocalizeError(actor.asActivity() as Context)).showAlert(actor)
            }
        }

        // The previous amount is dropped, so an amount typed for the old account cannot carry over
        // into a different currency.
        var localAmount = data.selectedAmountCurrency.copy(amount = BigDecimal.ZERO)
        localAmount = localAmount.copy(currency = sourceAccount?.currency ?: Currency.KZT)
        var exchange = calcExchange(
            data.rates,
            localAmount,
            sourceAccount?.currency,
            newTargetAccount?.currency
        )

        // The amount is reset, so only the currency pair and rate of the exchange are kept
        if (exchange is Exchange.Recalculated) {
            exchange = Exchange.Required(exchange.source.currency, exchange.target.currency, exchange.rate)
        }

        localAmount = (exchange as? Exchange.Recalculated)?.source ?: localAmount

        // The fee is computed on the zero amount, so when a fee applies its total stays zero and
        // only the fee terms (title, percent, minimum) are refreshed.
        var fee = calcFee(data.vectors, localAmount, sourceAccount, newTargetAccount, data.defaultFee)

        data = data.copy(
            selectedAmountCurrency = fee?.amountCurrency ?: localAmount,
            sourceAmountCurrency = AmountCurrency(BigDecimal.ZERO, sourceAccount?.currency ?: Currency.KZT),
            sourceAccount = sourceAccount,
            targetAccount = newTargetAccount,
            targetAccountsList = targetAccountsList,
            fee = fee,
            exchange = exchange
        )

        // The source-side and selected amounts are both set to the zeroed localAmount. The target
        // observable is written only when selectTargetAccount actually chose or cleared a target.
        sourceAmountCurrencyMutable.data = localAmount
        selectedAmountCurrencyMutable.data = localAmount
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee

        if (fireChange) {
            sourceAccountMutable.data = data.sourceAccount
        }
        if (targetAccountSelectResult != null) {
            targetAccountMutable.data = data.targetAccount
        }
    }

    /**
     * Reacts to a new target account. A change of identity triggers a full recompute, including a
     * possible auto-selection of the source. When the same account arrives with other details,
     * only the target and the target currency are replaced.
     */
    fun fireTargetAccountChanged(targetAccount: TargetAccount?, fireChange: Boolean = true) {
        val oldAccount = data.targetAccount
        // With no previous target, any new value, null included, counts as a change of account.
        val targetAccountChanged = oldAccount == null || !oldAccount.isSameAccount(targetAccount)

        if (targetAccountChanged) {
            val sourceAccountSelectResult = selectSourceAccount(
                data.vectors,
                data.accounts,
                data.sourceAccountsList,
                data.sourceAccount,
                targetAccount
            )
            // A null select result keeps the current source, in the same way as in
            // fireSourceAccountChanged.
            val newSourceAccount =
                if (sourceAccountSelectResult != null) sourceAccountSelectResult.value else data.sourceAccount

            checkNotNull(newSourceAccount, targetAccount)?.let { (source, target) ->
                try {
                    checkVector(data.vectors, source, target)
                } catch (e: AsyncException) {
                    AlertPopup(e.error.toLocalizeError(actor.asActivity() as Context)).showAlert(actor)
                }
            }

            // The exchange falls back to the currency chosen on screen when the new target has no
            // currency of its own.
            var localAmount = data.selectedAmountCurrency.copy(amount = BigDecimal.ZERO)
            localAmount = localAmount.copy(currency = data.sourceAccount?.currency ?: localAmount.currency)
            var exchange = calcExchange(
                data.rates,
                localAmount,
                newSourceAccount?.currency,
                targetAccount?.currency ?: targetCurrency.data
            )

            // The amount is reset, so only the currency pair and rate of the exchange are kept
            if (exchange is Exchange.Recalculated) {
                exchange = Exchange.Required(exchange.source.currency, exchange.target.currency, exchange.rate)
            }

            // The source observable is only written when a source was auto-selected. The target
            // currency observable is only written when the new target carries a currency.
            val fee = calcFee(data.vectors, localAmount, newSourceAccount, targetAccount, data.defaultFee)

            data = data.copy(
                sourceAmountCurrency = fee?.amountCurrency ?: localAmount,
                sourceAccount = newSourceAccount,
                targetAccount = targetAccount,
                fee = fee,
                selectedAmountCurrency = localAmount,
                exchange = exchange,
                targetCurrency = targetAccount?.currency ?: data.targetCurrency
            )

            selectedAmountCurrencyMutable.data = data.selectedAmountCurrency
            sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
            exchangeMutable.data = data.exchange
            feeMutable.data = data.fee

            if (sourceAccountSelectResult != null) {
                sourceAccountMutable.data = data.sourceAccount
            }
            if (fireChange) {
                targetAccountMutable.data = data.targetAccount
            }
            if (targetAccount?.currency != null) {
                targetCurrencyMutable.data = data.targetCurrency
            }
        } else if (oldAccount != null && oldAccount.isEqual(targetAccount).not()) {
            // Same account, different details. The currency already chosen is kept when there is
            // one, and observers of the target currency are only told when the account's own
            // currency actually changed.
            data = data.copy(
                targetAccount = targetAccount,
                targetCurrency = data.targetCurrency ?: targetAccount?.currency
            )
            if (fireChange) {
                targetAccountMutable.data = data.targetAccount
            }
            if (targetAccount?.currency != null && oldAccount.currency != targetAccount.currency) {
                targetCurrencyMutable.data = data.targetCurrency
            }
        }
    }

    /**
     * Re-emits the stored account without recomputing anything, so observers redraw from the
     * current snapshot.
     */
    fun refreshSourceAccount() {
        sourceAccountMutable.data = data.sourceAccount
    }

    fun refreshTargetAccount() {
        targetAccountMutable.data = data.targetAccount
    }

    /**
     * Sets the target currency and resets the amount to zero in that currency. For example,
     * picking USD with a KZT source gives a Recalculated exchange whose source side (KZT) feeds
     * calcFee. The target account observable is re-emitted as well as the currency.
     */
    fun fireTargetCurrencySelected(currency: Currency) {
        val localAmount = AmountCurrency(BigDecimal.ZERO, currency)
        val exchange = calcExchange(data.rates, localAmount, data.sourceAccount?.currency, currency)
        val localAmountCopy = (exchange as? Exchange.Recalculated)?.source ?: localAmount

        val fee = calcFee(data.vectors, localAmountCopy, data.sourceAccount, data.targetAccount, data.defaultFee)

        data = data.copy(
            selectedAmountCurrency = localAmount,
            fee = fee,
            exchange = exchange,
            targetCurrency = currency,
            sourceAmountCurrency = fee?.amountCurrency ?: localAmountCopy
        )

        selectedAmountCurrencyMutable.data = data.selectedAmountCurrency
        sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
        targetAccountMutable.data = data.targetAccount
        targetCurrencyMutable.data = data.targetCurrency
    }

    /**
     * Switches the amount input to the source side of the current exchange and keeps the already
     * computed source amount for a Recalculated exchange. For a Required exchange the amount
     * becomes zero in the source currency. Any other exchange leaves the state unchanged. Neither
     * exchange nor fee is recomputed.
     */
    fun fireSourceCurrencySelected() {
        val amountCurrency: AmountCurrency?
        when(exchange.data) {
            is Exchange.Recalculated -> {
                amountCurrency = AmountCurrency(
                    (exchange.data as Exchange.Recalculated).source.amount,
                    (exchange.data as Exchange.Recalculated).source.currency
                )
            }
            is Exchange.Required -> {
                amountCurrency = AmountCurrency(
                    BigDecimal.ZERO,
                    (exchange.data as Exchange.Required).sourceCurrency
                )
            }
            else -> {
                amountCurrency = null
            }
        }

        amountCurrency?.run {
            data = data.copy(selectedAmountCurrency = this)
            selectedAmountCurrencyMutable.data = this
        }
    }

    /**
     * Mirror of fireSourceCurrencySelected for the target side, which additionally stores the
     * picked currency as the target currency. Only the snapshot and the selected amount observable
     * change.
     */
    fun fireTargetCurrencySelected() {
        val amountCurrency: AmountCurrency?
        when(exchange.data) {
            is Exchange.Recalculated -> {
                amountCurrency = AmountCurrency(
                    (exchange.data as Exchange.Recalculated).target.amount,
                    (exchange.data as Exchange.Recalculated).target.currency
                )
            }
            is Exchange.Required -> {
                amountCurrency = AmountCurrency(
                    BigDecimal.ZERO,
                    (exchange.data as Exchange.Required).targetCurrency
                )
            }
            else -> {
                amountCurrency = null
            }
        }

        amountCurrency?.run {
            data = data.copy(
                selectedAmountCurrency = this,
                targetCurrency = this.currency
            )
            selectedAmountCurrencyMutable.data = this
        }
    }

    /**
     * The amount is taken as being in the source account's currency, with KZT when no source is
     * chosen, and goes through the same recalculation as a target-side entry.
     */
    fun fireSourceAmountChanged(amount: BigDecimal) {
        val localAmount = AmountCurrency(
            amount = amount,
            currency = data.sourceAccount?.currency ?: Currency.KZT
        )

        recalculateAmount(localAmount)
    }

    /**
     * The amount is taken as being in the target currency, with KZT when none is set.
     */
    fun fireTargetAmountChanged(amount: BigDecimal) {
        val localAmount = AmountCurrency(
            amount = amount,
            currency = data.targetCurrency ?: Currency.KZT
        )

        recalculateAmount(localAmount)
    }

    /**
     * Keeps the currency of the current selected amount and only replaces its number. The exchange
     * here uses the target account's currency, whereas recalculateAmount uses the stored target
     * currency.
     */
    fun fireAmountChanged(amount: BigDecimal) {
        val localAmount = data.selectedAmountCurrency.copy(amount = amount)
        val exchange = calcExchange(
            data.rates,
            localAmount,
            data.sourceAccount?.currency,
            data.targetAccount?.currency
        )
        val amountCopy = (exchange as? Exchange.Recalculated)?.source ?: localAmount

        val fee = calcFee(data.vectors, amountCopy, data.sourceAccount, data.targetAccount, data.defaultFee)

        data = data.copy(
            selectedAmountCurrency = localAmount,
            sourceAmountCurrency = fee?.amountCurrency ?: amountCopy,
            exchange = exchange,
            fee = fee
        )

        selectedAmountCurrencyMutable.data = data.selectedAmountCurrency
        sourceAmountCurrencyMutable.data = data.sourceAmountCurrency
        exchangeMutable.data = data.exchange
        feeMutable.data = data.fee
    }

    /**
     * With a Recalculated exchange the total comes from the exchange, which carries the rounding
     * difference. Otherwise it is the typed amount.
     */
    fun getTotalAmount(): BigDecimal {
        return (exchange.data as? Exchange.Recalculated)?.sourceTotalAmount
            ?: selectedAmountCurrency.data!!.amount
    }

    /**
     * Setting a result also derives the recipient name. For the three listed categories the
     * validated target's title is used, or the source's title when the target type is
     * "own-garroro-gold". Other categories get null. A subscription name, when present, always
     * wins.
     */
    var validationResult: ValidationResult?
        get() = data.validationResult
        set(result) {
            data = if (data.subscriptionName == null) {
                data.copy(
                    validationResult = result,
                    recipientName = when (categoryId) {
                        "card-to-card",
                        "garroro-client",
                        "card-to-international" -> if (result?.target?.type == "own-garroro-gold") result?.source?.title else result?.target?.title
                        else -> null
                    }
                )
            } else {
                data.copy(
                    validationResult = result,
                    recipientName = data.subscriptionName
                )
            }
        }

    /**
     * Stored in the snapshot only, with no observable.
     */
    var accountValidationError: AsyncError?
        get() = data.accountValidationError
        set(error) {
            data = data.copy(accountValidationError = error)
        }

    /**
     * Shared by the source and target amount entries. It converts the typed amount into the
     * source-side amount, applies the fee on that amount, and stores the typed value as the
     * selected amount. Example: 10 USD typed with a KZT source at rate 450 gives a source side of
     * 4500.00 KZT, and the fee is then charged on 4500.00.
     */
    private fun recalculateAmount(amountCurrency: AmountCurrency) {
        val exchange = calcExchange(
            data.rates,
            amountCurrency,
            data.sourceAccount?.currency,
            data.targetCurrency
        )
        val amount = (exchange as? Exchange.Recalculated)?.source ?: amountCurrency
        val fee = calcFee(data.vectors, amount, data.sourceAccount, data.targetAccount, data.defaultFee)

        data = data.copy(
            selectedAmountCurrency = amountCurrency,
            exchange = exchange,
            fee = fee,
            sourceAmountCurrency = fee?.amountCurrency ?: amount
        )

        selectedAmountCurrencyMutable.data = this.data.selectedAmountCurrency
        sourceAmountCurrencyMutable.data = this.data.sourceAmountCurrency
        exchangeMutable.data = this.data.exchange
        feeMutable.data = this.data.fee
    }

    /**
     * Builds the first snapshot and holds the stateless helpers. Every mutator calls them with
     * values from the current snapshot.
     */
    companion object {
        const val DETAILS = "details"
        const val ALTERNATIVE_ACTIONS = "ALTERNATIVE_ACTIONS"

        /**
         * The accounts passed in are wrapped as BankAccount and turned into
         * SourceAccount/TargetAccount with their own requisite input method. A missing amount
         * becomes zero, and the currency may be null.
         */
        fun create(actor: Actor, transferDetails: LaunchTransferData): TransferController {
            val sourceAccount: SourceAccount? = transferDetails.sourceAccount?.let {
                val bankAccount = BankAccount(it)
                SourceAccount.forAccount(bankAccount, bankAccount.requisiteInputMethod)
            }

            val targetAccount: TargetAccount? = transferDetails.targetAccount?.let {
                val bankAccount = BankAccount(it)
                TargetAccount.forAccount(bankAccount, bankAccount.requisiteInputMethod)
            }

            val amount = AmountCurrency(transferDetails.amount ?: BigDecimal.ZERO, transferDetails.currency)

            // For "card-to-international" the requested currency is used unless it is KZT or
            // BONUS. Otherwise the target account's currency is used, then USD. So a KZT request
            // with no target account yields USD. Other categories take the target account's
            // currency before the requested one.
            val targetCurrency: Currency? = when (transferDetails.category.name) {
                "card-to-international" -> transferDetails.currency?.let {
                    if (it != Currency.KZT && it != Currency.BONUS) it else null
                } ?: transferDetails.targetAccount?.currency ?: Currency.USD
                else -> transferDetails.targetAccount?.currency ?: transferDetails.currency
            }

            // A missing source account is treated as a KZT source for the first exchange.
            val exchange = calcExchange(
                transferDetails.rates,
                amount,
                transferDetails.sourceAccount?.currency ?: Currency.KZT,
                targetCurrency
            )

            val amountAfterExchange = (exchange as? Exchange.Recalculated)?.source ?: amount

            // The fee starts from the launch data's fee, which is also kept as defaultFee for
            // later recalculation.
            val fee = calcFee(transferDetails.vectors, amountAfterExchange, sourceAccount, targetAccount, transferDetails.fee)

            // Both lists are built from the initial accounts, so each is already restricted by the
            // other side when that side is given.
            val sourceAccountsList = selectSourceAccountsList(transferDetails.vectors, transferDetails.accounts, targetAccount)
            val targetAccountsList = selectTargetAccountsList(transferDetails.vectors, transferDetails.accounts, sourceAccount)

            return TransferController(actor, TransferData(
                category = transferDetails.category,
                vectors = transferDetails.vectors,
                accounts = transferDetails.accounts,
                rates = transferDetails.rates,
                selectedAmountCurrency = amount,
                sourceAmountCurrency = amountAfterExchange,
                exchange = exchange,
                fee = fee,

                sourceAccount = sourceAccount,
                targetAccount = targetAccount,
                sourceAccountsList = sourceAccountsList,
                targetAccountsList = targetAccountsList,
                defaultFee = transferDetails.fee,
                targetCurrency = targetCurrency,

                message = null,
                validationResult = null,
                recipientName = null,
                accountValidationError = null,
                subscriptionName = transferDetails.subscriptionName
            ))
        }

        /**
         * Computes the fee only for a non-negative KZT amount and returns null otherwise, so
         * foreign-currency amounts never carry a fee. When neither a matching vector fee nor a
         * default fee exists, the result is also null.
         */
        private fun calcFee(
            vectors: List<Vector>,
            localAmount: AmountCurrency,
            sourceAccount: SourceAccount?,
            targetAccount: TargetAccount?,
            defaultFee: Fee?
        ): FeeCalcDetails? {
            val (amount, currency) = localAmount

            if (amount < BigDecimal.ZERO || currency != Currency.KZT) {
                return null
            }

            // The first vector whose source and target types both match is used. A null account
            // type only matches vectors whose type is also null.
            val vector = vectors.firstOrNull {
                it.source == sourceAccount?.accountType && it.target == targetAccount?.accountType
            }

            // The vector's own fee wins over the default one
            return (vector?.fee ?: defaultFee)?.let {
                val vectorPercent = it.percent ?: BigDecimal.ZERO
                // Example: 10000 KZT at 1 percent with minimum 200 gives a calculated 100, and the
                // charged fee is max(100, 200) = 200.
                val vectorCalcFee = (localAmount.amount * vectorPercent).divide(BigDecimal(100))
                val vectorMin = it.min ?: BigDecimal.ZERO
                val minFee = DecimalUtils.max(vectorCalcFee, vectorMin)
                // The last field is the amount plus the charged fee, e.g. 10200 KZT. A zero amount
                // gives a total of zero rather than the bare minimum fee, while the other fields
                // still report the fee terms.
                FeeCalcDetails(
                    it.title,
                    vectorPercent,
                    vectorMin,
                    localAmount.amount,
                    vectorCalcFee,
                    minFee,
                    currency,
                    AmountCurrency(
                        if (BigDecimal.ZERO.compareTo(localAmount.amount) != 0) localAmount.amount + minFee else BigDecimal.ZERO,
                        currency)
                )
            }
        }

        /**
         * When the target is fixed (not changeable), the target's own account is excluded. Each
         * remaining source is marked available only if a vector leads from its type to the
         * target's type. Otherwise all source accounts are listed with default availability.
         */
        private fun selectSourceAccountsList(vectors: List<Vector>, accounts: List<ServerBankAccount>, targetAccount: TargetAccount?): List<BankAccount> {
            return if (targetAccount != null && !targetAccount.isChangeable) {
                accounts.filter { it.isSource && it.id != targetAccount.accountId }
                    .map {
                        BankAccount(
                            account = it,
                            isAvailable = vectors.any { vector: Vector -> vector.run {
                                source == it.type && target == targetAccount.accountType
                            } }
                        )
                    }
            } else {
                accounts.filter { it.isSource }
                    .map {
                        BankAccount(
                            account = it
                        )
                    }
            }
        }

        /**
         * With a source given, a target is available only if some vector goes from the source type
         * to the target type and the target is not the very same account (same id and type).
         * Without a source, every target account is listed with default availability.
         */
        private fun selectTargetAccountsList(
            vectors: List<Vector>,
            accounts: List<ServerBankAccount>,
            sourceAccount: SourceAccount?
        ): List<BankAccount> {
            return if (sourceAccount == null) {
                accounts.filter { it.isTarget }
                    .map {
                        BankAccount(
                            account = it
                        )
                    }
            } else {
                accounts.filter { it.isTarget }
                    .map { account ->
                        BankAccount(
                            account = account,
                            isAvailable = vectors.firstOrNull { vector: Vector -> vector.run {
                                source == sourceAccount.accountType && target == account.type
                            } }?.let { !(account.id == sourceAccount.accountId && account.type == sourceAccount.accountType) } ?: false
                        )
                    }
            }
        }

        /**
         * Returns an auto-selected source, or null to keep the current one. First, when exactly
         * one vector ends at the target type and exactly one source account has that vector's
         * source type, that account is chosen. Ties or absences at either step fall through.
         */
        private fun selectSourceAccount(
            vectors: List<Vector>,
            accounts: List<ServerBankAccount>,
            sourceAccounts: List<BankAccount>,
            sourceAccount: SourceAccount?,
            targetAccount: TargetAccount?
        ): SelectResult<SourceAccount?>? {
            val vector = vectors.singleOrNull {
                it.target == targetAccount?.accountType
            }

            if (vector != null) {
                val newSourceAccount = accounts.singleOrNull {
                    it.run {
                        isSource &&
                                vector.source == type
                    }
                }

                if (newSourceAccount != null) {
                    return SelectResult(
                        SourceAccount.forAccount(BankAccount(newSourceAccount), sourceAccount?.requisiteInputMethod)
                    )
                }
            }

            // Fallback: exactly one available source that is not the target. It is only returned
            // when its type differs from the current source's, so an equal-typed candidate gives
            // null.
            sourceAccounts.singleOrNull {
                it.isAvailable == true && !it.isSame(targetAccount)
            }?.let {
                if (it.accountType != sourceAccount?.accountType) {
                    return SelectResult(
                        SourceAccount.forAccount(it, sourceAccount?.requisiteInputMethod)
                    )
                }
            }

            return null
        }

        /**
         * Returns a new target, SelectResult(null) to clear the target, or null to keep it.
         * Exactly one eligible candidate is chosen when its type differs from the current target.
         * When its type is the same, run yields Unit, the elvis branch is skipped, and null is
         * returned.
         */
        private fun selectTargetAccount(
            targetAccounts: List<BankAccount>,
            sourceAccount: SourceAccount?,
            targetAccount: TargetAccount?,
            vectors: List<Vector>
        ): SelectResult<TargetAccount?>? {
            targetAccounts.singleOrNull {
                it.run {
                    // Saved domestic cards and saved external Garroro Gold cards are never
                    // auto-selected.
                    isAvailable == true && !isSame(sourceAccount) &&
                            viewType != AccountViewType.SAVED_DOMESTIC_CARD &&
                            viewType != AccountViewType.SAVED_EXT_GARRORO_GOLD
                }
            }?.run {
                if (accountType != targetAccount?.accountType) {
                    return SelectResult(
                        TargetAccount.forAccount(this, targetAccount?.requisiteInputMethod)
                    )
                }
            } ?: run {
                // With no single candidate, the current target is cleared when it is the source
                // itself or when no vector joins the source and target types.
                if (targetAccount?.isSame(sourceAccount) == true) {
                    return SelectResult(null)
                }
                if (vectors.firstOrNull {
                        it.run {
                            source == sourceAccount?.accountType &&
                                    target == targetAccount?.accountType
                        }
                    } == null) {
                    return SelectResult(null)
                }
            }

            return null
        }

        /**
         * Returns NotRequired when either currency is missing or the two are equal. Only a rate
         * with exactly this source/target direction is used. Several matching rates, like none,
         * give NotSupported.
         */
        private fun calcExchange(
            rates: List<CurrencyRate>,
            localAmount: AmountCurrency,
            sourceCurrency: Currency?,
            targetCurrency: Currency?
        ): Exchange {
            return if (sourceCurrency != null && targetCurrency != null && sourceCurrency != targetCurrency) {
                val (amount, currency) = localAmount
                if (rates.isEmpty()) {
                    Log(TransferController::class).warn("Implement rates loading and failure handling")
                    return Exchange.NotRequired()
                }
                val rate = rates.singleOrNull {
                    it.source == sourceCurrency && it.target == targetCurrency
                } ?: return Exchange.NotSupported()

                // newAmount is the amount multiplied by the rate side, cashBack the rounding difference
                val cashBack: BigDecimal
                val amountCutBack: BigDecimal
                val newAmount: BigDecimal
                // KZT input is divided by the rate and rounded up to cents. Example at rate 450:
                // 1000 KZT gives 2.23, and 2.23 × 450 = 1003.50, so the difference is 3.50. Input
                // in another currency is multiplied: 10 at 450 gives 4500.00, with no difference.
                if (currency == Currency.KZT) {
                    amountCutBack = amount.divide(rate.rate, 2, BigDecimal.ROUND_UP)
                    cashBack = (amountCutBack.multiply(rate.rate) - amount).setScale(2, BigDecimal.ROUND_HALF_UP)
                    newAmount = amount
                } else {
                    newAmount = amount.multiply(rate.rate).setScale(2, BigDecimal.ROUND_HALF_UP)
                    cashBack = BigDecimal.ZERO
                    amountCutBack = amount
                }

                // The argument order depends on which side is KZT. With a KZT source, the source
                // side keeps newAmount and the third argument adds the difference, e.g. 1000 and
                // 1003.50 against 2.23 on the target side.
                if (sourceCurrency == Currency.KZT) {
                    Exchange.Recalculated(
                        AmountCurrency(newAmount, sourceCurrency),
                        AmountCurrency(amountCutBack, targetCurrency),
                        newAmount + cashBack,
                        amountCutBack,
                        currency,
                        rate.rate,
                        cashBack
                    )
                } else {
                    Exchange.Recalculated(
                        AmountCurrency(amountCutBack, sourceCurrency),
                        AmountCurrency(newAmount, targetCurrency),
                        amountCutBack,
                        newAmount + cashBack,
                        currency,
                        rate.rate,
                        cashBack
                    )
                }
            } else {
                Exchange.NotRequired()
            }
        }

        /**
         * Looks up the first vector for the exact pair. The vector's error is passed to
         * throwAsAsyncException together with a localized fallback message, and callers catch the
         * AsyncException to show an alert. When no vector matches, nothing happens.
         */
        private fun checkVector(vectors: List<Vector>, sourceAccount: SourceAccount, targetAccount: TargetAccount) {
            val vector = vectors.firstOrNull {
                it.source == sourceAccount.accountType && it.target == targetAccount.accountType
            }
            vector?.error?.throwAsAsyncException(App.context.getString(R.string.transfers_category_no_valid_vectors_error))
        }

        /**
         * Wraps a possibly null selection so that "select nothing" (SelectResult(null)) differs
         * from "no selection made" (a null result).
         */
        data class SelectResult <ValueType> (val value: ValueType)
    }
}
