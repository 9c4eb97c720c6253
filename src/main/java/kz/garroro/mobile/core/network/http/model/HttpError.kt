/*
 * HttpError describes a failed HTTP call: its type, code, texts, follow-up actions and optional
 * string parameters. READER builds one from a JSON body and falls back to SYSTEM when the type is
 * missing or unknown. The Parcelable path carries every field except parameters. The cancelled and
 * timeout getters build locally coded errors whose description comes from string resources.
 */
package kz.garroro.mobile.core.network.http.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class HttpError(
    val type: HttpErrorType = HttpErrorType.SYSTEM,
    val code: String? = null,
    val title: String? = null,
    val description: String? = null,
    val actions: List<ErrorAction> = emptyList(),
    val parameters: Map<String, String>? = null
) : KParcelable {

    override fun toString(): String =
        "HttpError(type=$type, code=$code, title=$title, description=$description)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum ordinal is stored, not its name, so reordering or inserting HttpErrorType
        // constants makes parcels written before the change decode to a different type.
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeTypedList(ArrayList(actions))
    }

    companion object {
        // Parameters are not parcelled and come back as null
        @JvmField
        val CREATOR: Parcelable.Creator<HttpError> = object : Parcelable.Creator<HttpError> {
            override fun createFromParcel(source: Parcel): HttpError {
                val typeOrdinal = source.readInt()
                // A value of -1 is rejected here; any other out-of-range value fails at the array
                // lookup below with an index exception.
                if (typeOrdinal == -1) {
                    throw IllegalStateException("Expected ${HttpErrorType::class.java.simpleName}, got null")
                }
                val type = HttpErrorType.values()[typeOrdinal]
                val code = source.readString()
                val title = source.readString()
                val description = source.readString()
                // A null list is logged and replaced by an empty one, so actions is never null
                // after unparcelling.
                val actions = source.createTypedArrayList(ErrorAction.CREATOR) ?: run {
                    Log("ParcelableExt").error(
                        Exception("Expected arrayList ${ErrorAction::class.java.simpleName} , got null")
                    )
                    ArrayList<ErrorAction>()
                }
                return HttpError(
                    type = type,
                    code = code,
                    title = title,
                    description = description,
                    actions = actions
                )
            }

            override fun newArray(size: Int): Array<HttpError?> = arrayOfNulls(size)
        }

        /**
         * For example, "type":"OTHER" makes fromStringValue return null, so the type becomes
         * SYSTEM. A missing "actions" key gives an empty list.
         */
        val READER: (JSObject) -> HttpError = {
            HttpError(
                type = it.getStringOpt("type")
                    ?.let { type -> HttpErrorType.fromStringValue(type) }
                    ?: HttpErrorType.SYSTEM,
                code = it.getStringOpt("code"),
                title = it.getStringOpt("title"),
                description = it.getStringOpt("description"),
                actions = it.getObjectArrayOpt("actions", ErrorAction.READER) ?: emptyList(),
                parameters = it.getMapOpt("parameters")
            )
        }

        /**
         * Because this is a getter, each access builds a new instance and reads the resource
         * string at that moment.
         */
        val cancelled : HttpError
            get() {
                return HttpError(
                    type = HttpErrorType.SYSTEM,
                    code = "#CANCELED",
                    description = Res.string(R.string.error_request_cancelled)
                )
            }

        val timeout : HttpError
            get() {
                return HttpError(
                    type = HttpErrorType.SYSTEM,
                    code = "#TIMEOUT",
                    description = Res.string(R.string.error_request_timeout)
                )
            }

    }
}
