package kz.garroro.mobile.core.flow

/**
 * Same as createFlow(Class, clearFlows) with the flow class taken from the type argument.
 */
inline fun <reified T : Flow> FlowController.createFlow(clearFlows: Boolean): T? = createFlow(T::class.java, clearFlows)
