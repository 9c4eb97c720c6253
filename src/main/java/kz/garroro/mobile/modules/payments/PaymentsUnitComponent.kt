/*
 * Holds the payments controllers behind PaymentsUnitInterface and clears them together.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.allOf
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

class PaymentsUnitComponent(
    override val paymentRegionController: PaymentsRegionController,
    override val categoriesController: CategoriesController,
    override val mainController: MainController
) : PaymentsUnitInterface {

    /**
     * Keeps no field; each read and write goes straight to UserPreferences.
     */
    override var paymentLastSeenMillis: Long
        get() = UserPreferences.paymentLastSeenMillis
        set(value) {
            UserPreferences.paymentLastSeenMillis = value
        }

    /**
     * Called from __PaymentsUnitImpl on app clear and on configuration change.
     */
    fun clear(): DeferredResult<List<Any?>> {
        Log(this).info("clear started")
        // All three clears start before allOf combines their results into one deferred result.
        return DeferredResult.allOf(
            categoriesController.clearAll(),
            paymentRegionController.clear(),
            mainController.clear()
        )
    }
}
