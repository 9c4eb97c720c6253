/*
 * A base dialog fragment that drives an Actor through the fragment lifecycle and holds one pending
 * activity-result callback and one pending permission callback. It persists those callbacks across
 * recreation by class name. onCreate makes the dialog non-cancelable and rebuilds the callbacks by
 * reflection from the saved bundle, and onSaveInstanceState writes them back. Cancelling works
 * only after setCancelable(callback) registers a handler. dismiss and the Boolean setCancelable
 * throw, so closing is left to the hosting activity.
 */
package kz.garroro.mobile.core

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import kz.garroro.mobile.common.Log

open class BaseDialog : AppCompatDialogFragment() {
    companion object {
        @Deprecated("")
        private const val PARAM_RESULT_CALLBACK =
            "kz.garroro.mobile.BaseDialog#ActivityResultCallback"

        @Deprecated("")
        private const val PARAM_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseDialog#PermissionsCallback"
    }

    /**
     * Null when the context is not a BaseActivity or the fragment is detached; runPlatformRequest
     * and setDialogFlagSecure then do nothing.
     */
    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    val log: Log = Log(this)

    private var activityCallback: ActivityResultCallback? = null
    private var permissionsCallback: PermissionResultCallback? = null

    private var cancelCallback: (() -> Unit)? = null

    /**
     * Assigned in onCreate; the lifecycle overrides cast it to ActorImpl, so reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var actor: Actor
        private set

    /**
     * Replaces the whole arguments bundle, dropping any keys set earlier, and returns this for
     * chaining.
     */
    open fun withArgs(args: Parcelable): BaseDialog {
        arguments = Bundle().apply {
            putParcelable("ARGS", args)
        }
        return this
    }

    /**
     * Throws when arguments are unset or hold no ARGS entry; T is unchecked, so a wrong type only
     * fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> getArgs(): T = arguments
        ?.getParcelable<T>("ARGS")
        ?: throw IllegalStateException("Arguments is null")

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback fires once and is cleared, whatever the requestCode, so a later result
        // reaches no callback.
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    override fun onCancel(dialog: DialogInterface) {
        // With a callback set, invoke returns Unit and nothing throws; without one the elvis
        // throws, which can only happen after cancelling was enabled elsewhere.
        cancelCallback?.invoke() ?: throw NotImplementedError("An operation is not implemented: " +
            "${javaClass.simpleName}.onCancel(): Activity should pop dialog itself")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls the superclass directly because this class's Boolean setCancelable override
        // throws.
        super.setCancelable(false)

        // Created before restoring callbacks because onRestoreInstanceState receives it.
        actor = ActorImpl.create(this).apply { create() }

        savedInstanceState?.run {
            // Each saved class needs a public no-argument constructor; if restoring the result
            // callback fails, the permission callback is not attempted either, and the failure is
            // only logged.
            try {
                getString(PARAM_RESULT_CALLBACK)?.let {
                    activityCallback = Class.forName(it).newInstance() as ActivityResultCallback
                    activityCallback?.onRestoreInstanceState(actor, this)
                }

                getString(PARAM_PERMISSIONS_CALLBACK)?.let {
                    permissionsCallback = Class.forName(it).newInstance() as PermissionResultCallback
                    permissionsCallback?.onRestoreInstanceState(actor, this)
                }
            }
            catch (e: Exception) {
                log.warn("Error retrieving callback from savedInstanceState with exception: ${e.message}")
            }
        }
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the view is built, so the flag is in place before the dialog first shows.
        setDialogFlagSecure()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun setDialogFlagSecure() {
        val activity = baseActivity ?: return
        if (!activity.hasLastModuleFlagSecureDisabled()) {
            // secure the dialog window unless the activity's last module disabled it
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    fun clearDialogFlagSecure() {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onDestroy() {
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    override fun onPause() {
        (actor as ActorImpl).pause()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same one-shot rule as the activity result: it is cleared after the first delivery.
        permissionsCallback?.onComplete(requestCode, grantResults)
        permissionsCallback = null
    }

    override fun onResume() {
        super.onResume()
        (actor as ActorImpl).resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The state and the class name are written together so onCreate can rebuild and restore
        // the same callback.
        activityCallback?.let {
            it.onSaveInstanceState(outState)

            outState.putString(PARAM_RESULT_CALLBACK, it.javaClass.name)
        }

        permissionsCallback?.let {
            it.onSaveInstanceState(outState)

            outState.putString(PARAM_PERMISSIONS_CALLBACK, it.javaClass.name)
        }
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onStop() {
        (actor as ActorImpl).stop()
        super.onStop()
    }

    fun startActivityForResult(request: Intent, requestCode: Int, callback: ActivityResultCallback?) {
        // Only one callback is pending at a time; a new request replaces any earlier unfinished
        // one.
        activityCallback = callback
        super.startActivityForResult(request, requestCode)
    }

    fun requestPermissionsResult(permissions: Array<String>, requestCode: Int, callback: PermissionResultCallback?) {
        permissionsCallback = callback
        super.requestPermissions(permissions, requestCode)
    }

    fun <ResultType : Any> runPlatformRequest(request: PlatformRequest<ResultType>) {
        val baseActivity = baseActivity ?: return
        val targetTag = tag
        val parentTag = parentFragment?.tag
        // Passes this dialog's tag and its parent fragment's tag so the activity can route the
        // result back; the request is silently dropped without a BaseActivity.
        baseActivity.runPlatformRequest<ResultType>(
            request,
            BaseActivity.TargetFragment(targetTag, parentTag)
        )
    }

    @Deprecated("Activity should pop dialog itself", ReplaceWith("setCancelable(cancelCallback)"))
    override fun setCancelable(cancelable: Boolean) {
        throw NotImplementedError("An operation is not implemented: " +
            "${javaClass.simpleName}.setCancelable(): Activity should pop dialog itself")
    }

    fun setCancelable(cancelCallback: () -> Unit) {
        this.cancelCallback = cancelCallback
        // Cancelling is enabled only together with a handler, which onCancel then invokes.
        super.setCancelable(true)
    }

    @Deprecated("Activity should pop dialog itself", ReplaceWith("BaseActivity.popLast()"))
    final override fun dismiss() {
        throw NotImplementedError("An operation is not implemented: " +
            "${javaClass.simpleName}.dismiss(): Activity should pop dialog itself")
    }
}
