/*
 * Data binding adapters that let layout XML set endIcon, hint, startIcon and mask on a
 * MaskedEditTextInputLayout.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.graphics.drawable.Drawable
import androidx.databinding.BindingAdapter

@BindingAdapter("endIcon")
fun MaskedEditTextInputLayout.setEndIcon(drawable: Drawable) {
  // Kotlin prefers a member over an extension with the same signature, so this call goes to the
  // layout's own setter when one exists.
  setEndIcon(drawable)
}

@BindingAdapter("hint")
fun MaskedEditTextInputLayout.setHintText(hint: String) {
  setHintText(hint)
}

@BindingAdapter("startIcon")
fun MaskedEditTextInputLayout.setStartIcon(drawable: Drawable) {
  setStartIcon(drawable)
}

@BindingAdapter("mask")
fun MaskedEditTextInputLayout.setTextMask(mask: String) {
  setTextMask(mask)
}
