/*
 * Holds the options of one image-choosing request, built either from a JS object through READER or
 * from a Parcel through CREATOR, and written back to a Parcel by writeToParcel.
 */
package kz.garroro.mobile.modules.common.chooseimage.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.json.JSObject

class ChooseImageParams(
    val callbackName: String,
    val actionUrl: String,
    val camera: CameraType,
    val chooseType: ChooseType,
    val cropType: CropType,
    val title: String?
): KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callbackName)
        dest.writeString(actionUrl)
        // Enums go in as ordinals, so the constant order of each enum and the field order here
        // must match createFromParcel.
        dest.writeInt(camera.ordinal)
        dest.writeInt(chooseType.ordinal)
        dest.writeInt(cropType.ordinal)
        dest.writeString(title)
    }

    companion object {
        /**
         * callbackName and actionUrl are read with getString, the rest with getStringOpt; a
         * missing or unknown enum string falls back to a default, for example camera "side" gives
         * BACK.
         */
        val READER: JSObject.() -> ChooseImageParams = {
            ChooseImageParams(
                getString("callbackName"),
                getString("actionUrl"),
                CameraType.fromStringValue(getStringOpt("camera")) ?: CameraType.BACK,
                ChooseType.fromStringValue(getStringOpt("chooseType")) ?: ChooseType.ALL,
                CropType.fromStringValue(getStringOpt("cropType")) ?: CropType.NONE,
                getStringOpt("title")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChooseImageParams> {
            override fun createFromParcel(source: Parcel) = ChooseImageParams(
                source.readStringExt(),
                source.readStringExt(),
                source.readEnumExt<CameraType>(),
                source.readEnumExt<ChooseType>(),
                source.readEnumExt<CropType>(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChooseImageParams?>(size)
        }
    }
}
