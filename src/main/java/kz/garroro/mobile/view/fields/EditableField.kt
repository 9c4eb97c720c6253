/*
 * A field with a typed value, error display and change notifications.
 */
package kz.garroro.mobile.view.fields

import kz.garroro.mobile.view.ValueChangedCallback

interface EditableField<S, V> {

    fun setError(message: String? = null)

    fun clearError()

    fun onValueChanged(callback: ValueChangedCallback<S, V>)

    var fieldValue: V
}
