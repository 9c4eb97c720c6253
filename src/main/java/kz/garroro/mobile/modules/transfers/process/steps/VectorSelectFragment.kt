package kz.garroro.mobile.modules.transfers.process.steps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.launch
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.uniteMap
import kz.garroro.mobile.common.cardscan.AbstractCardScanRequest
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.common.cardscan.model.CardScanResult
import kz.garroro.mobile.common.cardscan.model.CardScanType
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersVectorSelectFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferProcessFlow
import kz.garroro.mobile.modules.transfers.model.Exchange
import kz.garroro.mobile.modules.transfers.model.GarroroClientTransferMethod
import kz.garroro.mobile.modules.transfers.model.TransferValidationErrorField
import kz.garroro.mobile.modules.transfers.process.actions.DefineCardCurrencyAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidateGoldCardAction
import kz.garroro.mobile.modules.transfers.process.actions.ValidationAction
import kz.garroro.mobile.modules.transfers.process.controller.TransferController
import kz.garroro.mobile.modules.transfers.process.model.AccountSelectResult
import kz.garroro.mobile.modules.transfers.process.model.AmountCurrency
import kz.garroro.mobile.modules.transfers.process.model.ConversionDetails
import kz.garroro.mobile.modules.transfers.process.model.FeeCalcDetails
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.SourceAccount
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.model.TransferSelectResult
import kz.garroro.mobile.modules.transfers.process.model.ValidationResult
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.AbstractPhoneNumberPickRequest
import kz.garroro.mobile.view.fields.picknumber.PhoneNumberPickProcess
import kz.garroro.mobile.view.widgets.AlertPopup

class VectorSelectFragment : BaseFragment() {

    /**
     * Resolved from the hosting flow by type. Every later access goes through ?., and onCreateView
     * finishes early when the controller this flow yields is missing.
     */
    override val flow: TransferProcessFlow? by Flow.FlowDelegate(TransferProcessFlow::class.java)

    /**
     * Observers are kept in fields so that onDestroyView can detach the very same instances from
     * the controller's values. The multi* pair is set only for card-to-international, while the
     * exchange and selected-amount observers are set only for the other categories.
     */
    private var sourceAccountObserver: ScalarObserver<SourceAccount?>? = null
    private var targetAccountObserver: ScalarObserver<TargetAccount?>? = null
    private var selectedAmountObserver: ScalarObserver<AmountCurrency>? = null
    private var sourceAmountObserver: ScalarObserver<AmountCurrency>? = null
    private var feeObserver: ScalarObserver<FeeCalcDetails?>? = null
    private var exchangeObserver: ScalarObserver<Exchange>? = null
    private var multiExchangeObserver: ScalarObserver<Exchange>? = null
    private var multiCurrencyObserver: ScalarObserver<Currency?>? = null

    /**
     * Holds the aliases of fields whose validation error has already been sent to analytics, so
     * each field is reported once per screen. It is written to the saved-instance bundle and
     * restored from it, so a recreated view does not report those fields again.
     */
    private var validatedParams = mutableListOf<String>()

    /**
     * Read live from the controller's data, not from the vector widget. The two can differ, and
     * the submit checks in isParamsValid use the widget's binding.vector values instead.
     */
    internal val sourceAccount: SourceAccount? get() = transferController?.data?.sourceAccount
    internal val targetAccount: TargetAccount? get() = transferController?.data?.targetAccount

    internal val transferController: TransferController? get() = flow?.transferController

    /**
     * Assigned in onCreateView only after the controller check passes. When the controller is
     * null, the view is never inflated and this stays uninitialised.
     */
    private lateinit var binding: TransfersVectorSelectFragmentBinding

    /**
     * The screen title is the controller's category name, or null when there is no controller.
     */
    override val title: String? get() = transferController?.categoryName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without a controller there is nothing to edit or observe, so the flow is finished and no
        // view is created. Everything below this point assumes a controller was present at this
        // moment.
        if (transferController == null) {
            flow?.finish()
            return null
        }

