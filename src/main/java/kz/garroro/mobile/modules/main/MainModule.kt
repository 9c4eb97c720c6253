/*
 * Entry point of the main module: both start paths read the stored user type and, for KID_USER,
 * launch a KidsMainTarget with BankRoute.config, otherwise a MainTarget.
 */
package kz.garroro.mobile.modules.main

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.navigation.BankRoute
import kz.garroro.mobile.core.navigation.targets.main.KidsMainTarget
import kz.garroro.mobile.core.navigation.targets.main.MainTarget
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.UrlWrap

object MainModule : Module {
    override val name: String = "main"

    override fun start(caller: Actor) {
        // The user type is read on each call, so a change of user type between launches picks the
        // other target.
        if (UserPreferences.userType == UserType.KID_USER) {
            KidsMainTarget(null, null, BankRoute.config).launch(caller, true)
        } else {
            MainTarget(null).launch(caller, true)
        }
    }

    /**
     * Same branching as start, but passes the optional deep link to whichever target is built; for
     * a kid user with a null link the call matches start exactly.
     */
    fun startWithDeepLink(caller: Actor, deepLink: UrlWrap? = null, ) {
        if (UserPreferences.userType == UserType.KID_USER) {
            KidsMainTarget(null, deepLink, BankRoute.config).launch(
                caller,
                true
            )
        } else {
            MainTarget(null, deepLink).launch(caller, true)
        }
    }
}
