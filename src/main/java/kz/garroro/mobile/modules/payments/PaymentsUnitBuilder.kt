/*
 * Wires the payments controllers for one component. The region controller is built first because
 * both the categories and main controllers take it, so all three hold the same instance.
 */
package kz.garroro.mobile.modules.payments

import android.content.Context
import kz.garroro.mobile.common.region.controller.PaymentsRegionController
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.payments.main.controller.MainController
import kz.garroro.mobile.modules.payments.main.controller.categories.CategoriesController

class PaymentsUnitBuilder {

    fun build(
        actor: Actor,
        context: Context,
        server: MainServerConnection,
        userController: UserController
    ): PaymentsUnitComponent {
        val paymentsRegionController = PaymentsRegionController(server, actor, context)
        val categoriesController = CategoriesController(
            paymentsRegionController,
            server,
            actor,
            userController
        )
        val mainController = MainController(userController, paymentsRegionController, actor)
        // The component receives exactly these instances and creates none of its own; pass it to
        // __PaymentsUnitImpl.init so paymentsUnit can return it.
        return PaymentsUnitComponent(paymentsRegionController, categoriesController, mainController)
    }
}
