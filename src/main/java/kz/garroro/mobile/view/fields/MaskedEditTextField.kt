/*
 * A compound input field that inflates a vertical layout and forwards value, mask, input type,
 * readonly and secure settings to the inner MaskedEditText. The layout holds a constraint-based
 * row (start icon, hint, masked edit text, end-icon box, progress view) above an error text and a
 * description text. All hint movement goes through handleTextFocus, which moves the hint's bottom
 * constraint and animates its text size. Hint taps, assigned values, the keepFocus attribute and
 * losing focus while empty all trigger it. Error and edit-mode methods swap the row background,
 * and dividerHandler is told whenever the error text is shown or cleared.
 */
package kz.garroro.mobile.view.fields

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.TransitionManager
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.FocusChangedEvent
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.IconView
import kz.garroro.mobile.view.widgets.MaskedEditText
import kz.garroro.mobile.view.widgets.MaskedString
import kz.garroro.mobile.view.widgets.bindIconUrl

/**
 * MaskedEditText as main field.
 *
 * Все установки так же работает как в обычном MaskedEditText
 */
@Suppress("unused")
open class MaskedEditTextField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        initialMask: String? = null
) : LinearLayout(context, attrs, defStyleAttr), EditableField<MaskedEditTextField, String?>, FocusableField<MaskedEditTextField> {

    /** Layout */
    private val rootLayout = R.layout.widget_masked_edit_text

    /** Parent layout */
    private lateinit var textinputlayoutForm: ConstraintLayout

    /** Error description layout */
    private lateinit var errorText: TextView

    /** Optional Description layout */
    private lateinit var descriptionText: TextView

    /** Start image */
    private lateinit var startImage: IconView

    /** Hint text */
    private lateinit var textHint: TextView

    /** MaskifiedEdittext view */
    private lateinit var textField: MaskedEditText

    /** End image layout */
    private lateinit var endImageLayout: LinearLayout

    /** End image */
    private lateinit var endImage: IconView

    /** End image text */
    private lateinit var endImageText: TextView

    /** Progress bar */
    private lateinit var endProgressbar: View

    /** Callback for onFocusChanged events */
    private var focusChangedCallback: ((event: FocusChangedEvent<MaskedEditTextField>) -> Unit)? = null

    /** MaskedEditTexFiled keeps track of divider and use this callback to update in form if exists */
    var dividerHandler: ((visibility: Boolean) -> Unit)? = null

    /** MaskedEditTextField keep track if we should show or not error description on validation error  */
    var showErrorDescription: Boolean = false

    /** Значение для поля */
    override var fieldValue: String?
        get() = textField.maskedTextValue
        set(value) {
            // Reads go through maskedTextValue but writes go through textValue, so assigning null
            // or blank text leaves the current content unchanged.
            textValue = value
        }

    /** Текущий тип поля */
    val inputType: Int
        get() = textField.inputType

    /** Mask */
    var mask: String
        get() = textField.mask.orEmpty()
        set(value) = textField.setMask(value)

    val maskedTextValue: String
        get() = textField.maskedTextValue

    /** Значение для hint */
    var hintValue: String?
        get() = textHint.text.toString()
        set(value) {
            textHint.text = value
        }

    /** Значение для description */
    var descriptionValue: String?
        get() = descriptionText.text.toString()
        set(description: String?) {
            // A null description only hides the view and keeps the old text, so descriptionValue
            // still returns the previous string afterwards.
            if (description != null) {
                descriptionText.visibility = View.VISIBLE
                descriptionText.text = description
            } else {
                descriptionText.visibility = View.GONE
            }
        }

    /** Значение внутреннего текста */
    var textValue: String?
        get() = textField.textValue
        set(value) {
            // Null or blank input is skipped entirely. A real value also raises the hint without
            // focusing or opening the keyboard, unless the inner field already has focus.
            if (value != null && value.trim().isNotEmpty()) {
                textField.textValue = value
                if (!textField.isFocused) handleTextFocus(true, false)
            }
        }

    /**
     * Reports the inner edit text's state, matching setEnabled, which toggles only the inner field
     * and not this layout.
     */
    override fun isEnabled(): Boolean = textField.isEnabled

    /**
     *  Init constructor
     */
    init {
        // Children are bound by index, so any layout from getRootLayout, including a subclass
        // override, must keep this order: at the top level the row, error text and description
        // text; inside the row the start icon, hint, edit text, end-icon box and progress view.
        View.inflate(context, getRootLayout(), this).apply {
            // rearrange widget
            this as LinearLayout
            orientation = LinearLayout.VERTICAL

            // constraint
            textinputlayoutForm = getChildAt(0) as ConstraintLayout

            // error text
            errorText = getChildAt(1) as TextView

            // description text
            descriptionText = getChildAt(2) as TextView

            // start image
            startImage = textinputlayoutForm.getChildAt(0) as IconView

            // hint
            textHint = textinputlayoutForm.getChildAt(1) as TextView

            // masked edit text
            textField = textinputlayoutForm.getChildAt(2) as MaskedEditText

            // end icon
            endImageLayout = textinputlayoutForm.getChildAt(3) as LinearLayout
            // The end-icon box must hold the icon at index 0 and its caption text at index 1.
            endImage = endImageLayout.getChildAt(0) as IconView
            endImageText = endImageLayout.getChildAt(1) as TextView

            // loader
            endProgressbar = textinputlayoutForm.getChildAt(4)
        }

        // The constructor mask is applied before the attributes are read, so a mask attribute in
        // XML replaces it.
        if (initialMask != null) mask = initialMask

        // A hint tap only opens a field that is editable, unfocused and empty; when text is
        // present the hint is already raised.
        textHint.setOnClickListener {
            if (!textField.isReadonly()) {
                if (!textField.isFocused && textField.text.toString().trim().isEmpty()) {
                    handleTextFocus(true)
                }
            }
        }

        // The registered listener is notified first. The hint drops back only when focus is lost
        // and textValue equals an empty string, so a field that still holds text keeps its raised
        // hint.
        textField.onFocusChangedCallback {
            focusChangedCallback?.invoke(FocusChangedEvent(this, it.hasFocus))
            if (!it.hasFocus && textValue == "") {
                handleTextFocus(it.hasFocus)
            }
        }

        // read custom attributes
        readAttributes(context, attrs, defStyleAttr)

        // Error descriptions are turned on once construction finishes; callers can switch this off
        // to get only the error border from setError.
        showErrorDescription = true
    }

    /** Layout root layout so user can override it if needed */
    @LayoutRes
    protected open fun getRootLayout() = rootLayout

    /**
     * Метод управления фокусом
     */
    private fun handleTextFocus(shouldFocus: Boolean, showKeyboard: Boolean = true) {
        // Raising the hint on an already focused field does nothing, but lowering has no such
        // guard and always runs the animation.
        if (shouldFocus && textField.isFocused) return

        // The transition must begin before applyTo, so that the constraint and visibility changes
        // below animate instead of jumping.
        TransitionManager.beginDelayedTransition(textinputlayoutForm)
        val cs = ConstraintSet()
        // Cloning copies every current constraint of the row, so only the hint's bottom anchor and
        // the edit text's visibility change.
        cs.clone(textinputlayoutForm)

        // animate hint and show/hide text field
        val valueAnimator: ValueAnimator

        if (shouldFocus) {
            // Anchoring the hint above the edit text pushes it upward as the field becomes
            // visible.
            cs.connect(textHint.id, ConstraintSet.BOTTOM, textField.id, ConstraintSet.TOP)
            cs.setVisibility(textField.id, View.VISIBLE)
            cs.applyTo(textinputlayoutForm)

            // When showKeyboard is false, as for values assigned in code, the field becomes
            // visible but is not focused and its cursor is hidden.
            if (showKeyboard) textField.setFocus() else textField.isCursorVisible = false

            // The hint shrinks from 16sp to 12sp over 200 ms; the else branch runs the same range
            // in reverse.
            valueAnimator = ValueAnimator.ofFloat(16F, 12F)
        } else {
            // The field is made INVISIBLE first so it still occupies space during the transition;
            // it only becomes GONE when the animation ends.
            textField.visibility = View.INVISIBLE
            // Aligning the hint's bottom with the start icon's bottom lets the hint fill the row
            // like a placeholder.
            cs.connect(textHint.id, ConstraintSet.BOTTOM, startImage.id, ConstraintSet.BOTTOM)
            cs.applyTo(textinputlayoutForm)

            valueAnimator = ValueAnimator.ofFloat(12F, 16F)
        }

        valueAnimator.duration = 200
        // Each frame converts the animated Float into the hint's size in sp units.
        valueAnimator.addUpdateListener {
            (it.animatedValue as? Float)?.let { size ->
                textHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
            }
        }

        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                // Only the lowering direction collapses the field; shouldFocus is captured by this
                // listener when the animator is created.
                if (!shouldFocus) textField.visibility = View.GONE
            }
        })
        valueAnimator.start()
    }

    /**
     * Метод чтения и установки атрибутов
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Values are resolved through the theme with defStyleAttr, and the finally block recycles
        // the array even if a binding step throws.
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.MaskedEditTextField, defStyleAttr, 0)
        try {
            // hint
            textHint.text = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_hint)

            // mask
            val mask = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_mask)
            // A mask attribute overrides any mask that was passed to the constructor.
            if (mask != null) textField.setMask(mask)

            // readonly
            val isReadOnly = styledAttributes.getBoolean(R.styleable.MaskedEditTextField_kptextfield_readonly, false)
            textField.setReadonly(isReadOnly)

            // secure
            val isSecure = styledAttributes.getBoolean(R.styleable.MaskedEditTextField_kptextfield_isSecure, false)
            textField.setSecure(isSecure)

            // keepFoucs
            val shouldKeepFocus = styledAttributes.getBoolean(R.styleable.MaskedEditTextField_kptextfield_keepFocus, false)
            // keepFocus raises the hint during construction and, because showKeyboard defaults to
            // true, also calls setFocus on the inner field.
            if (shouldKeepFocus) handleTextFocus(shouldKeepFocus)

            // image
            val image = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_image)
            if (image != null) {
                startImage.visibility = View.VISIBLE
                startImage.bindIconUrl(image)
            }

            // imagesrc
            val imageSrc = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_imageSrc)
            // image and imageSrc are handled the same way; if both are set, imageSrc is bound last
            // and wins.
            if (imageSrc != null) {
                startImage.visibility = View.VISIBLE
                startImage.bindIconUrl(imageSrc)
            }

            // endImage
            val endImage = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_endImage)
            if (endImage != null) {
                this.endImage.visibility = View.VISIBLE
                this.endImage.bindIconUrl(endImage)
            }

            // endImageSrc
            val endImageSrc = styledAttributes.getString(R.styleable.MaskedEditTextField_kptextfield_endImageSrc)
            // endImage and endImageSrc follow the same rule, with endImageSrc applied last.
            if (endImageSrc != null) {
                this.endImage.visibility = View.VISIBLE
                this.endImage.bindIconUrl(endImageSrc)
            }

            // inputType
            val maskStr = MaskedString(this.mask)
            when {
                maskStr.isDigitsOnly -> {
                    setInputType(styledAttributes.getInt(R.styleable.MaskedEditTextField_kptextfield_inputType, InputType.TYPE_CLASS_NUMBER))
                }
                else -> {
                    setInputType(styledAttributes.getInt(R.styleable.MaskedEditTextField_kptextfield_inputType, InputType.TYPE_CLASS_TEXT))
                }
            }
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Очистить значение внутреннего поля ввода
     */
    fun clearData() {
        // Writes through setText, bypassing textValue's blank check; clearData itself does not
        // call handleTextFocus, so the hint is not lowered here.
        textField.setText("")
    }

    /**
     * Метод, позволяющий установить собственный стиль для заголовка (hint text)
     */
    fun setHintStyle(style: Int) {
        // The single-argument setTextAppearance exists from API 23; older devices use the
        // deprecated overload that takes a Context.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            @Suppress("DEPRECATION")
            textHint.setTextAppearance(context, style)
        } else {
            textHint.setTextAppearance(style)
        }
    }

    /**
     * Метод управления стартовым изображением поля ввода
     */
    fun setStartIcon(icon: Drawable) {
        startImage.visibility = View.VISIBLE
        startImage.setImageDrawable(icon)
    }

    /**
     * Метод управления конечным изображением поля ввода
     */
    fun setEndIcon(icon: Drawable) {
        endImage.visibility = View.VISIBLE
        endImage.setImageDrawable(icon)
    }

    fun setEndIconText(text: String) {
        endImageText.visibility = View.VISIBLE
        endImageText.text = text
    }

    /**
     * Метод управления для установки внутреннего типа для поля ввода
     */
    fun setInputType(type: Int) {
        textField.setInputType(type)
    }

    /**
     * Метод установки управления безопасностью поля ввода
     */
    fun setSecure(isSecure: Boolean) {
        textField.setSecure(isSecure)
    }

    /**
     * Метод установки value в повиденом поле
     */
    fun setValueWithoutFocus(value: String?) {
        // Unlike textValue, this also assigns null or blank values. Any non-null value, even an
        // empty string, raises the hint without focus.
        textField.textValue = value
        if (value != null) handleTextFocus(true, false)
    }

    /**
     * Метод возвращает, заполнено ли поле полностью
     */
    fun isComplete() = textField.isComplete()

    /**
     * Устанавливает действие на нажатие клавиши действия клавиатуры
     */
    fun onEditorAction(function: () -> Unit) {
        // Returning true marks every editor action as consumed, whatever the action id or key
        // event.
        textField.setOnEditorActionListener { _, _, _ -> function.invoke(); true }
    }


    fun onEndIconClickAction(action: (View) -> Unit) {
        // The listener sits on the whole end-icon box, not on the icon view alone.
        endImageLayout.setOnClickListener {
            action(it)
        }
    }

    fun onStartIconClickAction(action: (View) -> Unit) {
        startImage.setOnClickListener {
            action(it)
        }
    }

    /**
     * Метод заменяющий стандартный листенер от EditText
     */
    @Deprecated("use onFocusChanged instead", ReplaceWith("super.getOnFocusChangeListener()", "kz.garroro.mobile.view.fields.FocusableField"))
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {

    }

    /** Возвращает, принимает ли поле ввода только цифры */
    fun isDigitsOnly() = textField.isDigitsOnly()

    /**
     *  Включение или отключение внутреннего поля ввода
     */
    override fun setEnabled(value: Boolean) {
        // Only the inner edit text is toggled; this layout and its icons keep their own enabled
        // state.
        textField.isEnabled = value
    }

    /**
     * Метод показа процесс бара
     */
    fun showLoading() {
        endImage.visibility = View.GONE
        // The progress view takes the end icon's place; hideLoading always shows the end icon
        // again, even when none was configured.
        endProgressbar.visibility = View.VISIBLE
    }

    /**
     * Метод закрытия процесс бара
     */
    fun hideLoading() {
        endProgressbar.visibility = View.GONE
        endImage.visibility = View.VISIBLE
    }


    /**
     * Метод очистки ошибки
     */
    override fun clearError() {
        // Restores the default row background and passes true to dividerHandler, the opposite of
        // the false sent by setError.
        textinputlayoutForm.setBackgroundResource(R.drawable.common_background_for_textfield)
        errorText.visibility = View.GONE
        dividerHandler?.invoke(true)
    }

    /**
     * Метод показа определенного state для поля
     */
    fun setEditMode(mode: EditMode) {
        // DISABLED and READONLY are handled identically: both make the field readonly and use the
        // disabled background, and neither changes isEnabled.
        when (mode) {
            EditMode.DISABLED -> {
                textField.setReadonly(true)
                textinputlayoutForm.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
            EditMode.READONLY -> {
                textField.setReadonly(true)
                textinputlayoutForm.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
            EditMode.EDITABLE -> {
                textField.setReadonly(false)
                textinputlayoutForm.setBackgroundResource(R.color.colorForeground)
            }
        }
    }

    /**
     * Метод показа ошибки в поле ввода
     */
    override fun setError(value: String?) {
        // The error border is always applied. The text and the divider change happen only when
        // showErrorDescription is true and a message is given.
        textinputlayoutForm.setBackgroundResource(R.drawable.error_border)
        if (showErrorDescription && value != null) {
            errorText.text = value
            errorText.visibility = View.VISIBLE
            dividerHandler?.invoke(false)
        }
    }

    /**
     * Функция фокуса переданного в нее EditText с небольшой анимацией
     */
    override fun setFocus() {
        handleTextFocus(true)
    }

    /**
     * Метод снятия фокуса с поля ввода с небольшой анимацией
     */
    fun removeFocus() {
        handleTextFocus(false)
    }

    /**
     * Every inner value change clears the error first, so a shown error disappears on the next
     * edit. The event is then re-wrapped with this field as its source.
     */
    override fun onValueChanged(listener: (ValueChangedEvent<MaskedEditTextField, String?>) -> Unit) =
            textField.onValueChanged {
                clearError()
                listener(ValueChangedEvent(this, it.value))
            }

    override fun onFocusChanged(listener: (FocusChangedEvent<MaskedEditTextField>) -> Unit) {
        // Only one listener is kept; each call replaces the previous one, which the inner focus
        // callback reads at event time.
        focusChangedCallback = listener
    }
}
