/*
 * Wraps a GlassesConfig read from the "glasses" JSON object through GlassesConfig.READER, and
 * parcels that config as a nested Parcelable.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.json.JSObject

class LabelsConfig(
    val glasses: GlassesConfig
) : KParcelable {
    companion object {
        val READER: (JSObject) -> LabelsConfig = {
            LabelsConfig(
                glasses = it.getObject(name = "glasses", reader = GlassesConfig.READER)
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator {
            LabelsConfig(
                glasses = it.readParcelableExt()
            )
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR reads this value back with readParcelableExt, so this write and that read must
        // stay paired.
        dest.writeParcelable(glasses, flags)
    }
}
