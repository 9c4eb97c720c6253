/*
 * Chooses the widget builder for a page element by its view type. Each ViewType listed maps to one
 * ElementWidgetFactory, and both bill types share BillWidgetFactory. widgetFor looks up the
 * element's type and passes the fragment, element and parameter path on to that factory.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import java.util.EnumMap
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ViewType
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment

object WidgetFactory {
    /**
     * The mapOf pairs are copied into an EnumMap keyed by ViewType. A type left out of this table
     * gets no widget.
     */
    private val viewFactories = EnumMap<ViewType, ElementWidgetFactory>(mapOf(
        ViewType.TEXT to TextFieldWidgetFactory,
        ViewType.PHONE to PhoneNumberFieldWidgetFactory,
        ViewType.DATE to DateWidgetFactory,
        ViewType.SELECT to SelectFieldWidgetFactory,
        ViewType.SELECT_LIST to SelectListFieldWidgetFactory,
        ViewType.INFO to InfoFieldWidgetFactory,
        ViewType.INFO_MESSAGE to InfoMessageWidgetFactory,
        ViewType.BILL_TAXED to BillWidgetFactory,
        ViewType.BILL_FIXED to BillWidgetFactory,
        ViewType.AMOUNT to AmountFieldWidgetFactory,
        ViewType.ACCOUNT to AccountFieldWidgetFactory,
        ViewType.BUTTON to ButtonFieldWidgetFactory,
        ViewType.DESCRIPTION_BUTTON to DescriptionButtonFieldWidgetFactory,
        ViewType.CONDITION_MESSAGE to ConditionFieldWidgetFactory,
        ViewType.MULTI_SELECT to MultiSelectWidgetFactory,
        ViewType.MULTI_SELECT_V2 to MultiSelectV2WidgetFactory,
        ViewType.SUBSCRIPTION_NOTIFICATION to SubscriptionNotificationFieldWidgetFactory,
        ViewType.SWITCH to SwitchFieldWidgetFactory,
        ViewType.OBJECT_ARRAY to ObjectArrayWidgetFactory,
        ViewType.BARCODE_TEXT to BarcodeFieldWidgetFactory,
        ViewType.SCAN_TEXT to ScanFieldWidgetFactory,
        ViewType.NOTICE_MESSAGE to NoticeMessageWidgetFactory,
        ViewType.TICKET_SELECT to TicketSelectWidgetFactory
    ))

    fun widgetFor(element: Element, paramPath: ParamPath?, fragment: PageFragment): View? {
        // Returns null when the type has no entry or when the chosen factory declines. For
        // example, the ticket factory declines when there is no path or when the mode is HIDDEN.
        return viewFactories[element.view]?.create(fragment, element, paramPath)
    }
}
