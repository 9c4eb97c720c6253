/*
 * Builds a message-entry view with a profile image, three quick-message buttons and an input
 * layout, where tapping a quick message copies its text into the input. Edits, editor actions and
 * focus changes go to the nullable callbacks textChangeCallback, onEditorActionCallback and
 * scrollToBottom, which the owner sets after construction. Styled attributes are read last in init
 * to set the input's enabled state and input type.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.TransfersProcessMessageWidgetBinding

class MessageWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The lambda reads binding only on a click, after construction, so declaring it above binding
     * is fine. Clicks on views that are not TextViews are ignored.
     */
    private val messageClickListener = OnClickListener { v ->
        (v as? TextView)?.let {
            binding.messageInputLayout.setTextFieldWithoutAnimations(it.text.toString(), false)
        }
    }

    private val binding: TransfersProcessMessageWidgetBinding = TransfersProcessMessageWidgetBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    var text: String
        get() = binding.messageInputLayout.textFieldValue
        set(value) = binding.messageInputLayout.setTextFieldValue(value)

    var textChangeCallback: ((text: String) -> Unit)? = null

    var onEditorActionCallback: (() -> Boolean)? = null

    var scrollToBottom: (() -> Unit)? = null

    /**
     * After this, the focus listener's scrollToBottom branches stop firing, because both need
     * quickMessages to be VISIBLE and nothing here shows it again.
     */
    fun disableInput() = with(binding){
        quickMessages.visibility = View.GONE
        messageInputLayout.handleTextFocus(true)
    }

    init {
        userUnit.userProfileImage.observer.data?.let { byteArray ->
            Glide.with(context).load(byteArray).into(binding.profileImage)
        }

        binding.quickMessageRahmet.setOnClickListener(messageClickListener)
        binding.quickMessageDinner.setOnClickListener(messageClickListener)
        binding.quickMessageReturn.setOnClickListener(messageClickListener)

        binding.messageInputLayout.setTextFieldFocusChangeListener { v, hasFocus ->
            if (v !is EditText) return@setTextFieldFocusChangeListener
            // Branches are tested in order on trimmed text. A blank field losing focus gets
            // handleTextFocus(false), and a non-blank field gaining focus while quick messages
            // show gets handleTextFocus(true) plus a scroll. A blank field gaining focus with them
            // shown only scrolls. For example, text "  " losing focus takes the first branch.
            if (v.text.toString().trim().isEmpty() && !hasFocus) {
                binding.messageInputLayout.handleTextFocus(false)
            } else if (v.text.toString().trim().isNotEmpty() && hasFocus && binding.quickMessages.visibility == View.VISIBLE) {
                binding.messageInputLayout.handleTextFocus(true)
                scrollToBottom?.invoke()
            } else if (v.text.toString().trim().isNotEmpty() && binding.quickMessages.visibility == View.VISIBLE) {
            } else if (hasFocus && binding.quickMessages.visibility == View.VISIBLE) {
                scrollToBottom?.invoke()
            }
        }

        binding.messageInputLayout.setTextFieldValueChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                textChangeCallback?.invoke(s.toString())

                // Any non-empty text, even a single space, calls showTextField, and clearing the
                // field does not undo it here.
                if ((s?.length ?: 0) > 0) {
                    binding.messageInputLayout.showTextField()
                }
            }
        })

        // Without a callback the listener returns false, leaving the editor action unconsumed.
        binding.messageInputLayout.setOnEditorActionListener { _, _, _ ->
            onEditorActionCallback?.invoke() ?: false
        }

        binding.messageInputLayout.setHintOnClickListener {
            // A hint click on an already focused field does nothing. Otherwise, existing text only
            // opens the keyboard, and an empty field gets handleTextFocus(true).
            if (!binding.messageInputLayout.isTextFieldFocused) {
                if (binding.messageInputLayout.textFieldValue.isNotEmpty()) {
                    binding.messageInputLayout.showTextFieldKeyboard()
                } else {
                    binding.messageInputLayout.handleTextFocus(true)
                }
            }
        }

        readAttributes(context, attrs, defStyleAttr)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Index 1 is read as the enabled flag, defaulting to true, and index 0 as the input type,
        // defaulting to TYPE_CLASS_TEXT. recycle sits in finally so the TypedArray is released
        // even if a setter throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MessageWidget, defStyleAttr, 0)
        try {
            binding.messageInputLayout.setTextFieldEnable(typedArray.getBoolean(1, true))
            binding.messageInputLayout.setInputType(typedArray.getInt(0, InputType.TYPE_CLASS_TEXT))
        } finally {
            typedArray.recycle()
        }
    }
}
