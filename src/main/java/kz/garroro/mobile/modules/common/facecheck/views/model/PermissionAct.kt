/*
 * Callback pair for asking for a permission or declining the request.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

interface PermissionAct {
    fun requestPermission()
    fun cancel()
}
