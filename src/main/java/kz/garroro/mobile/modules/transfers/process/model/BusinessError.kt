/*
 * Error code strings for a process failure and a wrong card holder name.
 */
package kz.garroro.mobile.modules.transfers.process.model

object BusinessError {
    const val ProcessFailure = "PROCESS_FAILURE"
    const val WrongCardHolderName = "WRONG_CARD_HOLDER"
}
