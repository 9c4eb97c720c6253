/*
 * Registers the QR module under the name "qr"; starting it launches the QR target with a null URL
 * and true as the second launch argument.
 */
package kz.garroro.mobile.modules.qr

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.modules.qr.navigation.QrTarget

object QrModule : Module {
    override val name = "qr"

    override fun start(caller: Actor) {
        QrTarget.forUrl(null).launch(caller, true)
    }
}
