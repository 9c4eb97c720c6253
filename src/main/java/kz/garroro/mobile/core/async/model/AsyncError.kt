/*
 * Describes a failed asynchronous request: its type, code, texts, string parameters and optional
 * extra JSON. READER parses it from JSON, and it is passed between Android components as a
 * Parcelable. The flag properties recognise three system codes, and cancelled supplies the
 * instance that isCancelled matches. toString leaves out parameters and ext.
 */
package kz.garroro.mobile.core.async.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

data class AsyncError(
    val type: AsyncErrorType = AsyncErrorType.SYSTEM,
    val code: String? = null,
    val title: String? = null,
    val description: String? = null,
    val parameters: Map<String, String> = emptyMap(),
    val ext: JSObject? = null
) : KParcelable {

    /**
     * A null code compares unequal, so these flags are false for errors without a code.
     */
    val isActionUnavailable: Boolean
        get() = type == AsyncErrorType.SYSTEM && code.equals("ACTION_UNAVAILABLE")

    val isCancelled: Boolean
        get() = type == AsyncErrorType.SYSTEM && code.equals("#CANCELED")

    val isUpdateRequired: Boolean
        get() = type == AsyncErrorType.SYSTEM && code.equals("UPDATE_REQUIRED")

    /**
     * Field order here must match createFromParcel exactly: the parameter count precedes the
     * name/value pairs, and ext is written as its JSON text, or null when absent.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.ordinal)
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(parameters.size)
        for ((name, value) in parameters) {
            dest.writeString(name)
            dest.writeString(value)
        }
        dest.writeString(ext?.toString())
    }

    override fun toString(): String =
        "AsyncError(type=$type, code=$code, title=$title, description=$description)"

    companion object {
        /**
         * Type falls back to SYSTEM when the key is missing or fromStringValue yields null, and a
         * missing parameters map becomes empty.
         */
        val READER = { json: JSObject ->
            AsyncError(
                type = json
                    .getStringOpt("type")
                    ?.let(AsyncErrorType.Companion::fromStringValue)
                    ?: AsyncErrorType.SYSTEM,
                code = json.getStringOpt("code"),
                title = json.getStringOpt("title"),
                description = json.getStringOpt("description"),
                parameters = json.getMapOpt("parameters") ?: emptyMap(),
                ext = json.getJSObjectOpt("ext")
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AsyncError> {
            // An ordinal of -1 is rejected explicitly, and any other ordinal indexes values()
            // directly, so 0 gives the first constant.
            override fun createFromParcel(source: Parcel): AsyncError = AsyncError(
                type = source.readInt()
                    .takeIf { it != -1 }
                    ?.let { AsyncErrorType.values()[it] }
                    ?: throw IllegalStateException("Expected ${AsyncErrorType::class.java.simpleName}, got null"),
                code = source.readString(),
                title = source.readString(),
                description = source.readString(),
                parameters = source
                    .readInt()
                    .let { size ->
                        HashMap<String, String>(size * 2).also { map ->
                            for (i in 0 until size) {
                                val name = source.readString() ?: throw IllegalStateException("Expected String, got null")
                                val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                                map[name] = value
                            }
                        }
                    },
                ext = source
                    .readString()
                    ?.let(::JSObject)
            )

            override fun newArray(size: Int): Array<out AsyncError?> = arrayOfNulls(size)
        }

        /**
         * Because this is a getter, each access builds a new instance and resolves the localized
         * description at that moment.
         */
        val cancelled: AsyncError get() = AsyncError(
            code = "#CANCELED",
            description = Res.string(R.string.error_request_cancelled),
            type = AsyncErrorType.SYSTEM
        )

        /**
         * Unlike cancelled, no flag property matches this code.
         */
        val timeout: AsyncError get() = AsyncError(
            code = "#TIMEOUT",
            description = Res.string(R.string.error_request_timeout),
            type = AsyncErrorType.SYSTEM
        )
    }
}
