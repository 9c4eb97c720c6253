/*
 * A payment form field that lets the user tick several options and keeps the keys of the ticked
 * ones in a list. The outer view builds one inner row per option, and each row reports its checked
 * state through a callback. The field then adds or removes that option's key and passes the whole
 * list to its own listener. The edit mode given at construction sets row styling, which items
 * appear and whether a row's details link shows; tapping that link hands the option's details to
 * the payment flow.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.WidgetMultiSelectBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemBinding
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemInfoBinding
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.common.model.EditMode.DISABLED
import kz.garroro.mobile.modules.payments.common.model.EditMode.EDITABLE
import kz.garroro.mobile.modules.payments.common.model.EditMode.READONLY
import kz.garroro.mobile.modules.payments.common.model.Option
import kz.garroro.mobile.modules.payments.common.model.OptionStatus
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

/**
 * editMode is read both when each row is styled and when rows are chosen and built; flow may be
 * null, and then detail taps do nothing because of the safe call.
 */
class MultiSelectV2Field @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    val editMode: EditMode? = null,
    val flow: PaymentProcessFlow?
) : FrameLayout(context, attrs, defStyleAttr), EditableField<MultiSelectV2Field, List<String>?> {

    private val binding = WidgetMultiSelectBinding.inflate(LayoutInflater.from(context), this, true)
    private var valueChangedCallback: ((ValueChangedEvent<MultiSelectV2Field, List<String>?>) -> Unit)? = null
    /**
     * Selected option keys, shared by fieldValue, row building and every row callback; the check
     * before adding keeps each key in the list at most once.
     */
    private var values: ArrayList<String> = arrayListOf()

    /**
     * The getter returns the backing list itself, so the caller sees later toggles through that
     * same reference.
     */
    override var fieldValue: List<String>?
        get() = values
        set(value) {
            // A null value leaves the selection unchanged; otherwise the input is copied into a
            // new list, so later toggles never change the caller's list. Rows that already exist
            // are not re-checked.
            value?.let { values = ArrayList(value) }
        }

    override fun onValueChanged(callback: (ValueChangedEvent<MultiSelectV2Field, List<String>?>) -> Unit) {
        valueChangedCallback = callback
    }

    fun setLabel(label: String) {
        binding.multiSelectLabel.text = label
    }

    /**
     * Rows are appended to whatever the container already holds; nothing is removed first, and a
     * null list adds nothing.
     */
    fun setOptions(options: List<Option>?) {
        options?.forEach {
            // singleItem is true only for a list of exactly one option, counted before any
            // disabled-mode filtering; such a row gets a hidden, disabled checkbox.
            addMultiSelectItemPaymentView(it, options.size == 1)
        }
    }

    private fun addMultiSelectItemPaymentView(option: Option, singleItem: Boolean) {
        // In DISABLED mode only options already selected in values are shown; any other mode shows
        // every option. Because of this, fieldValue must be set before setOptions, or a disabled
        // field shows no items.
        if (editMode != EditMode.DISABLED || option.key in values) {
            MultiSelectItem(singleItem).let { item ->
                item.setElement(option, option.key in values)
                // Checked adds the key if it is absent, unchecked removes it, and either way the
                // field's listener then receives the updated list.
                item.onValueChanged {
                    if (it.value) {
                        if (option.key !in values) values.add(option.key)
                    } else {
                        values.remove(option.key)
                    }
                    // The event carries the live values list, not a snapshot.
                    valueChangedCallback?.invoke(ValueChangedEvent(this, values))
                }
                // The row is added before its spacer, so every row, including the last, is
                // followed by a divider or gap.
                binding.itemContainer.addView(item)

                // Disabled mode separates items with a divider, otherwise with blank spacing
                if (editMode == EditMode.DISABLED) {
                    binding.itemContainer.addView(View(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            MATCH_PARENT, context.resources.getDimension(R.dimen.divider_height).toInt()
                        )
                        background = ContextCompat.getDrawable(context, R.color.garroro_white_greyish)
                    })
                } else {
                    binding.itemContainer.addView(View(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            MATCH_PARENT, context.resources.getDimension(R.dimen.default_padding).toInt()
                        )
                    })
                }
            }

        }
    }

    /**
     * Inner so that each row can read the outer field's editMode, flow and context.
     */
    inner class MultiSelectItem(private val singleItem: Boolean) : LinearLayout(context) {
        val binding = WidgetMultiSelectV2ItemBinding.inflate(LayoutInflater.from(context), this, true)
        private var valueChangedCallback: ((ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit)? = null

        init {
            initView()
        }

        private fun initView() {
            // setElement sets isChecked before onValueChanged is registered, so showing the
            // initial state does not report a change.
            binding.optionCheck.setOnCheckedChangeListener { _, isChecked ->
                binding.optionCheck.isChecked = isChecked
                valueChangedCallback?.invoke(ValueChangedEvent(this, isChecked))
            }

            binding.optionItem.setOnClickListener {
                val isChecked = !binding.optionCheck.isChecked
                binding.optionCheck.isChecked = isChecked
                valueChangedCallback?.invoke(ValueChangedEvent(this, isChecked))
            }

            // A null editMode skips this block and leaves the layout's default enabled and visible
            // states.
            editMode?.let {
                when (editMode) {
                    READONLY -> {
                        binding.optionItem.isEnabled = false
                        binding.optionCheck.isEnabled = false
                        binding.optionItem.setBackgroundResource(R.color.colorForeground)
                    }
                    EDITABLE -> {
                        binding.optionItem.isEnabled = true
                        binding.optionCheck.visibility = View.VISIBLE
                        binding.optionCheck.isEnabled = true
                        binding.optionItem.setBackgroundResource(R.color.colorForeground)
                    }
                    DISABLED -> {
                        binding.optionItem.isEnabled = false
                        binding.optionCheck.isEnabled = false
                        binding.optionCheck.visibility = View.INVISIBLE
                        binding.optionItem.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                    }
                }
            }

            // Runs after the mode block, so a single-option row stays locked even in EDITABLE
            // mode.
            if (singleItem){
                binding.optionItem.isEnabled = false
                binding.optionCheck.isEnabled = false
                binding.optionCheck.visibility = View.INVISIBLE
            }
        }

        fun onValueChanged(callback: (ValueChangedEvent<MultiSelectItem, Boolean>) -> Unit) {
            valueChangedCallback = callback
        }

        fun setElement(option: Option, isChecked: Boolean) {
            // A disabled option gets a visible but unusable checkbox, and its checked state is not
            // set from values.
            if (option.status == OptionStatus.DISABLED){
                binding.optionItem.isEnabled = false
                binding.optionCheck.isEnabled = false
                binding.optionCheck.visibility = View.VISIBLE
                binding.optionItem.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
                binding.optionDetailsLabel.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }else {
                binding.optionCheck.isChecked = isChecked
            }

            // The notice is shown only for an option whose status is DISABLED and whose info
            // carries a non-null notice.
            var optionNoticeText: String? = null
            option.info?.let { optionInfo ->
                if (option.status == OptionStatus.DISABLED){
                    optionInfo.notice?.let {
                        optionNoticeText = optionInfo.notice
                    }
                }

                optionInfo.values.forEach { value ->
                    if (value.showMode == null || editMode == value.showMode) {
                        // Inflated without attaching, then added to the row's info container on
                        // the next lines.
                        val tvItemInfo = WidgetMultiSelectV2ItemInfoBinding.inflate(LayoutInflater.from(context), this, false)
                        tvItemInfo.infoLabel.text = value.label
                        tvItemInfo.infoValue.text = value.value
                        binding.optionInfo.addView(tvItemInfo.root)
                    }
                }
            }
            optionNoticeText?.let {
                binding.noticeDivider.visibility = View.VISIBLE
                binding.notice.visibility = View.VISIBLE
                binding.noticeText.text = optionNoticeText
            }

            // In DISABLED mode the details link stays hidden even when the option has details.
            if (editMode != DISABLED) {
                option.details?.let { optionDetail ->
                    binding.optionDetailsDivider.visibility = View.VISIBLE
                    binding.optionDetailsLabel.visibility = View.VISIBLE
                    // A null label leaves the link text empty while the link remains visible and
                    // clickable.
                    binding.optionDetailsLabel.text = optionDetail.label?.local
                    binding.optionDetailsLabel.setOnClickListener {
                        flow?.onOpenOptionDetail(optionDetail)
                    }
                }
            }
        }
    }

    /**
     * The message is not shown; the one-pixel padding lets the error border drawable appear around
     * the rows.
     */
    override fun setError(message: String?) {
        binding.itemContainer.setPadding(1, 1, 1, 1)
        binding.itemContainer.setBackgroundResource(R.drawable.error_border)
    }

    /**
     * Puts back zero padding and the normal field background, undoing setError.
     */
    override fun clearError() {
        binding.itemContainer.setPadding(0, 0, 0, 0)
        binding.itemContainer.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }
}
