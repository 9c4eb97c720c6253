/*
 * Opens a fragment transaction, lets closure configure it, then commits it; if closure throws,
 * nothing is committed.
 */
package kz.garroro.mobile.util.android

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.transaction(closure: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.closure()
    transaction.commit()
}
