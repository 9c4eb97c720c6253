/*
 * An EditText that passes its whole content through CharUtils.substituteChars after every edit.
 * Each constructor attaches its own SubstituteTextWatcher. The watcher writes the result back with
 * a full replace only when it differs from the current text.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import kz.garroro.mobile.utils.CharUtils

open class RichEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        addTextChangedListener(SubstituteTextWatcher())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addTextChangedListener(SubstituteTextWatcher())
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addTextChangedListener(SubstituteTextWatcher())
    }

    private class SubstituteTextWatcher : TextWatcher {
        // Guards against re-entering afterTextChanged while the text is being replaced
        private var lockChanges = false

        /**
         * Returns true only to the caller that took the lock; a nested call made while the lock is
         * held gets false.
         */
        internal fun tryLockChanges(): Boolean {
            if (!lockChanges) {
                lockChanges = true
                return true
            }
            return false
        }

        internal fun unlockChanges() {
            if (lockChanges) {
                lockChanges = false
                return
            }
            // Unlocking without holding the lock is treated as a state error.
            throw IllegalStateException("lock is not held")
        }

        override fun afterTextChanged(s: Editable) {
            if (tryLockChanges()) {
                try {
                    val substituted = CharUtils.substituteChars(s.toString())
                    // Replacing only on a difference avoids needless edits. The replace fires
                    // afterTextChanged again, and that nested call returns at once because the
                    // lock is still held.
                    if (substituted != s.toString()) {
                        s.replace(0, s.length, substituted)
                    }
                } finally {
                    // Releasing in finally keeps later edits working even when substitution
                    // throws.
                    unlockChanges()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
}
