/*
 * Describes a retry action for a bill: an optional launch URL and an enabled flag that defaults to
 * false. READER fills it from JSON, and the Parcel form stores the URL as a Parcelable followed by
 * the flag as an int.
 */
package kz.garroro.mobile.modules.payments.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

class BillRetryAction(val launchUrl: UrlWrap?,
                      val isEnabled: Boolean = false) : KParcelable {

    companion object {

        val READER: (JSObject) -> BillRetryAction = {
            BillRetryAction(launchUrl = UrlWrap.wrap(it.getString("launchUrl")),
                            isEnabled = it.getBooleanOpt("isEnabled") ?: false)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BillRetryAction> = KParcelable.creator { with(it) {
            val launchUrl = readParcelable<UrlWrap>(UrlWrap::class.java.classLoader)
            // The flag is stored as 1/0, -1 marks a missing value
            val enabled = readInt()
            if (enabled == -1) throw IllegalStateException("Expected Int, not null")
            // Any stored value other than 1, including 0, becomes false; writeToParcel only ever
            // writes 1 or 0.
            BillRetryAction(launchUrl, enabled == 1)
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeParcelable(launchUrl, flags)
        writeInt(if (isEnabled) 1 else 0)
    }
}
