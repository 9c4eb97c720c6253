/*
 * Shows a month-and-year value as a tappable field and lets the user change it through a dialog
 * with two number pickers. DateField inflates its layout, shows an optional "MMyyyy" start value
 * as a month name and year, and builds one DatePickerDialogFragment up front. Tapping the field
 * shows that fragment, but only in EDITABLE mode. Both pickers write to one Calendar in the
 * fragment. On OK the fragment passes that Calendar's time to a callback, which DateField forwards
 * to its own listener and uses to refresh the label. Error state appears only as a change of
 * background drawable.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.fields.EditableField

/**
 * View for show month and year
 */
class DateField : LinearLayout, EditableField<DateField, Date?> {
    /**
     * Controls both the first clearError call and whether a tap opens the picker; only EDITABLE
     * does either.
     */
    private lateinit var editMode: EditMode
    private lateinit var rootLayout: LinearLayout
    private lateinit var descriptionDate: TextView
    private lateinit var line: View
    private var valueChangedCallback: ((value: ValueChangedEvent<DateField, Date?>) -> Unit)? = null
    // Даты по умолчанию
    private var minDate: Date? = null
    private var maxDate: Date? = null
    /**
     * Start value as an "MMyyyy" string (two-digit month, four-digit year); it is parsed
     * separately here and inside the dialog fragment.
     */
    private var selectedDate: String? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
            context: Context,
            editMode: EditMode,
            minDate: Date?,
            maxDate: Date?,
            selectedDate: String?
    ) : super(context) {
        this.editMode = editMode
        this.minDate = minDate
        this.maxDate = maxDate
        // All four fields must be assigned before initialize(), because it reads them to fill the
        // label and configure the picker.
        this.selectedDate = selectedDate
        initialize()
    }

    private fun initialize() {
        // With this view passed as root, inflate attaches the layout to it and returns this same
        // view, so the cast succeeds. The code below then relies on a fixed child order: a
        // container whose first child holds the label at index 1, then the divider line, then the
        // description text.
        val root = View.inflate(context, R.layout.widget_date, this) as DateField
        root.orientation = VERTICAL
        rootLayout = (root.getChildAt(0) as LinearLayout)

        val textLayoutField: LinearLayout = rootLayout.getChildAt(0) as LinearLayout
        val textViewField: TextView = textLayoutField.getChildAt(1) as TextView

        selectedDate?.let {
            try {
                val selDate = Dates.parse(it, "MMyyyy")
                textViewField.text = Dates.format(selDate, "LLLL yyyy")
                textViewField.setTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        line = rootLayout.getChildAt(1)
        descriptionDate = rootLayout.getChildAt(2) as TextView

        if (editMode == EditMode.EDITABLE) {
            clearError()
        }

        // The fragment is created once and reused for every tap. Its callback forwards the picked
        // Date to the field's listener and rewrites the label in the same "LLLL yyyy" form used
        // for the start value.
        val datePickerFragment = DatePickerDialogFragment.getInstance(selectedDate, minDate, maxDate) {
            valueChangedCallback?.invoke(ValueChangedEvent(this, it.value))
            textViewField.text = Dates.format(it.value, "LLLL yyyy")
            textViewField.setTextColor(ContextCompat.getColor(context, R.color.colorControlActivated))
        }

        setOnClickListener {
            // The error background is reset on every tap, even when the field is not editable and
            // the dialog will not open.
            clearError();
            if (editMode != EditMode.EDITABLE) return@setOnClickListener
            // This cast requires the view to have been created with a FragmentActivity context.
            val ft = (context as FragmentActivity).supportFragmentManager.beginTransaction()
            // The isAdded check keeps repeated taps from showing the same fragment instance twice.
            if (!datePickerFragment.isAdded)
                datePickerFragment.show(ft, "dialog")
        }
    }

    /**
     * Restores the normal background that setError replaced; nothing else about the field changes.
     */
    override fun clearError() {
        rootLayout.setBackgroundResource(R.drawable.common_background_for_textfiled)
    }

    override var fieldValue: Date?
        get() = null
        set(value) {
        }

    override fun onValueChanged(callback: (value: ValueChangedEvent<DateField, Date?>) -> Unit) {
        valueChangedCallback = callback
    }

    /**
     * Makes both the description text and the divider line above it visible, whatever text is
     * passed.
     */
    fun setDescriptionDate(descriptionDate: String?) {
        this.descriptionDate.text = descriptionDate
        this.descriptionDate.visibility = VISIBLE
        this.line.visibility = VISIBLE
    }

    /**
     * The message is not shown; the field signals the error only by switching to the error_border
     * background.
     */
    override fun setError(message: String?) {
        rootLayout.setBackgroundResource(R.drawable.error_border);
    }

    /**
     * Fragment for pick month and year
     */
    class DatePickerDialogFragment : DialogFragment() {
        /**
         * Year bounds for the year picker. They are derived only from the years of the given
         * dates, so months never limit the range.
         */
        private var minYear = 0
        private var maxYear = 0
        /**
         * Holds the month and year being picked. It starts at the current time and is overwritten
         * by a parsed start value, if there is one.
         */
        private val value = Calendar.getInstance()
        private var selectedDate: Date? = null
        private lateinit var monthTextView: TextView
        private lateinit var yearTextView: TextView
        private var valueChangedCallback: ((value: ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit)? = null

        /**
         * Инициализация с указанием максимальной и минимальной даты
         * По-умолчанию работает с ограничение на 1 год
         */
        private fun init(initialValue: String?, newMinDate: Date?, newMaxDate: Date?, valueChangedCallback: ((value: ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit)) {
            // Explicit bounds are used only when both dates are given; if either is null, the
            // default two-year window applies.
            if (newMinDate != null && newMaxDate != null) {
                val minYear = GregorianCalendar()
                minYear.time = newMinDate
                this.minYear = minYear.get(Calendar.YEAR)

                val maxYear = GregorianCalendar()
                maxYear.time = newMaxDate
                this.maxYear = maxYear.get(Calendar.YEAR)
            } else {
                val today = GregorianCalendar()
                // check current month
                if (today.get(Calendar.MONTH) > Calendar.JULY) {
                    minYear = today.get(Calendar.YEAR)
                    this.maxYear = today.get(Calendar.YEAR) + 1
                } else {
                    minYear = today.get(Calendar.YEAR) - 1
                    this.maxYear = today.get(Calendar.YEAR)
                }
            }

            initialValue?.let {
                // An empty string is skipped, and a string that fails to parse is only logged, so
                // in both cases the dialog opens on the current month.
                if(it != "") {
                    try {
                        selectedDate = Dates.parse(it, "MMyyyy")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            selectedDate?.let {
                value.time = it
            }

            this.valueChangedCallback = valueChangedCallback
        }

        private fun initMonthPicker(view: View) {
            val monthPicker: NumberPicker = view.findViewById(R.id.month_picker)
            monthPicker.minValue = Calendar.JANUARY
            monthPicker.maxValue = Calendar.DECEMBER
            val dfs = DateFormatSymbols.getInstance()
            // The month symbols are replaced below by standalone "LLLL" names, built from a
            // calendar that is stepped through all twelve months.
            monthPicker.displayedValues = dfs.months
            monthPicker.wrapSelectorWheel = false
            val cal: Calendar = GregorianCalendar()
            // first day of the month, so that switching months does not roll over
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
            val monthStrings = arrayOfNulls<String>(12)
            for (i in 0..11) {
                cal[Calendar.MONTH] = i
                val date = cal.time
                monthStrings[i] = Dates.format(date, "LLLL")
            }

            monthPicker.displayedValues = monthStrings
            monthPicker.value = value.get(Calendar.MONTH)

            // The day is set to 1 before the month changes so the date cannot roll over; for
            // example, the 31st plus a switch to a 30-day month would otherwise land in the
            // following month.
            monthPicker.setOnValueChangedListener { _, _, newVal ->
                value[Calendar.DAY_OF_MONTH] = 1
                value[Calendar.MONTH] = newVal
                updateTitle()
            }
            // Colour 0 is fully transparent ARGB, so the selection divider lines are hidden.
            setDividerColor(monthPicker, 0)
        }

        private fun initYearPicker(view: View, minYear: Int, maxYear: Int) {
            val yearPicker = view.findViewById<NumberPicker>(R.id.year_picker)
            yearPicker.minValue = minYear
            yearPicker.maxValue = maxYear
            yearPicker.wrapSelectorWheel = false
            // Shows the year held in value; the bounds set just above decide which years the wheel
            // offers.
            yearPicker.value = value.get(Calendar.YEAR)

            yearPicker.setOnValueChangedListener { _, _, newVal ->
                value[Calendar.YEAR] = newVal
                updateTitle()
            }

            setDividerColor(yearPicker, 0)
        }

        /**
         * Uses reflection to find NumberPicker's private mSelectionDivider field and replace it
         * with a plain colour drawable. If this fails, the error is logged and the default divider
         * stays.
         */
        private fun setDividerColor(picker: NumberPicker, color: Int) {
            try {
                val pickerFields = NumberPicker::class.java.declaredFields
                for (pf in pickerFields) {
                    if (pf.name == "mSelectionDivider") {
                        pf.isAccessible = true
                        val colorDrawable = ColorDrawable(color)
                        pf.set(picker, colorDrawable)
                        break
                    }
                }
            } catch (e: Exception) {
                Log(this).error(e)
            }
        }

        /**
         * Rewrites the heading from value; both picker listeners call it after each change.
         */
        private fun updateTitle() {
            monthTextView.text = Dates.format(value.time, "LLLL")
            yearTextView.text = value.get(Calendar.YEAR).toString()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity = activity!!
            val builder = AlertDialog.Builder(activity)
            val inflater = activity.layoutInflater
            val view = inflater.inflate(R.layout.widget_month_picker_dialog, null)

            builder.setView(view)
            // The title views must be assigned before updateTitle, which runs next to show the
            // start value.
            monthTextView = view.findViewById(R.id.picker_month_text)
            yearTextView = view.findViewById(R.id.picker_year_text)
            updateTitle()
            initYearPicker(view, minYear, maxYear)
            initMonthPicker(view)
            // OK delivers value.time through the callback that getInstance stored; the dialog then
            // closes by the AlertDialog default.
            builder.setPositiveButton(R.string.ok_caps) { dialog, id ->
                valueChangedCallback?.invoke(ValueChangedEvent(this, value.time))
            }
            builder.setNegativeButton(R.string.cancel_caps) { dialog, id -> this@DatePickerDialogFragment.dismiss() }
            return builder.create()
        }

        override fun onStart() {
            super.onStart()

            // The buttons are looked up here rather than in onCreateDialog because AlertDialog
            // creates them when it is shown, and super.onStart() shows it.
            var buttonPositive: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            context?.let {
                buttonPositive.setTextColor(ContextCompat.getColor(it, R.color.garroro_red))
            }
            buttonPositive.textSize = 14f
            buttonPositive.invalidate()

            val buttonCancel: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            context?.let {
                buttonCancel.setTextColor(ContextCompat.getColor(it, R.color.garroro_red))
            }
            buttonCancel.textSize = 14f
            buttonCancel.invalidate()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog?.window?.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            // Sets a fixed height of 200dp, converted to pixels for the current screen density,
            // while the width wraps its content.
            layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resources.displayMetrics).toInt()
            dialog?.window?.attributes = layoutParams
        }

        companion object {
            /**
             * Метод на создание экземпляра фрейма
             */
            fun getInstance(
                    initialValue: String?,
                    minDate: Date?,
                    maxDate: Date?,
                    valueChangedCallback: ((value: ValueChangedEvent<DatePickerDialogFragment, Date>) -> Unit)
            ): DatePickerDialogFragment {
                // init runs at once on the new instance, so bounds, start value and callback are
                // stored in fields before show is ever called.
                val datePickerDialogFragment = DatePickerDialogFragment()
                datePickerDialogFragment.init(initialValue, minDate, maxDate, valueChangedCallback)
                return datePickerDialogFragment
            }
        }
    }
}
