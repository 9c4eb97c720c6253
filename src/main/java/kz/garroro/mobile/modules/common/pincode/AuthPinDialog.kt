/*
 * A full-screen dialog base that takes a PIN on one row and, after showConfirmRow, on a second
 * confirmation row, with one on-screen keyboard typing into whichever row is active. Filled rows
 * go to the abstract onFirstRowComplete and onSecondRowComplete, and callers switch rows or call
 * processPinCodeError on a wrong entry. isConfirming records the active row and decides both the
 * keyboard target and which row shakes. While the view exists, it observes the profile image and
 * hides the PIN views from UserX recording, and onDestroyView undoes both.
 */
package kz.garroro.mobile.modules.common.pincode

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.AuthPincodeFragmentBinding
import kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView
import kz.garroro.mobile.utils.loadImage
import pro.userx.UserX

abstract class AuthPinDialog : BaseDialog() {

    protected abstract val title: String?
    protected abstract val message: String

    lateinit var bindings: AuthPincodeFragmentBinding

    /** Animation distance for pin views */
    private val PIN_DIALOG_ANIMATION_DISTANCE by lazy { resources.getDimension(R.dimen.auht_pin_dialog_pin_animation_distance) }

    private val PIN_DIALOG_ANIMATION_DURATION = 300L

    /**
     * Set in onCreateView and removed in onDestroyView, so those two calls must come in that
     * order.
     */
    private lateinit var avatarObserver: ScalarObserver<in ByteArray?>

    // region Listeners

    private val pinCodeEnteredListener = object : PinCodeRowView.InputListener {
        override fun onRowClear(wasInitiallyEmpty: Boolean) = Unit
        override fun onRowComplete(pinCode: String) {
            onFirstRowComplete(pinCode)
        }
        override fun onShowFingerprint() = Unit
    }

    /**
     * Clearing the confirm row when it was already empty leads back to the first row through
     * hideConfirmRow.
     */
    private val confirmPinCodeEnteredListener = object : PinCodeRowView.InputListener {
        override fun onRowClear(wasInitiallyEmpty: Boolean) {
            if (wasInitiallyEmpty) {
                hideConfirmRow()
            }
        }

        override fun onRowComplete(pinCode: String) {
            onSecondRowComplete(pinCode)
        }

        override fun onShowFingerprint() = Unit
    }

    protected abstract fun onFirstRowComplete(pinCode: String)
// endregion

    protected abstract fun onSecondRowComplete(pinCode: String)

    // region Logic
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Theme_Garroro_Dialog_Fullscreen_Base)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setCancelable { onCloseButtonPressed() }

        bindings = AuthPincodeFragmentBinding.inflate(inflater, container, false)

        with (bindings) {
            pinCloseButton.setOnClickListener { onCloseButtonPressed() }
            messageLabel.text = message
            pinCodeCharView.setListener(pinCodeEnteredListener)
            pinCodeCharConfirmView.setListener(confirmPinCodeEnteredListener)
            // The keyboard starts on the first row, and showConfirmRow and hideConfirmRow move it
            // between the rows.
            pinCodeKeyboardView.setTarget(pinCodeCharView)
        }

        // Null image data shows the default avatar, and errors are ignored so the current image
        // stays. The image loads only while a context exists.
        avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
            override fun onChanged(data: ByteArray?) {
                if (data != null) {
                    context?.let { ctx -> ctx.loadImage(data, bindings.profileImage) }
                } else {
                    bindings.profileImage.setImageResource(R.drawable.ic_avatar_pin)
                }
            }

            override fun onError(error: AsyncError) {
                return
            }
        }

        userUnit.userProfileImage.observer.addObserver(avatarObserver)

        // Hide PIN input from session recording
        with (UserX) {
            addSensitiveView(bindings.pinCodeCharView)
            addSensitiveView(bindings.pinCodeCharConfirmView)
            addSensitiveView(bindings.pinCodeKeyboardView)
            // Taps are not captured while the PIN keyboard is on screen, and onDestroyView turns
            // capture back on.
            setCatchUserTaps(false)
        }

        return bindings.root
    }

    override fun onDestroyView() {
        // Detaches the observer first, so it does not keep writing into the bindings of a
        // destroyed view.
        userUnit.userProfileImage.observer.removeObserver(avatarObserver)

        with (UserX) {
            removeSensitiveView(bindings.pinCodeCharView)
            removeSensitiveView(bindings.pinCodeCharConfirmView)
            removeSensitiveView(bindings.pinCodeKeyboardView)
            setCatchUserTaps(true)
        }
        super.onDestroyView()
    }

    protected abstract fun onCloseButtonPressed()

    /**
     * Returning Nothing lets callers use this as an expression, and it always throws a BUSINESS
     * AsyncException carrying AUTH_INCOMPLETE.
     */
    fun authInterrupted(): Nothing {
        throw AsyncException(AsyncError(AsyncErrorType.BUSINESS, "AUTH_INCOMPLETE"))
    }

    internal var isConfirming = false
        private set

    fun showConfirmRow() {
        isConfirming = true
        with (bindings) {
            pinCodeKeyboardView.setTarget(pinCodeCharConfirmView)
            pinCodeCharConfirmView.visibility = View.VISIBLE
            messageLabel.text = getString(R.string.auth_pin_code_confirm)
            // Slides the first row from its rest position to PIN_DIALOG_ANIMATION_DISTANCE over
            // 300 ms, and hideConfirmRow plays the reverse.
            ObjectAnimator.ofFloat(pinCodeCharView, "translationY", 0f, PIN_DIALOG_ANIMATION_DISTANCE).apply {
                setDuration(PIN_DIALOG_ANIMATION_DURATION)
            }.start()
        }
    }

    fun hideConfirmRow() {
        isConfirming = false
        with (bindings) {
            pinCodeKeyboardView.setTarget(pinCodeCharView)
            messageLabel.text = getString(R.string.auth_pin_code_create)
            val animator = ObjectAnimator.ofFloat(pinCodeCharView, "translationY", PIN_DIALOG_ANIMATION_DISTANCE, 0f).apply {
                setDuration(PIN_DIALOG_ANIMATION_DURATION)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
                // The first row is cleared and the confirm row hidden only once the slide back
                // ends, so both stay visible while moving. INVISIBLE keeps the confirm row's
                // layout space.
                override fun onAnimationEnd(animation: Animator) {
                    pinCodeCharView.clear()
                    pinCodeCharConfirmView.visibility = View.INVISIBLE
                }
            })
            animator.start()
        }
    }

    fun processPinCodeError(callback: (() -> Unit)? = null) {
        // Runs through the actor's scheduler, vibrating for 300 ms before the shake.
        actor.schedule {
            vibrate(context, 300)
            val shake = AnimationUtils.loadAnimation(App.context, R.anim.shake)
            shake.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    return
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The optional callback runs only after the shake has finished.
                    callback?.invoke()
                }

                override fun onAnimationStart(animation: Animation?) {
                    return
                }
            })
            // Shakes whichever row isConfirming marks as active. That row is cleared right after
            // the shake starts, so its digits disappear while it moves.
            if (isConfirming) {
                bindings.pinCodeCharConfirmView.startAnimation(shake)
                bindings.pinCodeCharConfirmView.clear()
            } else {
                bindings.pinCodeCharView.startAnimation(shake)
                bindings.pinCodeCharView.clear()
            }

        }
    }

    // endregion
}
