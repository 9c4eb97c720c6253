/*
 * Carries a payments target through the sign-in screen. When that screen returns, it either
 * resumes the target or tells it the sign-in was cancelled. The secondary constructor fills the
 * state for a fresh launch. The no-argument constructor together with onRestoreInstanceState
 * rebuilds the state after it was saved, because the actor is not saved and is supplied again on
 * restore.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.utils.KParcelable

class PaymentAuthResultCallback() : ActivityResultCallback() {

    private var actor: Actor? = null
    private var target: PaymentsTarget? = null
    private var clearTask: Boolean? = null
    private var firstLaunch: Boolean? = null

    constructor(actor: Actor?, target: PaymentsTarget?, clearTask: Boolean? = null, firstLaunch: Boolean? = null) : this() {
        this.actor = actor
        this.target = target
        this.clearTask = clearTask
        this.firstLaunch = firstLaunch
    }

    override fun onComplete(resultCode: Int, result: Intent?) {
        // checkNotNull pairs the actor and the target, and a null result ends the callback with
        // nothing done.
        val (caller, target) = checkNotNull(actor, target) ?: return

        when (resultCode) {
            // An OK result is not enough by itself: the user must also be authorized at this
            // moment, otherwise it counts as a cancel. Flags that are missing are treated as
            // false.
            RESULT_OK -> when {
                userUnit.userController.authorized -> target.onAuthSuccess(caller, clearTask ?: false, firstLaunch ?: false)
                else -> target.onAuthCancel(caller, clearTask ?: false)
            }
            else -> target.onAuthCancel(caller, clearTask ?: false)
        }
    }

    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
        // A saved value that is absent or is not a PaymentsTarget falls back to
        // DefaultTarget(false). Flags that are absent read as false.
        target = bundle.getParcelable<Parcelable>(ARG_TARGET) as? PaymentsTarget ?: DefaultTarget(false)
        clearTask = bundle.getBoolean(ARG_CLEAR_TASK)
        firstLaunch = bundle.getBoolean(ARG_FIRST_LAUNCH)
    }

    override fun onSaveInstanceState(state: Bundle) {
        (target as? KParcelable)?.let { state.putParcelable(ARG_TARGET, it) }
        state.putBoolean(ARG_CLEAR_TASK, clearTask ?: false)
        state.putBoolean(ARG_FIRST_LAUNCH, firstLaunch ?: false)
    }

    companion object {
        private const val ARG_TARGET = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#Target"
        private const val ARG_CLEAR_TASK = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#ClearTask"
        private const val ARG_FIRST_LAUNCH = "kz.garroro.mobile.PaymentsTarget.PaymentAuthResultCallback#FirstLaunch"
    }
}
