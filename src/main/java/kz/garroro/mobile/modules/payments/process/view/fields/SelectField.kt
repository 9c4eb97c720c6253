/*
 * A tappable selection row that shows a hint label until a value is written to fieldValue. A tap
 * only invokes selectCallback, so the owner must open a picker and then set fieldValue. Setting
 * fieldValue switches the text to the primary color and notifies the single value listener. The
 * edit mode, setClickable, setError and clearError all swap the row's background. The two
 * descriptions are stored and also shown in their own views.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.databinding.WidgetSelectBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class SelectField(context: Context,
                  private val title: LocalizedString?,
                  editMode: EditMode
) : FrameLayout(context), EditableField<SelectField, String> {

    private var description : String? = null
    private var optionDescription : String? = null
    /**
     * Called on each tap of the row while it is clickable. If it is null, taps do nothing.
     */
    var selectCallback: (() -> Unit)? = null
    private var valueChangedCallback: ((ValueChangedEvent<SelectField, String>) -> Unit)? = null
    private val binding = WidgetSelectBinding.inflate(LayoutInflater.from(context), this, true)
    private var label: String? = null

    init {
        binding.selectLayout.setOnClickListener { selectCallback?.invoke() }
        // With no title, the generic "select" string is used as the hint. It is drawn in the hint
        // color until a value is set.
        setLabel(title?.local ?: context.resources.getString(R.string.select))

        // READONLY and DISABLED both hide the arrow and block taps. They differ only in background
        // color.
        when(editMode) {
            EditMode.EDITABLE -> binding.selectLayout.setBackgroundResource(R.color.colorForeground)
            EditMode.READONLY -> {
                binding.selectLayout.setBackgroundResource(R.color.colorForeground)
                binding.arrow.visibility = INVISIBLE
                binding.selectLayout.isClickable = false
            }
            EditMode.DISABLED -> {
                binding.selectLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.arrow.visibility = INVISIBLE
                binding.selectLayout.isClickable = false
            }
        }
    }

    private fun setLabel(value: String) {
        binding.labelText.text = value
        binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
    }

    override fun clearError() {
        // This sets the text-field drawable rather than the color chosen by the edit mode.
        binding.selectLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    fun getDescription(): String? {
        return description
    }

    /**
     * The getter reads the displayed text, so before any value is set it returns the hint label
     * (the title or the "select" string), not an empty string.
     */
    override var fieldValue: String
        get() = binding.labelText.text.toString()
        set(value) {
            binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            binding.labelText.text = value
            // This fires on every assignment, even when the value is unchanged.
            valueChangedCallback?.invoke(ValueChangedEvent(this, value))
        }

    fun getOptionDescription(): String? {
        return optionDescription
    }

    fun getTitle(): LocalizedString? {
        return title
    }

    override fun onValueChanged(callback: (ValueChangedEvent<SelectField, String>) -> Unit) {
        // Only one listener is kept. A later call replaces the earlier one.
        valueChangedCallback = callback
    }

    /**
     * This changes the background and tap handling but leaves the arrow's visibility as it is.
     */
    override fun setClickable(clickable: Boolean) {
        val background = if (clickable) R.color.colorForeground
        else R.color.colorSecondaryBackgroundDisabled
        binding.selectLayout.setBackgroundResource(background)
        binding.selectLayout.isClickable = clickable
    }

    /**
     * The description text and separator line become visible even when the value is null, which
     * shows them empty.
     */
    fun setDescription(value: String?) {
        description = value
        binding.selectDescription.text = value
        binding.selectDescription.visibility = VISIBLE
        binding.lineSelectField.visibility = VISIBLE
    }

    override fun setError(message: String?) {
        // Only the border changes. The message argument is not displayed.
        binding.selectLayout.setBackgroundResource(R.drawable.error_border)
    }

    fun setOptionDescription(value: String?) {
        // A null value leaves the previous option description and its visibility as they were.
        value?.let {
            optionDescription = value
            binding.description.text = value
            binding.description.visibility = VISIBLE
        }
    }
}
