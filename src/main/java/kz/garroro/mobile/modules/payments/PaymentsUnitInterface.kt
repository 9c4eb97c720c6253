/*
 * Public face of the payments unit: the three shared controllers and a read-write last-seen
 * timestamp in milliseconds.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

interface PaymentsUnitInterface {
    val categoriesController: CategoriesController
    val mainController: MainController
    val paymentRegionController: PaymentsRegionController
    /**
     * Mutable; the component persists it through UserPreferences.
     */
    var paymentLastSeenMillis: Long
}
