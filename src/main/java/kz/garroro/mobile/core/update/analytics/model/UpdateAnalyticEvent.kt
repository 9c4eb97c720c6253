package kz.garroro.mobile.core.update.analytics.model

import kz.garroro.mobile.common.analytics.AnalyticsEvent

/**
 * Модель события про обновление приложения
 * @param step on of [UpdateStep.OFFERED]/[UpdateStep.ACCEPTED]/[UpdateStep.UPDATED]
 * @param type тип обновления
 * @param build версия билда
 * @param source откуда пришла нотификация об обновление
 * @param errorMessage сообщение об ошибке
 */
class UpdateAnalyticEvent(val step: String?,
                          val type: String?,
                          val build: Int,
                          val source: String?,
                          val errorMessage: String? = null) : AnalyticsEvent {

    /**
     * Null step, type or source are still put as keys with null values; errorMessage is added only
     * when present.
     */
    override val parameters = mutableMapOf(
        "step" to step,
        "type" to type,
        "build" to build.toString(),
        "source" to source
    ).apply {
        if (errorMessage != null) {
            put("errorMessage", errorMessage)
        }
    }

    override val name: String = "mob_app_update"

    override fun toString(): String {
        return parameters.toString()
    }
}
