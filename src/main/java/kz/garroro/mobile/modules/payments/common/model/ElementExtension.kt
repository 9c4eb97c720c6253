/*
 * Describes the optional extra settings a payment form element can carry, as a sealed hierarchy of
 * four variants: select, object array, scan and ticket select. Each variant moves between three
 * forms: a JSObject read by its companion READER, a JSObject built by toJSObject, and a Parcel
 * written by writeToParcel and rebuilt by its CREATOR. The JSON and parcel paths are independent
 * of each other. Within each variant, writeToParcel and CREATOR must handle the same fields in the
 * same order, because the parcel carries no field names.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.qrcodescan.BarcodeType
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Every variant implements both JSConvertible and KParcelable, so a new variant needs toJSObject,
 * writeToParcel, a READER and a CREATOR.
 */
sealed class ElementExtension : JSConvertible, KParcelable {
    data class Select(
        val search: Search?,
        val noOptionsMode: NoOptionsMode = NoOptionsMode.DISABLED,
        val pagination: SearchPagination?,
    ) : ElementExtension() {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObject("search", search)
                // The mode is written as the enum's serverValue string, which READER maps back
                // through NoOptionsMode.fromStringValue.
                putString("noOptionsMode", noOptionsMode.serverValue)
                putObject("pagination", pagination)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(search, flags)
            // The mode travels as its ordinal, and the CREATOR indexes NoOptionsMode.values() with
            // it. Writer and reader must therefore see the same enum order, or a different mode
            // (or an index error) comes back.
            dest.writeInt(noOptionsMode.ordinal)
            dest.writeParcelable(pagination, flags)
        }

        companion object {
            val READER: (JSObject) -> Select = {
                Select(
                    search = it.getObjectOpt("search", Search.READER),
                    noOptionsMode = NoOptionsMode.fromStringValue(it.getStringOpt("noOptionsMode"))
                        ?: NoOptionsMode.DISABLED,
                    pagination = it.getObjectOpt("pagination", SearchPagination.READER),
                )
            }

            @JvmField
            val CREATOR = KTCreator { source, _ ->
                Select(
                    search = source.readParcelable(Search::class.java.classLoader),
                    noOptionsMode = source.readInt().let { index ->
                        if (index == -1) {
                            error("Expected ${NoOptionsMode::class.java.simpleName}, got null")
                        } else {
                            NoOptionsMode.values()[index]
                        }
                    },
                    pagination = source.readParcelable(SearchPagination::class.java.classLoader)
                )
            }
        }
    }

    /**
     * Unlike Select, label and addButton are mandatory here: READER uses getObject rather than
     * getObjectOpt, and the CREATOR throws when either one parcels back as null.
     */
    data class ObjectArray(
        val label: LocalizedString,
        val fields: List<Element>,
        val addButton: ButtonExt,
    ) : ElementExtension() {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObject("label", label)
                putObjectArray("fields", fields)
                putObject("addButton", addButton)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(label, flags)
            // writeTypedList pairs with createTypedArrayList(Element.CREATOR) in the CREATOR
            // below.
            dest.writeTypedList(fields)
            dest.writeParcelable(addButton, flags)
        }

        companion object {
            val READER: (JSObject) -> ObjectArray = {
                ObjectArray(
                    label =  it.getObject("label", LocalizedString.READER),
                    fields = it.getObjectArray("fields", Element.READER),
                    addButton = it.getObject("addButton", ButtonExt.READER)
                )
            }

            @JvmField
            val CREATOR = KTCreator { source, _ ->
                ObjectArray(
                    label = source.readParcelable<LocalizedString>(LocalizedString::class.java.classLoader)
                        ?: throw Exception("Expected ${LocalizedString::class.java.simpleName}, got null"),
                    // A missing list is logged and replaced by an empty one
                    fields = source.createTypedArrayList(Element.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${Element::class.java.simpleName} , got null")
                        )
                        ArrayList<Element>()
                    },
                    addButton = source.readParcelable<ButtonExt>(ButtonExt::class.java.classLoader)
                        ?: throw Exception("Expected ${ButtonExt::class.java.simpleName}, got null"),
                )
            }
        }
    }

    /**
     * This is a plain class, not a data class, so two Scan instances compare equal only when they
     * are the same object.
     */
    class Scan(
        val title: LocalizedString?,
        val scanType: BarcodeType?,
        val serverValidation: Boolean?,
        val errorTitle: LocalizedString?,
        val errorDescription: LocalizedString?,
    ) : ElementExtension() {
        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putObject("title", title)
                // scanType is kept as its scanValue string in both JSON and the parcel, and both
                // readers resolve that string with BarcodeType.fromStringValue.
                putString("scanType", scanType?.scanValue)
                putBoolean("serverValidation", serverValidation)
                putObject("errorTitle", errorTitle)
                putObject("errorDescription", errorDescription)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(title, flags)
            dest.writeString(scanType?.scanValue)
            // The nullable Boolean is packed into one int: null becomes -1, true becomes 1 and
            // false becomes 0. For example, serverValidation = true writes 1, which the CREATOR
            // reads back as true.
            dest.writeInt(
                when (serverValidation) {
                    null -> -1
                    true -> 1
                    else -> 0
                }
            )
            dest.writeParcelable(errorTitle, flags)
            dest.writeParcelable(errorDescription, flags)
        }

        companion object {
            val READER: (JSObject) -> Scan = {
                Scan(
                    title = it.getObjectOpt("title", LocalizedString.READER),
                    scanType = BarcodeType.fromStringValue(it.getStringOpt("scanType")),
                    serverValidation = it.getBooleanOpt("serverValidation") ?: false,
                    errorTitle = it.getObjectOpt("errorTitle", LocalizedString.READER),
                    errorDescription = it.getObjectOpt("errorDescription", LocalizedString.READER),
                )
            }

            @JvmField
            val CREATOR = KTCreator { source, _ ->
                Scan(
                    title = source.readParcelable(LocalizedString::class.java.classLoader),
                    scanType = BarcodeType.fromStringValue(source.readString()),
                    serverValidation = when (source.readInt()) {
                        -1 -> null
                        // Any int other than -1 or 1, not just 0, decodes to false.
                        1 -> true
                        else -> false
                    },
                    errorTitle = source.readParcelable(LocalizedString::class.java.classLoader),
                    errorDescription = source.readParcelable(LocalizedString::class.java.classLoader)
                )
            }
        }
    }

    /**
     * This variant carries only the no-options mode, encoded the same way as in Select:
     * serverValue in JSON and ordinal in the parcel.
     */
    data class TicketSelect(
        val noOptionsMode: NoOptionsMode = NoOptionsMode.DISABLED,
    ) : ElementExtension() {

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("noOptionsMode", noOptionsMode.serverValue)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(noOptionsMode.ordinal)
        }

        companion object {
            val READER: (JSObject) -> TicketSelect = {
                TicketSelect(
                    noOptionsMode = NoOptionsMode.fromStringValue(it.getStringOpt("noOptionsMode"))
                        ?: NoOptionsMode.DISABLED
                )
            }

            @JvmField
            val CREATOR = KTCreator { source, _ ->
                TicketSelect(
                    noOptionsMode = source.readInt().let { index ->
                        if (index == -1) {
                            error("Expected ${NoOptionsMode::class.java.simpleName}, got null")
                        } else {
                            NoOptionsMode.values()[index]
                        }
                    }
                )
            }
        }
    }
}
