/*
 * Opens the payments main flow, first sending an unauthorized user to the entrance screen when
 * offerAuth is set. In that case EntranceActivity starts for a result, with a
 * PaymentAuthResultCallback that holds the caller and this target. Otherwise, and also when auth
 * is cancelled, startProcess creates PaymentMainFlow and opens the tab named by targetTabName. The
 * Parcel stores offerAuth as an int, followed by the tab name.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow
import kz.garroro.mobile.utils.KParcelable

class DefaultTarget(
    override val offerAuth: Boolean,
    private val targetTabName: String? = null
) : PaymentsTarget() {

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        // Authorized users, and targets with offerAuth false, go straight to the main flow. If the
        // caller has no activity, nothing starts.
        if (!userUnit.userController.authorized && offerAuth) {
            caller.asActivity()?.let {
                EntranceActivity.startForResult(
                    context = it,
                    callback = PaymentAuthResultCallback(
                        actor = caller,
                        target = this
                    ),
                    analyticsData = AnalyticsData(
                        startedFrom = name
                    )
                )
            }
        } else {
            startProcess(caller)
        }
    }

    /**
     * Cancelling auth still opens the main flow.
     */
    override fun onAuthCancel(caller: Actor, clearTask: Boolean) {
        startProcess(caller)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false, read back before the tab name.
        dest.writeInt(if (offerAuth) 1 else 0)
        dest.writeString(targetTabName)
    }

    private fun startProcess(caller: Actor) {
        // Passes true to createFlow, where CombinedServiceTarget passes false on first launch.
        caller.asSingleActivity()
            ?.flowController
            ?.createFlow(PaymentMainFlow::class.java, true)
            ?.apply {
                // A null tab name falls back to "subscription".
                val tab = targetTabName ?: "subscription"
                init(targetTabFragment = tab, offerAuth = this@DefaultTarget.offerAuth)
                start()
            }
    }

    companion object {
        @JvmField
        val CREATOR = KParcelable.creator { source ->
            with(source) {
                // -1 marks a missing flag
                val offerAuthFlag = readInt()
                // A -1 throws IllegalStateException; any other value except 1, for example 0 or 2,
                // gives offerAuth false.
                check(offerAuthFlag != -1) { "Expected Int, not null" }
                DefaultTarget(offerAuth = offerAuthFlag == 1, targetTabName = readString())
            }
        }
    }
}
