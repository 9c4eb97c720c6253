/*
 * Base fragment that delivers one typed result through a CallbackWrap, kept across recreation by
 * saving it in onSaveInstanceState and restoring it in onCreate. The callback is set either from a
 * bare actor, with no tags, or from a fragment, taking its actor, tag and parent tag.
 * fireFragmentResult calls it once and then clears it.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import androidx.annotation.CallSuper

abstract class ResultFragment<ResultType : Any> : BaseFragment() {

    private var resultCallback: CallbackWrap<Any>? = null

    fun setCallback(actor: Actor, callback: FragmentResultCallback<*, *>? = null) {
        resultCallback = CallbackWrap<Any>(actor, null, null, callback)
    }

    fun setCallback(fragment: BaseFragment, callback: FragmentResultCallback<*, *>? = null) {
        with(fragment) {
            resultCallback = CallbackWrap<Any>(actor, tag, parentFragment?.tag, callback)
        }
    }

    fun fireFragmentResult(result: ResultType) {
        resultCallback?.onComplete(result)
        resultCallback = null
    }

    @CallSuper
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        if (state != null) {
            resultCallback = CallbackWrap.restoreInstanceState<Any>(actor, state)
        }
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(outState) {
            resultCallback?.saveInstanceState(this)
        }
    }
}
