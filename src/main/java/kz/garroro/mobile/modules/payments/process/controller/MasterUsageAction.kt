/*
 * A value listener that copies the master parameter's attribute usage into another parameter's
 * masterUsage, using zero when the master has no attributes or no usage.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

private class MasterUsageAction(
    private val masterParam: ParameterController,
    private val attr: AttributePackController,
    private val param: ParameterController,
    private val processController: ProcessController
) : (ParameterController) -> Unit {
    override fun invoke(value: ParameterController) {
        // param must have attributes, or the !! throws.
        param.attributes!!.masterUsage = masterParam.attributes?.usage ?: BigDecimal.ZERO
    }
}
