package kz.garroro.mobile.modules.bank

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BankRoute

internal object BankModule : Module {

    override val name = "bank"

    /**
     * Opens the bank route with no URL, clearing the other flows.
     */
    override fun start(caller: Actor) {
        val target = BankRoute.forUrl(null)
        target.launch(caller, clearFlows = true)
    }
}
