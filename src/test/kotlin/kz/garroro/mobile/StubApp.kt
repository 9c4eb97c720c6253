package kz.garroro.mobile

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.startup.InitializationProvider
import java.time.Duration
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.data.ws.SignInWsAction
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.model.AuthType
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Waiting on the app's answers from the stub server on the main looper, and the demo user's sign-in as the entrance makes it. */
object StubApp {
    /** A device creates the manifest's providers (WorkManager, the process lifecycle) before the app runs; Robolectric leaves them to the test. */
    fun providers() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "kz.garroro.mobile.androidx-startup")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "kz.garroro.mobile.lifecycle-process")
    }

    /**
     * The user and network units outlive each test's App, and a session of an earlier test class's
     * server is refused by this one: it is closed first, as the app does when the server says so.
     */
    fun newSession() {
        val old = server.sessionId ?: return
        userUnit.userController.close(SessionCloseReason.SESSION_TIMEOUT)
        until { server.sessionId != old }
        idle()
    }

    fun signIn() {
        providers()
        newSession()
        val result = SignInWsAction(server).call(SignInRequest("7011234567", "Qwerty123", AuthType.PASSWORD, null)).get()
        userUnit.userController.openSession(result.userInfo, SessionOpenInfo.USER_LOG_IN)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /** Runs the main looper until [done]. */
    fun until(done: () -> Boolean) {
        repeat(2000) { if (done()) return; idle(); Thread.sleep(10) }
        error("no answer")
    }

    fun <T> DeferredResult<T>.settle(): AsyncResult<T> {
        until { isCompleted }
        return result!!
    }

    /** The answer; a failure is thrown with its code. */
    fun <T> DeferredResult<T>.get(): T = when (val r = settle()) {
        is AsyncResult.Success -> r.data
        is AsyncResult.Failure -> throw AssertionError(r.error.code)
    }

    fun DeferredResult<*>.error(): AsyncError = (settle() as AsyncResult.Failure).error
}
