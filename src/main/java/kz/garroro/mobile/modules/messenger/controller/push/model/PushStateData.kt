package kz.garroro.mobile.modules.messenger.controller.push.model

import kz.garroro.mobile.modules.messenger.PushState

/**
 * Current push subscription state.
 *
 * @param installId devices install id
 * @param messengerVersion current devices messenger version state
 * @param pushToken current devices push token state
 * @param pushState current state
 * @param pushNotificationAvailable flag of notification permission state
 * @param pushEnablePopupLastTime last hint about of notifications time
 */
data class PushStateData(
    val installId: String?,
    val messengerVersion: Int,
    val pushToken: String?,
    val pushState: PushState?,
    val pushNotificationAvailable: Boolean = false,
    val pushEnablePopupLastTime: Long = 0
)
