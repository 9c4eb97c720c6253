/*
 * Why a session ended, plus an optional mutable title and description.
 */
package kz.garroro.mobile.core.user.model

data class SessionCloseInfo(
    val reason: SessionCloseReason,

    var title: String? = null,
    var description: String? = null
)
