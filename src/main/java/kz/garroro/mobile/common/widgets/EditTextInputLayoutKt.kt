/*
 * Data-binding adapter for the "hint" attribute; the inner call resolves to the member function,
 * not to this extension.
 */
@file:JvmName("EditTextInputLayoutKt")

package kz.garroro.mobile.common.widgets

import androidx.databinding.BindingAdapter

@BindingAdapter("hint")
fun EditTextInputLayout.setHintText(hintText: String) {
    setHintText(hintText)
}
