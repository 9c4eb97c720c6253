/*
 * Finds the BaseActivity behind a context, looking through at most one ContextWrapper layer.
 */
package kz.garroro.mobile.utils

import android.content.Context
import android.content.ContextWrapper
import kz.garroro.mobile.core.BaseActivity

fun Context.asActivity(): BaseActivity? {
    // BaseActivity is itself a ContextWrapper, so its branch must come first.
    return when (this) {
        is BaseActivity -> this
        is ContextWrapper -> baseContext as? BaseActivity
        else -> null
    }
}
