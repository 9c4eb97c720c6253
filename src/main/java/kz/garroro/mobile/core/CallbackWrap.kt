/*
 * Keeps a result callback together with the tags that locate its target fragment, so a result can
 * still reach that fragment after state is saved and restored. saveInstanceState writes both tags.
 * If a callback exists, it also lets the callback save its own state and records its class name.
 * restoreInstanceState reads these back, builds a new callback from that class name and gives it
 * the current actor. onComplete looks the target fragment up again when the result arrives, pops
 * the top fragment from the activity, then passes the fragment it found, possibly null, to the
 * callback.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal class CallbackWrap<ResultType : Any>(
    private val actor: Actor,
    private val fragmentTag: String?,
    private val parentTag: String?,
    callback: FragmentResultCallback<*, *>?,
) {

    companion object {
        private const val STATE_FRAGMENT_CALLBACK = "kz.garroro.mobile.ResultDialog#FragmentCallback"
        private const val STATE_FRAGMENT_TAG = "kz.garroro.mobile.ResultDialog#FragmentTag"
        private const val STATE_PARENT_TAG = "kz.garroro.mobile.ResultDialog#ParentFragmentTag"

        @Suppress("UNCHECKED_CAST")
        fun <ResultType: Any> restoreInstanceState(actor: Actor, state: Bundle): CallbackWrap<ResultType>? {
            val fragmentTag = state.getString(STATE_FRAGMENT_TAG)
            val parentTag = state.getString(STATE_PARENT_TAG)

            val callbackClass = state.getString(STATE_FRAGMENT_CALLBACK)
            if (callbackClass != null) {
                val callback: FragmentResultCallback<BaseFragment, ResultType>? =
                    Class.forName(callbackClass).newInstance() as? FragmentResultCallback<BaseFragment, ResultType>

                // The callback rebuilds its own state from the same bundle and receives the
                // current actor, since no actor is saved.
                callback?.onRestoreInstanceState(actor, state)

                return CallbackWrap(
                    actor = actor,
                    fragmentTag = fragmentTag,
                    parentTag = parentTag,
                    callback = callback
                )
            }
            return null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val callback: FragmentResultCallback<BaseFragment, ResultType>? =
        callback as FragmentResultCallback<BaseFragment, ResultType>?

    private val fragment: BaseFragment?
        get() = actor.asActivity().let {
            if (parentTag == null) {
                // as? gives null when no fragment has this tag or it is not a BaseFragment, and
                // the callback is still called with that null.
                return@let it?.supportFragmentManager?.findFragmentByTag(fragmentTag) as? BaseFragment
            } else {
                return@let it?.supportFragmentManager?.findFragmentByTag(parentTag)?.childFragmentManager?.findFragmentByTag(fragmentTag) as? BaseFragment
            }
        }

    fun onComplete(result: ResultType) {
        val invokeFragment = fragment

        // remove dialog
        actor.asActivity()?.popFragment()

        callback?.onComplete(invokeFragment, result)
    }

    fun saveInstanceState(state: Bundle) {
        state.putString(STATE_FRAGMENT_TAG, fragmentTag)
        state.putString(STATE_PARENT_TAG, parentTag)

        if (callback != null) {
            callback.onSaveInstanceState(state)
            state.putString(STATE_FRAGMENT_CALLBACK, callback.javaClass.name)
        }
    }
}
