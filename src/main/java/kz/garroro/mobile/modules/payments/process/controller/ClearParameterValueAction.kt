/*
 * Clears one parameter's value through the process controller when invoked as a plain no-argument
 * callback.
 */
package kz.garroro.mobile.modules.payments.process.controller

import kz.garroro.mobile.modules.payments.process.model.ParameterData

internal class ClearParameterValueAction(
    private val parameter: ParameterData,
    private val processController: ProcessController
) : () -> Unit {
    override fun invoke() {
        // An id missing from the map is skipped silently; setValue(null) also empties the list
        // values and notifies that parameter's listeners.
        processController.parametersMap.get(parameter.id)?.setValue(null)
    }
}
