package kz.garroro.mobile

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.startup.InitializationProvider
import java.time.Duration
import kz.garroro.mobile.core.app.App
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

    /**
     * The start as a user makes it: the launcher SingleActivity, then the sign-in from the side menu's header through
     * the entrance screens (phone, password), the PIN offer closed, and the entrance's result handed back.
     */
    fun startSignedIn(phone: String = "77011234567", password: String = "Qwerty123"): SingleActivity {
        providers()
        newSession()
        val single = Robolectric.buildActivity(SingleActivity::class.java).setup().get()
        settle()
        single.findViewById<View>(R.id.drawer_header_placeholder).performClick()
        settle()
        val request = shadowOf(single).nextStartedActivityForResult
        val entrance = Robolectric.buildActivity(EntranceActivity::class.java, request.intent).setup().get()
        settle()
        entrance.findViewById<ViewGroup>(R.id.phone_number).editText().setText(phone)
        entrance.findViewById<View>(R.id.submit).performClick()
        settle()
        screen(entrance).findViewById<ViewGroup>(R.id.password_field).editText().setText(password)
        screen(entrance).findViewById<View>(R.id.submit_button).performClick()
        settle()
        screen(entrance).findViewById<View>(R.id.pin_close_button).performClick()
        settle()
        shadowOf(single).receiveResult(request.intent, shadowOf(entrance).resultCode, shadowOf(entrance).resultIntent)
        settle()
        return single
    }

    /** The activities that the app creates from now on (a recreated one, one a screen starts), as its Application sees them. */
    fun activitiesCreated(): List<Activity> = mutableListOf<Activity>().also { created ->
        (App.context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { created += activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Lets the main looper and the server's answers run for about [millis]. */
    fun settle(millis: Long = 2000) = repeat((millis / 50).toInt()) { idle(); Thread.sleep(40) }

    /** The window on top: the last dialog shown, else the activity's own. */
    fun screen(activity: FragmentActivity): View = activity.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
        ?: activity.window.decorView

    /** The first EditText inside a field widget. */
    fun ViewGroup.editText(): EditText =
        (0 until childCount).map { getChildAt(it) }.firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.editText() }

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
