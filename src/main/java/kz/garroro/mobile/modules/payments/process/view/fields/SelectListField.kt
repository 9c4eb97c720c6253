/*
 * A vertical list of selectable options under an optional label. Tapping an enabled row reports
 * that option's value, not its label, to the single registered listener. The edit mode decides
 * whether the list is enabled and which background it has. setOptions builds an adapter that
 * inflates rows and reuses them through a view holder, showing each option's label and, when
 * present, its description.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.model.SelectOption
import kz.garroro.mobile.view.ValueChangedEvent

class SelectListField: LinearLayout {

    private lateinit var selectListLabel: TextView
    private lateinit var line: View
    private lateinit var listView: ListView
    /**
     * Holds at most one listener, set by onValueChanged.
     */
    private var valueChangedCallback: ((ValueChangedEvent<SelectListField, String>) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only this constructor runs initializeView, which assigns the lateinit views that setLabel
     * and setOptions use.
     */
    constructor(context: Context, editMode: EditMode) : super(context){
        initializeView(context, editMode)
    }

    private fun initializeView(context: Context, editMode: EditMode) {
        inflate(context, R.layout.widget_select_list, this)
        orientation = VERTICAL
        // The children are read by position in this order: label, separator, list.
        selectListLabel = getChildAt(0) as TextView
        line = getChildAt(1)
        listView = getChildAt(2) as ListView
        // An option with a null value, or an item that is not a SelectOption, produces no event.
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            (parent.adapter.getItem(position) as? SelectOption)?.value?.let { value ->
                valueChangedCallback?.invoke(ValueChangedEvent(this, value))
            }
        }
        // In READONLY and DISABLED the list is disabled, so item clicks are not delivered. The two
        // modes differ only in background.
        when (editMode) {
            EditMode.EDITABLE -> {
                listView.setBackgroundResource(R.color.colorForeground)
                listView.isEnabled = true
                listView.isClickable = true
            }
            EditMode.READONLY -> {
                listView.isEnabled = false
                listView.isClickable = false
                listView.setBackgroundResource(R.color.colorForeground)
            }
            EditMode.DISABLED -> {
                listView.isEnabled = false
                listView.isClickable = false
                listView.setBackgroundResource(R.color.colorSecondaryBackgroundDisabled)
            }
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SelectListField, String>) -> Unit) {
        valueChangedCallback = callback
    }

    fun setLabel(label: String?) {
        // The label and separator are made visible even when the label is null.
        selectListLabel.text = label
        selectListLabel.visibility = VISIBLE
        line.visibility = VISIBLE
    }

    fun setOptions(options: List<SelectOption>) {
        // Each call replaces the previous adapter, so the list shows only the latest options.
        val arrayAdapter = SelectListAdapter(context, options)
        listView.adapter = arrayAdapter
    }

    private inner class SelectListAdapter(context: Context, private val options: List<SelectOption>) : ArrayAdapter<SelectOption>(context, 0, options) {

        override fun getCount(): Int = options.size

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: LinearLayout
            val holder: ItemViewHolder
            // A row is reused only if it is a LinearLayout. Its holder is kept in the view tag, so
            // any reused row must have come from this adapter.
            val recycled = convertView as? LinearLayout

            if (recycled == null) {
                view = LayoutInflater.from(context).inflate(R.layout.widget_select_list_item, parent, false) as LinearLayout
                // The label and description sit inside the row's first child, as its children 0
                // and 1.
                val layout = view.getChildAt(0) as LinearLayout
                holder = ItemViewHolder()
                holder.itemLabel = layout.getChildAt(0) as TextView
                holder.itemDescription = layout.getChildAt(1) as TextView
                view.tag = holder
            } else {
                view = recycled
                holder = view.tag as ItemViewHolder
            }

            val item = getItem(position)
            item?.let {
                // Each bind overwrites the label, so a reused row never shows an earlier option's
                // text.
                holder.itemLabel?.text = item.label
                // The description view is hidden when the current item has none, so a recycled
                // row does not keep a previous row's description.
                if (item.description != null) {
                    holder.itemDescription?.visibility = VISIBLE
                    holder.itemDescription?.text = item.description
                } else {
                    holder.itemDescription?.visibility = GONE
                }
            }

            return view
        }

        /**
         * Caches the two text views of a row so binding does not repeat child lookups.
         */
        private inner class ItemViewHolder {
            internal var itemLabel: TextView? = null
            internal var itemDescription: TextView? = null
        }
    }
}
