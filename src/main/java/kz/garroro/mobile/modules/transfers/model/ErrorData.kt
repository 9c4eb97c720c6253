/*
 * Carries an error's optional title, description and action list, and lets it travel as a
 * Parcelable, as a JSObject, or as a thrown validation AsyncException. The parcel writer and
 * CREATOR must handle the fields in the same order, and toJSObject and READER share the key
 * constants.
 */
package kz.garroro.mobile.modules.transfers.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.model.actions.Action
import kz.garroro.mobile.common.model.actions.AlternativeAction
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.createTypedArrayListExt

data class ErrorData(
    val title: String?,
    val description: String?,
    val actions: List<Action> = emptyList()
) : JSConvertible, KParcelable {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_TITLE, title)
        putString(FLD_DESCRIPTION, description)
        putObjectArray(FLD_ACTIONS, actions)
    }

    /**
     * Fields go in the order title, description, actions, which createFromParcel reads back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(description)
        writeTypedList(ArrayList(actions))
    }

    companion object {
        private const val FLD_TITLE = "title"
        private const val FLD_DESCRIPTION = "description"
        private const val FLD_ACTIONS = "actions"

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorData> {
            // A missing action list is logged and replaced with an empty one
            override fun createFromParcel(source: Parcel) = ErrorData(
                title = source.readString(),
                description = source.readString(),
                actions = source.createTypedArrayListExt(Action.CREATOR)
            )

            override fun newArray(size: Int): Array<ErrorData?> = arrayOfNulls(size)
        }

        /**
         * A missing actions array becomes an empty list through orEmpty.
         */
        val READER: (JSObject) -> ErrorData = {
            ErrorData(
                title = it.getStringOpt(FLD_TITLE),
                description = it.getStringOpt(FLD_DESCRIPTION),
                actions = it.getObjectArrayOpt(FLD_ACTIONS, Action.READER).orEmpty()
            )
        }
    }

}

/**
 * Builds a VALIDATION error in which the code is ERROR_CODE only when actions exist, and null
 * otherwise. A null title falls back to defaultMsg. For example, with no actions and a null title,
 * the error gets a null code and the title defaultMsg. The actions are always serialized under
 * DETAILS_ACTIONS, even when the list is empty.
 */
fun ErrorData.throwAsAsyncException(defaultMsg: String): Nothing = throw AsyncException(
    AsyncError(
        type = AsyncErrorType.VALIDATION,
        code = if (actions.isNotEmpty()) ERROR_CODE else null,
        title = title ?: defaultMsg,
        description = description,
        parameters = mutableMapOf(DETAILS_ACTIONS to AlternativeAction(actions).toJSObject().toString())
    )
)

private const val DETAILS_ACTIONS = "details"

private const val ERROR_CODE = "ALTERNATIVE_ACTIONS"
