/*
 * Builds the account widget for a payment page element: an AccountField tied to the hosting
 * fragment's page index and flow, with the element's edit mode copied onto it.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.AccountField

object AccountFieldWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View {
        // Throws if the fragment is not attached, whereas the amount factory returns null in that
        // case.
        val context = fragment.requireContext()

        return AccountField(context, fragment.pageIndex, fragment.flow).apply {
            editMode = element.editMode
        }
    }
}
