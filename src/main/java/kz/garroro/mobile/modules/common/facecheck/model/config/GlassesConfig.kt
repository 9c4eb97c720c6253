/*
 * Holds a BigDecimal glasses threshold, built from JSON by READER and carried across a Parcel as
 * its decimal string.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class GlassesConfig(
    val threshold: BigDecimal
) : KParcelable {
    companion object {
        val READER: (JSObject) -> GlassesConfig = {
            GlassesConfig(it.getBigDecimal("threshold"))
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            // The threshold is parceled as a string so its exact scale survives. A null string
            // stops the read with IllegalStateException.
            GlassesConfig(
                threshold = (it.readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(threshold.toString())
    }
}
