/*
 * Icon and label a list error state displays.
 */
package kz.garroro.mobile.modules.payments.common.binding

import android.graphics.drawable.Drawable

data class ListErrorObj(
    val icon: Drawable,
    val label: String,
)
