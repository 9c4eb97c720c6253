/*
 * Decides whether the zhuma entry is available by fetching the "zhuma" app config, parsing it with
 * ZhumaConfig.READER and checking the current date against its range.
 */
package kz.garroro.mobile.common.navigation.zhuma

import java.util.Date

import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.utils.Dates

object ZhumaNavManager {
    private const val ZHUMA_CONFIG_ID = "zhuma"

    private fun getCurrentDate(): Date {
        return Date()
    }

    fun isZhumaAvailable(): Boolean {
        // A missing config or a failed parse gives null here, and the elvis at the end then
        // returns false.
        return AppConfigController.getConfig(ZHUMA_CONFIG_ID)?.let { config ->
            reader(config)
        }?.run {
            Dates.between(getCurrentDate(), dateFrom, dateTo)
        } ?: false
    }

    val reader = ZhumaConfig.READER
}
