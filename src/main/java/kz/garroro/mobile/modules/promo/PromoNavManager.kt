/*
 * Reports whether the promo app config exists, parses, and has the current time inside its dates;
 * otherwise false.
 */
package kz.garroro.mobile.modules.promo

import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.utils.Dates
import java.util.Date

object PromoNavManager {

    private const val PROMO_CONFIG_ID = "promo"

    /**
     * A getter, so each check takes a fresh Date.
     */
    private val currentDate get() = Date()

    val reader = PromoConfig.READER

    fun isPromoAvailable() =
        AppConfigController.getConfig(PROMO_CONFIG_ID)
            ?.let(reader)
            ?.let { Dates.between(currentDate, it.dateFrom, it.dateTo) }
            ?: false
}
