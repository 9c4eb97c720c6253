/*
 * Declares the Room database for messenger data: six entity tables, the map and string-list
 * converters, and five DAO accessors used by stores such as GroupsStore and MessagesStore. Room
 * generates the concrete class.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import kz.garroro.mobile.modules.messenger.repos.db.daos.DelGroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.GroupsDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.MessagesDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.PdfAttachmentDao
import kz.garroro.mobile.modules.messenger.repos.db.daos.TransferReplyDao
import kz.garroro.mobile.modules.messenger.repos.db.entities.ActiveNotification
import kz.garroro.mobile.modules.messenger.repos.db.entities.AttachmentDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.DeleteGroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.db.entities.TransferReplyDb

/**
 * Registered at database level, so every entity and DAO can use map and string-list columns.
 */
@TypeConverters(
    value = [
        MapConverter::class,
        ListStringConverter::class
    ]
)
/**
 * Any schema change to these entities needs the version raised above 23, plus a matching migration
 * or destructive fallback where the database is built.
 */
@Database(
    entities = [
        GroupDb::class,
        MessageDb::class,
        DeleteGroupDb::class,
        TransferReplyDb::class,
        AttachmentDb::class,
        ActiveNotification::class
    ],
    version = 23
)
abstract class MessagesDatabase : RoomDatabase() {
    abstract val groupsDao: GroupsDao
    abstract val messagesDao: MessagesDao
    abstract val delGroupsDao: DelGroupsDao
    abstract val transferReplyDao: TransferReplyDao
    abstract val attachmentDao: PdfAttachmentDao
}
