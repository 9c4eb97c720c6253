package kz.garroro.mobile.core.flow

import java.util.UUID

/**
 * Flows are looked up by tag; the default tag is a random UUID, so omitting it always creates a
 * new flow.
 */
interface FlowController {
    /**
     * Создает экземпляр [className] с новым тегом.
     * Если [clearFlows] == true, перед этим очищается весь back stack activity.
     */
    fun <T : Flow> createFlow(className: Class<T>, clearFlows: Boolean): T?

    /**
     * Возвращает flow с тегом [flowTag] или создает экземпляр [flowClass] с этим тегом
     */
    fun <T : Flow> getOrCreateFlow(
            flowClass: Class<T>,
            flowTag: String = UUID.randomUUID().toString()
    ): T?

    fun <T : Flow?> findFlowByTag(flowTag: String): T?

}
