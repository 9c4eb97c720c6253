/*
 * A FrameLayout that inflates a form with a hint label, a masked text field, start and end icons,
 * a progress bar and an error label, and exposes setters that act on those views through one
 * binding. The hint works as a floating label. Tapping it while the field is empty and unfocused
 * calls handleTextFocus(true), which moves the hint above the field, shrinks its text and raises
 * the keyboard. Calling handleTextFocus(false) reverses this. setError and setValid switch the
 * form background and the error label, and report the new state through dividerHandler. Reading
 * and writing the value goes through MaskedEditText.textValue.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.CommonMaskedEdittextInputlayoutWidgetBinding
import kz.garroro.mobile.utils.trimAll
import kz.garroro.mobile.view.UiUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.MaskedEditText

@Deprecated("TODO remove, change to MaskedEditTextField")
class MaskedEditTextInputLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the child views belong to this layout once it is
     * constructed, and every method below reaches them through this binding.
     */
    private val binding = CommonMaskedEdittextInputlayoutWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Called with false by setError and with true by setValid. While it is null, nobody is
     * notified.
     */
    var dividerHandler: ((Boolean) -> Unit)? = null

    init {
        binding.textHint.setOnClickListener {
            // The hint only expands when the field lacks focus and holds nothing but whitespace,
            // so a filled field keeps its current layout.
            if (!binding.textField.isFocused && binding.textField.text.toString().trim().isEmpty())
                handleTextFocus(true)
        }
    }

    /**
     * With a null message, the previous error text stays and the error label is still shown.
     */
    fun setError(errorMessage: String? = null) {
        binding.textinputlayoutForm.setBackgroundResource(R.drawable.error_border)
        errorMessage?.let { binding.error.text = it }
        binding.error.visibility = View.VISIBLE
        dividerHandler?.invoke(false)
    }

    fun clearData() {
        binding.textField.textValue = null
    }

    fun getHintValue(): String = binding.textHint.text.toString()

    /**
     * Returns an empty string when textValue is null, for example after clearData.
     */
    fun getTextFieldValue(): String = binding.textField.textValue ?: ""

    fun handleProgressbar(loading: Boolean) {
        if (loading) {
            binding.endProgressbar.visibility = VISIBLE
            binding.endImage.visibility = GONE
        } else {
            binding.endProgressbar.visibility = GONE
            binding.endImage.visibility = VISIBLE
        }
    }

    fun handleTextFocus(focused: Boolean) {

        // Focusing again while the field already has focus does nothing. Unfocusing always runs.
        if (focused && binding.textField.isFocused) return

        // beginDelayedTransition must come before applyTo so that the constraint changes below are
        // animated rather than applied instantly.
        TransitionManager.beginDelayedTransition(binding.textinputlayoutForm as ViewGroup)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.textinputlayoutForm)

        // Hint text size animates between 16sp (unfocused) and 12sp (focused)
        val valueAnimator = if (focused) {
            constraintSet.connect(
                binding.textHint.id,
                ConstraintSet.BOTTOM,
                binding.textField.id,
                ConstraintSet.TOP
            )
            constraintSet.setVisibility(binding.textField.id, View.VISIBLE)
            constraintSet.applyTo(binding.textinputlayoutForm)
            // Posted so the keyboard request runs on a later pass of the UI thread, after the
            // constraints that show the field have been applied.
            binding.textField.post(object : Runnable {
                override fun run() {
                    UiUtils.showKeyboard(this@MaskedEditTextInputLayout)
                }
            })
            ValueAnimator.ofFloat(16f, 12f)
        } else {
            // Made INVISIBLE first so the field keeps its space while the hint moves back. It
            // becomes GONE only when the animation ends.
            binding.textField.visibility = INVISIBLE
            constraintSet.connect(
                binding.textHint.id,
                ConstraintSet.BOTTOM,
                binding.startImage.id,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.textinputlayoutForm)
            ValueAnimator.ofFloat(12f, 16f)
        }
        // Both directions run for 200 ms. Focusing shrinks the hint from 16sp to 12sp, and
        // unfocusing grows it from 12sp back to 16sp.
        valueAnimator.duration = 200L
        valueAnimator.addUpdateListener {
            (it.animatedValue as? Float)?.let {
                binding.textHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
            }
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // In the focused case the visibility set through the ConstraintSet stays
                // unchanged.
                if (!focused) binding.textField.visibility = GONE
            }
        })
        valueAnimator.start()
    }

    fun isComplete(): Boolean {
        return binding.textField.isComplete()
    }

    fun onValueChanged(callback: (event: ValueChangedEvent<MaskedEditText, String>) -> Unit) {
        binding.textField.onValueChanged(callback)
    }

    fun setEndIcon(drawable: Drawable) {
        binding.endImage.visibility = VISIBLE
        binding.endImage.setImageDrawable(drawable)
    }

    fun setEndIconClickListener(listener: View.OnClickListener) {
        binding.endImage.setOnClickListener(listener)
    }

    fun setHintStyle(style: Int) {
        // Before API 23 only the deprecated overload that takes a Context exists. From API 23 on,
        // the single-argument overload is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            binding.textHint.setTextAppearance(context, style)
        else
            binding.textHint.setTextAppearance(style)
    }

    fun setHintText(hint: String?) {
        binding.textHint.text = hint
    }

    fun setStartIcon(drawable: Drawable) {
        binding.startImage.visibility = VISIBLE
        binding.startImage.setImageDrawable(drawable)
    }

    fun setStartIconClickListener(listener: View.OnClickListener) {
        binding.startImage.setOnClickListener(listener)
    }

    fun setTextFieldEnable(enabled: Boolean) {
        binding.textField.isEnabled = enabled
    }

    fun setTextFieldFocusChangedListener(listener: View.OnFocusChangeListener) {
        binding.textField.onFocusChangeListener = listener
    }

    fun setTextFieldValue(value: String?) {
        // Null, empty or blank input is ignored and leaves the current text in place, so use
        // clearData to empty the field.
        if (value?.trim()?.isNotEmpty() == true) {
            binding.textField.textValue = value.trimAll()
        }
    }

    fun setTextMask(mask: String) {
        binding.textField.setMask(mask)
    }

    fun setValid() {
        // Restores the default background that setError replaced, then hides the error label.
        binding.textinputlayoutForm.setBackgroundResource(R.drawable.common_background_for_textfiled)
        binding.error.visibility = View.GONE
        dividerHandler?.invoke(true)
    }
}
