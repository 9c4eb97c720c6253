/*
 * A switch whose setCheck changes its state without notifying the listener.
 * setOnCheckedChangeListener wraps the given listener in one that returns early while offListener
 * is true. setCheck sets that flag only around its call to super.setChecked.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

class CustomSwitch : SwitchCompat {

    private var offListener = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setCheck(isChecked: Boolean) {
        offListener = true
        super.setChecked(isChecked)
        offListener = false
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        // A wrapper is registered even for a null listener, and the null check happens on each
        // change.
        super.setOnCheckedChangeListener(object : OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (offListener) return
                listener?.onCheckedChanged(buttonView, isChecked)
            }
        })
    }

}
