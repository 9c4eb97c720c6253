/*
 * Records one action's code, timeout, status, time span, per-frame metadata and labels, and turns
 * them into a JSON object. Status is the only mutable field and starts as WAITING.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import java.util.Date
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class FaceCheckActionResultData(
    val code: ActionCode,
    val timeout: Int,
    var status: FaceCheckScenarioActionStatus = FaceCheckScenarioActionStatus.WAITING,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val frames: List<FaceCheckFrameMeta> = listOf(),
    val labels: List<String> = listOf()
) : JSConvertible {
    /**
     * timeout is not written to the JSON. Both dates use a millisecond timestamp format and may be
     * null. Status is written as its serverValue, not as the enum name.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("code", code.code)
        putDate("startDate", startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        putDate("endDate", endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS")
        putString("status", status.serverValue)
        putObjectArray("frames", frames)
        putStringArray("labels", labels)
    }
}
