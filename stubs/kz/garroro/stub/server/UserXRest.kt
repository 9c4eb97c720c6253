/*
 * Stand-in for the UserX session-recording service (the SDK in pro/userx posts to /api/<name> on
 * the REST server): settings per API key, an account that may be inactive for a time, and the
 * sessions, crashes, events and app icon it uploads, kept in the state.
 */
package kz.garroro.stub.server

import kz.garroro.stub.server.RestServer.Companion.json
import kz.garroro.stub.server.RestServer.Companion.text
import org.json.JSONObject

/** Each upload's list that must be there, by the path's name. */
private val required = mapOf("uploadSession" to "activities", "uploadCrash" to "crashes", "appevent" to "event", "uploadAppIcon" to "base64")

internal fun RestServer.userxRoutes(state: StubState) {
    for (name in required.keys + "getConfigs") route("/api/$name") { ex ->
        val body = JSONObject(ex.text())
        val key = body.optString("apiKey")
        val now = System.currentTimeMillis()
        val until = state.userxInactiveUntil[key] ?: 0L
        val reply = when {
            key.isEmpty() || ex.requestHeaders.getFirst("Api-Key").let { it != null && it != key } || (name != "getConfigs" && !body.has(required.getValue(name))) ->
                JSONObject().put("status", "FAILED").put("errorCode", "OTHER_ERROR")
            until > now -> JSONObject().put("status", "FAILED").put("errorCode", "ACCOUNT_INACTIVE").put("data", JSONObject().put("millis", until - now))
            name == "getConfigs" -> JSONObject().put("status", "OK").put("data", state.userxSettings.getOrPut(key) { JSONObject(USERX_SETTINGS) }
                .put("needToUploadAppIcon", key !in state.userxIcons))
            else -> JSONObject().put("status", "OK").also {
                state.userxUploads += name to body
                if (name == "uploadAppIcon") state.userxIcons[key] = body.getString("base64")
            }
        }
        ex.json(200, reply)
    }
}

/** What a new API key records with. */
private const val USERX_SETTINGS = """{"fps": 1, "sendingMethod": "ANY", "allowRecordSession": true, "crashlyticsEnabled": false,
    "googleAnalyticsEnabled": false, "screensCompareDisabled": false, "debug": false, "allowSaveVideo": false, "manualVideoRecordEnabled": false}"""
