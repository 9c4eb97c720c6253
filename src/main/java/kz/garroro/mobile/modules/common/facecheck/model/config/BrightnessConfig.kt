/*
 * Holds the min and max brightness thresholds as BigDecimal values. It can be built from JSON
 * through READER and passed through a Parcel through writeToParcel and CREATOR.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.json.JSObject

class BrightnessConfig(
    val minThreshold: BigDecimal,
    val maxThreshold: BigDecimal
) : KParcelable {

    /**
     * The thresholds are written as decimal strings, min first and then max. createFromParcel
     * reads them back in that same order, so swapping either side would swap the two thresholds.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.minThreshold?.toString())
        dest.writeString(this.maxThreshold?.toString())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BrightnessConfig> = object : Parcelable.Creator<BrightnessConfig> {

            // BigDecimal(String) accepts the output of toString, so the value and scale come back
            // intact: 0.50 stays 0.50. A string that is not a number would throw
            // NumberFormatException.
            override fun createFromParcel(source: Parcel): BrightnessConfig {
                return BrightnessConfig(
                    BigDecimal(source.readStringExt()),
                    BigDecimal(source.readStringExt())
                )
            }

            override fun newArray(size: Int): Array<BrightnessConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the JSON keys min and max.
         */
        val READER: (JSObject) -> BrightnessConfig = {
            BrightnessConfig(
                minThreshold = it.getBigDecimal("min"),
                maxThreshold = it.getBigDecimal("max")
            )
        }
    }
}
