/*
 * Tagged logger where info and warn do nothing, and error sends the throwable to Firebase
 * Crashlytics.
 */
package kz.garroro.mobile.common

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass

class Log(private val tag: String) {

    /**
     * An anonymous class has no simple name, so its tag is ANONYMOUS.
     */
    constructor(cls: KClass<*>) : this(cls.simpleName ?: "ANONYMOUS")

    constructor(owner: Any) : this(owner::class)

    fun info(message: String, error: Throwable? = null) {
    }

    fun warn(message: String, error: Throwable? = null) {
    }

    fun error(error: Throwable) {
        // Any Exception thrown by Crashlytics is caught here and does not reach the caller.
        try {
            FirebaseCrashlytics.getInstance().recordException(error)
        } catch (t: Exception) {
        }
    }

    fun info(block: () -> String) {
    }
}
