/*
 * Events for session lifecycle that UserController sends to its subscribers. Opened carries the
 * signed-in user, and Closed carries the previous user, which may be null, plus the close reason.
 */
package kz.garroro.mobile.core.user

import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.UserInfo

sealed class UserSessionEvent {
    data class Opened(
        val userInfo: UserInfo,
        val sessionOpenInfo: SessionOpenInfo,
        val configurationsChanged: Boolean
    ): UserSessionEvent()

    data class Closed(
        val oldUserInfo: UserInfo?,
        val sessionCloseInfo: SessionCloseInfo
    ): UserSessionEvent()
}
