/*
 * Shows a selectable ticket row whose label falls back to the title, or to a default string, while
 * no value is set. The edit mode, fixed at construction, decides the background, the arrow
 * visibility and whether the row is clickable. Taps go to a callback given through
 * setClickCallback, and READONLY or DISABLED fields stay unclickable through that call and through
 * setClickableField. As an EditableField, writing fieldValue goes through setLabel, and error
 * state is shown by swapping the row background between an error border and the normal text-field
 * drawable.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.databinding.WidgetTicketSelectBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

internal class TicketSelectField(
    context: Context,
    val title: LocalizedString?,
    description: LocalizedString?,
    editMode: EditMode
) : LinearLayout(context), EditableField<TicketSelectField, String?> {

    private var onClickCallback: (() -> Unit)? = null
    /**
     * True for READONLY and DISABLED. Later calls that would make the row clickable check it, so
     * these modes keep their taps ignored.
     */
    private val tapsIgnored = editMode != EditMode.EDITABLE
    private var valueChangedCallback: ((ValueChangedEvent<TicketSelectField, String?>) -> Unit)? =
        null

    /**
     * Declared before init, so the row is inflated and attached to this layout before init touches
     * its views.
     */
    private val binding = WidgetTicketSelectBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL

        when (editMode) {
            EditMode.EDITABLE -> {
                binding.ticketLayout.setBackgroundResource(R.color.colorForeground)
            }
            EditMode.READONLY -> {
                binding.ticketLayout.setBackgroundResource(R.color.colorForeground)
                binding.arrow.visibility = INVISIBLE
                binding.ticketLayout.isClickable = false
            }
            EditMode.DISABLED -> {
                binding.ticketLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.arrow.visibility = INVISIBLE
                binding.ticketLayout.isClickable = false
            }
        }
        // Starting with a null label shows the placeholder text in the secondary color.
        setLabel(null)
        setDescription(description?.local)
    }

    /**
     * A null description leaves the description text and its line at whatever visibility the
     * layout gives them.
     */
    private fun setDescription(description: String?) {
        if (description != null) {
            binding.ticketDescription.text = description
            binding.ticketDescription.visibility = VISIBLE
            binding.lineTicketField.visibility = VISIBLE
        }
    }

    fun setClickCallback(callback: () -> Unit) {
        onClickCallback = callback
        // setOnClickListener also makes the layout clickable, so the isClickable = false set for
        // READONLY or DISABLED is applied again afterwards.
        binding.ticketLayout.setOnClickListener {
            onClickCallback?.invoke()
        }
        if (tapsIgnored) {
            binding.ticketLayout.isClickable = false
        }
    }

    /**
     * Overrides the edit-mode background. A READONLY or DISABLED field stays unclickable, and its
     * hidden arrow stays hidden.
     */
    fun setClickableField(clickable: Boolean) {
        if (clickable) {
            binding.ticketLayout.setBackgroundResource(R.color.colorForeground)
        } else {
            binding.ticketLayout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
        }
        binding.ticketLayout.isClickable = clickable && !tapsIgnored
    }

    private fun setLabel(label: String?) {
        // Null and empty are treated alike. With title null, setLabel("") shows the
        // payment_ticket_widget_default_title string in the secondary color, while setLabel("Row
        // 5") shows Row 5 in the primary color.
        if (label == null || label.isEmpty()) {
            val defaultLabel =
                title?.local ?: context.getString(R.string.payment_ticket_widget_default_title)
            binding.labelText.text = defaultLabel
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColorSecondary
                )
            )
        } else {
            binding.labelText.text = label
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.textColorPrimary
                )
            )
        }
    }

    override var fieldValue: String?
        get() = binding.labelText.text.toString()
        set(value) {
            setLabel(value)
        }

    override fun clearError() {
        // Restores the normal text-field drawable, replacing the edit-mode color set in init or in
        // setClickableField.
        binding.ticketLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    override fun setError(message: String?) {
        binding.ticketLayout.setBackgroundResource(R.drawable.error_border)
    }

    override fun onValueChanged(callback: (ValueChangedEvent<TicketSelectField, String?>) -> Unit) {
        valueChangedCallback = callback
    }
}
