/*
 * Payments module entry point: each start launches PaymentsTarget with a null url, and the
 * overload also passes the tab to open.
 */
package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.targets.payments.PaymentsTarget

object PaymentsModule : Module {

    override val name: String = "payments"

    override fun start(caller: Actor) {
        PaymentsTarget.forUrl(null).launch(caller, true)
    }

    fun start(caller: Actor, targetTabName: String) {
        PaymentsTarget.forUrl(null, targetTabName).launch(caller, true)
    }
}
