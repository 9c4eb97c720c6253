/*
 * Single-callback contract invoked when a retry is about to happen.
 */
package kz.garroro.mobile.modules.publicservices.model

interface PublicServicesErrorAct {
    fun onWillRetry()
}
