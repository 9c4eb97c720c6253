package kz.garroro.mobile.modules.messenger.repos.db.entities

/**
 * Defaults apply only when a field is omitted: hasMore starts true and analytics null. created,
 * text and iconUrl may be null.
 */
data class GroupWithLastMessage(
    val id: String,
    val name: String,
    val updated: Long,
    val muted: Boolean,
    val lastMessageId: String,
    val syncUpdated: Long,
    val hasMore: Boolean = true,
    val created: Long?,
    val text: String?,
    val analytics: Map<String,String>?=null,
    val bgColor: String,
    val iconUrl: String?
)
