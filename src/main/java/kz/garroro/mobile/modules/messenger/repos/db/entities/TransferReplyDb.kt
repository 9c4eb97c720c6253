package kz.garroro.mobile.modules.messenger.repos.db.entities

/**
 * Holds only a message id and no other transfer data.
 */
data class TransferReplyDb(
    val messageId: String,
)
