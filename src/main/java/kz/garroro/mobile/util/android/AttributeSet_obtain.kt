/*
 * Runs block on the styled attributes read from this set and recycles the TypedArray afterwards,
 * even when block throws.
 */
package kz.garroro.mobile.util.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

inline fun AttributeSet.obtain(context: Context, attrs: IntArray, block: (typedArray: TypedArray) -> Unit) {
    val array = context.obtainStyledAttributes(this, attrs)
    try {
        block(array)
    } finally {
        array.recycle()
    }
}
