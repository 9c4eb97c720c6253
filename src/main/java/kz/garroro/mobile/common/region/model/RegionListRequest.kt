/*
 * Region list request message whose JSON body holds only the nullable hash, not the action.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class RegionListRequest(
    override val action: String,
    val hash: String?
) : ClientMessage {

    override fun toJSObject(): JSObject = JSObject().putString("hash", hash)
}
