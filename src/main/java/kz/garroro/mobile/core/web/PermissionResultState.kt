/*
 * Outcomes of a permission request, visible only inside this module.
 */
package kz.garroro.mobile.core.web

internal enum class PermissionResultState {
    OK, RESTRICTED, CANCELLED
}
