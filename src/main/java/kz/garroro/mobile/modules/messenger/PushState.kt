/*
 * Push permission states; DISABLED and DENIED are treated alike when reporting.
 */
package kz.garroro.mobile.modules.messenger

enum class PushState {
  ENABLED,
  DISABLED,
  DENIED
}
