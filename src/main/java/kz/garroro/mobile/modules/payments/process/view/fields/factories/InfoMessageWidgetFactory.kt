/*
 * Builds an informational message view whose main text comes from the element's label and whose
 * secondary text comes from its description, each set only when that part exists.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.modules.payments.process.view.fields.InfoMessage

object InfoMessageWidgetFactory : ElementWidgetFactory {
    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View {
        return InfoMessage(fragment.requireContext()).apply {
            element.label?.let { setInfoMessage(it.local) }
            element.description?.let { setInfoDescription(it.local) }
        }
    }
}
