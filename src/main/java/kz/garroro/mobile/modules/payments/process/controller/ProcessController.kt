/*
 * Runs one server-driven payment form: it holds the process data, one controller per parameter,
 * the billing state and the list of actions, and turns user actions into payment requests.
 * Construction wires parameters to billing and to one another through subscriptions, so a change
 * to any amount-affecting value recomputes the total. `init(actor)` has to run before accounts or
 * actor-bound parameters are used, and `clear` undoes the accounts subscription. Each action or
 * event is validated locally, sent to the server, merged back into parameters, pages, groups and
 * amount, and then mapped to an `ActionResult` that tells the caller whether to navigate, stay,
 * ask for an SMS code or show an error.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal
import java.util.UUID
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.payments.paymentsUnit
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountsController
import kz.garroro.mobile.modules.payments.common.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.DependencyType
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.NavigationType
import kz.garroro.mobile.modules.payments.common.model.ObjectArrayError
import kz.garroro.mobile.modules.payments.common.model.ParameterError
import kz.garroro.mobile.modules.payments.common.model.ParameterGroup
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplateHeader
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.common.model.TemplateParameter
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.common.model.ViewType
import kz.garroro.mobile.modules.payments.main.model.NotificationType
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotificationEnable
import kz.garroro.mobile.modules.payments.process.model.ActionResult
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.modules.payments.process.model.ParameterShortData
import kz.garroro.mobile.modules.payments.process.model.PaymentActionRequest
import kz.garroro.mobile.modules.payments.process.model.PaymentActionResponse
import kz.garroro.mobile.modules.payments.process.model.ProcessData
import kz.garroro.mobile.modules.payments.process.model.ResultCode
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.max
import kz.garroro.mobile.utils.json.unitReader

class ProcessController(
    data: ProcessData
) {

    companion object {

        private const val PARAM_OCCUPANTS = "occupants"
        /**
         * This id never appears in `parametersMap`; `processParamDependencies` reads it as the
         * billing total, so a CLEAR dependency on it wipes the dependent parameter when billing
         * changes.
         */
        private const val PARAM_AMOUNT = "@amount"
        /**
         * When no parameter has this id, or its value is null, both `createRequest` and
         * `serviceId` fall back to the template id.
         */
        private const val SERVICE_ID = "@serviceId"
        private const val SERVICE_NAME = "@serviceName"
    }

    private val log = Log(this)

    /**
     * Assigned once in `init` from the first `data`; later copies of `data` do not change it.
     */
    val templateId: String
    /**
     * Starts false, so the state reads false until it is set from stored data, a server response
     * or `switchNotification`.
     */
    private val notificationStateMutable = ScalarMutable(false)

    /**
     * Set only by `init(actor)`; reading it before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var actor: Actor
        private set

    /**
     * Replaced by `copy(...)` whenever a response changes subscription, notification, confirmation
     * type or external payment id, so the getters below always read the latest copy.
     */
    internal var data: ProcessData = data

    //====== Parameters ======
    internal val parametersMap: MutableMap<String, ParameterController> = LinkedHashMap()

    val confirmationType: PaymentConfirmationType
        get() = data.confirmationType

    val subscriptionId: String?
        get() = data.subscriptionId

    val notification: SubscriptionNotification?
        get() = data.notification

    val analyticsData: Map<String, String>
        get() = data.analyticsData

    val templateHeader: TemplateHeader
        get() = data.header

    //====== Accounts ======
    var bankAccountsController: BankAccountsController? = null
        private set

    /**
     * Read only as the argument of safe calls on `bankAccountsController`. That controller stays
     * null until `init` assigns both, so a safe call that short-circuits never reads this
     * uninitialised property.
     */
    private lateinit var accountsListener: ListDataListener<BankAccount>

    //====== Amount ======
    internal val billing: BillingController

    //====== Notifications ======
    val notificationState: ScalarObservable<Boolean>
        get() = notificationStateMutable.observable

    init {
        log.info("init with data: $data")

        // Created before any parameter because `processParamDependencies` subscribes to billing
        // directly, and amount listeners write `billing.amount`.
        billing = BillingController(this.data.billing)
        // Each parameter is filled from user data as it is created, and amount-affecting ones
        // subscribe for recalculation (see `initParameter`).
        parametersMap += this.data.parameters.map { it.id to initParameter(it) }
        // Runs before any page is read so that every dynamic page has a `DYNAMIC_CONTENT` slot for
        // `updatePages` to fill.
        initDynamicBlocks()
        // Runs after the map is complete because master-parameter lookups go through
        // `getParameter` and throw when the master is absent.
        processParameterAttributes(parametersMap.values)
        processParamDependencies(this.data.parameters)
        templateId = this.data.templateId
        // Seeds the observable notification state from the stored notification; the first element
        // of the pair is not used.
        checkNotNull(this.data.subscriptionId, this.data.notification)?.let { (_, notification) ->
            notificationStateMutable.data = notification.state
        }
    }

    //====== Amount ======
    private fun calculateAmount(): BigDecimal = parametersMap.values
        .filter { it.affectsAmount }
        .map { it.amount }
        .fold(BigDecimal.ZERO) { acc, big -> acc + big }
        .let { max(it, BigDecimal.ZERO) }

    //====== Validation ======
    private fun checkAccount(validationErrorBuilder: ValidationError.Builder) {
        // A missing account (none selected and not bonus-only) adds one account error and returns,
        // so the account-type checks below never run in that case.
        if (!isAccountValid()) {
            validationErrorBuilder.addAccountError(
                errorDescription = Res.string(R.string.payment_account_error)
            )
            return
        }

        // A bonus-only payment with no selected account has a null type and falls into `else`,
        // adding nothing.
        when (billing.selectedAccount?.type) {
            BankAccountType.NEW_EXTERNAL_CARD, BankAccountType.EXTERNAL_CARD -> {
                // An external or new external card combined with bonuses is rejected unless the
                // bonus alone pays the whole amount.
                if (billing.bonusEnabled && !billing.isPayOnlyWithBonus) {
                    validationErrorBuilder.addExternalAccountError(
                        errorDescription = Res.string(R.string.payment_external_account_error)
                    )
                }
            }
            BankAccountType.OFFER -> {
                // An offer account is turned into error actions only when it carries an alert; an
                // offer without an alert passes.
                val description = billing.selectedAccount?.alert
                if (description != null) {
                    validationErrorBuilder.addOfferAsErrorActions(
                        description.title,
                        description.description,
                        description.actions
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * The branches are tried in order and at most one amount error is added. With minAmount 100
     * and amount 0, the min error wins over the zero error. With minAmount 0 and amount 0, `0 < 0`
     * is false, so the zero branch fires. A null maxAmount means there is no upper bound.
     */
    private fun checkAmount(validationErrorBuilder: ValidationError.Builder) {
        val maxAmount = billing.data.maxAmount

        when {
            billing.amount < billing.data.minAmount -> validationErrorBuilder.addAmountError(
                errorDescription = Res.string(
                    R.string.payment_error_amount_min_description,
                    billing.data.minAmount.formatAmount(Currency.KZT)
                )
            )
            // `compareTo` is used because `BigDecimal.equals` also compares scale, so `0.00` would
            // not equal `ZERO`.
            billing.amount.compareTo(BigDecimal.ZERO) == 0 -> validationErrorBuilder.addAmountError(
                errorDescription = Res.string(R.string.payment_error_no_amount_value)
            )
            maxAmount != null && billing.amount > maxAmount -> validationErrorBuilder.addAmountError(
                errorDescription = Res.string(
                    R.string.payment_error_amount_max_description,
                    maxAmount.formatAmount(Currency.KZT)
                )
            )
        }
    }

    /**
     * Either a selected account or a payment made wholly from bonus counts as valid.
     */
    private fun isAccountValid(): Boolean {
        return billing.selectedAccount != null || billing.isPayOnlyWithBonus
    }

    //====== Network ======
    private fun createRequest(
        action: ActionData,
        params: List<ParameterController>,
        smsCode: String? = null,
        smsInputType: SmsInputType? = null,
        externalPaymentId: String? = null
    ): PaymentActionRequest {
        // A server-side id, when present, replaces the local action id as the type sent.
        val actionType: String = action.serverId ?: action.id

        // A type "0" request under SMS confirmation without a code is sent as "8".
        // `processResponse` then sees "8" and returns Stay. The retriever id is sent only when
        // remote config selects `RETRIEVER_API`, and parameter values are snapshotted through
        // `copyData()`.
        return PaymentActionRequest(
            serviceId = parametersMap[SERVICE_ID]?.stringValue ?: data.templateId,
            templateId = data.templateId,
            lastUpdate = data.templateTimestamp,
            smsCode = smsCode,
            smsInputType = smsInputType,
            iin = userUnit.userController.userInfo?.iin,
            actionType = if (actionType == "0" && confirmationType == PaymentConfirmationType.SMS && smsCode == null) "8" else actionType,
            externalPaymentId = externalPaymentId,
            subscriptionId = subscriptionId,
            accountInfo = billing.getAccountInfo(),
            parameters = params.map { ParameterShortData(it.copyData()) },
            retrieverId = if (RemoteConfig.paymentsSmsVerification == RemoteConfig.SmsVerification.RETRIEVER_API) Res.string(R.string.retriever_id) else null,
            paymentDetails = data.paymentDetails
        )
    }

    //====== Parameters ======
    private fun findActionParams(action: ActionData): List<ParameterController> {
        // With an explicit list, ids are resolved in the action's order and unknown ids are
        // dropped. With an empty list, every parameter is used in map order. VARIABLE parameters
        // are excluded in both cases.
        return if (action.parameters.isNotEmpty()) {
            action.parameters.mapNotNull { parametersMap[it] }.filter { it.type != ParameterType.VARIABLE }
        } else {
            parametersMap.values.filter { it.type != ParameterType.VARIABLE }
        }
    }

    /**
     * A group is kept only when every one of its ids resolves to a controller that is in
     * `parameters`. An unknown id maps to null, which the list does not contain, so that group is
     * left out. Groups with no ids are skipped.
     */
    private fun getGroupsByParameters(parameters: List<ParameterController>): List<ParameterGroupData> {
        val list = mutableListOf<ParameterGroupData>()
        data.groups.forEach {
            if (it.parameters.isNotEmpty()) {
                val groupParams = it.parameters.map { param -> parametersMap[param] }
                if (parameters.containsAll(groupParams)) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Unlike `getGroupsByParameters`, this only tests id membership and does no controller lookup.
     */
    fun getGroupsByParameter(parameterId: String): List<ParameterGroupData> {
        return data.groups.filter { it.parameters.contains(parameterId) }
    }

    /**
     * Depth first: ids from nested dynamic blocks come before the block's own element ids, and
     * elements without a parameter id are skipped.
     */
    private fun getPageParams(block: BlockController): List<String> {
        val params = mutableListOf<String>()
        block.dynamicBlocks.forEach { params.addAll(getPageParams(it)) }
        block.elements.forEach {
            val parameterId = it.parameterId
            if (parameterId != null) {
                params.add(parameterId)
            }
        }
        return params
    }

    //====== Dynamic Blocks =======
    private fun initDynamicBlocks() {
        // Only pages flagged with `dynamicElements` get a slot; the pages' block lists are changed
        // in place.
        val dynPages = data.pages.filter { it.dynamicElements }
        dynPages.forEach {
            val blocks = it.blocks
            // A page that already has a `DYNAMIC_CONTENT` block is left alone, so a page never
            // gets a second one.
            if (blocks.find { it.blockType == BlockType.DYNAMIC_CONTENT } == null) {
                if (blocks.isEmpty()) {
                    blocks.add(
                        BlockData(
                            Block(
                                blockType = BlockType.DYNAMIC_CONTENT
                            )
                        )
                    )
                } else {
                    // The slot goes just before the first block that shows an amount or account
                    // element. For blocks [info, amount, footer], index is 1, giving [info,
                    // dynamic, amount, footer]. With no such block the slot is appended.
                    val index = blocks.indexOfFirst { block ->
                        block.elements.any {
                            it.view == ViewType.AMOUNT || it.view == ViewType.ACCOUNT
                        }
                    }
                    if (index >= 0) {
                        blocks.add(
                            index, BlockData(
                                Block(
                                    blockType = BlockType.DYNAMIC_CONTENT
                                )
                            )
                        )
                    } else {
                        blocks.add(
                            BlockData(
                                Block(
                                    blockType = BlockType.DYNAMIC_CONTENT
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    //====== Process responses =======
    private fun processResponse(
        pageIndex: PageIndex,
        actionType: String,
        navigationType: NavigationType,
        response: PaymentActionResponse
    ): ActionResult {
        // Order of precedence: merge data, store subscription and notification, then a server
        // notice, then alternative pages, then a stored notice for type "1", then the type-based
        // result.
        var index = pageIndex
        // Runs first, so parameter, page, group and confirmation updates are applied even when a
        // notice or alternative page is returned below.
        processData(response, actionType)

        if (response.subscriptionId != null) {
            data = data.copy(subscriptionId = response.subscriptionId)
        }

        response.notification?.let { notification ->
            notificationStateMutable.data = notification.state
            data = data.copy(notification = response.notification)
        }

        // A server notice beats every other outcome. With `ALTERNATIVE_PAGES` it carries the next
        // alternative index; otherwise it carries the current index.
        response.notice?.let {
            if (response.resultCode == ResultCode.ALTERNATIVE_PAGES) {
                index = pageIndex.nextAlternative()
            }
            return ActionResult.Notice(it, index)
        }

        // Without a notice, `ALTERNATIVE_PAGES` always moves to the next alternative page,
        // whatever the action type.
        if (response.resultCode == ResultCode.ALTERNATIVE_PAGES) {
            return ActionResult.Next(pageIndex.nextAlternative())
        } else {
            // The stored notice is shown only after a type "1" action and only when the response
            // had neither a notice nor alternative pages.
            data.notice?.let {
                if (actionType == "1") return ActionResult.Notice(it, index)
            }
        }

        // Type "0" returns the response as Success, type "8" stays on the page, and any other type
        // navigates according to `navigationType`.
        return when (actionType) {
            "0" -> ActionResult.Success(response)
            "8" -> ActionResult.Stay
            else -> return processNavigation(index, navigationType)
        }
    }

    private fun processData(response: PaymentActionResponse, actionType: String) {
        updateParameters(response.parameters)
        updateActions(response.actions)
        // Runs after `updateParameters`, so a positive server amount replaces any total
        // recalculated from new parameters.
        updateAmount(response.amount)
        updateGroups(response.groups)
        response.pages?.let {
            updatePages(it)
        }
        response.subscriptionId
        response.notification

        // After a type "1" action, the confirmation type falls back to NONE when the response
        // omits it.
        if (actionType == "1") {
            data = data.copy(confirmationType = response.confirmationType ?: PaymentConfirmationType.NONE)
        }
    }

    /**
     * Also used by `callEventAsync` when an event names no known action, so no request is sent in
     * that case.
     */
    fun processNavigation(
        pageIndex: PageIndex,
        navigationType: NavigationType,
    ): ActionResult {
        return when (navigationType) {
            NavigationType.NEXT -> {
                ActionResult.Next(pageIndex.next())
            }
            NavigationType.RETURN -> {
                ActionResult.Return
            }
            NavigationType.STAY -> {
                ActionResult.Stay
            }
        }
    }

    //====== Updating =======
    private fun updateActions(actions: List<TemplateAction>?) {
        // Actions are merged by id: existing ones are updated in place and new ones are appended.
        if (actions != null) {
            actions.forEach { action ->
                val existingAction = data.actions.find { it.id == action.id }
                if (existingAction != null) {
                    existingAction.update(action)
                } else {
                    data.actions.add(ActionData(action))
                }
            }
        }
    }

    private fun updateAmount(amount: BigDecimal?) {
        // Null, zero and negative amounts are ignored, so a response can neither clear nor lower
        // the total below zero this way.
        if (amount != null && amount > BigDecimal.ZERO) {
            billing.amount = amount
        }
    }

    /**
     * Known ids update their controller in place; unknown ids become new parameters in both
     * `data.parameters` and the map.
     */
    private fun updateParameters(parameters: List<TemplateParameter>) {
        val updatedParams = mutableListOf<ParameterData>()
        parameters.forEach { parameter ->
            val paramController = parametersMap[parameter.id]
            if (paramController != null) {
                paramController.update(parameter)
                log.info("update parameter $parameter")
            } else {
                // A new bill parameter without attributes throws a SYSTEM `AsyncException`, which
                // aborts processing of the response. Parameters added earlier in the same loop
                // remain.
                if (
                    (parameter.type == ParameterType.BILL_TAXED || parameter.type == ParameterType.BILL_FIXED)
                    && parameter.attributes == null
                ) {
                    throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
                }
                ParameterData(parameter).let { paramData ->
                    updatedParams.add(paramData)
                    data.parameters.add(paramData)
                    parametersMap[parameter.id] = initParameter(paramData)
                }

                log.info("add parameter $parameter")
            }
        }

        // Dependencies are wired only for the new parameters. Attributes are reprocessed for all
        // of them, because a new parameter may be a master or the occupants source for existing
        // ones.
        if (updatedParams.isNotEmpty()) {
            processParamDependencies(updatedParams)
            processParameterAttributes(parametersMap.values)
            // Only new amount-affecting parameters trigger a recalculation here; updated existing
            // ones recompute through their own subscriptions. `calculateAmount` sums the amounts
            // of all affecting parameters and clamps the result at zero, so 500 and -700 give 0.
            if (updatedParams.any { it.affectsAmount }) {
                billing.amount = calculateAmount()
            }
        }
    }

    /**
     * Returns null when the response has no groups, otherwise the `addAll` result. Each call
     * appends the groups as given, with no check against groups already held.
     */
    private fun updateGroups(groups: List<ParameterGroup>?): Boolean? {
        if (groups == null) return null
        return data.groups.addAll(groups.map { ParameterGroupData(it) })
    }

    /**
     * Dynamic pages are paired in order with the server's pages. Extra server pages are ignored,
     * and if the server sends fewer, the remaining pages keep their previous content; an empty
     * list leaves them all as they were.
     */
    private fun updatePages(dynPages: List<TemplatePage>) {
        val dynPagesIterator = dynPages.iterator()
        if (!dynPagesIterator.hasNext()) return
        var dynPage = dynPagesIterator.next()
        val pages = data.pages.filter { it.dynamicElements }
        pages.forEach {
            it.label = dynPage.label
            it.submit = dynPage.submit
            it.headerState = dynPage.headerState

            // A dynamic page without a `DYNAMIC_CONTENT` block still gets the label, submit,
            // header state and step, but no blocks.
            val dynBlock = it.blocks.find { it.blockType == BlockType.DYNAMIC_CONTENT }
            // Replaces the previous dynamic blocks entirely rather than merging them.
            dynBlock?.dynamicBlocks = dynPage.blocks.map { BlockData(it) }

            val paymentStep = dynPage.paymentStep
            // The page keeps its current step when the server sends none.
            if (paymentStep != null) {
                it.step = paymentStep
            }
            if (dynPagesIterator.hasNext()) {
                dynPage = dynPagesIterator.next()
            } else return
        }
    }

    //====== Parameter Processing ======
    private fun initParameter(
        parameterData: ParameterData
    ): ParameterController {
        // Creates the controller, prefills user-bound and region types, and hooks amount
        // recalculation.
        val parameter = ParameterController(
            data = parameterData
        )

        when (parameter.type) {
            ParameterType.USER_FULLNAME -> {
                // The template value stays when user info, or the specific field, is null; the
                // same holds for IIN and phone below.
                val fullName = userUnit.userController.userInfo?.fullName
                if (fullName != null) {
                    parameter.setValue(fullName)
                }
            }

            ParameterType.USER_IIN -> {
                val iin = userUnit.userController.userInfo?.iin
                if (iin != null) {
                    parameter.setValue(iin)
                }
            }

            ParameterType.USER_PHONE -> {
                val login = userUnit.userController.userInfo?.login
                if (login != null) {
                    parameter.setValue(login)
                }
            }

            ParameterType.REGION_OPTION -> {
                // preselect the option matching the saved value or the selected region
                parameter.options.find {
                    // A saved value takes priority over the selected region. When no option key
                    // matches, nothing is set.
                    it.key == (parameterData.value
                        ?: paymentsUnit.paymentRegionController.selectedRegion?.externalId)
                }?.let { option ->
                    parameter.setValue(option.key)
                }
            }
            else -> {}
        }

        // Every change to this parameter recomputes the billing total from all affecting
        // parameters.
        if (parameter.affectsAmount) {
            parameter.subscribe { _ ->
                billing.amount = calculateAmount()
            }
        }

        return parameter
    }

    /**
     * Only amount-affecting parameters that have attributes are processed; the rest are left
     * unchanged.
     */
    private fun processParameterAttributes(parameters: Collection<ParameterController>) {
        parameters.filter { it.affectsAmount }.forEach { parameter ->
            parameter.attributes?.let { attributes ->
                val occupants = getParameter(PARAM_OCCUPANTS)?.let {
                    if (it.decimalValue == BigDecimal.ZERO) BigDecimal.ONE
                    else it.decimalValue
                } ?: BigDecimal.ONE
                attributes.occupants = occupants

                // taxed amount is calculated here only for parameters without a master parameter
                if (attributes.masterParameterId == null && attributes.taxes.isNotEmpty()) {
                    attributes.calcTaxedAmount()
                }

                attributes.masterParameterId?.let {
                    // A master id that is not in the map throws a SYSTEM `AsyncException`.
                    val master = getParameter(it) ?: throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
                    val masterUsage = master.attributes?.usage ?: BigDecimal.ZERO
                    // Seeded with the master's current usage, then kept current by the
                    // subscription, which also recomputes the total.
                    attributes.masterUsage = masterUsage
                    master.subscribe { _ ->
                        attributes.masterUsage = master.attributes?.usage ?: BigDecimal.ZERO
                        if (parameter.affectsAmount) {
                            billing.amount = calculateAmount()
                        }
                    }
                }

                if (parameter.isCommonDebt) {
                    attributes.isCommonDebt = true
                }
            }
        }
    }

    private fun processParamDependencies(parameters: List<ParameterData>) {
        parameters.forEach { parameter ->
            parameter.dependency?.let { dep ->
                dep.parameters.forEach { depParam ->
                    when (depParam) {
                        PARAM_AMOUNT -> {
                            if (dep.type == DependencyType.CLEAR) {
                                billing.subscribe(ClearParameterValueAction(parameter, this))
                            }
                        }
                        else -> parametersMap[depParam]?.subscribe(DependencyAction(parameter, this))
                    }
                }
            }
        }
    }

    //====== Validation ======
    fun validate(params: List<ParameterController>, isPaymentInfoRequired: Boolean): ValidationError? {
        val validationErrorBuilder = ValidationError.Builder()
        // All errors go into one builder: parameters first, then groups fully covered by `params`,
        // then amount and account only when payment info is required.
        validateParameters(validationErrorBuilder, params)
        val groupsByParameters = getGroupsByParameters(params)
        validateGroups(validationErrorBuilder, groupsByParameters)
        if (isPaymentInfoRequired) {
            checkAmount(validationErrorBuilder)
            checkAccount(validationErrorBuilder)
        }
        return validationErrorBuilder.build()
    }

    /**
     * Returns the builder unbuilt so the caller can inspect or extend it.
     */
    fun validateParameter(parameter: ParameterController): ValidationError.Builder {
        return ValidationError.Builder()
            .also {
                validateParameter(parameter, it)
            }
    }

    private fun validateParameters(
        validationErrorBuilder: ValidationError.Builder,
        parameters: List<ParameterController>
    ) {
        parameters.forEach {
            validateParameter(it, validationErrorBuilder)
        }
    }

    private fun validateGroups(
        validationErrorBuilder: ValidationError.Builder,
        groups: List<ParameterGroupData>
    ) {
        groups.forEach {
            val constraints = it.constraints
            // Only groups whose constraints are present and required are checked.
            if (constraints != null && constraints.required && !isGroupParametersValid(it.parameters)) {
                validationErrorBuilder.addInvalidGroup(it, errorDesc = Res.string(R.string.payment_error_summing_field))
            }
        }
    }

    private fun validateParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        // OBJECT_ARRAY parameters are validated item by item; every other type gets the simple
        // checks.
        when (parameter.type) {
            ParameterType.OBJECT_ARRAY -> validateObjectArrayParameter(parameter, validationErrorBuilder)
            else -> validateSimpleParameter(parameter, validationErrorBuilder)
        }
    }

    private fun validateObjectArrayParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        // When the extension is not `ObjectArray`, nothing is added for this parameter.
        val arrayExtension = parameter.extension as? ParameterExtension.ObjectArray
        arrayExtension?.let {
            val objectArrayErrors = mutableListOf<ObjectArrayError>()

            arrayExtension.items.forEach { item ->
                val groupValidationErrorBuilder = ValidationError.Builder()
                item.parameters.forEach { groupParameter ->
                    validateSimpleParameter(groupParameter, groupValidationErrorBuilder)
                }

                // An item appears in the result only when its own builder collected at least one
                // error type.
                if (groupValidationErrorBuilder.types.isNotEmpty()) {
                    objectArrayErrors.add(
                        ObjectArrayError(
                            itemId = item.id,
                            parameters = groupValidationErrorBuilder.parameters.map { it as ParameterError.Simple },
                            parametersAttr = groupValidationErrorBuilder.parametersAttr
                        )
                    )
                }
            }

            // All failing items are reported under the array parameter's id as a single error.
            if (objectArrayErrors.isNotEmpty()) {
                validationErrorBuilder.addInvalidParameter(
                    ParameterError.ObjectArray(
                        id = parameter.id,
                        objectArrayErrors = objectArrayErrors
                    ))
            }
        }
    }

    private fun validateSimpleParameter(
        parameter: ParameterController,
        validationErrorBuilder: ValidationError.Builder
    ) {
        // Attribute checks run only for selected attributes. An attribute error and a value error
        // can both be added for the same parameter.
        val attributes = parameter.attributes
        if (attributes != null && attributes.selected) {
            validateAttributes(attributes)?.also {
                validationErrorBuilder.addAttributeError(
                    parameter = parameter.id,
                    errorDescription = it
                )
            }
        }

        validate(parameter)?.also {
            validationErrorBuilder.addInvalidParameter(
                ParameterError.Simple(
                    id = parameter.id,
                    message = it
                )
            )
        }
    }

    /**
     * Unknown ids are dropped, and an empty or unresolved list gives false.
     */
    private fun isGroupParametersValid(params: List<String>): Boolean {
        var isValid = false
        val groupParams = params.mapNotNull { parametersMap[it] }

        for (param in groupParams) {
            if (param.type == ParameterType.BILL_TAXED || param.type == ParameterType.BILL_FIXED) {
                val attributes = param.attributes
                // A bill parameter with a positive total makes the group valid at once; a bill
                // parameter with a zero total counts for nothing.
                if (attributes != null && attributes.totalAmount > BigDecimal.ZERO) {
                    return true
                }
            }
            else if (isValid || param.stringValue != null || param.listValue.isNotEmpty()) {
                isValid = true
            }
        }

        return isValid
    }

    private fun validateAttributes(
        attributes: AttributePackController
    ): String? {
        // The checks run in this order and return the first failing message: current readings,
        // previous readings, then amount. The amount check always runs, while readings are checked
        // only when present.
        val currentReadingsValidation = attributes.currentReadings
        val previousReadingsValidation = attributes.previousReadings
        val amountValidation = attributes.amount

        if (currentReadingsValidation != null && currentReadingsValidation.required && !currentReadingsValidation.isValid) {
            return Res.string(R.string.payment_error_current_readings)
        }
        if (previousReadingsValidation != null && previousReadingsValidation.required && !previousReadingsValidation.isValid) {
            return Res.string(R.string.payment_error_previous_readings)
        }
        if (amountValidation.required && !amountValidation.isValid) {
            return Res.string(R.string.payment_error_regexp_constraint)
        }

        return null
    }

    /**
     * Rules are applied in order and the first one that matches returns; null means the parameter
     * is valid.
     */
    private fun validate(param: ParameterController): String? {
        // Fields filled from the user profile are not required from a user who is not authorized.
        if (param.type == ParameterType.USER_IIN && !userUnit.userController.authorized) return null
        if (param.type == ParameterType.USER_PHONE && !userUnit.userController.authorized) return null
        if (param.type == ParameterType.USER_FULLNAME && !userUnit.userController.authorized) return null
        // An option type with a value but no options loaded is accepted as it stands.
        if (param.stringValue != null
            && (param.type == ParameterType.OPTION || param.type == ParameterType.REGION_OPTION)
            && param.options.isEmpty()
        ) {
            return null
        }
        // When options exist, the value must be present and equal to one of the option keys.
        if (
            (param.type == ParameterType.OPTION || param.type == ParameterType.REGION_OPTION)
            && param.options.isNotEmpty()
        ) {
            when {
                param.stringValue == null -> return Res.string(R.string.payment_error_required_constraint)
                param.options.none { it.key == param.stringValue } -> return Res.string(R.string.payment_error_required_constraint)
            }
        }
        // A ticket selector with a tickets extension requires a value; without that extension this
        // check is skipped.
        if (param.type == ParameterType.TICKET_SELECT) {
            if (param.extension is ParameterExtension.Tickets) {
                if (param.stringValue == null) return Res.string(R.string.payment_error_required_constraint)
            }
        }

        // The first true branch returns. A required value of "  " fails the second branch. With
        // minLength 3, "ab" fails, but " a " passes because length is measured on the untrimmed
        // string.
        param.constraints?.let { constraints ->
            when {
                // Any of a string, a non-empty list, a decimal or attributes counts as a value for
                // `required`.
                constraints.required && param.stringValue == null && param.listValue.isEmpty() && param.decimalValue == null && param.attributes == null -> {
                    return constraints.errorMessage ?: Res.string(R.string.payment_error_required_constraint)
                }
                param.stringValue != null && constraints.required && param.stringValue!!.trim().isEmpty() -> {
                    return constraints.errorMessage ?: Res.string(R.string.payment_error_required_constraint)
                }
                // Min and max values are compared with the decimal value and formatted as KZT in
                // the message.
                constraints.minValue != null && param.decimalValue != null && param.decimalValue!! < constraints.minValue -> {
                    return Res.string(R.string.payment_error_amount_min_description, constraints.minValue.formatAmount(Currency.KZT))
                }
                constraints.maxValue != null && param.decimalValue != null && param.decimalValue!! > constraints.maxValue -> {
                    return Res.string(R.string.payment_error_amount_max_description, constraints.maxValue.formatAmount(Currency.KZT))
                }
                constraints.minLength != null && param.stringValue != null && param.stringValue!!.trim().isNotEmpty() && param.stringValue!!.length < constraints.minLength -> {
                    return Res.string(R.string.payment_error_min_length_constraint, constraints.minLength.toString())
                }
                constraints.maxLength != null && param.stringValue != null && param.stringValue!!.trim().isNotEmpty() && param.stringValue!!.length > constraints.maxLength -> {
                    return Res.string(R.string.payment_error_max_length_constraint, constraints.maxLength.toString())
                }
                // `Regex.matches` needs the whole string to match, not just a substring.
                constraints.regexp != null && param.stringValue != null && param.stringValue!!.trim().isNotEmpty() &&
                        !Regex(constraints.regexp).matches(param.stringValue!!) -> {
                    return Res.string(R.string.payment_error_regexp_constraint)
                }
            }
        }
        return null
    }

    //====== Public methods ======
    fun init(actor: Actor) {
        // Has to run before actions or account access: it binds the actor, inits every parameter
        // controller, and routes each account list change into `billing.setData`.
        this.actor = actor
        parametersMap.values.forEach {
            it.init(actor)
        }
        accountsListener = object : ListDataListener<BankAccount>(actor) {
            override fun onDataChanged(data: ListData<BankAccount>) {
                billing.setData(data.items)
            }
        }
        // Seeded with the accounts held in the process data; the listener receives later changes.
        bankAccountsController = BankAccountsController(
            actor,
            data.bankAccounts,
        ).also { it.subscribe(accountsListener) }
    }

    fun clear() {
        // Only removes the accounts listener, and does nothing before `init`.
        bankAccountsController?.unsubscribe(accountsListener)
    }

    fun copyData() = data.copy()

    fun getParameter(parameterId: String): ParameterController? = parametersMap[parameterId]

    fun getParameter(type: ParameterType): ParameterController? = parametersMap.values.find { it.type == type }

    /**
     * A null array item returns the top-level controller. Otherwise the item is looked up in the
     * `ObjectArray` extension, and a non-array parameter gives null.
     */
    fun getParameter(path: ParamPath): ParameterController? {
        val controller = parametersMap[path.paramId]
        val arrayItem = path.arrayItem
        return if (arrayItem == null) {
            controller
        } else {
            (controller?.extension as? ParameterExtension.ObjectArray)?.get(arrayItem)
        }
    }

    val serviceId: String
        get() = getParameter(SERVICE_ID)?.stringValue ?: data.templateId

    /**
     * Falls back to the header label's local text when no service-name parameter has a value.
     */
    val serviceName: String?
        get() = getParameter(SERVICE_NAME)?.stringValue ?: data.header.label?.local

    fun getPageData(pageIndex: PageIndex): PageData {
        // `isAlternative` selects the alternative page list; `order` indexes into it.
        val list = if (pageIndex.isAlternative) {
            data.alternativePages
        } else {
            data.pages
        }

        // An order outside the chosen list throws `InvalidTemplateException` with both page counts
        // in the message.
        return list.getOrNull(pageIndex.order)
            ?: throw InvalidTemplateException("Failed to get page: " +
                    "order=${pageIndex.order}, " +
                    "isAlternative=${pageIndex.isAlternative}, " +
                    "templateId=${templateId}, " +
                    "pageCount=${data.pages.size}, " +
                    "altPageCount=${data.alternativePages.size}",
                templateId)
    }

    fun getPageParams(pageIndex: PageIndex): List<String> {
        val params = mutableListOf<String>()
        getPageData(pageIndex).blocks.forEach {
            // Each block is wrapped in a new `BlockController` on every call, and ids are
            // collected in block order.
            params.addAll(getPageParams(BlockController(it)))
        }
        return params
    }

    /**
     * An id match takes priority over a type match.
     */
    fun getActionData(action: String): ActionData? {
        return data.actions.find { it.id == action }
            ?: data.actions.find { it.type == action }
    }

    suspend fun callEventAsync(pageIndex: PageIndex, event: Event): ActionResult {
        // Zeroing happens before validation, so an action that requires payment info will fail the
        // amount check.
        if (event.amountClear) {
            billing.amount = BigDecimal.ZERO
        }
        val action = data.actions.find { it.id == event.actionId }
        return if (action != null) {
            // An action with a url returns at once, with no validation and no request.
            val alternativeUrl = action.url
            if (alternativeUrl != null) {
                ActionResult.AlternativeAction(alternativeUrl)
            } else {
                // The request below can be rewritten from "0" to "8" in `createRequest`, which
                // makes the response map to Stay.
                val params = findActionParams(action)
                validate(params, action.paymentInfoRequired)?.let { error ->
                    return ActionResult.ValidationError(error)
                }
                val request = createRequest(action, params)
                sendRequest(pageIndex, request, event.navigation)
            }
        } else processNavigation(pageIndex, event.navigation)
    }

    suspend fun callActionAsync(pageIndex: PageIndex, action: ActionData, smsCode: String? = null, smsInputType: SmsInputType? = null): ActionResult {
        // Fetched first, so an invalid page index throws before the amount is cleared or anything
        // is sent.
        val pageData = getPageData(pageIndex)
        val params = findActionParams(action)
        if (action.amountClear) {
            billing.amount = BigDecimal.ZERO
        }

        validate(params, action.paymentInfoRequired)?.let { error ->
            return ActionResult.ValidationError(error)
        }

        // Each type "1" call stores a new UUID. Later requests of any type, such as a following
        // "0", send that same stored id.
        if (action.type == "1") {
            data = data.copy(externalPaymentId = UUID.randomUUID().toString())
        }

        // Without a code, a type "0" action under SMS confirmation asks the caller for one;
        // calling again with `smsCode` sends the request.
        if (action.type == "0" && confirmationType == PaymentConfirmationType.SMS && smsCode == null) {
            return ActionResult.Sms
        }

        val request = createRequest(action, params, smsCode, smsInputType, externalPaymentId = data.externalPaymentId)
        // The page's submit navigation decides where to go after a response that does not choose
        // by itself; the default is NEXT.
        val navigation = pageData.submit?.navigation ?: NavigationType.NEXT
        return sendRequest(pageIndex, request, navigation)
    }

    /**
     * Returns null before `init`.
     */
    fun refreshAccounts(serviceId: String): Unit? = bankAccountsController?.refresh(serviceId)

    suspend fun switchNotification(subscriptionId: String, type: NotificationType, isTurnOn: Boolean) {
        try {
            server.sendMessage(SubscriptionNotificationEnable(subscriptionId, type, isTurnOn), unitReader).awaitAsync()
            // The state changes only after the server acknowledges the request.
            notificationStateMutable.data = isTurnOn
        } catch (e: AsyncException) {
            // On `AsyncException` the state is set to the opposite of the request and the error is
            // rethrown; other exceptions leave the state untouched.
            notificationStateMutable.data = !isTurnOn
            throw e
        }
    }

    fun onUserInfoUpdated() {
        // Does nothing before `init`. Afterwards it subscribes the same listener again so the
        // account list reloads for the new user.
        bankAccountsController?.subscribe(accountsListener)

        // Only non-null profile values overwrite the user fields; a null value leaves the current
        // one.
        userUnit.userController.userInfo?.iin?.let {
            getParameter(ParameterType.USER_IIN)?.setValue(it)
        }
        userUnit.userController.userInfo?.login?.let {
            getParameter(ParameterType.USER_PHONE)?.setValue(it)
        }
        userUnit.userController.userInfo?.fullName?.let {
            getParameter(ParameterType.USER_FULLNAME)?.setValue(it)
        }
    }

    private suspend fun sendRequest(
        pageIndex: PageIndex,
        request: PaymentActionRequest,
        navigation: NavigationType
    ): ActionResult {
        val response = server.sendMessage(request, PaymentActionResponse.READER).awaitAsync()
        // The request's possibly rewritten action type is passed on, so a type "8" request maps to
        // Stay.
        return processResponse(pageIndex, request.actionType, navigation, response)
    }
}
