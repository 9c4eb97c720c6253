/*
 * Declares one callback, onWillRetry, which implementers receive before a retry.
 */
package kz.garroro.mobile.modules.transfers.model

interface TransfersErrorAct {
    fun onWillRetry()
}
