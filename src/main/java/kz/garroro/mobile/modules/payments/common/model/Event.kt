/*
 * Describes a UI event (its type, where to navigate and whether to clear the amount) and carries
 * it both ways through JSON and Android Parcels. toJSObject and READER share the enums'
 * serverValue strings, while writeToParcel and CREATOR must keep the same field order.
 */
package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.readEnumExt

data class Event(
    val type: EventType,
    val navigation: NavigationType = NavigationType.STAY,
    val actionId: String?,
    val amountClear: Boolean = false
) : KParcelable, JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject()
            .putString("type", this.type.serverValue)
            .putString("navigation", this.navigation.serverValue)
            .putString("actionId", this.actionId)
            .putBoolean("amountClear", this.amountClear)
    }

    companion object {

        /**
         * Parses JSON. A type matching no EventType serverValue throws JSException, while an
         * unmatched navigation falls back to STAY and a missing amountClear to false, as in the
         * constructor defaults.
         */
        val READER = { json: JSObject -> Event(
            type = EventType.fromStringValue(json.getString("type")) ?: throw JSException("type", "Cannot find value for key: 'type' in EventType"),
            navigation = NavigationType.fromStringValue(json.getStringOpt("navigation")) ?: NavigationType.STAY,
            actionId = json.getStringOpt("actionId"),
            amountClear = json.getBooleanOpt("amountClear") ?: false) }

        @JvmField
        val CREATOR = KParcelable.creator { parcel ->
            Event(
                type = parcel.readEnumExt(),
                navigation = parcel.readEnumExt(),
                actionId = parcel.readString(),
                amountClear = parcel.readBoolean())
        }


    }

    /**
     * Writes the fields in the order CREATOR reads them back; reordering either side swaps values
     * between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(this.type)
        dest.writeEnum(this.navigation)
        dest.writeString(this.actionId)
        dest.writeBoolean(this.amountClear)
    }

}
