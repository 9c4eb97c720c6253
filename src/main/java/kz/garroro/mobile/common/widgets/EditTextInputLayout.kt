/*
 * Implements a text field with a floating hint. While the field is hidden, the hint sits on the
 * row with the start image; when the field is shown, the hint moves above it and shrinks from 16
 * to 12 sp. handleTextFocus runs this switch in both directions, driven by focus changes.
 * setTextFieldWithoutAnimations and showTextField go straight to the raised state. The remaining
 * setters forward listeners, input type, enablement and text to the inner field or hint.
 */
package kz.garroro.mobile.common.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager

import kz.garroro.mobile.databinding.CommonTextinputlayoutWidgetBinding
import kz.garroro.mobile.view.UiUtils

class EditTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val binding: CommonTextinputlayoutWidgetBinding = CommonTextinputlayoutWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    val isTextFieldFocused: Boolean
        get() = binding.messageTextField.isFocused

    val textFieldValue: String
        get() = binding.messageTextField.text.toString()

    fun handleTextFocus(isFocused: Boolean) {
        // Skips work when the requested state already holds: focusing a field that is already
        // focused, or collapsing a field that still has text and so must keep the hint raised.
        if (isFocused && binding.messageTextField.isFocused) {
            return
        }
        if (!isFocused && textFieldValue.isNotEmpty()) {
            return
        }

        // The text is captured before the layout changes so it can be restored when the animation
        // ends. It can only be non-blank on the focus path, because collapsing returns early
        // whenever there is text.
        val tempString = binding.messageTextField.text.toString()

        // beginDelayedTransition must run before applyTo so that the constraint change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(binding.mesageTextinputlayoutForm)
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.mesageTextinputlayoutForm)

        val animator: ValueAnimator
        if (isFocused) {
            constraintSet.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            constraintSet.setVisibility(binding.messageTextField.id, View.VISIBLE)
            constraintSet.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextField.requestFocus()
            UiUtils.showKeyboard(binding.messageTextField)

            animator = ValueAnimator.ofFloat(16.0f, 12.0f)
        } else {
            // Set to INVISIBLE rather than GONE so the field keeps its space while the hint slides
            // down; it becomes GONE once the size animation ends.
            binding.messageTextField.visibility = View.INVISIBLE
            constraintSet.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageStartImage.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.mesageTextinputlayoutForm)

            animator = ValueAnimator.ofFloat(12.0f, 16.0f)
        }
        // Over 100 ms the hint text size follows the animated float in sp, from 16 down to 12 on
        // focus and back up on collapse.
        animator.duration = 100
        animator.addUpdateListener {
            val value = it?.animatedValue
            if (value is Float) {
                binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isFocused) {
                    binding.messageTextField.visibility = View.GONE
                }
                if (tempString.trim().isNotEmpty()) {
                    setTextFieldValue(tempString)
                }
            }
        })
        animator.start()
    }

    fun setHintOnClickListener(listener: OnClickListener) {
        binding.messageTextHint.setOnClickListener(listener)
    }

    fun setHintText(hintText: String?) {
        binding.messageTextHint.text = hintText
    }

    fun setInputType(inputType: Int) {
        binding.messageTextField.inputType = inputType
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.messageTextField.setOnEditorActionListener(listener)
    }

    fun setTextFieldEnable(isEnabled: Boolean) {
        binding.messageTextField.isEnabled = isEnabled
    }

    fun setTextFieldFocusChangeListener(listener: OnFocusChangeListener) {
        binding.messageTextField.onFocusChangeListener = listener
    }


    /**
     * Null, empty or whitespace-only values are ignored, so this method cannot clear the field.
     * The cursor is placed after the last character of the new text.
     */
    fun setTextFieldValue(textFieldValue: String?) {
        if (textFieldValue?.trim()?.isNotEmpty() == true) {
            binding.messageTextField.setText(textFieldValue)
            binding.messageTextField.setSelection(this.textFieldValue.length)
        }
    }

    fun setTextFieldValueChangedListener(textWatcher: TextWatcher) {
        binding.messageTextField.addTextChangedListener(textWatcher)
    }

    /**
     * Unlike handleTextFocus, this raises an unfocused field at once and sets the hint straight to
     * 12 sp. The trimmed text is always written, so null or blank input empties the field. Callers
     * must name showKeyboard, because text has a default before it.
     */
    fun setTextFieldWithoutAnimations(text: String? = null, showKeyboard: Boolean) {
        if (!binding.messageTextField.isFocused) {
            binding.messageTextField.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(binding.mesageTextinputlayoutForm)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.mesageTextinputlayoutForm)
            constraintSet.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            constraintSet.setVisibility(binding.messageTextField.id, View.VISIBLE)
            constraintSet.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
        binding.messageTextField.setText(text?.trim())
        binding.messageTextField.setSelection(this.textFieldValue.length)
        if (showKeyboard) {
            UiUtils.showKeyboard(binding.messageTextField)
        }
    }

    fun showTextField() {
        // Raises the hint only for a hidden field that already holds text. It calls no
        // beginDelayedTransition, so the layout changes without a transition.
        if (binding.messageTextField.visibility != View.VISIBLE && textFieldValue.isNotEmpty()) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.mesageTextinputlayoutForm)
            constraintSet.connect(binding.messageTextHint.id, ConstraintSet.BOTTOM, binding.messageTextField.id, ConstraintSet.TOP)
            constraintSet.setVisibility(binding.messageTextField.id, View.VISIBLE)
            constraintSet.applyTo(binding.mesageTextinputlayoutForm)
            binding.messageTextHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }

    fun showTextFieldKeyboard() {
        UiUtils.showKeyboard(binding.messageTextField)
    }
}
