/*
 * Models one face-check step as an id and its ordered scenarios, parsed from JSON via READER or
 * restored from a Parcel via CREATOR. The nesting follows the JSON: each scenario is read by
 * FaceCheckScenario's READER and CREATOR, which in turn read that scenario's actions.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.readStringExt
import kz.garroro.mobile.utils.json.JSObject

/**
 * scenarios defaults to an empty list only for direct construction, because READER and CREATOR
 * both pass a list explicitly.
 */
class FaceCheckStep(
    val id: String,
    val scenarios: List<FaceCheckScenario> = emptyList()
) : KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeTypedList(scenarios)
        }
    }

    companion object {

        val READER: (JSObject) -> FaceCheckStep = { json ->
            FaceCheckStep(
                id = json.getString("id"),
                scenarios = json.getObjectArray("scenarios", FaceCheckScenario.READER)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FaceCheckStep> = object : Parcelable.Creator<FaceCheckStep> {
            override fun createFromParcel(source: Parcel): FaceCheckStep =
                FaceCheckStep(
                    source.readStringExt(),
                    source.createTypedArrayListExt(FaceCheckScenario.CREATOR)
                )

            override fun newArray(size: Int): Array<FaceCheckStep?> = arrayOfNulls(size)
        }
    }
}
