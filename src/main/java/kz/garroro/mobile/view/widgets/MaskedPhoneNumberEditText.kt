package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import kz.garroro.mobile.view.ValueChangedEvent

class MaskedPhoneNumberEditText : MaskedEditText {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun initWatcher() {
        watcher = MaskedPhoneNumberTextWatcher()
    }

    /**
     * Same flow as the base watcher, except that the phone filter is installed on each change.
     */
    internal inner class MaskedPhoneNumberTextWatcher : LockableTextWatcher() {
        private var cursorPosition: Int = 0

        override fun afterTextChanged(s: Editable) {
            // The filter is set outside the lock, so the replace below also passes through
            // PhoneNumberFilter.
            s.setFilters(arrayOf(PhoneNumberFilter()))
            withLock {
                s.replace(
                    0,
                    s.length,
                    value.toString()
                )
                setSelection(cursorPosition)
                valueChangeCallback?.invoke(ValueChangedEvent(this@MaskedPhoneNumberEditText, textValue?:""))
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            withLock {
                cursorPosition = value.apply(s, start, before, count)
            }
        }
    }


    private inner class PhoneNumberFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Only pure insertions (empty destination range) into non-empty text are filtered:
            // spaces are stripped and at most the last 10 characters kept, so a pasted
            // "+7 701 234 56 78" becomes "7012345678".
            return if (dstart == dend && !dest.isNullOrEmpty()) {
                source.replace(" ".toRegex(), "").takeLast(10)
            } else {
                // Replacements of a selected range pass through unchanged, as does the full rewrite
                // done in afterTextChanged, also into a field the user has emptied.
                source
            }
        }
    }
}
