/*
 * Upgrades version 17 to 18 by clearing everything held by the payment categories controller.
 */
package kz.garroro.mobile.core

import kz.garroro.mobile.modules.payments.paymentsUnit

/**
 * Clears all cached payment categories.
 */
internal class MIGRATION_17_18 : ConfigsMigration(17, 18) {

    override fun migrate() {
        paymentsUnit.categoriesController.clearAll()
    }
}
