/*
 * Models the extra data some payment parameters carry, as a closed set of variants that can each
 * turn themselves into a JSObject and into an Android Parcel. A template extension maps one-to-one
 * onto a runtime variant. An OPTION or REGION_OPTION parameter type gets an empty option list, and
 * every other type gets no extension at all. Each variant's CREATOR reads back the fields its
 * writeToParcel wrote, in the same order, and when a list reads back as null it logs an error and
 * uses an empty list. ObjectArray also holds a mutable list of items whose size is bounded by its
 * min and max counts.
 */
package kz.garroro.mobile.modules.payments.process.model.extension

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.removeFirst
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.ParameterType
import kz.garroro.mobile.modules.payments.common.model.TemplateParameterExtension
import kz.garroro.mobile.modules.payments.common.model.TicketSelect
import kz.garroro.mobile.modules.payments.process.controller.ArrayItemPath
import kz.garroro.mobile.modules.payments.process.controller.ParameterController
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import java.util.Collections

sealed class ParameterExtension : JSConvertible, KParcelable {

    companion object {

        /**
         * The when covers every TemplateParameterExtension subtype, so it needs no else branch,
         * and each result copies the template's fields unchanged.
         */
        fun create(extension: TemplateParameterExtension): ParameterExtension {
            return when (extension) {
                is TemplateParameterExtension.DetailedInfo -> DetailedInfo(extension.infoMessages)
                is TemplateParameterExtension.ObjectArray -> ObjectArray(extension.minCount, extension.maxCount, extension.fields)
                is TemplateParameterExtension.Tickets -> Tickets(extension.items)
            }
        }

        /**
         * Callers must handle null, because every type except OPTION and REGION_OPTION has no
         * extension.
         */
        fun create(type: ParameterType): ParameterExtension? {
            return when (type) {
                ParameterType.OPTION,
                ParameterType.REGION_OPTION -> Options()
                else -> null
            }
        }
    }

    /**
     * options is a var, so the list can be replaced after construction; it starts empty when built
     * through create(type).
     */
    class Options(var options: List<Option> = emptyList()) : ParameterExtension() {
        override fun toJSObject() = JSObject().putObjectArray("options", options)

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(options)

        companion object {

            // Builds an empty Options no matter what the JSObject passed in contains.
            val READER: (JSObject) -> Options = {
                Options()
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Options> =
                object : Parcelable.Creator<Options> {
                    override fun createFromParcel(source: Parcel): Options {
                        // createTypedArrayList gives null when a null list was written, so this
                        // logs an error and falls back to an empty list to keep the object usable.
                        val options = source.createTypedArrayList(Option.CREATOR) ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${Option::class.java.simpleName} , got null"))
                            ArrayList<Option>()
                        }
                        return Options(options)
                    }

                    override fun newArray(size: Int): Array<Options?> {
                        return arrayOfNulls(size)
                    }
                }

        }


    }

    class Tickets(val items: List<TicketSelect>) : ParameterExtension() {
        override fun toJSObject() = JSObject().putObjectArray("items", items)

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(items)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tickets> =
                object : Parcelable.Creator<Tickets> {
                    override fun createFromParcel(source: Parcel): Tickets {
                        // Same null fallback as Options: the error is logged and an empty ticket
                        // list is used instead.
                        val items = source.createTypedArrayList(TicketSelect.CREATOR) ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${TicketSelect::class.java.simpleName} , got null"))
                            ArrayList<TicketSelect>()
                        }
                        return Tickets(items)
                    }

                    override fun newArray(size: Int): Array<Tickets?> {
                        return arrayOfNulls(size)
                    }
                }
        }

    }

    class DetailedInfo(val infoMessages: List<String>) : ParameterExtension() {
        override fun toJSObject() = JSObject().apply {
            putStringArray("infoMessages", infoMessages)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(infoMessages)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DetailedInfo> =
                object : Parcelable.Creator<DetailedInfo> {
                    override fun createFromParcel(source: Parcel): DetailedInfo {
                        // A null string list becomes an empty list after logging, so infoMessages
                        // is never null.
                        val list = source.createStringArrayList() ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                            ArrayList<String>()
                        }
                        return DetailedInfo(list)
                    }

                    override fun newArray(size: Int): Array<DetailedInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class ObjectArray(val minCount: Int, val maxCount: Int, val fields: List<String>) : ParameterExtension() {
        /**
         * Only add, remove and the parcel CREATOR change this backing list.
         */
        private val _items = mutableListOf<ObjectArrayItem>()

        /**
         * Each read wraps _items in a read-only view, so holders see later additions and removals
         * but cannot change the list themselves.
         */
        val items: List<ObjectArrayItem>
            get() = Collections.unmodifiableList(_items)

        fun add(item: ObjectArrayItem): ObjectArrayViewEvent.ItemAdded? {
            // Adds only while the list is below maxCount and no item shares the id. For example,
            // with maxCount 3 and three items this returns null, and a duplicate id also returns
            // null.
            return if (maxCount > items.size && _items.firstOrNull { it.id == item.id } == null) {
                _items.add(item)
                ObjectArrayViewEvent.ItemAdded(items)
            } else {
                null
            }
        }

        fun remove(itemId: String): ObjectArrayViewEvent.ItemRemoved? {
            // The minCount check runs first, so with minCount 1 and one item this returns null
            // without searching. It is also null when no item has itemId.
            return if (items.size > minCount && _items.removeFirst { it.id == itemId }) {
                ObjectArrayViewEvent.ItemRemoved(itemId)
            } else {
                null
            }
        }

        fun get(arrayItem: ArrayItemPath): ParameterController? {
            // Finds the item by itemId and asks it for the controller under paramId, giving null
            // if no item matches.
            return _items.firstOrNull { it.id == arrayItem.itemId }?.getParameter(arrayItem.paramId)
        }

        override fun toJSObject() = JSObject().putObjectArray("values", items)

        /**
         * The order minCount, maxCount, fields, items must match the order that createFromParcel
         * reads them in.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(minCount)
                writeInt(maxCount)
                writeStringList(fields)
                writeTypedList(_items)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ObjectArray> = object : Parcelable.Creator<ObjectArray> {
                override fun createFromParcel(source: Parcel): ObjectArray {
                    // Kotlin evaluates arguments left to right, so the first readInt fills
                    // minCount and the second fills maxCount, matching the write order.
                    return ObjectArray(
                        source.readInt(),
                        source.readInt(),
                        source.createStringArrayList() ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                            ArrayList<String>()
                        }
                    ).apply {
                        // Items are restored after construction straight into _items, so add's
                        // count and duplicate-id checks do not apply to them.
                        _items.addAll(source.createTypedArrayList(ObjectArrayItem.CREATOR) ?: run {
                            Log("ParcelableExt").error(Exception("Expected arrayList ${ObjectArrayItem::class.java.simpleName} , got null"))
                            ArrayList<ObjectArrayItem>()
                        })
                    }
                }

                override fun newArray(size: Int): Array<ObjectArray?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
