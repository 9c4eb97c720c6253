/*
 * Base dialog that hands one typed result to a callback stored in a CallbackWrap. setCallback
 * builds the wrap from a fragment's actor, tag and parent tag. The wrap is written into the saved
 * state bundle and rebuilt in onCreate, so the callback survives recreation. fireDialogResult
 * delivers the result once and then clears the callback, so later calls do nothing.
 */
package kz.garroro.mobile.core

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CallSuper

abstract class ResultDialog<ResultType : Any> : BaseDialog() {

    private var resultCallback: CallbackWrap<Any>? = null

    fun fireDialogResult(result: ResultType) {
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

    fun setCallback(fragment: BaseFragment, callback: FragmentResultCallback<*, *>? = null) {
        with(fragment) {
            resultCallback = CallbackWrap<Any>(actor, tag, parentFragment?.tag, callback)
        }
    }

    /**
     * Replaces any existing arguments with a new bundle that holds args under "ARGS".
     */
    override fun withArgs(args: Parcelable): ResultDialog<ResultType> {
        with(Bundle()) {
            putParcelable("ARGS", args)
            arguments = this
        }
        return this
    }
}
