package kz.garroro.mobile.modules.payments

import android.os.Looper
import android.provider.Settings
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.app.MetaComponent
import kz.garroro.mobile.core.app.__MetaImpl
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import org.robolectric.Shadows.shadowOf

/** The device the payments tests run on, and waiting for the app's answers on the main looper. */
object PaymentsStub {
    /** A device has an android_id, which the socket's handshake sends; Robolectric's has none until set. */
    fun device() {
        Settings.Secure.putString(App.context.contentResolver, "android_id", "payments-test")
        (__MetaImpl.unit as MetaComponent).onAppClear()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))

    /** Runs the main looper until the result is in; its failure is thrown. */
    fun <T> DeferredResult<T>.settle(): AsyncResult<T> {
        repeat(1000) {
            if (isCompleted) return result!!
            idle()
            Thread.sleep(10)
        }
        error("no answer")
    }

    fun <T> DeferredResult<T>.get(): T = when (val r = settle()) {
        is AsyncResult.Success -> r.data
        is AsyncResult.Failure -> throw AssertionError(r.error.code)
    }
}
