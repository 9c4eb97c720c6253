/*
 * Runs the in-memory Room MessagesDatabase through GroupsStore and MessagesStore, which share one
 * database and one single-thread executor. It stores two groups with their last messages plus an
 * older message of group a. It then checks the group order and fields, paging before a date, and
 * what deleting a group's last message leaves. Store calls run inside runBlocking.
 */
package kz.garroro.mobile.modules.messenger.repos.db

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import kz.garroro.mobile.modules.messenger.repos.db.stores.GroupsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.MessagesStore
import kz.garroro.mobile.modules.messenger.repos.groups.model.Group
import kz.garroro.mobile.modules.messenger.repos.groups.model.GroupStyle
import kz.garroro.mobile.modules.messenger.repos.messages.model.DeleteMessage
import kz.garroro.mobile.modules.messenger.repos.messages.model.Message
import kz.garroro.mobile.utils.json.JSObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The messages database as the stores use it, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesDatabaseTest {
    /**
     * Because the database is in memory, each test instance starts empty. It is closed in close().
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MessagesDatabase::class.java).build()
    private val executor = Executors.newSingleThreadExecutor()

    @After
    fun close() {
        db.close()
        executor.shutdown()
    }

    /**
     * Created and updated are the same date, and the analytics type is promo.
     */
    private fun message(id: String, created: Long) =
        Message.READER(JSObject("""{"body": {"id": "$id", "created": $created, "updated": $created, "text": "text $id"}, "analytics": {"type": "promo"}}"""))

    /**
     * A group's date is its last message's updated date.
     */
    private fun group(id: String, last: Message) = Group(id, "Group $id", last.body.updated, false, last, GroupStyle.default())

    @Test
    fun groupsCarryTheirLastMessageAndAGroupOpensAtIt() = runBlocking {
        val groups = GroupsStore(db, executor)
        val messages = MessagesStore(db, executor)
        groups.updateGroupsAsync(listOf(group("a", message("a2", 200)), group("b", message("b1", 300))))
        messages.insertMessagesAsync(listOf(message("a1", 100).toDbMessage("a")))

        val list = groups.getGroupsAsync()
        // Group b's last message (300) is newer than group a's (200), so b comes first.
        assertEquals(listOf("b", "a"), list.map { it.id })
        // Group a's text, date and analytics come from its last message, a2.
        assertEquals(listOf("text a2", "200", "promo"), list[1].let { listOf(it.text, it.created.toString(), it.analytics?.get("type")) })
        // A page holds the messages before the date it is given, newest first
        assertEquals(listOf("a1"), messages.loadMoreMessagesAsync("a", list[1].created!!, 30).map { it.id })

        // Deleting the last message points the group at the newest one left and queues the deletion
        messages.deleteMessagesAsync("a", listOf(DeleteMessage("a2", 200)))
        assertEquals("a1", messages.getGroupAsync("a")!!.lastMessageId)
        assertEquals("remove-messages", messages.getDelGroup("a")!!.toDeleteGroup().action.serverValue)
    }
}
