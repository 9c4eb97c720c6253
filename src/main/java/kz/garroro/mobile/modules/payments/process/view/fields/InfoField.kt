/*
 * Shows a labelled box whose details appear as table rows. Both constructors inflate the same
 * layout through init, and an edit mode of DISABLED switches to the disabled background colour.
 * setValue turns DetailRow items into rows and can apply an optional mask to the value.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.view.widgets.FormatTextView
import kz.garroro.mobile.view.widgets.MaskedString

class InfoField : LinearLayout {

    private lateinit var infoLabel: TextView
    private lateinit var detailContainer: TableLayout

    /**
     * XML and code constructors pass no edit mode, so they get the normal foreground colours.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, editMode: EditMode) : super(context) {
        init(context, editMode)
    }

    /**
     * Must run before setLabel or setValue, because it assigns the lateinit views those methods
     * use.
     */
    fun init(context: Context, editMode: EditMode? = null) {
        inflate(context, R.layout.widget_info_container, this)

        // Index 0 is the layout's inner container; its children 0 and 1 must be the label TextView
        // and the TableLayout.
        val layout = getChildAt(0) as LinearLayout
        infoLabel = layout.getChildAt(0) as TextView
        detailContainer = layout.getChildAt(1) as TableLayout

        // A null edit mode also falls through to the foreground branch.
        if (editMode == EditMode.DISABLED) {
            layout.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            detailContainer.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
        } else {
            layout.setBackgroundResource(R.color.colorForeground)
            detailContainer.setBackgroundResource(R.color.colorForeground)
        }
    }

    fun setLabel(label: String?) {
        infoLabel.text = label
    }

    /**
     * Rows are only appended, so a second call adds to the rows already shown.
     */
    fun setValue(value: List<DetailRow>) {
        value.forEach {
            // Skips incomplete rows: DetailRow("Fee", "", null) adds nothing, and neither does a
            // null label.
            if (!it.label.isNullOrEmpty() && !it.value.isNullOrEmpty()) {
                // With a null root, inflate returns the row itself, so the cast needs a TableRow
                // root in widget_info_row.
                val row = inflate(context, R.layout.widget_info_row, null) as TableRow

                (row.getChildAt(0) as TextView).text = it.label

                val tv = row.getChildAt(1) as FormatTextView
                // With a mask, the value is passed through MaskedString and its maskedText is
                // shown instead of the raw value.
                if (it.mask != null) {
                    val value = MaskedString(it.mask)
                    value.setText(it.value)
                    tv.setText(value.maskedText)
                } else {
                    tv.setText(it.value)
                }

                detailContainer.addView(row)
            }
        }
    }

    data class DetailRow(
        val label: String?,
        val value: String?,
        val mask: String?
    )

}
