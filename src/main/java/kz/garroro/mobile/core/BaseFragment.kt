/*
 * Gives fragments a shared base that ties their lifecycle to an Actor and routes results from
 * dialogs, child fragments, activities and permission requests back to this fragment. The Actor is
 * built and created in onCreate, then started, resumed, paused, stopped and destroyed from the
 * matching lifecycle callbacks. Pushes for results go through the flow's flowManager. Pending
 * activity and permission callbacks live in single slots; they are saved to the Bundle by class
 * name and rebuilt reflectively in onCreate, next to the flow's own saved state.
 */
package kz.garroro.mobile.core

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.view.UiUtils

open class BaseFragment : Fragment() {

    /**
     * Null by default, so every push helper does nothing and no flow state is saved or restored
     * unless a subclass overrides it.
     */
    open val flow: Flow? = null

    val log = Log(this)

    /**
     * Assigned only in onCreate, so reading it earlier, including from a subclass field
     * initializer, throws.
     */
    lateinit var actor: Actor
        private set

    val baseActivity get() = context as? BaseActivity

    open val title: String? get() = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (actor as ActorImpl).start()
        baseActivity?.verifyFlagSecure()
        return null
    }

    fun pushDialogForResult(dialog: ResultDialog<Unit>) {
        // A nested fragment makes its parent the target, so the result reaches the parent's
        // fragment manager rather than this child.
        dialog.setTargetFragment(parentFragment ?: this, 0)
        dialog.setCallback(this)
        // When flow or its flowManager is null, the dialog is configured but never shown.
        flow?.flowManager?.execute {
            push(dialog)
        }
    }

    fun <FragmentType : BaseFragment, ResultType : Any> pushDialogForResult(
        dialog: ResultDialog<ResultType>,
        callback: FragmentResultCallback<FragmentType, ResultType>
    ) {
        dialog.setTargetFragment(parentFragment ?: this, 0)
        dialog.setCallback(this, callback)
        flow?.flowManager?.execute {
            push(dialog)
        }
    }

    fun <FragmentType : BaseFragment, ResultType : Any> pushFragmentForResult(
        fragment: ResultFragment<ResultType>,
        callback: FragmentResultCallback<FragmentType, ResultType>
    ) {
        fragment.setTargetFragment(parentFragment ?: this, 0)
        fragment.setCallback(this, callback)
        flow?.flowManager?.execute {
            push(fragment)
        }
    }

    fun <FragmentType : BaseFragment, ResultType : Any> addFragmentForResult(
        fragment: ResultFragment<ResultType>,
        callback: FragmentResultCallback<FragmentType, ResultType>
    ) {
        fragment.setTargetFragment(parentFragment ?: this, 0)
        fragment.setCallback(this, callback)
        flow?.flowManager?.execute {
            add(fragment)
        }
    }

    /**
     * Holds one pending callback; a second request before a result arrives replaces the first.
     */
    private var activityCallback: ActivityResultCallback? = null
    @Suppress("DEPRECATION")
    @Deprecated(message = "Use Flow")
    fun startActivityForResult(request: Intent, requestCode: Int, callback: ActivityResultCallback?) {
        this.activityCallback = callback
        startActivityForResult(request, requestCode)
    }
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Delivered for any requestCode, then cleared so each callback runs at most once.
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    protected fun hideActionBarAndHeader() {
        baseActivity?.headerView?.isVisible = false
        baseActivity?.supportActionBar?.hide()
    }
    protected fun showActionBarAndHeader() {
        baseActivity?.supportActionBar?.show()
        baseActivity?.headerView?.isVisible = true
    }

    private var permissionsCallback: PermissionResultCallback? = null

    /**
     * Like the activity callback, only one permission callback is held at a time.
     */
    fun requestPermissionsResult(permissions: Array<out String>, requestCode: Int, callback: PermissionResultCallback?) {
        permissionsCallback = callback
        requestPermissions(permissions, requestCode)
    }

    fun <ResultType : Any> runPlatformRequest(request: PlatformRequest<ResultType>) {
        // Identifies this fragment to the activity by its own tag and its parent's tag, so both
        // may be null for untagged fragments.
        baseActivity?.runPlatformRequest(request, BaseActivity.TargetFragment(tag, parentFragment?.tag))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActorImpl.create(this).also {
            it.create()
            actor = it
        }
        if (savedInstanceState != null) {
            try {
                // Restoring by class name needs the callback class to have a public no-argument
                // constructor, since newInstance calls it.
                val callbackType = savedInstanceState.getString(PARAM_RESULT_CALLBACK)
                if (callbackType != null) {
                    activityCallback = Class.forName(callbackType).newInstance() as ActivityResultCallback
                    activityCallback?.onRestoreInstanceState(actor, savedInstanceState)
                }

                val permissionsCallbackType = savedInstanceState.getString(PARAM_PERMISSIONS_CALLBACK)
                if (permissionsCallbackType != null) {
                    permissionsCallback = Class.forName(permissionsCallbackType).newInstance() as PermissionResultCallback
                    permissionsCallback?.onRestoreInstanceState(actor, savedInstanceState)
                }

            } catch (e: Exception) {
                // Any failure, such as a missing class or a failed cast, is only logged, leaving
                // that callback null.
                log.warn("Error retrieving callback from savedInstanceState with exception: ${e.message}")
            }
        }
        (flow)?.restoreState(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).start()
    }

    override fun onResume() {
        super.onResume()
        (actor as ActorImpl).resume()
    }

    override fun onPause() {
        (actor as ActorImpl).pause()
        super.onPause()
    }

    override fun onStop() {
        (actor as ActorImpl).stop()
        super.onStop()
    }

    override fun onDestroyView() {
        baseActivity?.currentFocus?.let {
            UiUtils.hideKeyboard(it)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        (actor as ActorImpl).destroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        activityCallback?.let {
            it.onSaveInstanceState(outState)
            // The class name written here is read back in onCreate to rebuild the same callback
            // type.
            outState.putString(PARAM_RESULT_CALLBACK, it::class.java.name)
        }
        permissionsCallback?.let {
            it.onSaveInstanceState(outState)
            outState.putString(PARAM_PERMISSIONS_CALLBACK, it::class.java.name)
        }
        flow?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        baseActivity?.run {
            // The callback gets a completion lambda that clears the slot, so it decides when it is
            // finished.
            permissionsCallback?.onRequestPermissionsResult(this, requestCode, permissions, grantResults) {
                permissionsCallback = null
            }
        }
    }

    open fun onBackPressedOverride() = false

    open fun isPingRequired() = true

    /**
     * Reuses an existing arguments Bundle when one is set; otherwise it creates one. Returns this
     * for chaining.
     */
    fun withArgs(args: Parcelable) = apply {
        arguments?.putParcelable("ARGS", args)
            ?: run {
                arguments = Bundle().also {
                    it.putParcelable("ARGS", args)
                }
            }
    }

    /**
     * Throws IllegalStateException when there are no arguments, no "ARGS" entry, or the stored
     * Parcelable is not a T.
     */
    fun <T : Parcelable> getArgs(): T {
        @Suppress("UNCHECKED_CAST")
        return (arguments?.getParcelable<Parcelable>("ARGS") as? T) ?: error("Arguments is null")
    }

    companion object {
        private const val PARAM_RESULT_CALLBACK =
            "kz.garroro.mobile.BaseFragment#ActivityResultCallback"

        private const val PARAM_PERMISSIONS_CALLBACK =
            "kz.garroro.mobile.BaseFragment#PermissionsCallback"
    }
}
