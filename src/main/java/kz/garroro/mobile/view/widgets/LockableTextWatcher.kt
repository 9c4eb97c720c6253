/*
 * A TextWatcher whose callbacks do nothing until a subclass overrides them. It adds a
 * non-reentrant guard: withLock runs its block only when no other withLock call on this watcher is
 * in progress.
 */
package kz.garroro.mobile.view.widgets

import android.text.Editable
import android.text.TextWatcher

open class LockableTextWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    private var lockChanges = false

    private fun tryLockChanges() =
        if (!lockChanges) {
            lockChanges = true
            true
        } else {
            false
        }

    private fun unlockChanges() {
        if (lockChanges) {
            lockChanges = false
        } else {
            throw IllegalStateException("lock is not held")
        }
    }

    /**
     * A nested call made while the block runs returns without doing anything. The lock is released
     * even if the block throws.
     */
    fun withLock(block: (() -> Unit)?) {
        if (tryLockChanges()) {
            try {
                block?.invoke()
            } finally {
                unlockChanges()
            }
        }
    }
}
