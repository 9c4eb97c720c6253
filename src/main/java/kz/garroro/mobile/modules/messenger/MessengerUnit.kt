/*
 * Exposes the messenger unit by reading the component registered in the singleton on each access.
 */
package kz.garroro.mobile.modules.messenger

val messengerUnit get() = __MessengerUnitImpl.unit
