/*
 * Holds a scenario id and its per-action results, and turns them into a JSObject with the keys id
 * and actions.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckScenarioResultData(
    val id: String,
    val actions: List<FaceCheckActionResultData>
) : JSConvertible {

    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString("id", id)
            // All actions go into one array under actions, in list order.
            putObjectArray("actions", actions)
        }
    }
}
