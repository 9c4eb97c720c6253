/*
 * A vertical form field that shows payment options as checkable rows and keeps the keys of the
 * checked options in a list, which is the field's value. Callers set fieldValue first and then
 * call setOptions, which adds one inner row per option and checks it if its key is already
 * selected. Each row passes checkbox changes to the outer field through its callback; the field
 * adds or removes the key and hands the whole list to the handler registered with onValueChanged.
 * setError and clearError only swap the container's padding and background.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.utils.DecimalUtils
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

class MultiSelectField : LinearLayout, EditableField<MultiSelectField, List<String>?> {

    private lateinit var multiSelectItemContainer: LinearLayout
    private var multiSelectLabel: TextView? = null
    private var options: List<Option>? = null
    /**
     * Keys of the checked options, kept in check order. The fieldValue getter returns this same
     * list object, and each change event passes it too.
     */
    private var values = ArrayList<String>()
    /**
     * Holds only the row added most recently; every call to addMultiSelectItemPaymentView replaces
     * it.
     */
    private lateinit var multiSelectItem: MultiSelectItem

    private var valueChangedCallback: ((ValueChangedEvent<MultiSelectField, List<String>?>) -> Unit)? = null

    /**
     * Read only when rows are built, so changing it afterwards does not affect rows already added.
     */
    var editMode: EditMode? = null

    constructor(context: Context) : super(context) {
        (View.inflate(context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            multiSelectLabel = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        (View.inflate(context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            multiSelectLabel = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyledId: Int) : super(context, attrs, defStyledId) {
        (View.inflate(context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            multiSelectLabel = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
        }
    }

    /**
     * Only this constructor sets editMode, which decides which rows appear and how they respond.
     */
    constructor(context: Context, editMode: EditMode) : super(context) {
        (View.inflate(context, R.layout.widget_multi_select, this) as MultiSelectField).apply {
            orientation = VERTICAL
            multiSelectLabel = findViewById(R.id.multi_select_label)
            multiSelectItemContainer = findViewById(R.id.item_container)
            this@MultiSelectField.editMode = editMode
        }
    }

    fun setLabel(label: String?) {
        multiSelectLabel?.text = label
    }

    /**
     * Items are built from the current values, so fieldValue must be set before this call for the
     * saved selection to show. Each call appends rows and does not clear the ones already there.
     */
    fun setOptions(options: List<Option>?) {
        this.options = options
        options?.forEach {
            addMultiSelectItemPaymentView(it)
        }
    }

    fun addMultiSelectItemPaymentView(option: Option) {
        // In DISABLED mode only options that are already selected get a row: with values ["a"] and
        // options a and b, only a is shown. Every other mode, including null, shows all options.
        if (editMode != EditMode.DISABLED || values.contains(option.key)) {
            multiSelectItem = MultiSelectItem(context, editMode = editMode).apply {
                // setElement changes the checkbox before onValueChangedCallback is assigned below,
                // so the listener finds a null callback and the initial state raises no event.
                setElement(option, values.contains(option.key))
                onValueChangedCallback = { check ->
                    if (check.value) {
                        // Keeps each key at most once even if a checked event repeats.
                        if (!values.contains(option.key)) {
                            values.add(option.key)
                        }
                    } else {
                        values.remove(option.key)
                    }
                    valueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectField, values))
                }
            }
            multiSelectItemContainer.addView(multiSelectItem)
        }
    }

    override fun clearError() {
        // Zero padding lets the rows cover the container again, hiding the border that setError
        // exposed.
        multiSelectItemContainer.setPadding(0,0,0,0)
        multiSelectItemContainer.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    override var fieldValue: List<String>?
        get() = values
        set(value) {
            // Null or empty gives a fresh empty list; anything else is copied into a new
            // ArrayList, so later checks do not change the caller's list.
            values = if (value.isNullOrEmpty()) {
                ArrayList(8)
            } else {
                ArrayList(value)
            }
        }

    override fun onValueChanged(callback: (ValueChangedEvent<MultiSelectField, List<String>?>) -> Unit) {
        this.valueChangedCallback = callback
    }

    override fun setError(message: String?) {
        // A one-pixel padding leaves a thin strip of the error background visible around the rows.
        multiSelectItemContainer.setPadding(1,1,1,1)
        multiSelectItemContainer.setBackgroundResource(R.drawable.error_border)
    }

    /**
     * Declared inner so rows can be built inside the field; editMode is used only by updateView
     * during init.
     */
    inner class MultiSelectItem @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        editMode: EditMode? = null,
    ) : LinearLayout(context, attrs, defStyleAttr) {

        private lateinit var label: TextView
        private lateinit var sum: TextView
        private lateinit var checkBox: AppCompatCheckBox
        private lateinit var multiSelectItem: MultiSelectItem

        var onValueChangedCallback: ((ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit)? = null

        val value: Boolean
            get() = checkBox.isChecked

        init {
            // Returns this row; its first child must be a LinearLayout holding the label, the
            // amount and the checkbox at indexes 0, 1 and 2, or the casts below fail.
            multiSelectItem = inflate(context, R.layout.widget_multi_select_item, this) as MultiSelectItem

            orientation = VERTICAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))

            (multiSelectItem.getChildAt(0) as LinearLayout).apply {
                label = getChildAt(0) as TextView
                sum = getChildAt(1) as TextView
                checkBox = getChildAt(2) as AppCompatCheckBox
                // Fires on every change of the checked state, including ones made in code.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    checkBox.isChecked = isChecked
                    onValueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectItem, value))
                }
            }

            // A tap anywhere on the row toggles its checkbox. A disabled view performs no click,
            // so this only acts in EDITABLE mode.
            multiSelectItem.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
                onValueChangedCallback?.invoke(ValueChangedEvent(this@MultiSelectItem, value))
            }
            updateView(editMode)
        }

        private fun updateView(editMode: EditMode?) {
            // A null mode falls into the empty branch and leaves the row as inflated.
            when(editMode) {
                EditMode.EDITABLE -> {
                    multiSelectItem.apply {
                        isEnabled = true
                        checkBox.visibility = VISIBLE
                        checkBox.isEnabled = true
                        setBackgroundResource(R.color.colorForeground)
                    }
                }

                // Unlike DISABLED, the checkbox stays visible so the saved choice can still be
                // seen.
                EditMode.READONLY -> {
                    multiSelectItem.apply {
                        isEnabled = false
                        checkBox.isEnabled = false
                        setBackgroundResource(R.color.colorForeground)
                    }
                }

                EditMode.DISABLED -> {
                    multiSelectItem.apply {
                        isEnabled = false
                        checkBox.isEnabled = false
                        checkBox.visibility = GONE
                        setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                    }
                }

                else -> {}
            }
        }

        fun setElement(option: Option, isChecked: Boolean) {
            // A null description leaves the label text from the layout.
            option.description?.let {
                this.label.text = it.local
            }
            this.checkBox.isChecked = isChecked
            option.value?.let {
                // The option's value is parsed to a decimal and formatted as a KZT amount; without
                // a value the amount text is left as inflated.
                this.sum.text = DecimalUtils.formatAmount(DecimalUtils.toDecimal(it), Currency.KZT, false)
            }
        }
    }
}
