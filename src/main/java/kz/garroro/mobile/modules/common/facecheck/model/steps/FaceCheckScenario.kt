/*
 * Models one face-check scenario as an id plus an ordered list of actions, built from JSON through
 * READER or from a Parcel through CREATOR. Both parcel sides handle id first and the action list
 * second, and each action goes through FaceCheckAction's own READER and CREATOR.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckScenario(
    val id: String,
    val actions: List<FaceCheckAction>
) : KParcelable {

    /**
     * The order of fields written here is what createFromParcel depends on, so changing the order
     * on either side makes the parcel read back wrongly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeTypedList(actions)
        }
    }

    companion object {

        val READER: (JSObject) -> FaceCheckScenario = { json ->
            FaceCheckScenario(
                id = json.getString("id"),
                actions = json.getObjectArray("actions", FaceCheckAction.READER)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaceCheckScenario> = object : Parcelable.Creator<FaceCheckScenario> {
            override fun createFromParcel(source: Parcel): FaceCheckScenario =
                FaceCheckScenario(
                    source.readStringExt(),
                    source.createTypedArrayListExt(FaceCheckAction.CREATOR)
                )

            override fun newArray(size: Int): Array<FaceCheckScenario?> = arrayOfNulls(size)
        }
    }
}
