/*
 * Marks a permission as granted, or as needing the system or a custom request.
 */
package kz.garroro.mobile.core.permission

sealed class PermissionStatus {
    object PermissionGranted : PermissionStatus()
    object SystemPermissionRequired : PermissionStatus()
    object CustomPermissionRequired : PermissionStatus()
}