        // Sent on every view creation, including after the view is recreated.
        flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccount.send(data = AnalyticsData(it.shortMap())) }

        // Restores the analytics dedup list, so errors reported before recreation are not sent a
        // second time.
        savedInstanceState?.let { state ->
            state.getStringArrayList(ARG_VALIDATED_PARAMS)?.let {
                validatedParams = it
            }
        }

        // Inflation must come before the init* calls below, because they all write into binding.
        binding = TransfersVectorSelectFragmentBinding.inflate(inflater, container, false)

        // Widget callbacks are wired first. Each account is then rendered from the controller's
        // current value before its observer is added, so the widget shows the stored accounts
        // straight away and the observer redraws them on later changes.
        initVectorWidget()
        initSourceAccount(transferController?.data?.sourceAccount)
        initSourceAccountObserver()
        initTargetAccount(transferController?.data?.targetAccount)
        initTargetAccountObserver()
        initFeeObserver()
        initSourceAmountObserver()

        // International card transfers enter amounts in the multi-currency widget, which offers
        // every Currency except KZT and BONUS and preselects the controller's target currency, or
        // USD when none is set. The plain amount field is hidden and its view state saving is
        // turned off, so it does not restore a value of its own. Other categories use the single
        // amount field together with the currency switcher.
        if (transferController?.categoryId == "card-to-international") {
            binding.amountWrap.visibility = View.GONE
            binding.amount.isSaveEnabled = false
            binding.multiCurrencyExchange.visibility = View.VISIBLE

            initMultiExchangeController()
            binding.multiCurrencyExchange.init(
                currencies = Currency.values().filter { it != Currency.KZT && it != Currency.BONUS }
            )
            binding.multiCurrencyExchange.setSelectedCurrency(
                currency = transferController?.targetCurrency?.data ?: Currency.USD
            )
        } else {
            binding.amountWrap.visibility = View.VISIBLE
            binding.multiCurrencyExchange.visibility = View.GONE

            initExchangeController()
            initSelectedAmountObserver()
        }

        // Each edit clears the field error and both helper texts, then forwards the value to the
        // controller. When the controller asks to show a debt and has one, the value is compared
        // with it. For a debt of 1000, an entry of 1200 marks the field and shows the error text,
        // while 800 shows the same string in the description text instead.
        binding.amount.onValueChanged { event ->
            binding.amount.clearError()
            binding.amountDescText.visibility = View.GONE
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireAmountChanged(event.value)

            when {
                transferController?.showDebtAmount == true &&
                    transferController?.debtAmount != null -> {

                    // The property is re-read because a getter on another object cannot be
                    // smart-cast. A null here simply leaves the callback early.
                    val debtAmount = transferController?.debtAmount ?: return@onValueChanged
                    // The debt is formatted in the target account's currency, falling back to KZT
                    // when there is no target or the target has no currency.
                    val currency = targetAccount?.currency ?: Currency.KZT

                    when {
                        event.value > debtAmount -> {
                            // Сумма больше, чем задолженность
                            binding.amount.setError()
                            binding.amountErrorText.visibility = View.VISIBLE
                            binding.amountErrorText.text =
                                getString(
                                    R.string.transfers_debt_amount_error,
                                    debtAmount.formatAmount(currency)
                                )
                        }
                        else -> {
                            binding.amountDescText.visibility = View.VISIBLE
                            binding.amountDescText.text =
                                getString(
                                    R.string.transfers_debt_amount_error,
                                    debtAmount.formatAmount(currency)
                                )
                        }
                    }

                }
            }
        }

        // An own-product target whose account type is a Garroro Gold variant counts as a Garroro Gold
        // transfer. Only those targets, or the Garroro Gold card and phone targets, get the message
        // field.
        val isNewAccount = targetAccount is TargetAccount.OwnProduct
        val isPrevGold = targetAccount?.accountType == "ext-garroro-gold" ||
            targetAccount?.accountType == "saved-ext-garroro-gold"
        val isGoldActual = isNewAccount && isPrevGold

        if (isGoldActual || targetAccount is TargetAccount.GarroroGoldByCard
            || targetAccount is TargetAccount.GarroroGoldByPhone
        ) {
            // Within the message field, the keyboard action submits the form and every text change
            // is stored in the controller. scrollToBottom posts the scroll so that it runs after
            // layout and keeps the growing field in view.
            binding.message.visibility = View.VISIBLE
            binding.message.onEditorActionCallback = {
                binding.submit.performClick()
            }
            binding.message.textChangeCallback = { transferController?.message = it }
            binding.message.scrollToBottom = {
                binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        } else {
            binding.message.visibility = View.GONE
            // Without the message field, the amount field's editor action is the one that submits.
            binding.amount.setOnEditorActionListener { _, _, _ -> binding.submit.performClick() }
        }

        // Opens the fee breakdown; this row is only visible while initFeeObserver sees a positive
        // fee total.
        binding.feeCalculation.setOnClickListener {
            flow?.openFeeCalcDetailsFragment()
        }

        // Local checks run first and report their own errors, and only then is the server
        // validation launched. The accounts come from the widget, not the controller. The
        // coroutine runs in the view lifecycle scope with the actor as a context element, so it is
        // cancelled once the view is destroyed. An AsyncException from validation is routed to
        // processError.
        binding.submit.setOnClickListener {
            if (isParamsValid()) {
                val source = binding.vector.sourceAccount ?: return@setOnClickListener
                val target = binding.vector.targetAccount ?: return@setOnClickListener
                viewLifecycleOwner.lifecycleScope.launch(actor) {
                    try {
                        validateTransfer(source, target)
                    } catch (e: AsyncException) {
                        processError(e.error)
                    }
                }
            }
        }

        // A validation error the controller kept from an earlier step is shown once and then
        // cleared, so recreating the view does not show it again.
        transferController?.accountValidationError?.let {
            processError(it)
            transferController?.accountValidationError = null
        }

        return binding.root
    }

    /**
     * Detaches every observer that onCreateView registered from the same controller values. A
     * field that was never set is skipped by its ?.let, which covers the category branches that
     * register only some of the observers. Without this step, the controller would keep calling
     * into observers that write to this view's binding.
     */
    override fun onDestroyView() {
        transferController?.fee?.let { feeObserver?.let(it::removeObserver) }
        transferController?.exchange?.let { exchangeObserver?.let(it::removeObserver) }
        transferController?.targetCurrency?.let { multiCurrencyObserver?.let(it::removeObserver) }
        transferController?.exchange?.let { multiExchangeObserver?.let(it::removeObserver) }
        transferController?.sourceAmountCurrency?.let { sourceAmountObserver?.let(it::removeObserver) }
        transferController?.selectedAmountCurrency?.let { selectedAmountObserver?.let(it::removeObserver) }
        transferController?.sourceAccount?.let { sourceAccountObserver?.let(it::removeObserver) }
        transferController?.targetAccount?.let { targetAccountObserver?.let(it::removeObserver) }
        super.onDestroyView()
    }

    /**
     * The list is copied into an ArrayList because Bundle.putStringArrayList takes that type,
     * while validatedParams is declared as a MutableList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(ARG_VALIDATED_PARAMS, ArrayList(validatedParams))
    }

    /**
     * Connects the vector widget's user events to the controller and to this fragment: account
     * edits, card scanning, contact picking, account switching and per-field validation.
     */
    private fun initVectorWidget() {
        // Source edits are passed with validate set to false, and the source is then marked valid
        // again, so a fresh edit clears the error shown earlier.
        binding.vector.sourceAccountChangedCallback = { sourceAccount ->
            transferController?.fireSourceAccountChanged(sourceAccount, false)
            binding.vector.setSourceValid()
        }
        // Target edits go through this fragment's fireTargetAccountChanged instead of straight to
        // the controller, so the currency lookup for international cards and the Gold client
        // lookup also run.
        binding.vector.accountChangedCallback = { targetAccount ->
            Log(this).info { "TransfersNew: targetAccount changed: $targetAccount" }
            fireTargetAccountChanged(targetAccount, false)
            binding.vector.setTargetValid()
        }
        // Scanning is switched per category by RemoteConfig, and categories not listed here
        // default to enabled. The scan's analytics params merge a fixed scan context, including
        // whether NFC is available, with the flow's short analytics map.
        binding.vector.cardScanCallback = {
            val cardScanEnabled = when (transferController?.categoryId) {
                "card-to-card" -> RemoteConfig.transfersToDomesticCardScanEnabled
                "garroro-client" -> RemoteConfig.transfersToGarroroClientScanEnabled
                "card-to-international" -> RemoteConfig.transfersToInternationalCardScanEnabled
                else -> true
            }
            CardScanRequest(
                actor = actor,
                analytics = AnalyticsData(
                    params = uniteMap(mapOf(
                        "process" to CardScanProcess.TRANSFERS_CHECK_OUT.alias,
                        "checkoutStep" to "SelectAccount",
                        "isNfcAvailable" to NfcCardScanner.isSupported(App.context).toString()
                    ), flow?.analyticData?.shortMap())
                ),
                cardScanEnabled = cardScanEnabled,
                useLocalized = flow?.useLocalized
            ).run(::runPlatformRequest)
        }
        // Sends the contacts-open event, then starts the contact picker. Its result comes back
        // through PhoneNumberPickRequest.onComplete.
        binding.vector.pickContactCallback = {
            flow?.analyticData?.let { Analytics.Transfers.Contacts.Open.send(data = AnalyticsData(it.shortMap())) }
            runPlatformRequest(
                PhoneNumberPickRequest(
                    actor = actor,
                    context = requireContext(),
                    useLocalized = flow?.useLocalized
                )
            )
        }
        // The widget passes the parameter key to check, or null to check everything. An error is
        // shown only when value is null or the error lists that key. For example, with a complete
        // domestic card number but an incomplete CVV, the parameters hold only sourceCardCVV, so a
        // value of sourceCardNumber shows nothing. Each field alias is sent to analytics at most
        // once.
        binding.vector.sourceAccountValidateCallback = { value ->
            getSourceParamError(sourceAccount)?.let { (error, errorField) ->
                if (value == null || error.parameters.containsKey(value)) {
                    processError(error)
                    if (!validatedParams.contains(errorField.alias)) {
                        validatedParams.add(errorField.alias)
                        flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), fields = errorField.alias, errorMessage = error.title) }
                    }
                }
            }
        }
        // Applies the same rule to the target. It checks the widget's current target and falls
        // back to the controller's target only when the widget has none.
        binding.vector.targetAccountValidateCallback = { value ->
            getTargetParamError(binding.vector.targetAccount ?: targetAccount)?.let { (error, errorField) ->
                if (value == null || error.parameters.containsKey(value)) {
                    processError(error)
                    if (!validatedParams.contains(errorField.alias)) {
                        validatedParams.add(errorField.alias)
                        flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), fields = errorField.alias, errorMessage = error.title) }
                    }
                }
            }
        }
    }

    /**
     * Asks the controller to refresh its source account before subscribing. onChanged re-renders
     * through initSourceAccount, and errors are ignored here.
     */
    private fun initSourceAccountObserver() {
        transferController?.refreshSourceAccount()
        sourceAccountObserver = object : ScalarObserver<SourceAccount?>(actor) {
            override fun onChanged(data: SourceAccount?) {
                initSourceAccount(data)
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.sourceAccount?.addObserver(sourceAccountObserver!!)
    }

    /**
     * The switch control is wired only when there is no source yet or the controller marks its
     * source as changeable; otherwise the callback is cleared. Rendering also refreshes the debt
     * hint, taking the currency from the widget's current target.
     */
    private fun initSourceAccount(data: SourceAccount?) {
        when {
            data == null || transferController?.data?.sourceAccount?.isChangeable == true -> {
                // Opens the account picker over the controller's list, or shows the default error
                // alert when that list is null or empty. The user's choice returns through
                // SelectSourceAccountCallback.
                binding.vector.sourceSwitchCallback = {
                    transferController?.data?.sourceAccountsList
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            val dialog = AccountSelectDialog.create(it)
                            pushDialogForResult(dialog, SelectSourceAccountCallback(actor))
                        } ?: run {
                        AlertPopup(R.string.common_error_default).showAlert(actor)
                    }
                }
            }
            else -> {
                binding.vector.sourceSwitchCallback = null
            }
        }

        Log(this).info("TransfersNew: settings sourceAccount: $data")
        binding.vector.sourceAccount = data
        handleDebtAmount(binding.vector.targetAccount)
    }

    /**
     * Same pattern as the source: refresh first, then re-render through initTargetAccount on each
     * change and ignore errors.
     */
    private fun initTargetAccountObserver() {
        transferController?.refreshTargetAccount()
        targetAccountObserver = object : ScalarObserver<TargetAccount?>(actor) {
            override fun onChanged(data: TargetAccount?) {
                initTargetAccount(data)
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.targetAccount?.addObserver(targetAccountObserver!!)
    }

    /**
     * Mirrors initSourceAccount for the target. Here the debt hint uses the new target itself to
     * choose the currency.
     */
    private fun initTargetAccount(data: TargetAccount?) {
        when {
            data == null || transferController?.data?.targetAccount?.isChangeable == true -> {
                // Targets picked in this dialog return through SelectTargetAccountCallback, which
                // routes them via fireTargetAccountChanged.
                binding.vector.targetSwitchCallback = {
                    transferController?.data?.targetAccountsList
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            val dialog = AccountSelectDialog.create(it)
                            pushDialogForResult(dialog, SelectTargetAccountCallback(actor))
                        } ?: run {
                        AlertPopup(R.string.common_error_default).showAlert(actor)
                    }
                }
            }
            else -> {
                binding.vector.targetSwitchCallback = null
            }
        }

        Log(this).info("TransfersNew: settings targetAccount: $data")
        binding.vector.targetAccount = data
        handleDebtAmount(data)
    }

    /**
     * Updates the controller, then runs follow-up lookups that depend on how the new target
     * differs from the previous one. The old target is read before the controller call because
     * targetAccount reads the controller's data, and that call may replace it.
     */
    private fun fireTargetAccountChanged(account: TargetAccount?, validate: Boolean = true) {
        val oldTarget = this.targetAccount
        transferController?.fireTargetAccountChanged(account, validate)

        if (account is TargetAccount.InternationalCard) {
            when {
                // An incomplete card number does nothing. A complete number triggers the currency
                // lookup only when it differs from the previous target's number, or when the
                // previous target was not an international card, so entering the same number again
                // does not call the server.
                account.isCardNumberComplete() != true -> { }
                else -> {
                    val wasCardNumberComplete = (oldTarget as? TargetAccount.InternationalCard)?.cardNumber != account.cardNumber
                    if (wasCardNumberComplete == true) {
                        account.cardNumber?.let { cardNumber ->
                            val request = DefineCardCurrencyAction.Request(
                                cardNumber = cardNumber,
                                accountId = sourceAccount?.accountId,
                                requisiteInputMethod = account.requisiteInputMethod
                            )
                            // On success, a returned currency becomes the selected target
                            // currency, and a null currency leaves the selection as it is. On
                            // failure, a missing title is replaced with the default error text
                            // before the error is shown.
                            DefineCardCurrencyAction.call(request = request).onComplete(actor) { result ->
                                when (result) {
                                    is AsyncResult.Success -> {
                                        result.data.currency?.let { transferController?.fireTargetCurrencySelected(it) }
                                    }
                                    is AsyncResult.Failure -> {
                                        val error = result.error.run {
                                            when {
                                                title == null -> copy(title = getString(R.string.common_error_default))
                                                else -> this
                                            }
                                        }
                                        processError(error)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        when {
            account == null -> { }
            else -> {
                // True means the Gold client data should be fetched. It is false only when the old
                // and new targets are both by phone, or both by card, the new one already carries
                // a holder name, and either the phone or card number or the holder name is
                // unchanged. For example, the same phone with a name set gives false, while a new
                // phone with a different name, or any target without a name, gives true. Other
                // target types also give true, and loadGarroroClientData then does nothing for
                // non-Gold targets.
                val isClientProperlySaved = when {
                    account is TargetAccount.GarroroGoldByPhone -> {
                        when {
                            oldTarget is TargetAccount.GarroroGoldByPhone -> {
                                when {
                                    account.cardHolderName != null -> {
                                        oldTarget.phoneNumber != account.phoneNumber && account.cardHolderName != oldTarget.cardHolderName
                                    }
                                    else -> true
                                }
                            }
                            else -> true
                        }
                    }
                    account is TargetAccount.GarroroGoldByCard && oldTarget is TargetAccount.GarroroGoldByCard -> {
                        when {
                            account.cardHolderName != null -> {
                                oldTarget.cardNumber != account.cardNumber && account.cardHolderName != oldTarget.cardHolderName
                            }
                            else -> true
                        }
                    }
                    else -> true
                }
                when {
                    isClientProperlySaved -> loadGarroroClientData(account)
                    else -> { /* no-op */ }
                }
            }
        }
    }

    /**
     * Shows a loading state and starts the lookup only for a complete Gold card number or a
     * complete phone number. Otherwise the widget's client data is left untouched.
     */
    private fun loadGarroroClientData(account: TargetAccount) {
        when {
            account is TargetAccount.GarroroGoldByCard && account.isCardNumberComplete() == true -> {
                binding.vector.clientData = GarroroClientData.Loading
                validateGoldCard(request = ValidateGoldCardAction.Request(cardNumber = account.cardNumber, phoneNumber = null, requisiteInputMethod = account.requisiteInputMethod))
            }
            account is TargetAccount.GarroroGoldByPhone && account.isPhoneNumberComplete() == true -> {
                binding.vector.clientData = GarroroClientData.Loading
                validateGoldCard(request = ValidateGoldCardAction.Request(cardNumber = null, phoneNumber = account.phoneNumber, requisiteInputMethod = account.requisiteInputMethod))
            }
        }
    }

    /**
     * Maps the lookup result into the widget's client data: the holder name, card name and icon on
     * success, or Failed plus a localized error. The deferred result is returned so a caller can
     * also wait on it.
     */
    private fun validateGoldCard(request: ValidateGoldCardAction.Request): DeferredResult<ValidateGoldCardAction.Response> {
        val action = ValidateGoldCardAction.call(request = request)
        action.onComplete(actor) { result ->
            when (result) {
                is AsyncResult.Success -> {
                    binding.vector.clientData = GarroroClientData.Loaded(result.data.fio, result.data.cardName, result.data.iconUrl)
                }
                is AsyncResult.Failure -> {
                    binding.vector.clientData = GarroroClientData.Failed
                    processError(result.error.toLocalizeError(requireContext()))
                }
            }
        }
        return action
    }

    /**
     * Shows the debt hint only when the controller enables it and the debt is above zero; a zero
     * or null debt hides it. The amount is formatted in the given target's currency, or in KZT
     * when the target has none.
     */
    private fun handleDebtAmount(targetAddress: TargetAccount?) {
        val debtAmount = transferController?.debtAmount
        when {
            transferController?.showDebtAmount == true &&
                debtAmount != null &&
                debtAmount > BigDecimal.ZERO -> {
                binding.amountDescText.visibility = View.VISIBLE
                val currency = targetAddress?.currency ?: Currency.KZT
                binding.amountDescText.text = getString(R.string.transfers_debt_amount_error, debtAmount.formatAmount(currency))
            }
            else -> {
                binding.amountDescText.visibility = View.GONE
            }
        }
    }

    /**
     * The submit button label always carries the controller's source amount, formatted in its own
     * currency by formatAmount. International transfers use the write-off wording, and all other
     * categories use the transfer wording.
     */
    private fun initSourceAmountObserver() {
        sourceAmountObserver = object : ScalarObserver<AmountCurrency>(actor) {
            override fun onChanged(data: AmountCurrency) {
                binding.submit.text = getString(when (transferController?.categoryId) {
                    "card-to-international" -> R.string.transfers_write_off
                    else -> R.string.transfers_transfer
                }, data.amount.formatAmount(data.currency, true))
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.sourceAmountCurrency?.addObserver(sourceAmountObserver!!)
    }

    /**
     * Tapping a currency in the switcher tells the controller which side the amount field is
     * entered in. A currency whose server value matches the source account's selects the source
     * side, and any other currency selects the target side.
     */
    private fun initSelectedAmountObserver() {
        binding.currencySwitcher.currencySwitchCallback = { currency ->
            when (sourceAccount?.currency?.serverValue) {
                currency.serverValue -> {
                    transferController?.fireSourceCurrencySelected()
                }
                else -> {
                    transferController?.fireTargetCurrencySelected()
                }
            }
        }

        // The amount field shows the controller's selected amount with that currency's value as
        // its suffix, so switching sides redraws both the number and the suffix.
        selectedAmountObserver = object : ScalarObserver<AmountCurrency>(actor) {
            override fun onChanged(data: AmountCurrency) {
                binding.amount.setSuffix(data.currency.value)
                binding.amount.setFieldValue(data.amount)
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.selectedAmountCurrency?.addObserver(selectedAmountObserver!!)
    }

    /**
     * Renders exchange info for categories that use the single amount field. NotRequired hides it,
     * Required shows the rate and the switcher, Recalculated adds the totals, and NotSupported
     * shows the default error. Any other state changes nothing.
     */
    private fun initExchangeController() {
        exchangeObserver = object : ScalarObserver<Exchange>(actor) {
            override fun onChanged(data: Exchange) {
                when (data) {
                    is Exchange.NotRequired -> {
                        initExchangeNotRequired()
                    }
                    is Exchange.Recalculated -> {
                        initExchangeRecalculated(data)
                    }
                    is Exchange.Required -> {
                        initExchangeRequired(data)
                    }
                    is Exchange.NotSupported -> {
                        AlertPopup(R.string.common_error_default).showAlert(context)
                    }
                    else -> Unit
                }
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.exchange?.addObserver(exchangeObserver!!)
    }

    /**
     * Hides every exchange view, including difference text left over from an earlier Recalculated
     * state.
     */
    private fun initExchangeNotRequired() {
        with(binding) {
            amountSeparator.visibility = View.GONE
            currencySwitcher.visibility = View.GONE
            exchangeRate.visibility = View.GONE
            exchangeRateSeparator.visibility = View.GONE
            exchangeDifference.visibility = View.GONE
        }
    }

    /**
     * The switcher keeps the controller's selected currency when one exists, falling back to the
     * source currency, so a redraw does not flip the user's choice.
     */
    private fun initExchangeRequired(data: Exchange.Required) {
        with(binding) {
            amountSeparator.visibility = View.VISIBLE
            currencySwitcher.visibility = View.VISIBLE
            currencySwitcher.setCurrencies(listOf(data.sourceCurrency, data.targetCurrency))
            val selectedAmountCurrency = transferController?.selectedAmountCurrency?.data
            currencySwitcher.setSelectedCurrency(selectedAmountCurrency?.currency ?: data.sourceCurrency)
            exchangeRate.text = getString(R.string.transfers_exchange_rate, data.foreignCurrency.value, data.rate.formatNumber())
            exchangeRate.visibility = View.VISIBLE
            exchangeRateSeparator.visibility = View.VISIBLE
        }
    }

    /**
     * Reuses the Required rendering with the recalculated currencies and rate, then adds the
     * difference line. compareTo ignores scale, so a difference of 0.00 counts as zero and hides
     * the line. Any non-zero difference shows both totals with their currencies and the rate.
     */
    private fun initExchangeRecalculated(data: Exchange.Recalculated) {
        initExchangeRequired(Exchange.Required(data.source.currency, data.target.currency, data.rate))

        when {
            data.difference.compareTo(BigDecimal.ZERO) != 0 -> {
                binding.exchangeDifference.text = getString(
                    R.string.transfers_exchange_difference,
                    data.sourceTotalAmount.formatNumber(),
                    data.source.currency.value,
                    data.targetTotalAmount.formatNumber(),
                    data.target.currency.value,
                    data.rate.formatNumber()
                )
                binding.exchangeDifference.visibility = View.VISIBLE
            }
            else -> {
                binding.exchangeDifference.visibility = View.GONE
            }
        }
    }

    /**
     * Renders the exchange the controller already holds, then wires the widget's amount and
     * currency edits to the controller and subscribes to exchange and target currency changes. The
     * as? cast yields null for any other value, which renders nothing.
     */
    private fun initMultiExchangeController() {
        when (val exchangeData = transferController?.exchange?.data as? Exchange) {
            is Exchange.NotRequired -> initMultiExchangeNotRequired()
            is Exchange.Required -> initMultiExchangeRequired(exchangeData)
            is Exchange.Recalculated -> {
                // A Recalculated exchange first resets both amounts to zero through the Required
                // path. The recalculated source and target amounts then overwrite those zeros.
                initMultiExchangeRequired(Exchange.Required(exchangeData.source.currency, exchangeData.target.currency, exchangeData.rate))
                initMultiExchangeRecalculated(exchangeData)
            }
            else -> {}
        }

        // Editing either side clears the amount error and tells the controller which side was
        // typed, as a source amount or a target amount.
        binding.multiCurrencyExchange.sourceAmountCallback = { amount ->
            binding.multiCurrencyExchange.setAmountValid()
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireSourceAmountChanged(amount)
        }

        binding.multiCurrencyExchange.targetAmountCallback = { amount ->
            binding.multiCurrencyExchange.setAmountValid()
            binding.amountErrorText.visibility = View.GONE
            transferController?.fireTargetAmountChanged(amount)
        }

        binding.multiCurrencyExchange.currencyCallback = { currency ->
            transferController?.fireTargetCurrencySelected(currency)
        }

        // The keyboard action on the exchange widget submits the form, as the amount field does in
        // the other categories.
        binding.multiCurrencyExchange.setOnEditorActionListener { _, _, _ ->
            binding.submit.performClick()
        }

        // Unlike the initial render above, a Recalculated update here only redraws the amounts and
        // the rate, without resetting them to zero first.
        multiExchangeObserver = object : ScalarObserver<Exchange>(actor) {
            override fun onChanged(data: Exchange) {
                when (data) {
                    is Exchange.NotRequired -> {
                        initMultiExchangeNotRequired()
                    }
                    is Exchange.Recalculated -> {
                        initMultiExchangeRecalculated(data)
                    }
                    is Exchange.Required -> {
                        initMultiExchangeRequired(data)
                    }
                    is Exchange.NotSupported -> {
                        AlertPopup(R.string.common_error_default).showAlert(context)
                    }
                    else -> Unit
                }
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.exchange?.addObserver(multiExchangeObserver!!)

        // Keeps the widget's currency in step with the controller, showing USD when the target
        // currency is null.
        multiCurrencyObserver = object : ScalarObserver<Currency?>(actor) {
            override fun onChanged(data: Currency?) {
                binding.multiCurrencyExchange.setSelectedCurrency(data ?: Currency.USD)
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.targetCurrency?.addObserver(multiCurrencyObserver!!)
    }

    private fun initMultiExchangeNotRequired() {
        binding.selectedRate.visibility = View.GONE
    }

    /**
     * Resets both amounts to zero in the quote's source and target currencies, shows the rate for
     * the foreign currency and hides any difference text.
     */
    private fun initMultiExchangeRequired(data: Exchange.Required) {
        binding.currencySwitcher.setSelectedCurrency(transferController?.targetCurrency?.data ?: Currency.USD)
        binding.multiCurrencyExchange.setAmount(
            source = AmountCurrency(BigDecimal.ZERO, data.sourceCurrency),
            target = AmountCurrency(BigDecimal.ZERO, data.targetCurrency)
        )
        binding.selectedRate.text = getString(R.string.transfers_exchange_rate, data.foreignCurrency.value, data.rate.formatNumber())
        binding.selectedRate.visibility = View.VISIBLE
        binding.exchangeDifference.visibility = View.GONE
    }

    /**
     * Shows the recalculated amounts and rate. The difference text appears only for a non-zero
     * difference, compared with compareTo so that scale does not matter.
     */
    private fun initMultiExchangeRecalculated(data: Exchange.Recalculated) {
        binding.multiCurrencyExchange.setAmount(
            source = data.source,
            target = data.target
        )
        binding.selectedRate.text = getString(R.string.transfers_exchange_rate, data.foreignCurrency.value, data.rate.formatNumber())
        binding.selectedRate.visibility = View.VISIBLE

        when {
            data.difference.compareTo(BigDecimal.ZERO) != 0 -> {
                binding.exchangeDifference.text = getString(
                    R.string.transfers_exchange_difference,
                    data.sourceTotalAmount.formatNumber(),
                    data.source.currency.value,
                    data.targetTotalAmount.formatNumber(),
                    data.target.currency.value,
                    data.rate.formatNumber()
                )
                binding.exchangeDifference.visibility = View.VISIBLE
            }
            else -> {
                binding.exchangeDifference.visibility = View.GONE
            }
        }
    }

    /**
     * The fee row and its separator show only for a positive total. The fee text is always
     * written, as zero in KZT when there is no fee data, so the text never keeps an earlier
     * amount.
     */
    private fun initFeeObserver() {
        feeObserver = object : ScalarObserver<FeeCalcDetails?>(actor) {
            override fun onChanged(data: FeeCalcDetails?) {
                when {
                    data != null && data.total > BigDecimal.ZERO -> {
                        binding.feeCalculation.visibility = View.VISIBLE
                        binding.feeSeparator.visibility = View.VISIBLE
                    }
                    else -> {
                        binding.feeCalculation.visibility = View.GONE
                        binding.feeSeparator.visibility = View.GONE
                    }
                }

                val total = data?.total ?: BigDecimal.ZERO
                binding.fee.text = getString(R.string.transfers_fee_with_amount, total.formatAmount(Currency.KZT, true))
            }

            override fun onError(error: AsyncError) {
                // no-op
            }
        }
        transferController?.fee?.addObserver(feeObserver!!)
    }

    /**
     * Checks the source locally and returns the error to show along with the field it concerns, or
     * null when nothing is wrong. The first failing check sets the title and the field, while
     * every failing check adds its own entry to the parameters, and those entries replace the
     * error's parameters at the end. For example, a domestic card with an incomplete number and no
     * CVV gets the source-account title, the field CARD_NUMBER, and the parameters
     * sourceCardNumber and sourceCardCVV.
     */
    private fun getSourceParamError(sourceAccount: SourceAccount?): Pair<AsyncError, TransferValidationErrorField>? {
        var error: AsyncError? = null
        var errorField: TransferValidationErrorField? = null
        val errorParams = mutableMapOf<String, String>()

        when (sourceAccount) {
            // A missing source is a SYSTEM error without parameters, so processError sends it to
            // the flow instead of marking a field.
            null -> {
                error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_source_account_error))
                errorField = TransferValidationErrorField.SOURCE_ACCOUNT
            }
            is SourceAccount.DomesticCard -> {
                when {
                    !sourceAccount.isCardNumberComplete -> {
                        error = AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_source_account_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["sourceCardNumber"] = getString(R.string.transfers_source_card_number_error)
                    }
                }

                when {
                    // The expiry range is checked only once the date is complete, so a partly
                    // typed date gets the completeness message rather than the invalid-date one.
                    !sourceAccount.isCardExpireDateComplete -> {
                        error = error ?: AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_card_exp_date_error))
                        errorField = errorField ?: TransferValidationErrorField.CARD_EXPIRE_DATE
                        errorParams["sourceCardExpDate"] = getString(R.string.transfers_card_date_error)
                    }
                    else -> {
                        val cardExpireDate = sourceAccount.cardExpireDate
                        if (cardExpireDate != null && !validateCardExpiredDate(cardExpireDate)) {
                            error = error ?: AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_card_exp_date_invalid_error))
                            errorField = errorField ?: TransferValidationErrorField.CARD_EXPIRE_DATE
                            errorParams["sourceCardExpDate"] = getString(R.string.transfers_card_exp_date_invalid_error)
                        }
                    }
                }

                when {
                    !sourceAccount.isCardCVVComplete -> {
                        error = error ?: AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_card_cvv_error))
                        errorField = errorField ?: TransferValidationErrorField.CARD_CVV
                        errorParams["sourceCardCVV"] = getString(R.string.transfers_card_cvv_enter_error)
                    }
                }

                when {
                    // Any source error scrolls to the source block. The post call waits until
                    // after the current layout pass.
                    error != null -> {
                        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.sourceY) }
                    }
                }
            }
            is SourceAccount.SavedCard -> {
                // Saved cards are checked only for their CVV, and as a SYSTEM error, which
                // isParamsValid also shows on the source part of the widget.
                when {
                    !sourceAccount.isCardCVVComplete -> {
                        error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_card_cvv_error))
                        errorField = TransferValidationErrorField.CARD_CVV
                        errorParams["sourceCardCVV"] = getString(R.string.transfers_card_cvv_error)
                    }
                }
            }
            else -> {
            }
        }

        return when {
            error != null && errorField != null -> Pair(error.copy(parameters = errorParams), errorField)
            else -> null
        }
    }

    /**
     * Expects MMYY digits: the first two are the month and the rest are the two-digit year. It is
     * called only for a complete expiry, and non-digit characters would make toInt throw.
     * Calendar.MONTH is zero-based, hence currentMonth + 1. A date passes when the month is at
     * most 12, the month is not earlier than the current one within the current year, and the year
     * runs from the current two-digit year to ten years ahead. With currentYear % 100 = 25 and
     * currentMonth = 2, "0225" fails, "0325" passes, "0135" passes and "0136" fails.
     */
    private fun validateCardExpiredDate(expDate: String): Boolean {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
        val month = expDate.substring(0, 2).toInt()
        val year = expDate.substring(2, expDate.length).toInt()

        val isValidMonth = when {
            month <= 12 -> !(year == currentYear % 100 && month < currentMonth + 1)
            else -> false
        }

        val isValidYear = when {
            year >= currentYear % 100 -> !(year > ((currentYear + 10) % 100))
            else -> false
        }

        return isValidYear && isValidMonth
    }

    /**
     * Target counterpart of getSourceParamError, with the same rule: the first failure sets the
     * title and field, and the parameters accumulate. Empty and incomplete numbers are told apart,
     * so an empty one gives the target-account message and an incomplete one gives the card-number
     * message. Gold targets yield VALIDATION errors that processError maps to fields, while
     * international and domestic card errors are SYSTEM errors that go to the flow.
     */
    private fun getTargetParamError(targetAccount: TargetAccount?): Pair<AsyncError, TransferValidationErrorField>? {
        var error: AsyncError? = null
        var errorField: TransferValidationErrorField? = null
        val errorParams = mutableMapOf<String, String>()

        when (targetAccount) {
            null -> {
                error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_target_account_error))
                errorField = TransferValidationErrorField.TARGET_ACCOUNT
            }
            is TargetAccount.GarroroGoldByCard -> {
                when {
                    targetAccount.cardNumber.isNullOrEmpty() -> {
                        error = AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_target_account_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_account_error)
                    }
                    !targetAccount.isCardNumberComplete() -> {
                        error = AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_target_card_number_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
                    }
                }
            }
            is TargetAccount.GarroroGoldByPhone -> {
                when {
                    targetAccount.phoneNumber.isNullOrEmpty() -> {
                        error = AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_garroro_client_phone_number_error))
                        errorField = TransferValidationErrorField.PHONE_NUMBER
                        errorParams["phoneNumber"] = getString(R.string.transfers_garroro_client_phone_number_error)
                    }
                    !targetAccount.isPhoneNumberComplete() -> {
                        error = AsyncError(AsyncErrorType.VALIDATION, title = getString(R.string.transfers_invalid_data_error))
                        errorField = TransferValidationErrorField.PHONE_NUMBER
                        errorParams["phoneNumber"] = getString(R.string.transfers_invalid_data_error)
                    }
                }
            }
            is TargetAccount.InternationalCard -> {
                when {
                    targetAccount.cardNumber.isNullOrEmpty() -> {
                        error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_target_account_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_account_error)
                    }
                    !targetAccount.isCardNumberComplete() -> {
                        error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_target_card_number_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
                    }
                }

                when {
                    // The holder name is checked separately from the number, so both can be
                    // reported together, and the number's message stays the title when both fail.
                    !targetAccount.isCardHolderNameValid() -> {
                        error = error ?: AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_international_card_user_name_error))
                        errorField = errorField ?: TransferValidationErrorField.CARD_HOLDER_NAME
                        errorParams["targetCardHolderName"] = getString(R.string.transfers_international_card_user_name_error)
                    }
                }
            }
            is TargetAccount.DomesticCard -> {
                when {
                    targetAccount.cardNumber.isNullOrEmpty() -> {
                        error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_target_account_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_account_error)
                        // Only domestic card targets scroll to the target block when they fail.
                        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.targetY) }
                    }
                    !targetAccount.isCardNumberComplete() -> {
                        error = AsyncError(AsyncErrorType.SYSTEM, title = getString(R.string.transfers_target_card_number_error))
                        errorField = TransferValidationErrorField.CARD_NUMBER
                        errorParams["targetCardNumber"] = getString(R.string.transfers_target_card_number_error)
                        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, binding.vector.targetY) }
                    }
                }
            }
            else -> {
            }
        }

        return when {
            error != null && errorField != null -> Pair(error.copy(parameters = errorParams), errorField)
            else -> null
        }
    }

    /**
     * Runs the source, target and amount checks together so every bad field is marked in one pass,
     * but passes only the first error found to processError. SYSTEM errors are put on the widget
     * here because processError would only forward them to the flow. Each field alias goes to
     * analytics once, tracked in validatedParams. Returns true only when none of the three checks
     * failed.
     */
    internal fun isParamsValid(): Boolean {
        val sourceAccount = binding.vector.sourceAccount
        val targetAccount = binding.vector.targetAccount
        // The amount comes from the controller's selected amount, in whichever currency side the
        // switcher currently selects.
        val amount = transferController?.selectedAmountCurrency?.data?.amount
        var error: AsyncError? = null

        val sourceParamError = getSourceParamError(sourceAccount)
        if (sourceParamError != null) {
            val (sourceError, sourceField) = sourceParamError
            if (!validatedParams.contains(sourceField.alias)) {
                validatedParams.add(sourceField.alias)
                flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), fields = sourceField.alias, errorMessage = sourceError.title) }
            }
            error = sourceError
            if (sourceError.type == AsyncErrorType.SYSTEM) {
                binding.vector.setSourceError(sourceError)
            }
        }

        val targetParamError = getTargetParamError(targetAccount)
        if (targetParamError != null) {
            val (targetError, targetField) = targetParamError
            if (!validatedParams.contains(targetField.alias)) {
                validatedParams.add(targetField.alias)
                flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), fields = targetField.alias, errorMessage = targetError.title) }
            }
            error = error ?: targetError
            if (targetError.type == AsyncErrorType.SYSTEM) {
                binding.vector.setTargetError(targetError)
            }
        }

        // A null, zero or negative amount fails. If it is the only error, a VALIDATION error keyed
        // transferAmount is built so processValidationError marks the field. If another error was
        // found first, the amount field is marked here directly, because that earlier error is the
        // only one processed.
        if ((amount ?: BigDecimal.ZERO) <= BigDecimal.ZERO) {
            val amountAlias = TransferValidationErrorField.AMOUNT.alias
            if (!validatedParams.contains(amountAlias)) {
                validatedParams.add(amountAlias)
                flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), fields = amountAlias, errorMessage = getString(R.string.transfers_amount_error)) }
            }
            if (error == null) {
                error = AsyncError(
                    AsyncErrorType.VALIDATION,
                    title = getString(R.string.transfers_amount_error),
                    parameters = mapOf("transferAmount" to getString(R.string.transfers_amount_error))
                )
            } else {
                if (transferController?.categoryId == "card-to-international") {
                    binding.multiCurrencyExchange.setAmountError()
                } else {
                    binding.amount.setError()
                }
                binding.amountErrorText.visibility = View.VISIBLE
                binding.amountErrorText.text = getString(R.string.transfers_amount_error)
            }
        }

        error?.let { processError(it) }
        return error == null
    }

    internal fun processError(error: AsyncError) {
        // Reports every error to analytics as its title and description joined by a space, and the
        // space is added only when a title exists.
        val analyticError = error.title?.let { "$it " }.orEmpty() + error.description.orEmpty()
        flow?.analyticData?.let { Analytics.Transfers.CheckOut.SelectAccountError.send(data = AnalyticsData(it.shortMap()), errorMessage = analyticError) }

        when {
            // Only a VALIDATION error with parameters is spread over the fields it names. Anything
            // else, including a VALIDATION error with no parameters, reaches the flow as
            // TransferSelectResult.Error.
            error.type == AsyncErrorType.VALIDATION && error.parameters.isNotEmpty() -> {
                processValidationError(error)
            }
            else -> {
                flow?.onVectorSelectResult(TransferSelectResult.Error(error))
            }
        }
    }

    /**
     * Routes each parameter key to the part of the widget it belongs to, passing the whole error
     * each time, and ignores unknown keys. Amount errors mark the multi-currency widget for
     * international transfers and the amount field otherwise, using that key's own message as the
     * error text.
     */
    private fun processValidationError(error: AsyncError) {
        for (key in error.parameters.keys) {
            when (key) {
                "sourceCardNumber", "sourceCardCVV", "sourceCardExpDate", "source" -> {
                    binding.vector.setSourceError(error)
                }
                "targetCardNumber", "targetCardHolderName", "phoneNumber", "target" -> {
                    binding.vector.setTargetError(error)
                }
                "transferAmount" -> {
                    if (transferController?.categoryId == "card-to-international") {
                        binding.multiCurrencyExchange.setAmountError()
                        binding.amountErrorText.visibility = View.VISIBLE
                        binding.amountErrorText.text = error.parameters[key]
                    } else {
                        binding.amount.setError()
                        binding.amountErrorText.visibility = View.VISIBLE
                        binding.amountErrorText.text = error.parameters[key]
                    }
                }
            }
        }
    }

    /**
     * Converts both accounts to their server form, attaching the controller's target currency to
     * the target. It then asks the server to validate the transfer with the total amount, fee,
     * conversion details and message, where conversion details are sent only for a Recalculated
     * exchange. The source's input method takes priority over the target's. The submit handler
     * catches any AsyncException from this call.
     */
    internal suspend fun validateTransfer(sourceAccount: SourceAccount, targetAccount: TargetAccount) {
        val serverSourceAccount = sourceAccount.asServerAccount()
        val serverTargetAccount = targetAccount.asServerAccount(transferController?.targetCurrency?.data)

        val action = ValidationAction.call(request = ValidationAction.Request(
            sourceAccount = serverSourceAccount,
            targetAccount = serverTargetAccount,
            transferAmount = transferController?.getTotalAmount() ?: BigDecimal.ZERO,
            feeAmount = transferController?.fee?.data?.total ?: BigDecimal.ZERO,
            conversionData = (transferController?.exchange?.data as? Exchange.Recalculated)?.let {
                ConversionDetails(
                    rate = it.rate,
                    targetAmount = it.targetTotalAmount
                )
            },
            message = binding.message.text,
            requisiteInputMethod = sourceAccount.requisiteInputMethod ?: targetAccount.requisiteInputMethod
        )).awaitAsync()

        // Marks Gold transfers by how the recipient was entered, by phone or by card; all other
        // targets carry null.
        val garroroClientTransferMethod = when (targetAccount) {
            is TargetAccount.GarroroGoldByPhone -> GarroroClientTransferMethod.BY_PHONE
            is TargetAccount.GarroroGoldByCard -> GarroroClientTransferMethod.BY_CARD
            else -> null
        }
        // The source and target come from the server's response, while the CVV is taken from the
        // locally entered source. hasMessage is true for any non-empty message text.
        flow?.onVectorSelectResult(
            result = TransferSelectResult.Valid(
                validationResult = ValidationResult(
                    confirmationType = action.confirmationType,
                    transferId = action.transferId,
                    source = action.sourceAccount,
                    target = action.targetAccount,
                    sourceCardCVV = sourceAccount.asServerAccount().cardCVV
                ),
                hasMessage = binding.message.text.length > 0,
                garroroClientTransferMethod = garroroClientTransferMethod
            )
        )
    }

    /**
     * Applies an account chosen in the source picker dialog straight to the controller. Any result
     * other than Selected is ignored, and a null fragment does nothing.
     */
    class SelectSourceAccountCallback(
        actor: Actor? = null
    ) : FragmentResultCallback<VectorSelectFragment, AccountSelectResult>(actor) {

        override fun onComplete(fragment: VectorSelectFragment?, result: AccountSelectResult) {
            if (result is AccountSelectResult.Selected) {
                fragment?.transferController?.fireSourceAccountChanged(
                    sourceAccount = SourceAccount.forAccount(result.account, result.account.requisiteInputMethod)
                )
            }
        }
    }

    /**
     * Target picks go through the fragment's fireTargetAccountChanged, so the same follow-up
     * lookups run as for typed targets.
     */
    class SelectTargetAccountCallback(
        actor: Actor? = null
    ) : FragmentResultCallback<VectorSelectFragment, AccountSelectResult>(actor) {

        override fun onComplete(fragment: VectorSelectFragment?, result: AccountSelectResult) {
            if (result is AccountSelectResult.Selected) {
                fragment?.fireTargetAccountChanged(TargetAccount.forAccount(result.account, result.account.requisiteInputMethod))
            }
        }
    }

    /**
     * Card scan request started from the vector widget; a null useLocalized is passed to the base
     * class as false.
     */
    class CardScanRequest(
        actor: Actor? = null,
        analytics: AnalyticsData? = null,
        cardScanEnabled: Boolean? = true,
        useLocalized: Boolean? = null
    ) : AbstractCardScanRequest(
        actor = actor,
        analytics = analytics,
        cardScanEnabled = cardScanEnabled,
        useLocalized = useLocalized ?: false
    ) {

        override fun onComplete(result: CardScanResult) {
            // The result arrives through the actor and is dropped when the actor no longer
            // resolves to this fragment type.
            val fragment = actor?.asFragment() as? VectorSelectFragment ?: return

            when (result) {
                is CardScanResult.Succeed -> {
                    // A successful scan writes the card number into the target when it is a card
                    // type, recording CAMERA scans as camera input and every other scan type as
                    // NFC input.
                    fragment.targetAccount?.let { targetAccount ->
                        val requisiteInputMethod = when (result.cardScanInfo.cardScanType) {
                            CardScanType.CAMERA -> RequisiteInputMethod.SCAN_CARD_CAMERA.alias
                            else -> RequisiteInputMethod.SCAN_CARD_NFC.alias
                        }
                        // Domestic and international targets go through the fragment so its
                        // follow-up lookups run. A Gold card target goes straight to the
                        // controller with its holder name cleared, which skips the fragment's
                        // currency and client lookups.
                        when (targetAccount) {
                            is TargetAccount.DomesticCard -> fragment.fireTargetAccountChanged(targetAccount.copy(cardNumber = result.cardScanInfo.cardNumber, requisiteInputMethod = requisiteInputMethod))
                            is TargetAccount.InternationalCard -> fragment.fireTargetAccountChanged(targetAccount.copy(cardNumber = result.cardScanInfo.cardNumber, requisiteInputMethod = requisiteInputMethod))
                            is TargetAccount.GarroroGoldByCard -> fragment.transferController?.fireTargetAccountChanged(targetAccount.copy(cardNumber = result.cardScanInfo.cardNumber, cardHolderName = null, requisiteInputMethod = requisiteInputMethod))
                            else -> Unit
                        }
                    }
                    // The source is filled only when it is a domestic card, so one scanned number
                    // can land in both the source and the target.
                    fragment.sourceAccount?.let { sourceAccount ->
                        when (sourceAccount) {
                            is SourceAccount.DomesticCard -> {
                                val requisiteInputMethod = when (result.cardScanInfo.cardScanType) {
                                    CardScanType.CAMERA -> RequisiteInputMethod.SCAN_CARD_CAMERA.alias
                                    else -> RequisiteInputMethod.SCAN_CARD_NFC.alias
                                }
                                fragment.transferController?.fireSourceAccountChanged(sourceAccount.copy(cardNumber = result.cardScanInfo.cardNumber, requisiteInputMethod = requisiteInputMethod))
                            }
                            else -> Unit
                        }
                    }
                }
                is CardScanResult.Failed -> {
                    // On a failed read, the user can choose manual entry, which focuses the vector
                    // widget, or a rescan, which runs this same request object again.
                    AlertPopup(R.string.transfers_failed_to_read_card_number)
                        .addButton(
                            buttonLabel = fragment.getString(R.string.transfers_enter_manually),
                            buttonCallback = { fragment.binding.vector.requestFocus() }
                        )
                        .addButton(
                            buttonLabel = fragment.getString(R.string.transfers_rescan_card),
                            buttonCallback = { fragment.runPlatformRequest(this) }
                        )
                        .showAlert(fragment.context)
                }
                is CardScanResult.CameraNotSupported -> {
                    // When the camera scanner is unsupported, the second button offers NFC
                    // scanning only when the device supports it; otherwise its label is null.
                    AlertPopup(R.string.transfers_card_io_not_supported)
                        .addButton(buttonLabel = fragment.getString(R.string.transfers_enter_manually))
                        .addButton(
                            buttonLabel = if (NfcCardScanner.isSupported(App.context)) fragment.getString(R.string.transfers_scan_card_with_nfc) else null,
                            buttonCallback = { fragment.runPlatformRequest(this) }
                        )
                        .showAlert(fragment.context)
                }
            }
        }
    }

    /**
     * Contact picker request whose permission dialog texts are read from the given context, and
     * are null when no context is given.
     */
    class PhoneNumberPickRequest(
        actor: Actor? = null,
        context: Context? = null,
        useLocalized: Boolean? = null
    ) : AbstractPhoneNumberPickRequest(
        actor = actor,
        permissionRequestTitle = context?.getString(R.string.transfers_read_contact_permission_alert_title_for_transfers),
        permissionRequestDesc = context?.getString(R.string.transfers_open_settings_for_granted_permission),
        process = PhoneNumberPickProcess.TRANSFERS,
        useLocalized = useLocalized ?: false
    ) {

        override fun onComplete(result: PhoneNumberPickResult) {
            // Only a picked number applied to a Gold by-phone target is used. It replaces the
            // phone, clears the holder name and records the contact picker as the input method. It
            // goes straight to the controller, so the fragment's client lookup in
            // fireTargetAccountChanged does not run here.
            if (result is PhoneNumberPickResult.Picked) {
                (actor?.asFragment() as? VectorSelectFragment)?.let { fragment ->
                    when (val targetAccount = fragment.targetAccount) {
                        is TargetAccount.GarroroGoldByPhone -> {
                            fragment.transferController?.fireTargetAccountChanged(targetAccount.copy(phoneNumber = result.phoneNumber, cardHolderName = null, requisiteInputMethod = RequisiteInputMethod.PICK_CONTACT.alias))
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Bundle key under which onSaveInstanceState stores validatedParams and onCreateView
         * restores it.
         */
        private const val ARG_VALIDATED_PARAMS = "kz.garroro.mobile.transfers.process.steps.VectorSelectFragment#ValidatedParams"
    }
}
