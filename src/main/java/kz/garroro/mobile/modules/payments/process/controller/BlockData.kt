/*
 * Holds a payment form block, with its elements, label, description, type and nested blocks, so it
 * can cross Android Parcels. A model Block is converted by recursively wrapping each of its nested
 * blocks. CREATOR rebuilds a block through the private Parcel constructor, which must read the
 * fields in exactly the order writeToParcel writes them.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.Block
import kz.garroro.mobile.modules.payments.common.model.BlockType
import kz.garroro.mobile.modules.payments.common.model.Element
import kz.garroro.mobile.utils.KParcelable

data class BlockData(
    val elements: List<Element>,
    val label: LocalizedString?,
    val blockDescription: LocalizedString?,
    var dynamicBlocks: List<BlockData>,
    val blockType: BlockType?
) : KParcelable {

    /**
     * Nested blocks are read through CREATOR again, so a whole tree of blocks is rebuilt in one
     * pass.
     */
    private constructor(source: Parcel) : this(
        readElements(source),
        source.readParcelable(LocalizedString::class.java.classLoader),
        source.readParcelable(LocalizedString::class.java.classLoader),
        readDynamicBlocks(source),
        readBlockType(source)
    )

    constructor(block: Block) : this(
        block.elements,
        block.label,
        block.blockDescription,
        block.dynamicBlocks.map(::BlockData),
        block.blockType
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(elements)
        dest.writeParcelable(label, flags)
        dest.writeParcelable(blockDescription, flags)
        dest.writeTypedList(dynamicBlocks)
        // A null type is written as -1 and read back as null. Any other value is the ordinal, used
        // as an index into BlockType.values(), so reading depends on the enum keeping its
        // declaration order.
        dest.writeInt(blockType?.ordinal ?: -1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BlockData> {
            override fun createFromParcel(source: Parcel): BlockData = BlockData(source)
            override fun newArray(size: Int): Array<BlockData?> = arrayOfNulls(size)
        }

        /**
         * A null list is logged as an error and replaced with an empty list instead of failing the
         * read.
         */
        private fun readElements(source: Parcel): List<Element> {
            return source.createTypedArrayList(Element.CREATOR)
                ?: Log("ParcelableExt").error(Exception("Expected arrayList ${Element::class.java.simpleName} , got null")).let { ArrayList() }
        }
        private fun readDynamicBlocks(source: Parcel): List<BlockData> {
            return source.createTypedArrayList(CREATOR)
                ?: Log("ParcelableExt").error(Exception("Expected arrayList ${BlockData::class.java.simpleName} , got null")).let { ArrayList() }
        }
        private fun readBlockType(source: Parcel): BlockType? {
            val index = source.readInt()
            return if (index == -1)
                null
            else
                BlockType.values()[index]
        }
    }
}
