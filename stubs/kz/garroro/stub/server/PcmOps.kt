/*
 * Stand-in for the bank's PCM (promo campaign) server and its log intake: campaigns from the state
 * changed after the app's timestamp, and the APP_LOG batches kept in the state.
 */
package kz.garroro.stub.server

import org.json.JSONArray
import org.json.JSONObject

internal val pcmCampaignOps: Map<String, Op> = mapOf(
    // Dates are "yyyy-MM-dd'T'HH:mm:ss", so their text order is their time order.
    "GET_PCM_CAMPAIGNS" to { call ->
        val since = call.message.optString("timestamp")
        JSONObject().put("campaigns", JSONArray(call.state.campaigns.filter { it.getString("udate") > since }))
    },
    "APP_LOG" to { call ->
        val events = call.message.getJSONArray("events")
        for (i in 0 until events.length()) call.state.appLog += events.getJSONObject(i)
        JSONObject()
    },
)
