/*
 * Runs a face check as a platform request. It first confirms a front camera and a verification id,
 * then fetches a scenario for that id inside the activity's async lock. It then opens one of three
 * screens: a starting page, a camera-permission screen or the face check screen. The first two
 * hand their result to a nested callback, which then opens the face check screen itself. The face
 * check result goes through FaceCheckFragmentCallback to the activity's onPlatformResult. Each
 * callback in use is kept in a field so its class name and data survive in the shared Bundle, and
 * it is rebuilt by reflection on restore. A missing camera, a missing id or a failed scenario
 * fetch ends the request with FaceCheckResult.Failed.
 */
package kz.garroro.mobile.modules.common.facecheck

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.ContextCompat

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.modules.common.facecheck.actions.GetScenarioFaceCheck
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessCloseAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckProcessErrorAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckPermissionResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckStartingPageResult
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.FaceCheckStep
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckPermissionFragment
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckStartingPageFragment
import kz.garroro.mobile.modules.common.facecheck.views.FaceCheckWhiteFragment
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.UiUtils

/**
 * Base for face check requests. The nullable strings are vars because onRestoreInstanceState
 * refills them. startingPageEnabled is fixed at construction and is not among the values written
 * to the Bundle.
 */
abstract class AbstractFaceCheckRequest(
    actor: Actor? = null,
    var verificationId: String? = null,
    var product: String? = null,
    var jsFunctionName: String? = null,
    var startingPageAppBarTitle: String? = null,
    private val startingPageEnabled: Boolean = false
) : PlatformRequest<FaceCheckResult>(actor) {

    /**
     * Callback for the face check screen when run opens it directly. showFaceCheckFragment sets
     * it, and it is persisted by class name under FRAGMENT_FACE_CHECK_RESULT_CALLBACK.
     */
    private var fragmentResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckResult>? = null

    /**
     * Callback for the camera-permission screen. After a grant it owns the face check callback, so
     * that result is tracked inside it rather than in fragmentResultCallback.
     */
    private var fragmentPermissionResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckPermissionResult>? = null

    /**
     * Callback for the starting page. Like the permission callback, it creates and keeps its own
     * face check callback once the user proceeds.
     */
    private var fragmentStartingPageResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckStartingPageResult>? = null

    /**
     * Reads back what onSaveInstanceState wrote. A callback is rebuilt only if its class name was
     * saved. Class.forName loads the class, and newInstance calls its no-arg constructor, which
     * the nested callbacks have because every constructor parameter has a default. The same Bundle
     * is then passed to the new instance so it reads its own keys.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor

        verificationId = state.getString(VERIFICATION_ID)
        jsFunctionName = state.getString(FUNCTION_NAME)
        product = state.getString(PRODUCT)
        startingPageAppBarTitle = state.getString(STARTING_PAGE_APP_BAR_TITLE)

        // If the loaded class is not a FragmentResultCallback, as? leaves the field null and the
        // restore call after it is skipped. A class name that cannot be loaded throws from
        // Class.forName instead.
        state.getString(FRAGMENT_FACE_CHECK_RESULT_CALLBACK)?.let { callbackClassName ->
            fragmentResultCallback = Class.forName(callbackClassName).newInstance() as? FragmentResultCallback<BaseFragment, FaceCheckResult>
            fragmentResultCallback?.onRestoreInstanceState(actor, state)
        }

        state.getString(FRAGMENT_PERMISSION_RESULT_CALLBACK)?.let { callbackClassName ->
            fragmentPermissionResultCallback = Class.forName(callbackClassName).newInstance() as? FragmentResultCallback<BaseFragment, FaceCheckPermissionResult>
            fragmentPermissionResultCallback?.onRestoreInstanceState(actor, state)
        }

        state.getString(FRAGMENT_STARTING_PAGE_RESULT_CALLBACK)?.let { callbackClassName ->
            fragmentStartingPageResultCallback = Class.forName(callbackClassName).newInstance() as? FragmentResultCallback<BaseFragment, FaceCheckStartingPageResult>
            fragmentStartingPageResultCallback?.onRestoreInstanceState(actor, state)
        }
    }

    /**
     * Plain fields go in first. Each live callback then adds its own entries to the same Bundle.
     * The nested companions use key strings different from the ones here, so both PRODUCT values
     * can sit side by side. VERIFICATION_ID is not redeclared in the nested companions, so nested
     * callbacks write to this same entry.
     */
    override fun onSaveInstanceState(state: Bundle) {
        state.putString(VERIFICATION_ID, verificationId)
        state.putString(FUNCTION_NAME, jsFunctionName)
        state.putString(PRODUCT, product)
        state.putString(STARTING_PAGE_APP_BAR_TITLE, startingPageAppBarTitle)

        // The callback writes its data before its class name is recorded. On restore the name is
        // read first, and then the new instance reads that data.
        fragmentResultCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(FRAGMENT_FACE_CHECK_RESULT_CALLBACK, it.javaClass.name)
        }

        fragmentPermissionResultCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(FRAGMENT_PERMISSION_RESULT_CALLBACK, it.javaClass.name)
        }

        fragmentStartingPageResultCallback?.let {
            it.onSaveInstanceState(state)
            state.putString(FRAGMENT_STARTING_PAGE_RESULT_CALLBACK, it.javaClass.name)
        }
    }

    /**
     * Only the branch with a front camera, a fragment actor and a verification id reaches the
     * scenario fetch. Every other branch either reports Failed at once or returns with no result.
     */
    override fun run() {
        // The loggers are initialized with product before any branch, so this happens even when
        // the request fails immediately.
        FaceCheckProcessAnalyticsLogger.initialize(product)
        FaceCheckProcessCloseAnalyticsLogger.initialize(product)
        FaceCheckProcessErrorAnalyticsLogger.initialize(product)

        // hasFrontCamera receives the actor's context, which is null when there is no actor.
        val hasCamera = hasFrontCamera(actor?.context)
        if (hasCamera) {
            // Without a fragment actor the request stops here and reports no result.
            val fragment = actor?.asFragment() ?: return
            // A null verificationId ends the request with a generic Failed carrying the default
            // error text, before any network call is made.
            val verificationId = verificationId ?: run {
                fragment.baseActivity?.onPlatformResult(
                    FaceCheckResult.Failed(
                        AsyncError(
                            description = Res.string(R.string.error_default)
                        )
                    )
                )
                return
            }

            // The block suspends, so it runs through baseActivity's lockAsync. If baseActivity is
            // null the block never runs and no result is reported.
            fragment.baseActivity?.lockAsync {
                try {
                    // In the pending case the listener is registered on the Actor taken from the
                    // coroutine context, so the context lockAsync supplies must hold one. A
                    // Failure on either path is rethrown as AsyncException and caught below.
                    val deferredResult = GetScenarioFaceCheck.call(verificationId)
                    // Waits for the scenario request, resuming right away if it has already finished
                    val res = suspendCoroutine<GetScenarioFaceCheck.Res> { continuation ->
                        when (val result = deferredResult.result) {
                            is AsyncResult.Success -> continuation.resume(result.data)
                            is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(result.error))
                            else -> deferredResult.onComplete(continuation.context[Actor.Key]!!) { r ->
                                when (r) {
                                    is AsyncResult.Success -> continuation.resume(r.data)
                                    is AsyncResult.Failure -> continuation.resumeWithException(AsyncException(r.error))
                                }
                            }
                        }
                    }
                    when {
                        // The order of these branches matters: an enabled starting page wins even
                        // without camera permission, and the permission screen comes next. For
                        // example, with startingPageEnabled=false and CAMERA not granted, the
                        // permission screen opens. Once permission is granted, its callback opens
                        // the face check screen.
                        startingPageEnabled ->
                            showStartingPageFragment(fragment, res.config, res.steps)
                        !hasPermission() ->
                            showPermissionFragment(fragment, res.config, res.steps)
                        else ->
                            showFaceCheckFragment(fragment, res.config, res.steps, verificationId)
                    }
                } catch (e: AsyncException) {
                    // Only AsyncException is caught here, and its AsyncError from the scenario
                    // fetch becomes the Failed result.
                    fragment.baseActivity?.onPlatformResult(FaceCheckResult.Failed(e.error))
                }

            }
        } else {
            // No front camera: Failed with code CAMERA_UNAVAILABLE goes to the actor's activity,
            // not to a fragment's baseActivity as in the other branches.
            actor?.asActivity()?.onPlatformResult(
                FaceCheckResult.Failed(
                    AsyncError(
                        code = "CAMERA_UNAVAILABLE"
                    )
                )
            )
        }
    }

    /**
     * Checks the CAMERA runtime permission against the application context from App rather than
     * the actor's context.
     */
    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The callback is stored in its field before the screen is scheduled, so a state save taken
     * before the screen returns still records it. The keyboard is hidden through the current
     * fragment's view, if it has one.
     */
    private fun showFaceCheckFragment(fragment: BaseFragment, config: FaceCheckConfig, steps: List<FaceCheckStep>, verificationId: String) {
        FaceCheckFragmentCallback(fragment.actor, product).also { callback ->
            fragmentResultCallback = callback
            fragment.view?.let { UiUtils.hideKeyboard(it) }
            val faceCheckFragment = FaceCheckWhiteFragment.create(
                verificationId,
                config,
                steps,
                product
            )
            // Adding the fragment is handed to the actor's schedule rather than done directly
            // inside the coroutine.
            fragment.actor.schedule {
                fragment.addFragmentForResult(faceCheckFragment, callback)
            }
        }
    }

    /**
     * verificationId, config and steps are copied into the callback so it can open the face check
     * screen after a grant without going back through this request.
     */
    private fun showPermissionFragment(fragment: BaseFragment, config: FaceCheckConfig, steps: List<FaceCheckStep>) {
        FaceCheckPermissionFragmentCallback(fragment.actor, verificationId, config, steps, product).also { callback ->
            fragmentPermissionResultCallback = callback
            fragment.view?.let { UiUtils.hideKeyboard(it) }

            fragment.actor.schedule {
                fragment.addFragmentForResult(FaceCheckPermissionFragment.create(product), callback)
            }
        }
    }

    /**
     * Unlike the other two screens, this one is added with pushFragmentForResult. Its factory also
     * takes the app bar title and does not receive config or steps; the callback carries those.
     */
    private fun showStartingPageFragment(fragment: BaseFragment, config: FaceCheckConfig, steps: List<FaceCheckStep>) {
        FaceCheckStartingPageCallback(fragment.actor, verificationId, config, steps, product).also { callback ->
            fragmentStartingPageResultCallback = callback
            fragment.view?.let { UiUtils.hideKeyboard(it) }

            fragment.actor.schedule {
                fragment.pushFragmentForResult(FaceCheckStartingPageFragment.create(verificationId, product, startingPageAppBarTitle), callback)
            }
        }
    }

    /**
     * Terminal callback: forwards whatever FaceCheckResult the face check screen returns to the
     * actor's activity, unchanged.
     */
    class FaceCheckFragmentCallback(
        actor: Actor? = null,
        val product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckResult>(actor) {

        override fun onComplete(fragment: BaseFragment?, result: FaceCheckResult) {
            actor?.asActivity()?.onPlatformResult(result)
        }

    }

    /**
     * Callback for the permission screen. Its fields are vars because onRestoreInstanceState
     * refills them from the Bundle.
     */
    class FaceCheckPermissionFragmentCallback(
        actor: Actor? = null,
        var verificationId: String? = null,
        var config: FaceCheckConfig? = null,
        var steps: List<FaceCheckStep> = listOf(),
        var product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckPermissionResult>(actor) {

        /**
         * The face check callback created after a grant. It is saved and restored by class name,
         * the same way the request's own callbacks are.
         */
        private var faceCheckResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckResult>? = null

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)

            // A missing steps entry becomes an empty list, not null.
            steps = bundle.getParcelableArrayList(STEPS) ?: listOf()
            verificationId = bundle.getString(VERIFICATION_ID)
            product = bundle.getString(PRODUCT)
            config = bundle.getParcelable(CONFIG)

            bundle.getString(FRAGMENT_FACE_CHECK_CALLBACK)?.let { callbackClassName ->
                faceCheckResultCallback = Class.forName(callbackClassName).newInstance() as? FragmentResultCallback<BaseFragment, FaceCheckResult>
                faceCheckResultCallback?.onRestoreInstanceState(actor, bundle)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            // steps is copied into an ArrayList because putParcelableArrayList takes that type.
            state.putParcelableArrayList(STEPS, ArrayList(steps))
            state.putParcelable(CONFIG, config)
            state.putString(VERIFICATION_ID, verificationId)
            state.putString(PRODUCT, product)

            faceCheckResultCallback?.let {
                it.onSaveInstanceState(state)
                state.putString(FRAGMENT_FACE_CHECK_CALLBACK, it.javaClass.name)
            }
        }

        /**
         * A null fragment ends handling with no result. On PermissionGranted, the new callback is
         * stored either way, but the face check screen opens only when config and verificationId
         * are both set. On Cancelled, the request ends with FaceCheckResult.PermissionDenied.
         */
        override fun onComplete(fragment: BaseFragment?, result: FaceCheckPermissionResult) {
            fragment ?: return
            when (result) {
                is FaceCheckPermissionResult.PermissionGranted -> {
                    // Copying the vars into vals lets the null check below smart-cast them.
                    val faceCheckConfig = config
                    val verificationIdNotNull = verificationId

                    FaceCheckFragmentCallback(fragment.actor, product).also { callback ->
                        faceCheckResultCallback = callback
                        if (faceCheckConfig != null && verificationIdNotNull != null) {
                            val faceCheckFragment = FaceCheckWhiteFragment.create(
                                verificationIdNotNull,
                                faceCheckConfig,
                                steps,
                                product
                            )
                            fragment.actor.schedule {
                                fragment.addFragmentForResult(faceCheckFragment, callback)
                            }
                        }
                    }
                }

                is FaceCheckPermissionResult.Cancelled -> {
                    fragment.baseActivity?.onPlatformResult(FaceCheckResult.PermissionDenied)
                }
            }
        }

        companion object {
            /**
             * These key strings differ from the outer companion's and from
             * FaceCheckStartingPageCallback's, so all three sets of values can share one Bundle.
             */
            private const val CONFIG = "kz.garroro.mobile.modules.common.facerecognition.FaceCheckFragment#config"

            private const val FRAGMENT_FACE_CHECK_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentFaceCheckCallback"

            private const val PRODUCT = "kz.garroro.mobile.modules.common.facerecognition.FaceCheckFragment#product"

            private const val STEPS = "kz.garroro.mobile.modules.common.facerecognition.FaceCheckFragment#steps"
        }
    }

    /**
     * Callback for the starting page. It saves and restores the same data as the permission
     * callback, but under its own keys.
     */
    class FaceCheckStartingPageCallback(
        actor: Actor? = null,
        var verificationId: String? = null,
        var config: FaceCheckConfig? = null,
        var steps: List<FaceCheckStep> = listOf(),
        var product: String? = null
    ) : FragmentResultCallback<BaseFragment, FaceCheckStartingPageResult>(actor) {

        private var faceCheckResultCallback: FragmentResultCallback<in BaseFragment, in FaceCheckResult>? = null

        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            super.onRestoreInstanceState(actor, bundle)

            steps = bundle.getParcelableArrayList(STEPS) ?: listOf()
            verificationId = bundle.getString(VERIFICATION_ID)
            product = bundle.getString(PRODUCT)
            config = bundle.getParcelable(CONFIG)

            bundle.getString(FRAGMENT_FACE_CHECK_CALLBACK)?.let { callbackClassName ->
                faceCheckResultCallback = Class.forName(callbackClassName).newInstance() as? FragmentResultCallback<BaseFragment, FaceCheckResult>
                faceCheckResultCallback?.onRestoreInstanceState(actor, bundle)
            }
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putParcelableArrayList(STEPS, ArrayList(steps))
            state.putParcelable(CONFIG, config)
            state.putString(VERIFICATION_ID, verificationId)
            state.putString(PRODUCT, product)

            faceCheckResultCallback?.let {
                it.onSaveInstanceState(state)
                state.putString(FRAGMENT_FACE_CHECK_CALLBACK, it.javaClass.name)
            }
        }

        /**
         * PermissionGranted is matched by type and Start by equality. Either one opens the face
         * check screen under the same null checks as the permission callback. Any other result
         * falls through the when, and this callback reports nothing for it.
         */
        override fun onComplete(fragment: BaseFragment?, result: FaceCheckStartingPageResult) {
            fragment ?: return
            when  {
                result is FaceCheckStartingPageResult.PermissionGranted || result == FaceCheckStartingPageResult.Start -> {
                    val faceCheckConfig = config
                    val verificationIdNotNull = verificationId

                    FaceCheckFragmentCallback(fragment.actor, product).also { callback ->
                        faceCheckResultCallback = callback
                        if (faceCheckConfig != null && verificationIdNotNull != null) {
                            val faceCheckFragment = FaceCheckWhiteFragment.create(
                                verificationIdNotNull,
                                faceCheckConfig,
                                steps,
                                product
                            )
                            fragment.actor.schedule {
                                fragment.addFragmentForResult(faceCheckFragment, callback)
                            }
                        }
                    }
                }
            }
        }

        companion object {
            private const val CONFIG = "kz.garroro.mobile.FaceCheckStartingPageFragment#config"

            private const val FRAGMENT_FACE_CHECK_CALLBACK = "kz.garroro.mobile.FaceCheckStartingPageFragment#fragmentFaceCheckCallback"

            private const val PRODUCT = "kz.garroro.mobile.FaceCheckStartingPageFragment#product"

            private const val STEPS = "kz.garroro.mobile.FaceCheckStartingPageFragment#steps"
        }
    }

    /**
     * Bundle keys for the request's own fields and for its callbacks' class names. VERIFICATION_ID
     * is also used by both nested callbacks.
     */
    companion object {
        private const val FUNCTION_NAME = "kz.garroro.mobile.modules.common.facecheck#FunctionName"

        private const val PRODUCT = "kz.garroro.mobile.modules.common.facecheck#product"

        private const val STARTING_PAGE_TITLE = "kz.garroro.mobile.modules.common.facecheck#title"

        private const val STARTING_PAGE_DESCRIPTION = "kz.garroro.mobile.modules.common.facecheck#description"

        private const val STARTING_PAGE_APP_BAR_TITLE = "kz.garroro.mobile.modules.common.facecheck#appBarTitle"

        private const val VERIFICATION_ID = "kz.garroro.mobile.modules.common.facecheck#FerficationId"

        private const val FRAGMENT_FACE_CHECK_RESULT_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentResultCallback"

        private const val FRAGMENT_PERMISSION_RESULT_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentPermissionResultCallback"

        private const val FRAGMENT_STARTING_PAGE_RESULT_CALLBACK = "kz.garroro.mobile.modules.common.facecheck#fragmentStartingPageResultCallback"
    }

}
