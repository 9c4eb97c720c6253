/*
 * Carries a message body in a JSON form: toJSObject writes each field under a fixed key, and
 * READER rebuilds an instance from the same keys. The two sides must change together, or a body
 * written by one will not read back through the other. Equality and hashing cover every field.
 */
package kz.garroro.mobile.modules.messenger.entities

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class MessageBody(
    val id: String,
    val created: Long,
    val updated: Long,
    val iconUrl: String?,
    val sender: MessageSender = MessageSender.MESSENGER,
    val text: String,
    val style: String?,
    val forDevice: Boolean,
    val notifyPolicy: Int = 0
) : JSConvertible {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageBody) return false

        // Unlike Message, every field counts, so a body with edited text or style is unequal even
        // with the same id and updated.
        return id == other.id &&
                created == other.created &&
                updated == other.updated &&
                iconUrl == other.iconUrl &&
                sender == other.sender &&
                text == other.text &&
                style == other.style &&
                forDevice == other.forDevice &&
                notifyPolicy == other.notifyPolicy
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + updated.hashCode()
        // A null iconUrl or style adds 0 to the hash, so null matches null consistently with
        // equals.
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + sender.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        // Booleans fold in as 1 or 0, keeping the hash in step with the forDevice comparison.
        result = 31 * result + (if (forDevice) 1 else 0)
        result = 31 * result + notifyPolicy
        return result
    }

    override fun toJSObject(): JSObject {
        return JSObject().also { jsObject ->
            jsObject.putString(FLD_ID, id)
            jsObject.putLong(FLD_CREATED, created)
            jsObject.putLong(FLD_UPDATED, updated)
            jsObject.putString(FLD_ICON_URL, iconUrl)
            // The sender is written as its lowercase value, CLIENT becoming "client", which is the
            // form fromStringValue reads back.
            jsObject.putString(FLD_SENDER, sender.toStringValue())
            jsObject.putString(FLD_TEXT, text)
            jsObject.putString(FLD_STYLE, style)
            jsObject.putBoolean(FLD_FOR_DEVICE, forDevice)
            jsObject.putInt(FLD_NOTIFY_POLICY, notifyPolicy)
        }
    }

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_CREATED = "created"
        private const val FLD_UPDATED = "updated"
        private const val FLD_ICON_URL = "iconUrl"
        private const val FLD_SENDER = "sender"
        private const val FLD_TEXT = "text"
        private const val FLD_STYLE = "style"
        private const val FLD_FOR_DEVICE = "forDevice"
        private const val FLD_NOTIFY_POLICY = "notifyPolicy"

        /**
         * The id, created, updated and text fields use the required getters. The optional ones
         * fall back when absent: a missing or unrecognised sender becomes MESSENGER, forDevice
         * false and notifyPolicy 0. An object holding only those four fields therefore reads as a
         * MESSENGER body with a notify policy of 0.
         */
        val READER = { obj: JSObject ->
            MessageBody(
                id = obj.getString(FLD_ID),
                created = obj.getLong(FLD_CREATED),
                updated = obj.getLong(FLD_UPDATED),
                iconUrl = obj.getStringOpt(FLD_ICON_URL),
                sender = MessageSender.fromStringValue(obj.getStringOpt(FLD_SENDER)) ?: MessageSender.MESSENGER,
                text = obj.getString(FLD_TEXT),
                style = obj.getStringOpt(FLD_STYLE),
                forDevice = obj.getBooleanOpt(FLD_FOR_DEVICE) ?: false,
                notifyPolicy = obj.getIntOpt(FLD_NOTIFY_POLICY) ?: 0
            )
        }
    }
}
