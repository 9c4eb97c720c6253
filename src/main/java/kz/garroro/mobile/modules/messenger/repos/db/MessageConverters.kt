/*
 * Extension functions that translate between network or domain models and Room entities. Push
 * messages and domain messages become MessageDb rows, and push payloads and group query rows
 * become GroupDb rows. Stored deletions become DeleteGroup models, and a message row is reduced to
 * the id and creation time used when loading messages.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import kz.garroro.mobile.modules.messenger.platform.services.model.PushMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteActionType
import kz.garroro.mobile.modules.messenger.repos.groups.model.DeleteGroup
import kz.garroro.mobile.modules.messenger.repos.messages.actions.LoadMessagesAction
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSArray

/**
 * The message body sets the group's freshness: updated and syncUpdated both take body.updated, and
 * the body's id and creation time become the last message.
 */
fun PushMessage.toDbGroup(): GroupDb {
    return GroupDb(
        id = group.id,
        name = group.name,
        updated = body.updated,
        muted = muted,
        bgColor = group.style.bgColor,
        iconUrl = group.style.formatIconUrl(),
        lastMessageId = body.id,
        lastMessageCreated = body.created,
        syncUpdated = body.updated
    )
}

/**
 * Copies a queried row back into a GroupDb. The query's created column becomes lastMessageCreated,
 * and hasMore is carried over, while the push path leaves hasMore at its default.
 */
fun GroupWithLastMessage.toDbGroup(): GroupDb {
    return GroupDb(
        id = id,
        name = name,
        updated = updated,
        muted = muted,

        bgColor = bgColor,
        iconUrl = iconUrl,

        lastMessageId = lastMessageId,
        lastMessageCreated = created,
        syncUpdated = syncUpdated,
        hasMore = hasMore
    )
}

/**
 * ext is stored in its string form, and the sender is reduced to its name.
 */
fun PushMessage.toDbMessage(): MessageDb {
    return MessageDb(
        id = body.id,
        groupId = group.id,

        created = body.created,
        updated = body.updated,

        iconUrl = body.iconUrl,
        sender = body.sender.name,

        text = body.text,
        style = body.style,

        extType = extType,
        ext = ext?.toString(),
        forDevice = body.forDevice,

        analytics = analytics,

        attachments = attachments
    )
}

/**
 * Uses the same field mapping as the push variant, except that the caller supplies the group id
 * instead of the message.
 */
fun Message.toDbMessage(groupId: String): MessageDb {
    return MessageDb(
        id = body.id,
        groupId = groupId,

        created = body.created,
        updated = body.updated,

        iconUrl = body.iconUrl,
        sender = body.sender.name,

        text = body.text,
        style = body.style,

        extType = extType,
        ext = ext?.toString(),
        forDevice = body.forDevice,

        analytics = analytics,

        attachments = attachments
    )
}

/**
 * valueOf throws if the stored action name matches no DeleteActionType constant, which fails the
 * whole conversion. Malformed stored messages, by contrast, only become null.
 */
fun DeleteGroupDb.toDeleteGroup(): DeleteGroup {
    return DeleteGroup(
        groupId = groupId,
        updated = updated,
        action = DeleteActionType.valueOf(action),
        messages = messages?.let { jsonArray ->
            try {
                JSArray(jsonArray).readList(DeleteMessage.READER)
            } catch (e: Exception) {
                null
            }
        }
    )
}

fun MessageDb.toLastMessage(): LoadMessagesAction.LastMessage {
    return LoadMessagesAction.LastMessage(id, created)
}
