/*
 * Parses a push message payload from a JSObject through READER; unlike Push and PushGroup it has
 * no toJSObject. group and body use the plain getObject with PushGroup.READER and
 * MessageBody.READER. Every other field is read with an optional getter. ext is kept as a raw
 * JSObject, so its shape is left to whoever reads it.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.modules.messenger.entities.MessageBody
import kz.garroro.mobile.modules.messenger.entities.notification.Notification
import kz.garroro.mobile.utils.json.JSObject

data class PushMessage(
    val report: ReportType,
    val muted: Boolean,
    val group: PushGroup,
    val body: MessageBody,
    val notification: Notification?,
    val extType: String?,
    val ext: JSObject?,
    val analytics: Map<String, String>?,
    val attachments: List<String>?,
) {
    companion object {
        private const val FLD_REPORT = "report"
        private const val FLD_MUTED = "muted"
        private const val FLD_GROUP = "group"
        private const val FLD_BODY = "body"
        private const val FLD_NOTIFICATION = "notification"
        private const val FLD_EXT_TYPE = "extType"
        private const val FLD_EXT = "ext"
        private const val FLD_ANALYTICS = "analytics"
        private const val FLD_ATTACHMENTS = "attachments"

        /**
         * When fromStringValue returns null, report becomes ReportType.NONE, and a null muted
         * becomes false, so neither is ever null. notification, extType, ext, analytics and
         * attachments keep a null as null.
         */
        val READER: (JSObject) -> PushMessage = {
            PushMessage(
                    report = ReportType.fromStringValue(it.getStringOpt(FLD_REPORT)) ?: ReportType.NONE,
                    muted = it.getBooleanOpt(FLD_MUTED) ?: false,
                    group = it.getObject(FLD_GROUP, PushGroup.READER),
                    body = it.getObject(FLD_BODY, MessageBody.READER),
                    notification = it.getObjectOpt(FLD_NOTIFICATION, Notification.READER),
                    extType = it.getStringOpt(FLD_EXT_TYPE),
                    ext = it.getJSObjectOpt(FLD_EXT),
                    analytics = it.getMapOpt(FLD_ANALYTICS),
                    attachments = it.getStringArrayOpt(FLD_ATTACHMENTS),
            )
        }
    }
}
