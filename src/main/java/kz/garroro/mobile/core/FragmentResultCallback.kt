/*
 * Base for callbacks that receive a fragment's result. Subclasses need a public no-argument
 * constructor because a restored CallbackWrap creates them by reflection, and a missing one is
 * only logged. The actor is set at construction or replaced on restore.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import androidx.annotation.CallSuper
import kz.garroro.mobile.common.Log

/**
 * Callback for [BaseFragment]
 */
abstract class FragmentResultCallback<FragmentType : BaseFragment, ResultType> @JvmOverloads constructor(
    actor: Actor? = null,
) {

    init {
        try {
            javaClass.getConstructor() // default constructor
        } catch (e: Exception) {
            Log(this).error(Exception("Missing default constructor for result dialog callback '${javaClass.simpleName}'", e))
        }
    }

    var actor: Actor? = actor
        private set

    abstract fun onComplete(fragment: FragmentType?, result: ResultType)

    @CallSuper
    open fun onSaveInstanceState(state: Bundle) {
    }

    @CallSuper
    open fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
    }
}
