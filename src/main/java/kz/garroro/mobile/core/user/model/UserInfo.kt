/*
 * Holds a user's profile and session fields, and derives a display fullName from the optional name
 * parts.
 */
package kz.garroro.mobile.core.user.model

import android.text.TextUtils
import kz.garroro.mobile.modules.entrance.model.AuthType
import java.util.Date

data class UserInfo(
    val login: String,
    val id: String,
    val lastName: String?,
    val firstName: String?,
    val middleName: String?,
    val iin: String?,
    val email: String?,
    val birthday: Date?,
    val elevateProductTypes: Set<ElevateProductType>,
    val ssoTicket: String,
    val showHowTo: Boolean,
    val userIdHash: String,
    val authType: AuthType,
    val userType: UserType
) {

    /**
     * Joins last, first and middle names, skipping null or empty ones; e.g. Ivanov, Ivan,
     * Petrovich gives "Ivanov Ivan Petrovich", and all null gives "".
     */
    val fullName: String
        get() = buildString {
            append("${lastName.orEmpty()} ".takeIf { !TextUtils.isEmpty(lastName) }.orEmpty())
            append(firstName.takeIf { !TextUtils.isEmpty(firstName) }.orEmpty())
            append(" $middleName".takeIf { !TextUtils.isEmpty(middleName) }.orEmpty())
        }
}
