/*
 * Runs the date-of-birth step of password recovery. It checks the entered date, sends it to the
 * server and reports the result to the EntranceFlow, or starts a face check when the server asks
 * for a photo. When a face check finishes, the nested callback finds this fragment through its
 * actor and passes the result code to faceCheckAction. That method asks the server for the verdict
 * and turns it into a flow outcome or a retry alert. Errors on both paths are logged and shown in
 * popups. Sensitive views and UserX screen recording are registered and removed as the view's
 * lifecycle moves.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.AuthPersonalCheckFragmentBinding
import kz.garroro.mobile.modules.common.facecheck.AbstractFaceCheckRequest
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckErrorSystemEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultAlertEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.event.FaceCheckResultEvent
import kz.garroro.mobile.modules.common.facecheck.analytics.logger.FaceCheckAnalyticsLogger
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckResult
import kz.garroro.mobile.modules.common.facecheck.util.hasFrontCamera
import kz.garroro.mobile.modules.entrance.actions.FaceCheckResultAction
import kz.garroro.mobile.modules.entrance.actions.PassRecoveryPersonalInfoCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.FaceCheckResultCode
import kz.garroro.mobile.modules.entrance.model.PassRecoveryFaceCheckResult
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.view.widgets.AlertPopup
import pro.userx.UserX

class PassRecoveryPersonalCheckFragment : BaseFragment() {
    /**
     * Every call on the flow is a safe call, so while the delegate yields null, outcomes and
     * logging are skipped without error.
     */
    override val flow by Flow.delegate<EntranceFlow>()
    /**
     * Assigned in onCreateView and read again in onDestroyView, so it is always set before it is
     * used there.
     */
    private lateinit var binding: AuthPersonalCheckFragmentBinding

    override val title: String get() = getString(R.string.auth_password_recovery)

    /**
     * Back is reported to the flow as a cancellation, and the method returns true in every case.
     */
    override fun onBackPressedOverride(): Boolean {
        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
        super.onCreateView(inflater, container, state)

        // The step event is logged each time the view is created, so recreating the view logs it
        // again.
        flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH))
        UserX.addScreenName("date_of_birth")
        setHasOptionsMenu(true)

        binding = AuthPersonalCheckFragmentBinding.inflate(inflater, container, false)

        // Both fields are hidden from UserX recording, and onDestroyView unregisters the same two
        // views.
        UserX.addSensitiveView(binding.nameEditText)
        UserX.addSensitiveView(binding.birthDate)

        // Any edit clears the error state that the checks below set on the field.
        binding.birthDate.onValueChanged { it.source.clearError() }
        // The keyboard action runs the same checks as tapping the button.
        binding.birthDate.onEditorAction { binding.nextStepButton.performClick() }

        // Only the birth date is collected here; the hidden name field is still registered as
        // sensitive above.
        binding.nameEditText.visibility = View.GONE
        binding.birthDate.setFocus()
        binding.nextStepButton.setOnClickListener {
            // Order matters: emptiness is checked before validity, so a blank field gets the "must
            // not be empty" message rather than the invalid-date one. Each failed check logs,
            // shows a popup, marks the field and refocuses it.
            when {
                binding.birthDate.isEmpty() -> {
                    flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH,
                        "BirthDateField",
                        getString(R.string.date_field_must_not_be_empty)))

                    AlertPopup(R.string.date_field_must_not_be_empty)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)

                    binding.birthDate.setError()
                    binding.birthDate.requestFocus()
                }
                !binding.birthDate.isValid() -> {
                    flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH,
                        "BirthDateField",
                        getString(R.string.auth_error_date)))

                    AlertPopup(R.string.auth_error_date)
                        .addButton(getString(R.string.ok_caps))
                        .showAlert(context)

                    binding.birthDate.setError()
                    binding.birthDate.requestFocus()
                }
                else -> binding.birthDate.fieldValue?.let {
                    // If baseActivity is null, no request is made.
                    baseActivity?.lockAsync {
                        try {
                            // The front-camera flag goes to the server with the date, so the
                            // server's choice of result can depend on whether a face check is
                            // possible.
                            val result = PassRecoveryPersonalInfoCheckAction.call(it, hasFrontCamera(context)).awaitAsync()

                            when (result) {
                                is PersonalInfoCheckResult.PhotoRequired -> {
                                    // The flow is told FaceCheckRequired before the face check is
                                    // scheduled on the actor. The server's verificationId and the
                                    // remote-config flag for the introduction page go into the
                                    // request.
                                    flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.FaceCheckRequired)

                                    actor.schedule {
                                        runPlatformRequest(
                                            FaceCheckCallback(
                                                actor,
                                                result.verificationId,
                                                RemoteConfig.faceCheckIntroductionEnabled
                                            )
                                        )
                                    }
                                }
                                else -> flow?.onPassRecoveryPersonalCheck(result)
                            }
                        } catch (e: AsyncException) {
                            // The error is logged as its title and description joined by a space.
                            flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(EntrancePasswordRecoveryStep.DATE_OF_BIRTH,
                                "BirthDateField",
                                "${e.error.title} ${e.error.description}"))

                            // A rejected recovery ends the step; any other error marks the date field
                            if (e.error.type == AsyncErrorType.BUSINESS && e.error.code == "PASSWORD_RECOVERY_REJECTED") {
                                AlertPopup(e.error)
                                    .addButton(getString(R.string.ok_caps)) {
                                        flow?.onPassRecoveryPersonalCheck(PersonalInfoCheckResult.Canceled)
                                    }
                                    .showAlert(context)
                            } else {
                                // For any other error, the popup is given the error's "birthdate"
                                // parameter, and the field is marked but, unlike the validation
                                // failures, not refocused.
                                AlertPopup(e.error, e.error.parameters["birthdate"])
                                    .addButton(getString(R.string.ok_caps))
                                    .showAlert(context)

                                binding.birthDate.setError()
                            }
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        UserX.removeSensitiveView(binding.nameEditText)
        UserX.removeSensitiveView(binding.birthDate)
        super.onDestroyView()
    }

    /**
     * Called from FaceCheckCallback with the face check's result code as verificationCode. A null
     * verificationId is raised as an AsyncException with a default AsyncError, so it ends in the
     * processError path below.
     */
    private fun faceCheckAction(verificationId: String?, product: String?, verificationCode: String? = null) {
        baseActivity?.lockAsync {
            try {
                if (verificationId == null) throw AsyncException(AsyncError())

                val response = FaceCheckResultAction.call(verificationId, verificationCode).awaitAsync()
                // The server's resultCode is parsed together with the returned verificationId.
                // Approve logs SUCCESS and elevates. Reject and ProductVerification both log FAIL,
                // but only the latter carries its type into ProductRequired. PhotoVerification
                // logs nothing until the user answers the alert.
                when (val result = FaceCheckResultCode.forString(response.resultCode, response.verificationId)) {
                    is FaceCheckResultCode.Approve -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.SUCCESS))
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Elevated)
                    }
                    is FaceCheckResultCode.Reject -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.FAIL))
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
                    }
                    is FaceCheckResultCode.ProductVerification -> {
                        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultEvent(product, FaceCheckResultEvent.Result.FAIL))
                        flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.ProductRequired(result.type))
                    }
                    is FaceCheckResultCode.PhotoVerification -> {
                        AlertPopup(title = getString(R.string.failed_to_face_recognize))
                            .addButton(getString(R.string.face_check_retry)) {
                                FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultAlertEvent(product,
                                                                                                 FaceCheckResultAlertEvent.Response.RETRY))
                                // Retry starts a new face check with the verificationId from this
                                // response, not the original one, and leaves the introduction page
                                // off by default.
                                actor.schedule { runPlatformRequest(FaceCheckCallback(actor,
                                                                                      result.verificationId)) }
                            }
                            .addButton(getString(R.string.cancel)) {
                                FaceCheckAnalyticsLogger.logWithUserX(FaceCheckResultAlertEvent(product,
                                                                                                 FaceCheckResultAlertEvent.Response.CANCEL))

                                flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
                            }
                            .showAlert(actor)
                    }
                }

            } catch (e: AsyncException) {
                // A missing error title falls back to the default error text. The JSException
                // branch below has no description at all.
                processError(e.error.title ?: getString(R.string.error_default), e.error.description, product)
            } catch (e: JSException) {
                processError(getString(R.string.error_default), product = product)
            }
        }
    }

    /**
     * Every error on the face-check path goes through here: a system event is logged, and the
     * popup's OK button ends the step as Canceled.
     */
    fun processError(
        title: String,
        description: String? = null,
        product: String?
    ) {
        FaceCheckAnalyticsLogger.logWithUserX(FaceCheckErrorSystemEvent(product, title))
        AlertPopup(title = title, description = description)
            .addButton(getString(R.string.ok_caps)) {
                flow?.onPassRecoveryFaceCheck(PassRecoveryFaceCheckResult.Canceled)
            }
            .showAlert(actor)

    }

    /**
     * This is a nested class, not an inner one, so it holds no fragment reference. It passes the
     * fixed product string "password_recovery" to the base request and reaches the fragment only
     * through the actor. In onComplete, if the actor's fragment is not this type, the result is
     * dropped.
     */
    class FaceCheckCallback(
        actor: Actor? = null,
        verificationId: String? = null,
        startingPageEnabled: Boolean = false
    ) :
        AbstractFaceCheckRequest(actor, verificationId, "password_recovery", startingPageEnabled = startingPageEnabled) {
        override fun onComplete(result: FaceCheckResult) {
            (actor?.asFragment() as? PassRecoveryPersonalCheckFragment)?.faceCheckAction(verificationId,
                                                                                         product,
                                                                                         result.code)
        }
    }

    /**
     * Recording stops while the screen is paused and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        UserX.stopScreenRecording()
    }

    override fun onResume() {
        super.onResume()
        UserX.startScreenRecording()
    }
}
