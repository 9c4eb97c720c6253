/*
 * Exposes the app-wide notification dispatcher, backed by the __AppNotificationsManagerImpl
 * singleton.
 */
package kz.garroro.mobile.core.app

@Deprecated(message = "consider removing general notification dispatcher, instead use specific observers/listeners")
val notificationUnit: NotificationUnitInterface = __AppNotificationsManagerImpl
