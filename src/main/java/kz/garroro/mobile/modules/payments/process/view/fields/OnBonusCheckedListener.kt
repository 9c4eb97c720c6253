/*
 * Single-method listener that receives a new checked state as a boolean.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

interface OnBonusCheckedListener {

    fun onBonusCheckedChanged(isChecked: Boolean)
}
