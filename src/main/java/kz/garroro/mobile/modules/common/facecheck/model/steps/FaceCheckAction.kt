/*
 * Describes one face-check step: the action, a timeout, its checkpoints and a precondition. READER
 * builds it from JSON and passes nested objects to Checkpoint.READER and
 * ActionPrecondition.READER. CREATOR rebuilds it from a Parcel, reading the code ordinal, timeout,
 * typed checkpoint list and nested precondition in the order writeToParcel writes them.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckAction(
    val code: ActionCode,
    val timeout: Int,
    val checkpoints: List<Checkpoint>,
    val precondition: ActionPrecondition
): KParcelable {
    companion object {
        val READER: (JSObject) -> FaceCheckAction = {
            FaceCheckAction(
                    code = it.getString("code").run {
                    // An unmatched code string throws rather than producing an action without a
                    // code.
                    ActionCode.fromStringValue(this)
                        ?: throw JSException("FaceCheckAction", "Cannot find value for key 'code' in FaceCheckScenario")
                },
                timeout = it.getInt("timeout"),
                checkpoints = it.getObjectArray("checkpoints", Checkpoint.READER),
                precondition = it.getObjectOpt("pre", ActionPrecondition.READER) ?: ActionPrecondition()
            )

        }

        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            FaceCheckAction(
                code = readInt().let {
                    if (it == -1) throw IllegalStateException("Expected ${ActionCode::class.java.simpleName}, got null")
                    // Decoding by ordinal relies on ActionCode keeping the same declaration order
                    // on the writing and reading sides.
                    ActionCode.values()[it]
                },
                timeout = readInt(),
                checkpoints = createTypedArrayList(Checkpoint.CREATOR) ?: ArrayList<Checkpoint>().also {
                    // A missing list is logged and replaced by an empty one
                    Log("ParcelableExt").error(Exception("Expected arrayList ${Checkpoint::class.java.simpleName} , got null"))
                },
                precondition = readParcelable<ActionPrecondition>(ActionPrecondition::class.java.classLoader)
                    ?: throw Exception("Expected ${ActionPrecondition::class.java.simpleName}, got null")
            )
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code?.ordinal ?: -1)
        dest.writeInt(timeout)
        dest.writeTypedList(checkpoints)
        // writeParcelable records the class name, which readParcelable uses with the given class
        // loader to find ActionPrecondition.CREATOR.
        dest.writeParcelable(precondition, flags)
    }
}
