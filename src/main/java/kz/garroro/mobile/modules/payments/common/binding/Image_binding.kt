/*
 * Data-binding adapter so layouts set an ImageView's bitmap; null clears it.
 */
package kz.garroro.mobile.modules.payments.common.binding

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.databinding.BindingAdapter

@BindingAdapter("setBitmap")
fun ImageView.bindSetBitmap(bitmap: Bitmap?) {
    setImageBitmap(bitmap)
}
