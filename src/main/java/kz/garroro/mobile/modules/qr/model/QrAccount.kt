/*
 * Models one account offered for QR payment and converts it to and from JSON and an Android
 * Parcel. READER builds it from a JSON object and throws JSException when type or status matches
 * no enum value. toJSObject writes it back under the same keys. writeToParcel and CREATOR handle
 * the eleven fields in one fixed order, because a Parcel is read back by position.
 */
package kz.garroro.mobile.modules.qr.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

/**
 * As a data class, equals, hashCode and copy cover all eleven constructor properties, info
 * included.
 */
data class QrAccount(
    val id: String,
    val name: String,
    val description: String?,
    val code: String,
    val type: AccountType,
    val iconUrl: String?,
    val isDefault: Boolean,
    val info: QrAccountInfoExt? = null,
    val status: AccountStatus,
    val statusTitle: String?,
    val statusDescription: String?
) : JSConvertible, KParcelable {

    companion object {
        /**
         * accountId, name, code, type and status are required and read through getString. The rest
         * use the Opt getters so they may be absent, and a missing isDefault becomes false.
         */
        val READER: (JSObject) -> QrAccount = {
            QrAccount(
                id = it.getString("accountId"),
                name = it.getString("name"),
                description = it.getStringOpt("description"),
                code = it.getString("code"),
                type = AccountType.fromStringValue(it.getString("type"))
                    ?: throw JSException("type", "Cannot find 'type' in QrAccount enum"),
                iconUrl = it.getStringOpt("iconUrl"),
                isDefault = it.getBooleanOpt("isDefault") ?: false,
                // The shape of "info" depends on the account type; cards are the fallback
                info = when (AccountType.fromStringValue(it.getString("type"))) {
                    // An unknown type has already thrown while building the type argument, so this
                    // branch only sees known values. For example, LOAN uses the Loan reader, and
                    // every type other than LOAN or OFFER uses the Card reader.
                    AccountType.LOAN -> it.getObjectOpt("info", QrAccountInfoExt.Loan.READER)
                    AccountType.OFFER -> it.getObjectOpt("info", QrAccountInfoExt.Offer.READER)
                    else -> it.getObjectOpt("info", QrAccountInfoExt.Card.READER)
                },
                status = AccountStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find 'status' in QrAccount enum"),
                statusTitle = it.getStringOpt("statusTitle"),
                statusDescription = it.getStringOpt("statusDescription")
            )
        }

        /**
         * Android looks up a static CREATOR field on Parcelable classes, and JvmField exposes it
         * as that field rather than as a companion getter.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<QrAccount> {
            // The reads follow the exact order of writeToParcel. A null where a required String or
            // enum is expected aborts with IllegalStateException through error.
            override fun createFromParcel(source: Parcel): QrAccount = QrAccount(
                    source.readString() ?: error("Expected String, got null"),
                    source.readString() ?: error("Expected String, got null"),
                    source.readString(),
                    source.readString() ?: error("Expected String, got null"),
                    source.readEnumOpt<AccountType>() ?: error("Expected ${AccountType::class.java.simpleName}, got null"),
                    source.readString(),
                    source.readBooleanExt(),
                    source.readParcelable(QrAccountInfoExt::class.java.classLoader),
                    source.readEnumOpt<AccountStatus>() ?: error("Expected ${AccountStatus::class.java.simpleName}, got null"),
                    source.readString(),
                    source.readString()
            )

            override fun newArray(size: Int): Array<QrAccount?> = arrayOfNulls(size)
        }
    }

    /**
     * The keys mirror READER, so id goes back out under accountId.
     */
    override fun toJSObject() = JSObject().also {
        it.putString("accountId", id)
        it.putString("name", name)
        it.putString("description", description)
        it.putString("code", code)
        it.putString("type", type.name)
        it.putString("iconUrl", iconUrl)
        it.putBoolean("isDefault", isDefault)
        it.putObject("info", info)
        it.putString("status", status.name)
        it.putString("statusTitle", statusTitle)
        it.putString("statusDescription", statusDescription)
    }

    /**
     * This order is the contract with createFromParcel, so adding or moving a field needs the same
     * change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(code)
        dest.writeEnum(type)
        dest.writeString(iconUrl)
        dest.writeBoolean(isDefault)
        // info may be null. It is read back with QrAccountInfoExt's class loader.
        dest.writeParcelable(info, flags)
        dest.writeEnum(status)
        dest.writeString(statusTitle)
        dest.writeString(statusDescription)
    }

}
