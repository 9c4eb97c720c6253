/*
 * Holds a mutable copy of a template action's data so it can be passed through an Android Parcel.
 * The secondary constructor copies a TemplateAction, and update merges more parameters into that
 * copy. writeToParcel and CREATOR must write and read the fields in the same order. type prefers
 * the server id over the local id, while paymentInfoRequired checks only the local id against the
 * ActionType codes.
 */
package kz.garroro.mobile.modules.payments.process.controller

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.TemplateAction
import kz.garroro.mobile.modules.payments.common.model.TemplateActionExtension
import kz.garroro.mobile.modules.payments.common.model.TemplateActionType
import kz.garroro.mobile.utils.KParcelable

data class ActionData(
        val id: String,
        val serverId: String?,
        val parameters: MutableList<String>,
        val url: String?,
        val amountClear: Boolean,
        val actionType: TemplateActionType?,
        val actionExtension: TemplateActionExtension?
) : KParcelable {

    /**
     * Copies parameters into a new mutable list, so update never changes the source action's list;
     * a null amountClear becomes false.
     */
    constructor(action: TemplateAction) : this(
            action.id,
            action.serverId,
            action.parameters.toMutableList(),
            action.url,
            action.amountClear ?: false,
            action.type,
            action.extension
    )

    val type get() = serverId ?: id

    /**
     * Compares id, not serverId, against the three ActionType codes, building the list again on
     * each read.
     */
    val paymentInfoRequired get() = listOf(
            ActionType.PAYMENT,
            ActionType.CHECK,
            ActionType.SEND_SMS
    ).any { it == id }

    /**
     * Appends only parameters not yet present and removes none, keeping the existing order.
     * Example: [a, b] updated with [b, c, c] gives [a, b, c].
     */
    fun update(action: TemplateAction) {
        for (parameter in action.parameters) {
            if (!parameters.contains(parameter)) {
                parameters.add(parameter)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(serverId)
        dest.writeStringList(parameters)
        dest.writeString(url)
        dest.writeInt(if (amountClear) 1 else 0)
        // Writes the enum ordinal, or -1 when actionType is null, so reordering TemplateActionType
        // values changes what CREATOR reads back.
        dest.writeInt(actionType?.ordinal ?: -1)
        dest.writeParcelable(actionExtension, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionData> = KParcelable.creator { source ->
            ActionData(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString(),
                    source.createStringArrayList() ?: arrayListOf<String>().also {
                        // A missing list is logged and replaced with an empty list instead of
                        // failing.
                        Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                    },
                    source.readString(),
                    source.readInt().let {
                        // amountClear is written only as 1 or 0, so -1 is treated as an error; any
                        // value other than 1 reads as false.
                        if (it == -1) throw IllegalStateException("Expected Int, not null")
                        it == 1
                    },
                    // -1 marks a missing action type
                    source.readInt().let {
                        if (it == -1) null else TemplateActionType.values()[it]
                    },
                    source.readParcelable(TemplateActionExtension::class.java.classLoader)
            )
        }
    }
}
