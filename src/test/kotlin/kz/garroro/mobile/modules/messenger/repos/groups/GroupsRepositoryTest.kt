package kz.garroro.mobile.modules.messenger.repos.groups

import android.os.Looper
import androidx.startup.InitializationProvider
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.data.ws.EntranceWsGateway
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.stub.server.StubServer
import kz.garroro.stub.server.messenger
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The groups list of a signed-in customer as the messenger's repository loads it from the server. */
@RunWith(RobolectricTestRunner::class)
class GroupsRepositoryTest {
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun groupsComeFromTheServerWithTheirLastMessage() {
        // The manifest's start-up provider, which a device runs before the App: it sets up WorkManager (profile photo)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val signIn = EntranceWsGateway(server).singInWithPassword(SignInRequest(LOGIN, "Qwerty123", AuthType.PASSWORD, null))
        until("sign-in") { signIn.isCompleted }
        userUnit.userController.openSession((signIn.result as AsyncResult.Success).data.userInfo, SessionOpenInfo.USER_SIGN_IN)
        stub.state.messenger.post(LOGIN, "cards", "Cards", "Your card is ready")

        var groups: List<GroupWithLastMessage> = emptyList()
        val repository = messengerUnit.repositories.getGroupsRepository(true)!!
        repository.subscribe(object : ListDataListener<GroupWithLastMessage>(App.actor) {
            override fun onDataChanged(data: ListData<GroupWithLastMessage>) { groups = data.items }
        })
        repository.forceRefresh()
        until("groups") { groups.size == 2 }
        assertEquals(listOf("cards" to "Your card is ready", "bank" to "Welcome to Garroro messages!"), groups.map { it.id to it.text })
    }

    companion object {
        private const val LOGIN = "7011234567"
        private lateinit var stub: StubServer

        @BeforeClass @JvmStatic
        fun startServer() { stub = StubServer.start() }

        @AfterClass @JvmStatic
        fun stopServer() = stub.stop()
    }
}
