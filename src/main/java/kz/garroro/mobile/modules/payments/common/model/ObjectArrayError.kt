/*
 * Pairs an item id with its parameter errors and nullable parameter attributes.
 */
package kz.garroro.mobile.modules.payments.common.model

data class ObjectArrayError(
    val itemId: String,
    val parameters: List<ParameterError.Simple>,
    val parametersAttr: Map<String, String?>
)
