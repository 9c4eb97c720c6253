/*
 * Handles PcmWidget events by logging each view and click to Firebase analytics and, under
 * conditions, to the server log, then opening the action URL on clicks. Every Firebase event is
 * tagged with the placement given at construction, and the actor is passed to navigation when a
 * URL is launched. Views reach the server log whenever a server event can be built, while clicks
 * reach it only when the data's trigger is CLICK.
 */
package kz.garroro.mobile.core.pcm.view.widgets

import java.util.Date
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.pcm.analytics.events.PcmProductAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.events.toFirebaseAnalyticEvent
import kz.garroro.mobile.core.pcm.analytics.logger.PcmFirebaseAnalyticsLogger
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticAction
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticPlacement
import kz.garroro.mobile.core.pcm.analytics.model.PcmAnalyticsData
import kz.garroro.mobile.core.pcm.analytics.model.PcmCampaignTrigger
import kz.garroro.mobile.core.pcm.analytics.model.PcmProductAnalyticsData
import kz.garroro.mobile.core.serverlogs.model.EventSendType
import kz.garroro.mobile.core.serverlogs.model.ServerEvent
import kz.garroro.mobile.core.serverlogs.model.toServerAnalyticsEvent
import kz.garroro.mobile.core.serverlogs.serverLogUnit
import kz.garroro.mobile.utils.UrlWrap

class PcmWidgetDelegateImpl(
    val actor: Actor,
    private val placement: PcmAnalyticPlacement
): PcmWidgetDelegate {

    private val firebaseAnalyticsLogger = PcmFirebaseAnalyticsLogger()

    /**
     * Launches navigation only when isTrusted(null) returns true and the navigation manager finds
     * a handler for the URL; otherwise the click is only logged.
     */
    private fun callPcmActionUrl(actionUrl: String) {
        val wrapUri = UrlWrap.wrap(actionUrl)
        if (wrapUri.isTrusted(null)) {
            navigationUnit.manager.forUrl(wrapUri)?.launch(actor, false)
        }
    }

    /**
     * Builds the product Firebase event; position is sent as text, so position 3 becomes "3".
     */
    private fun PcmProductAnalyticsData.toFirebaseAnalyticsEvent(action: PcmAnalyticAction, placement: PcmAnalyticPlacement) =


        PcmProductAnalyticEvent(
            action = action,
            objectId = objectId,
            campaignId = campaignId,
            productId = productId,
            position = position.toString(),
            trigger = trigger,
            placement = placement,
        )


   /**
    * Returns null when the data has no trigger, so a product event without a trigger is never sent
    * to the server log.
    */
   private fun PcmProductAnalyticsData.toServerAnalyticsEvent(action: PcmAnalyticAction): ServerEvent? {
        return this.trigger?.let {
            // The time field is the current epoch time in milliseconds as a string, taken when the
            // event is built rather than when it is sent.
            val fields = mapOf(
                "action" to action.value,
                "objectId" to this.objectId,
                "campaignId" to this.campaignId,
                "trigger" to it.value,
                "position" to position.toString(),
                "productSKU" to this.productId,
                "time" to Date().time.toString()
            )

            ServerEvent(
                name = "pcm",
                sendType = EventSendType.ONCE_FOR_SESSION,
                parameters = fields
            )
        }
    }

    override fun onCampaignClicked(analyticsData: PcmAnalyticsData, actionUrl: String) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.CLICKED, placement))
        // Server logging of a click depends on the trigger, while Firebase gets every click from
        // the line above.
        if (analyticsData.trigger == PcmCampaignTrigger.CLICK) {
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let {
                // Skipped quietly when the server log unit or its logger is absent.
                serverLogUnit?.serverLogger?.log(it)
            }
        }
        // Navigation runs after both log calls, so the events are handed over before the screen
        // changes.
        actionUrl.let { callPcmActionUrl(it) }
    }

    override fun onCampaignViewed(analyticsData: PcmAnalyticsData) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticEvent(PcmAnalyticAction.VIEWED, placement))
        // Unlike clicks, views are sent to the server for any trigger, as long as an event can be
        // built.
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let {
            serverLogUnit?.serverLogger?.log(it)
        }
    }

    override fun onProductViewed(analyticsData: PcmProductAnalyticsData) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticsEvent(PcmAnalyticAction.VIEWED, placement))
        // A product view with a null trigger yields no server event, so only Firebase records it.
        analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.VIEWED)?.let {
            serverLogUnit?.serverLogger?.log(it)
        }
    }
    override fun onProductClicked(analyticsData: PcmProductAnalyticsData, actionUrl: String) {
        firebaseAnalyticsLogger.log(analyticsData.toFirebaseAnalyticsEvent(PcmAnalyticAction.CLICKED, placement))
        // Same rule as campaign clicks: only a CLICK trigger sends the click to the server log.
        if (analyticsData.trigger == PcmCampaignTrigger.CLICK) {
            analyticsData.toServerAnalyticsEvent(PcmAnalyticAction.CLICKED)?.let {
                serverLogUnit?.serverLogger?.log(it)
            }
        }
        actionUrl.let { callPcmActionUrl(it) }
    }
}
