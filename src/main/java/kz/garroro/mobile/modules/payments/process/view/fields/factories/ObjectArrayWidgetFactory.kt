/*
 * Builds an object-array field from three sources: the parameter's array extension, the element's
 * array extension, and the nested field parameters resolved from the flow. The nested parameters
 * and the array extension are wrapped in an ObjectArrayViewStore that backs the field. Null is
 * returned when the path, parameter, either extension or every nested parameter is missing.
 */
package kz.garroro.mobile.modules.payments.process.view.fields.factories

import android.view.View

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.modules.payments.common.model.ElementExtension
import kz.garroro.mobile.modules.payments.process.controller.ParamPath
import kz.garroro.mobile.modules.payments.process.model.extension.ObjectArrayViewStore
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension
import kz.garroro.mobile.modules.payments.process.view.PageFragment
import kz.garroro.mobile.view.fields.ObjectArrayField

object ObjectArrayWidgetFactory : ElementWidgetFactory {

    /**
     * Because the factory is a singleton, this holds the actor of the most recent fragment passed
     * to create, shared by every caller.
     */
    private var actor: Actor? = null

    override fun create(fragment: PageFragment, element: Element, paramPath: ParamPath?): View? {
        val param = fragment.flow?.getParameter(paramPath ?: return null) ?: return null
        actor = fragment.actor
        val arrayExt = param.extension as? ParameterExtension.ObjectArray
        val elementExt = element.extension as? ElementExtension.ObjectArray
        // Each nested field id is looked up under the fragment's controller, and ids with no
        // matching parameter are dropped.
        val nestedParams = arrayExt?.fields?.mapNotNull { fragment.flow?.getParameter(ParamPath(fragment.controllerId, it, null)) } ?: listOf()
        return if (nestedParams.isEmpty() || elementExt == null || arrayExt == null) null
        else ObjectArrayField(fragment, elementExt, arrayExt, param.id,
            ObjectArrayViewStore(arrayExt, nestedParams))
    }
}
