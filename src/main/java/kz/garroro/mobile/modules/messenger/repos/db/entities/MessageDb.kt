package kz.garroro.mobile.modules.messenger.repos.db.entities

/**
 * viewed defaults to false when omitted. Nullable fields, including attachments, stay null rather
 * than empty when absent.
 */
data class MessageDb(
    val id: String,
    val groupId: String,
    val created: Long,
    val updated: Long,
    val iconUrl: String?,
    val sender: String,
    val text: String,
    val style: String?,
    val extType: String?,
    val ext: String?,
    val forDevice: Boolean,
    val analytics: Map<String, String>?,
    val viewed: Boolean = false,
    val attachments: List<String>?,
)
