/*
 * Builds one payment page from the flow's page data: an optional header value, the blocks laid out
 * recursively through WidgetFactory, the fee from the billing controller and the submit button.
 * Each widget with a parameter is tagged with its id and gets a scroll action under that id, so
 * showErrors can find the field for a parameter error and scroll to the first one shown. callEvent
 * validates the parameters of the elements carrying the event before handing it to the flow. The
 * submit button calls the flow's action with showErrors as the error callback. The billing
 * listener is subscribed in onCreateView and removed in onDestroyView.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBinding
import kz.garroro.mobile.modules.payments.common.model.Event
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import kz.garroro.mobile.modules.payments.common.model.LabelType
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.BillingController
import kz.garroro.mobile.modules.payments.process.controller.BlockController
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.PageData
import kz.garroro.mobile.modules.payments.process.view.fields.factories.WidgetFactory
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.fields.EditableField
import kz.garroro.mobile.view.fields.ObjectArrayField

/**
 * One page of a payment template: the template header, the page's blocks with one widget per
 * element, the fee and the submit button. Widgets are tagged with their parameter id, so errors
 * from the controller are shown on the field they belong to.
 */
class PageFragment : BaseFragment() {

    companion object {
        /**
         * Key under which create stores the PageIndex in the fragment arguments.
         */
        private const val ARG_PAGE_INDEX = "kz.garroro.mobile.PageFragment#PageIndex"

        /**
         * The only place the argument is set; a fragment built any other way throws as soon as
         * pageIndex is read.
         */
        fun create(pageIndex: PageIndex) = PageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PAGE_INDEX, pageIndex)
            }
        }
    }

    /**
     * Resolved by the delegate and may be null, so each user checks it and returns early.
     */
    override val flow by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    /**
     * Read from the arguments on every access rather than cached; throws IllegalArgumentException
     * when the argument is missing.
     */
    val pageIndex: PageIndex
        get() = arguments?.getParcelable(ARG_PAGE_INDEX)
            ?: throw IllegalArgumentException("PageIndex is null, create fragment through static create() fun")

    val controllerId: Int get() = pageIndex.controllerId

    /**
     * Null when there is no flow or the flow has no service id for this controller.
     */
    val serviceId: String? get() = flow?.getServiceId(controllerId)

    /**
     * orEmpty substitutes an empty value when there is no flow or the flow returns null.
     */
    val barcodeAnalytics: AnalyticsData get() = AnalyticsData(flow?.getAnalyticsData(controllerId).orEmpty())

    /**
     * Set in onCreateView to the page label, falling back to the template header label; stays null
     * when there is no flow or page data.
     */
    override var title: String? = null
        private set

    /**
     * Widgets switch this off while the page is laid out when nothing on the page can be paid;
     * the fee and the submit button are then hidden.
     */
    var showPayBlock = true

    /**
     * Assigned in onCreateView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scrollView: ScrollView
        private set

    lateinit var viewholder: LinearLayout
        private set

    /**
     * Both are kept so that onDestroyView unsubscribes the same listener instance it subscribed.
     */
    private var billing: BillingController? = null
    private var bonusVisibility: (() -> Unit)? = null

    // Scroll actions of the laid out widgets, by parameter id, in page order.
    private val scrollActions = LinkedHashMap<String, () -> Unit>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = PaymentsProcessPageFragmentBinding.inflate(inflater, container, false)
        scrollView = binding.scrollView
        viewholder = binding.viewholder
        // A tap on the empty part of the holder hides the keyboard.
        viewholder.setOnClickListener(HideKeyboardClickListener)

        // Without a flow, only the empty inflated layout is shown.
        val flow = flow ?: return binding.root
        // A missing page has been reported to the user by the flow already.
        val pageData = flow.getPageData(pageIndex) ?: return binding.root
        val header = flow.getTemplateHeader(controllerId)
        // The page's own label wins over the template header label.
        title = pageData.label?.local ?: header?.label?.local

        // The header goes in first, so it sits above every block.
        layoutHeader(binding.templateElements, pageData, header?.parameterId)
        // Cleared because getOrPut keeps an existing entry, so a recreated view would otherwise
        // keep actions bound to the old widgets.
        scrollActions.clear()
        // One IntRef is shared by every nested layoutBlock call, so widgets are numbered across
        // the whole page: three widgets in the first block leave the counter at 3 when the second
        // block starts.
        val counter = Ref.IntRef()
        // Only the first top-level block gets isFirst = true.
        pageData.blocks.forEachIndexed { index, block ->
            layoutBlock(binding.templateElements, BlockController(block), index == 0, counter)
        }

        val billing = flow.getBilling(controllerId)
        this.billing = billing
        if (billing != null) {
            // The fee text is the payment_fee string followed by the fee formatted in KZT.
            binding.fee.text = String.format(
                "%s %s",
                getString(R.string.payment_fee),
                DecimalUtils.formatAmount(billing.fee, Currency.KZT, false)
            )
            // Read after the blocks are laid out, because widgets may have cleared showPayBlock. A
            // zero fee is hidden as well.
            binding.fee.visibility = if (showPayBlock && billing.fee > BigDecimal.ZERO) View.VISIBLE else View.GONE
            // The listener is kept in bonusVisibility so that it can be unsubscribed later.
            bonusVisibility = PageFragmentBonusVisibilityLambda(billing, this, binding).also { billing.subscribe(it) }
        } else {
            binding.fee.visibility = View.GONE
        }

        val submit = pageData.submit
        // The label comes from the submit's own label, then from its labelType; with no submit, or
        // an unknown type, proceed_caps is used.
        binding.submitButton.text = submit?.label?.local ?: getString(
            when (submit?.labelType) {
                LabelType.CONFIRM -> R.string.payment_submit_confirm
                LabelType.TOTAL -> R.string.payment_submit_total
                LabelType.RETURN -> R.string.payment_back_to_payments
                else -> R.string.proceed_caps
            }
        )
        // Like the fee, this depends on the widgets having already run.
        binding.submitButton.visibility = if (showPayBlock) View.VISIBLE else View.GONE
        // The divider follows the button's visibility.
        binding.divider.visibility = binding.submitButton.visibility
        binding.submitButton.setOnClickListener {
            UiUtils.hideKeyboard(it)
            // With no submit, the action id passed is null; failures come back to showErrors.
            flow.callAction(pageIndex, submit?.actionId, errorCallback = ::showErrors)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Stops billing updates from reaching a binding whose view is gone.
        bonusVisibility?.let { billing?.unsubscribe(it) }
        bonusVisibility = null
        super.onDestroyView()
    }

    /**
     * Sends an element's event to the flow. Unless forced, the parameter of the element that
     * carries the event is validated first, and an invalid value is shown on its field instead.
     */
    fun callEvent(event: Event?, force: Boolean = false) {
        val flow = flow ?: return
        event ?: return
        if (!force) {
            val pageData = flow.getPageData(pageIndex) ?: return
            // Searches the elements of all blocks, dynamic ones included, and matches by identity,
            // so only the exact Event instance from the page data counts. Elements with no
            // parameter id or an unknown parameter are skipped, and the first validation error
            // found wins.
            val error = pageData.blocks.flatMap { elementsOf(BlockController(it)) }
                .filter { it.event === event }
                .mapNotNull { element -> element.parameterId?.let { flow.getParameter(it, controllerId) } }
                .firstNotNullOfOrNull { flow.validateParam(it, controllerId) }
            if (error != null) {
                showErrors(error)
                return
            }
        }
        // Errors that come back from the flow are shown by showErrors.
        flow.callEvent(pageIndex, event, ::showErrors)
    }

    /**
     * Converts the view's bounds into the scroll view's coordinates, so a field inside nested
     * blocks still scrolls to its top edge.
     */
    fun scrollToView(view: View) {
        val rect = Rect()
        view.getDrawingRect(rect)
        scrollView.offsetDescendantRectToMyCoords(view, rect)
        scrollView.smoothScrollTo(0, rect.top)
    }

    /**
     * Lays out one block and its dynamic blocks into the container. counter counts the widgets of
     * the page laid out so far.
     */
    fun layoutBlock(container: ViewGroup, block: BlockController, isFirst: Boolean, counter: Ref.IntRef) {
        // Each block, nested or not, gets its own BlockView.
        val blockView = BlockView(requireContext())
        block.label?.local?.let { blockView.addChild(textView(it, android.R.style.TextAppearance_Material_Subhead)) }
        // Dynamic blocks are laid out before the block's own elements, always with isFirst =
        // false.
        block.dynamicBlocks.forEach { layoutBlock(blockView, it, false, counter) }
        block.elements.forEach { element ->
            val paramPath = element.parameterId?.let { ParamPath(controllerId, it, null) }
            // An element with no widget is skipped and does not advance the counter.
            val view = WidgetFactory.widgetFor(element, paramPath, this) ?: return@forEach
            element.parameterId?.let {
                // The tag is what showErrors finds the field by.
                view.tag = it
                // getOrPut keeps the first widget's action when two elements share a parameter id.
                scrollActions.getOrPut(it) { PageFragmentLayoutBlockLambda(view, this, blockView, isFirst, counter, block) }
            }
            // Separators go only between children, never before the first one.
            if (blockView.childCount > 0) blockView.addSeparator()
            blockView.addChild(view)
            counter.element++
        }
        // The block description comes after the elements.
        block.blockDescription?.local?.let { blockView.addChild(textView(it, android.R.style.TextAppearance_Material_Caption)) }
        // A nested (dynamic) block that shows something shows the block holding it too.
        if (container is BlockView && blockView.visibility == View.VISIBLE) container.addChild(blockView) else container.addView(blockView)
    }

    /**
     * Shows the errors of a failed action or event on the page's fields and scrolls to the first
     * field in error; a null error means the call went through.
     */
    private fun showErrors(error: ValidationError?) {
        // A null error means success, so nothing is shown.
        error ?: return
        val container = view ?: return
        var firstError: String? = null
        error.parameters.forEach { parameterError ->
            val field = container.findViewWithTag<View>(parameterError.paramId) ?: return@forEach
            // ObjectArrayField takes the whole error, and EditableField only a Simple error's
            // message; any other pairing is skipped and can't become firstError.
            when {
                field is ObjectArrayField -> field.setError(parameterError)
                field is EditableField<*, *> && parameterError is kz.garroro.mobile.modules.payments.common.model.ParameterError.Simple ->
                    field.setError(parameterError.message)
                else -> return@forEach
            }
            // This is the first error, in the error's own order, that was actually shown on a
            // field.
            if (firstError == null) firstError = parameterError.paramId
        }
        // When no error was shown, firstError stays null and nothing scrolls.
        scrollActions.keys.firstOrNull { it == firstError }?.let { scrollActions[it]?.invoke() }
        // Reported whenever there are parameter errors, even if none of them matched a field.
        if (error.parameters.isNotEmpty()) {
            flow?.onPageError(controllerId, flow?.getPageData(pageIndex)?.step, error.parameters)
        }
    }

    private fun layoutHeader(container: ViewGroup, pageData: PageData, parameterId: String?) {
        // No header is added when the template has no header parameter or the parameter has no
        // string value.
        val value = parameterId?.let { flow?.getParameter(it, controllerId)?.stringValue } ?: return
        val headerView = textView(value, android.R.style.TextAppearance_Material_Subhead)
        // INVISIBLE keeps the header's space, while GONE removes it from the layout.
        headerView.visibility = when (pageData.headerState) {
            HeaderState.VISIBLE -> View.VISIBLE
            HeaderState.INVISIBLE -> View.INVISIBLE
            HeaderState.GONE -> View.GONE
        }
        container.addView(headerView)
    }

    /**
     * Dynamic blocks' elements come first, in the same order layoutBlock lays them out.
     */
    private fun elementsOf(block: BlockController): List<kz.garroro.mobile.modules.payments.common.model.Element> =
        block.dynamicBlocks.flatMap { elementsOf(it) } + block.elements

    private fun textView(text: String, style: Int) = TextView(requireContext()).apply {
        setTextAppearance(style)
        this.text = text
    }
}
