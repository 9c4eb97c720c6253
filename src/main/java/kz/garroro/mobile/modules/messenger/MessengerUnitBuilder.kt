/*
 * Wires up the messenger unit: it makes one Room database named "messages" and one single-thread
 * executor, builds the badge, push, reply and attachment pieces on top of them, and returns them
 * bundled in a MessengerUnitComponent. MessengerRepositories and the push, reply and attachment
 * stores share that database and executor, so all their database work runs on the one thread.
 * Order matters only where a piece is passed into a later one, such as the badge manager and push
 * state controller into PushController and PushManager.
 */
package kz.garroro.mobile.modules.messenger

import android.content.Context
import androidx.room.Room
import com.google.firebase.FirebaseApp
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.app.MetaInterface
import kz.garroro.mobile.core.user.UserController
import kz.garroro.mobile.modules.messenger.badge.BadgeManager
import kz.garroro.mobile.modules.messenger.badge.BadgeRepository
import kz.garroro.mobile.modules.messenger.controller.config.ConfigController
import kz.garroro.mobile.modules.messenger.controller.push.PushController
import kz.garroro.mobile.modules.messenger.controller.push.PushStateController
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyController
import kz.garroro.mobile.modules.messenger.notification.NotifyManager
import kz.garroro.mobile.modules.messenger.platform.NotificationUtils
import kz.garroro.mobile.modules.messenger.repos.AttachmentsStoreManager
import kz.garroro.mobile.modules.messenger.repos.MessengerRepositories
import kz.garroro.mobile.modules.messenger.repos.db.MessagesDatabase
import kz.garroro.mobile.modules.messenger.repos.db.stores.AttachmentsStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.PushStore
import kz.garroro.mobile.modules.messenger.repos.db.stores.TransferReplyStore

class MessengerUnitBuilder {

    fun build(
        actor: Actor,
        context: Context,
        metaUnit: MetaInterface,
        userController: UserController
    ) : MessengerUnitComponent {

        // The push token comes through FirebaseInstanceId, which needs the default FirebaseApp (made
        // from the google_* settings); this returns the one already made, if any.
        FirebaseApp.initializeApp(context)

        // The single named thread runs database tasks one at a time; each build call makes a new
        // executor.
        val dbExecutor: ExecutorService = Executors.newSingleThreadExecutor {
            Thread(it, "garroro-db-thread")
        }

        // This uses App.context rather than the passed context; the destructive fallback drops and
        // rebuilds the tables when no migration fits a schema version change, and stored messages
        // are lost.
        val database: MessagesDatabase = Room.databaseBuilder(App.context, MessagesDatabase::class.java, "messages")
            .fallbackToDestructiveMigration()
            .build()

        // Each of these goes to more than one consumer, so the component holds the same instances
        // that the push pieces use.
        val notifyManager = NotifyManager()
        val notificationUtils = NotificationUtils()

        val badgeRepository = BadgeRepository(context)
        val badgeManager = BadgeManager(actor, badgeRepository)

        // One instance is passed to PushController, to PushManager and into the component, so all
        // three work on the same push state object.
        val pushStateController = PushStateController()

        val messengerRepositories = MessengerRepositories(actor, database, dbExecutor)

        val pushController = PushController(
            actor,
            metaUnit,
            PushStore(database, dbExecutor),
            notificationUtils,
            badgeManager,
            pushStateController,
            messengerRepositories
        )

        val pushManager = PushManager(actor, notifyManager, pushController, pushStateController, badgeManager)

        val replyController = TransferReplyController(actor, TransferReplyStore(database, dbExecutor))

        val attachmentsStoreManager = AttachmentsStoreManager(AttachmentsStore(database, dbExecutor))

        return MessengerUnitComponent(
            actor,
            context,
            userController,
            badgeManager,
            pushManager,
            ConfigController(actor, context),
            pushController,
            pushStateController,
            replyController,
            notifyManager,
            notificationUtils,
            messengerRepositories,
            attachmentsStoreManager
        )
    }
}
