/*
 * Fee holds a fee's title with an optional minimum and percentage, and it converts to and from
 * both an Android Parcel and a JSObject. Each format has a writer and a matching reader.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import java.math.BigDecimal
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.readBigDecimalOpt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.writeBigDecimal

data class Fee(
    val title: String,
    val min: BigDecimal?,
    val percent: BigDecimal?
) : JSConvertible, KParcelable {

    /**
     * Fields are written in the same order that CREATOR reads them back. Reordering either side
     * breaks unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeBigDecimal(min)
        dest.writeBigDecimal(percent)
    }

    override fun toJSObject(): JSObject = JSObject().also {
        it.putString(FLD_TITLE, title)
        it.putBigDecimal(FLD_MIN, min)
        it.putBigDecimal(FLD_PERCENT, percent)
    }

    companion object {

        /**
         * These keys are shared by toJSObject and READER, so renaming one changes both the written
         * and parsed JSON.
         */
        private const val FLD_TITLE = "title"
        private const val FLD_MIN = "min"
        private const val FLD_PERCENT = "percent"

        @JvmField
        val CREATOR = KParcelable.creator { p ->
            Fee(
                title = p.readStringExt(),
                min = p.readBigDecimalOpt(),
                percent = p.readBigDecimalOpt()
            )
        }

        /**
         * The title is read as required, while min and percent go through the optional getter.
         */
        val READER = { json: JSObject ->
            Fee(
                title = json.getString(FLD_TITLE),
                min = json.getBigDecimalOpt(FLD_MIN),
                percent = json.getBigDecimalOpt(FLD_PERCENT)
            )
        }
    }
}
