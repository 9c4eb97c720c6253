/*
 * Parses the server's sign-in reply into user details, the SSO ticket and flags. READER is the
 * function that maps a JSObject onto this class.
 */
package kz.garroro.mobile.modules.entrance.data.model

import java.util.Date

import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal class SignInResponse(
    val userId: String,
    val firstName: String,
    val lastName: String?,
    val middleName: String?,
    val iin: String?,
    val userType: UserType,
    val email: String?,
    val ssoTicket: String,
    val birthDate: Date?,
    val offerPinCode: Boolean?,
    val isElevateWithCard: Boolean?,
    val isElevateWithContract: Boolean?,
    val showHowTo: Boolean = false,
    val ticket: String?,
    val userIdHash: String,
) {

    companion object {
        /**
         * userId, firstName, userAccessType, ssoTicket and userIdHash are read with the plain
         * getters, and the other fields with the Opt getters. If UserType.fromStringValue does not
         * recognise the access type, READER throws JSException instead of leaving userType null.
         * birthDate is parsed as yyyy-MM-dd, so a value such as 1990-05-17 maps to that calendar
         * day. A missing showHowTo becomes false, while the other booleans stay null.
         */
        val READER: (JSObject) -> SignInResponse = { r ->
            SignInResponse(
                userId = r.getString("userId"),
                firstName = r.getString("firstName"),
                lastName = r.getStringOpt("lastName"),
                middleName = r.getStringOpt("middleName"),
                iin = r.getStringOpt("iin"),
                userType = UserType.fromStringValue(r.getString("userAccessType"))
                    ?: throw JSException("userAccessType", "Cannot find value for key :'userAccessType' in UserType"),
                email = r.getStringOpt("email"),
                ssoTicket = r.getString("ssoTicket"),
                birthDate = r.getDateOpt("birthDate", dateFormat = "yyyy-MM-dd"),
                offerPinCode = r.getBooleanOpt("offerPinCode"),
                isElevateWithCard = r.getBooleanOpt("isElevateWithCard"),
                isElevateWithContract = r.getBooleanOpt("isElevateWithContract"),
                showHowTo = r.getBooleanOpt("showHowTo") ?: false,
                ticket = r.getStringOpt("ticket"),
                userIdHash = r.getString("userIdHash"),
            )
        }
    }
}
