/*
 * Stand-in for the bank's region directory: the region groups the state holds, for the payments,
 * maps, shop and red region lists, with the hash of the list. The app stores whatever groups come,
 * so they come with every answer.
 */
package kz.garroro.stub.server

import org.json.JSONArray
import org.json.JSONObject

internal val regionOps: Map<String, Op> = listOf("REGIONS_V3", "MAPS_REGIONS_V3", "SHOP_REGIONS_V3", "RED_REGIONS_V3").associateWith {
    { call: Call ->
        val groups = JSONArray(call.state.regionGroups)
        val hash = StubState.sha256(groups.toString().toByteArray())
        JSONObject().put("groups", groups).put("hash", hash)
            .put("status", if (call.message.optString("hash") == hash) "not-modified" else "modified")
    }
}
