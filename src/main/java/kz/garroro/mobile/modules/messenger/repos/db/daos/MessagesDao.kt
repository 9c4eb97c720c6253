/*
 * Room data-access interface for the messages and activeNotification tables. A message's time is
 * created, or event_created when created is null. The read after a sync date and the paged read
 * before a date both filter on that time, and the paged read returns newest first, capped at count
 * rows. Messages are upserted by message_id and deleted per group, by id list or by sender.
 */
package kz.garroro.mobile.modules.messenger.repos.db.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb

@Dao
interface MessagesDao {

    //load messages after sync date
    @Query("SELECT * FROM messages WHERE group_id = :grpID and ifnull(messages.created, messages.event_created) > :syncDate")
    fun getMessagesAfterSyncDate(grpID: String, syncDate: Long): List<MessageDb>

    //load next messages before this date
    @Query("SELECT * FROM messages WHERE group_id = :groupId AND ifnull(messages.created, messages.event_created) < :lastMsgDate ORDER BY ifnull(messages.created, messages.event_created) DESC LIMIT :count")
    fun loadMessagesPartly(groupId: String, lastMsgDate: Long, count: Int): List<MessageDb>


    @Query("SELECT * FROM messages WHERE message_id = :msgID")
    fun getMessage(msgID: String): MessageDb?

    @Query("SELECT * FROM messages WHERE group_id = :grpID AND event_status = 'DELIVERED' ORDER BY event_created DESC LIMIT 1")
    fun getLastMessage(grpID: String): MessageDb?

    @Query("SELECT count(*) FROM messages WHERE group_id = :groupId")
    fun getGroupMessagesCount(groupId: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeMessages(vararg messageDbs: MessageDb)

    @Query("DELETE FROM messages WHERE group_id = :groupId")
    fun deleteAllMessages(groupId: String)

    @Query("DELETE FROM messages WHERE message_id IN (:msgIDs)")
    fun deleteMessagesByMsgID(msgIDs: List<String>)

    @Query("delete from activeNotification")
    fun deleteAllActiveNotifications()

    @Query("delete from activeNotification where messageId in (:msgIDs)")
    fun deleteActiveNotification(msgIDs: List<String>)

    @Query("select * from activeNotification where groupId = :grpID")
    fun getActiveNotifications(grpID: String): List<ActiveNotification>

    /**
     * REPLACE keeps a single notification row per messageId, so a group lookup lists each message
     * once.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mergeActiveNotification(vararg activeNotification: ActiveNotification)

    /**
     * Removes only rows whose sender_id is the literal 'USER', in every group.
     */
    @Query("delete from messages where sender_id = 'USER'")
    fun deleteAllUserMessages()

    /**
     * Sets viewed to 1 for one message_id; an unknown id changes no row.
     */
    @Query("update messages set viewed= 1 where message_id = :msgId")
    fun messageViewed(msgId: String)

}
