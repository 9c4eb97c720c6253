/*
 * Carries the mutable state of one payment page across Android Parcels: its label, header
 * visibility, block list, submit action and step. It is built from a TemplatePage by wrapping each
 * template block in BlockData, and its var fields are then changed in place. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: label, header ordinal, dynamic flag as 0 or 1,
 * blocks, submit, then step.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.HeaderState
import kz.garroro.mobile.modules.payments.common.model.Submit
import kz.garroro.mobile.modules.payments.common.model.TemplatePage
import kz.garroro.mobile.modules.payments.process.controller.BlockData
import kz.garroro.mobile.utils.KParcelable

class PageData(
        var label: LocalizedString?,
        var headerState: HeaderState = HeaderState.VISIBLE,
        val dynamicElements: Boolean,
        var blocks: MutableList<BlockData>,
        var submit: Submit?,
        var step: String?
) : KParcelable {

    /**
     * Copies the page's fields as they are, except that each template block becomes a new
     * BlockData and paymentStep becomes step.
     */
    constructor(page: TemplatePage) : this(
            page.label,
            page.headerState,
            page.dynamicElements,
            page.blocks.map { BlockData(it) }.toMutableList(),
            page.submit,
            page.paymentStep
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(label, flags)
        // The enum is stored by ordinal, so reordering the HeaderState constants changes how saved
        // parcels decode.
        dest.writeInt(headerState.ordinal)
        dest.writeInt(if (dynamicElements) 1 else 0)
        dest.writeTypedList(blocks)
        dest.writeParcelable(submit, flags)
        dest.writeString(step)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageData> = object : Parcelable.Creator<PageData> {
            override fun createFromParcel(source: Parcel): PageData {
                val label = source.readParcelable<LocalizedString?>(LocalizedString::class.java.classLoader)
                val headerStateIndex = source.readInt()
                // An index of -1 is rejected. Any other value indexes HeaderState.values()
                // directly, so an out-of-range number throws ArrayIndexOutOfBoundsException.
                val headerState = if(headerStateIndex != -1) HeaderState.values()[headerStateIndex] else throw IllegalStateException("Expected ${HeaderState::class.java.simpleName}, got null")
                // A value of -1 throws, 1 gives true, and every other value, including 0, gives
                // false.
                val dynamicElements = when (source.readInt()) {
                    -1 -> throw IllegalStateException("Expected Int, not null")
                    1 -> true
                    else -> false
                }
                // A null list is logged and replaced with an empty mutable list, so the page still
                // loads without blocks.
                val blocks = source.createTypedArrayList(BlockData.CREATOR)
                        ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${BlockData::class.java.simpleName} , got null"))
                            arrayListOf<BlockData>()
                        }
                // Kotlin evaluates the arguments in order, so submit and step are read after
                // blocks, matching the write order.
                return PageData(
                        label = label,
                        headerState = headerState,
                        dynamicElements = dynamicElements,
                        blocks = blocks,
                        submit = source.readParcelable(Submit::class.java.classLoader),
                        step = source.readString()
                )
            }

            override fun newArray(size: Int): Array<PageData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
