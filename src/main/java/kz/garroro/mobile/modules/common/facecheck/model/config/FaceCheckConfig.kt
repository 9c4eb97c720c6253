/*
 * Groups the brightness, labels and rotation settings for a face check into one parcelable object.
 * The object is built from JSON by READER, which hands each nested object to that type's own
 * READER. When sent through a Parcel, the three parts are written and read as nested parcelables
 * in a fixed order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.config

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckConfig(
    val brightness: BrightnessConfig,
    val labels: LabelsConfig,
    val rotation: RotationConfig
) : KParcelable {

    /**
     * The write order here is brightness, labels, rotation. It must match the read order in
     * createFromParcel, because Parcel data is read back in sequence, not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.brightness, flags)
        dest.writeParcelable(this.labels, flags)
        dest.writeParcelable(this.rotation, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FaceCheckConfig> = object : Parcelable.Creator<FaceCheckConfig> {

            // The arguments are evaluated in the same order in which writeToParcel wrote them, and
            // each uses its own type parameter.
            override fun createFromParcel(source: Parcel): FaceCheckConfig {
                return FaceCheckConfig(
                    source.readParcelableExt<BrightnessConfig>(),
                    source.readParcelableExt<LabelsConfig>(),
                    source.readParcelableExt<RotationConfig>()
                )
            }

            override fun newArray(size: Int): Array<FaceCheckConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Expects the nested JSON objects brightness, labels and rotation, and gives each one to
         * its type's READER.
         */
        val READER: (JSObject) -> FaceCheckConfig = {
            FaceCheckConfig(
                brightness = it.getObject("brightness", BrightnessConfig.READER),
                labels = it.getObject("labels", LabelsConfig.READER),
                rotation = it.getObject("rotation", RotationConfig.READER)
            )
        }
    }
}
