/*
 * Describes one checkpoint: a comparison type, a decimal threshold and a capture flag. READER
 * builds it from JSON. writeToParcel stores the type ordinal, the value as text and a 1/0 flag,
 * and CREATOR reads them back in that order.
 */
package kz.garroro.mobile.modules.common.facecheck.model.steps

import android.os.Parcel

import java.math.BigDecimal

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class Checkpoint(val type: CheckpointType, val value: BigDecimal, val capture: Boolean): KParcelable {
    companion object {
        val READER: (JSObject) -> Checkpoint = {
            Checkpoint(
                type = it.getString("type").run {
                    // An unknown type string fails parsing with a JSException naming the key.
                    CheckpointType.fromStringValue(this) ?: throw JSException("type", "Illegal value '${it.getString("type")}'")
                },
                value = it.getBigDecimal("value"),
                capture = it.getBooleanOpt("capture") ?: false
            )
        }

        @JvmField
        val CREATOR = KParcelable.creator { with(it) {
            Checkpoint(
                type = readInt().let {
                    if (it == -1) throw IllegalStateException("Expected ${CheckpointType::class.java.simpleName}, got null")
                    // Decoding by ordinal relies on CheckpointType keeping its declaration order,
                    // so reordering constants changes what parcelled data decodes to.
                    CheckpointType.values()[it]
                },
                value = BigDecimal(readString() ?: throw IllegalStateException("Expected String, got null")),
                capture = readInt().also { if (it == -1) throw IllegalStateException("Expected Int, not null") } == 1
            )
        } }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type?.ordinal ?: -1)
        // BigDecimal text keeps the scale, so 0.50 is rebuilt as 0.50, not 0.5.
        dest.writeString(value?.toString())
        dest.writeInt(if (capture) 1 else 0)
    }
}
