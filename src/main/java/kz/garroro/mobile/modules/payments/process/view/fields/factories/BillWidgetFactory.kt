package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.ChangeMeterClickedEvent
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ValidationError
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoDialog
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.CommonDebtField

/**
 * Draws a bill parameter (bill-taxed or bill-fixed) as a row that can be switched into the
 * payment: its total, what the total is made of, the bill's information messages and a link to
 * the bill details, where readings and the amount are edited.
 */
object BillWidgetFactory : ElementWidgetFactory {

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val flow = fragment.flow ?: return null
        val parameter = flow.getParameter(paramPath ?: return null) ?: return null
        val attributes = parameter.attributes ?: return null
        val label = element.label?.local ?: parameter.label?.local ?: ""

        return CommonDebtField(fragment.requireContext()).apply {
            editMode = element.editMode
            setLabel(label)
            (element.description ?: parameter.description)?.local?.let { setDescription(it) }
            fragment.serviceId?.let { setImage(parameter.id, it) }
            setDecimalSymbolsCount(attributes.amountFraction)
            setAmount(attributes.totalAmount)
            setPaymentDescription(attributes.createAmountDescription(resources))
            setPaymentChecked(attributes.selected)
            (parameter.extension as? ParameterExtension.DetailedInfo)?.infoMessages?.let { messages ->
                setDetailedInfo(messages)
                onMoreDetailsClicked {
                    flow.flowManager.execute { it.push(DetailedInfoDialog.create(messages, label, fragment.barcodeAnalytics)) }
                }
            }
            setDebtLabel(fragment.getString(R.string.payment_bill_details))
            binding.repayView.onClickAction {
                PaymentsLogger.log(ChangeMeterClickedEvent(label, fragment.barcodeAnalytics))
                flow.showBillDetails(fragment.pageIndex, parameter.id)
            }

            addCommonDebtListener { event ->
                attributes.selected = event.value
                setPaymentChecked(event.value)
                // A bill switched on with attributes still to fill opens its details.
                if (event.value && element.editMode == EditMode.EDITABLE &&
                    flow.validateParam(parameter, fragment.controllerId)?.types?.contains(ValidationError.Type.ATTRIBUTES) == true
                ) {
                    flow.onAttributeError(fragment.pageIndex, parameter.id)
                }
                fragment.callEvent(element.event)
            }
            // The field shows the total, so the amount is what is typed less the debt part
            setAmountListener { event ->
                attributes.amount.value = event.value - attributes.calcDebtTotal()
            }
            attributes.subscribe {
                setAmount(totalAmount)
                setPaymentDescription(createAmountDescription(resources))
            }
        }
    }
}
