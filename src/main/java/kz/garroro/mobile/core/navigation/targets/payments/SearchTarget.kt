/*
 * Opens payment search inside the main payments flow without asking the user to sign in. It
 * carries where the search started and an optional prefilled text. Both strings are parceled in
 * constructor order and read back in that order.
 */
package kz.garroro.mobile.core.navigation.targets.payments

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.payments.flow.PaymentMainFlow

/**
 * Target for opening payment search
 */
class SearchTarget(val startedFrom: String, val searchText: String? = null) : PaymentsTarget() {
    /**
     * Fixed at false, and the private setter keeps other code from turning on the sign-in offer.
     */
    override var offerAuth = false
        private set

    override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        caller.asSingleActivity()?.flowController?.createFlow(PaymentMainFlow::class.java, false)
            ?.apply {
                init("subscription", searchText, startedFrom)
                start()
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startedFrom)
        dest.writeString(searchText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTarget> {
            override fun createFromParcel(source: Parcel) = SearchTarget(
                source.readString() ?: throw IllegalStateException("Expected String, got null"),
                source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<SearchTarget>(size)
        }
    }
}
