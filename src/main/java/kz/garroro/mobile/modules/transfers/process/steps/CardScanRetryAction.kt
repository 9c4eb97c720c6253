/*
 * When invoked, asks the fragment to run a new card scan request built from the stored request's
 * actor, analytics and localization flag; the result passed in is kept but not read.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.common.cardscan.model.CardScanResult

private class CardScanRetryAction(
    private val fragment: VectorSelectFragment,
    private val request:VectorSelectFragment.CardScanRequest,
    private val result:CardScanResult
) : () -> Unit {
    override fun invoke() {
        fragment.runPlatformRequest(VectorSelectFragment.CardScanRequest(
            request.actor,
            request.analytics,
            useLocalized = request.useLocalized
        ))
    }
}
