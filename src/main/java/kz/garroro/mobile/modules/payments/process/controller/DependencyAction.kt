/*
 * Applies this parameter's dependency rule to the process controller when a watched parameter
 * changes. CLEAR resets the dependent parameter in place, while REMOVE drops it from both the
 * controller map and every group that lists it. The controller passed in is ignored, so only
 * parameter.dependency.type decides what happens.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.common.model.DependencyType
import kz.garroro.mobile.modules.payments.process.model.ParameterData
import kz.garroro.mobile.modules.payments.process.model.extension.ParameterExtension

internal class DependencyAction(
    private val parameter: ParameterData,
    private val processController: ProcessController
) : (ParameterController) -> Unit {
    override fun invoke(value: ParameterController) {
        // A null dependency or any other type does nothing.
        when (parameter.dependency?.type) {
            DependencyType.CLEAR -> {
                processController.parametersMap.get(parameter.id)?.setValue(null)
                // Dynamic options are emptied along with the value, and a Tickets extension is
                // dropped, so the extension part of the amount falls to zero.
                if (processController.parametersMap.get(parameter.id)?.dynamicOptions == true) {
                    processController.parametersMap.get(parameter.id)?.setOptions(listOf())
                }
                if (processController.parametersMap.get(parameter.id)?.extension is ParameterExtension.Tickets) {
                    processController.parametersMap.get(parameter.id)?.extension = null
                }
            }
            DependencyType.REMOVE -> {
                // Removal covers both the map and the groups' parameter lists, so later lookups by
                // id return null.
                processController.parametersMap.remove(parameter.id)
                val groups = processController.data.groups.filter { it.parameters.contains(parameter.id) }
                groups.forEach { group ->
                    group.parameters.remove(parameter.id)
                }
            }
            else -> Unit
        }
    }
}
