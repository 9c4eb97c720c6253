/*
 * Builds the transfers component from the given user controller, creating the history,
 * subscription and categories repositories so that all three share the one actor passed in.
 */
package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.transfers.main.repos.CategoriesRepository
import kz.garroro.mobile.modules.transfers.main.repos.HistoryRepository
import kz.garroro.mobile.modules.transfers.main.repos.SubscriptionRepository

internal class TransfersComponentBuilder {

    fun build(actor: Actor, userController: UserController): TransfersUnitComponent {
        return TransfersUnitComponent(
                userController,
                HistoryRepository(actor),
                SubscriptionRepository(actor),
                CategoriesRepository(actor)
        )
    }
}
