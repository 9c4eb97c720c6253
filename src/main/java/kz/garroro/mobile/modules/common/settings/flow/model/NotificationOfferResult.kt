/*
 * The user's answer to a notification offer: approved or declined.
 */
package kz.garroro.mobile.modules.common.settings.flow.model

enum class NotificationOfferResult {
    APPROVED, DECLINED;
}
