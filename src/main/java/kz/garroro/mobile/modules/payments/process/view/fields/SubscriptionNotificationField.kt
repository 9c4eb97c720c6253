/*
 * Wraps a label and a CustomSwitch inflated from widget_subscription_notification, and reports
 * switch changes to one registered callback as a ValueChangedEvent carrying this field and the new
 * checked state. setFieldValue and getFieldValue act directly on the switch.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.CustomSwitch

internal class SubscriptionNotificationField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var valueChangedCallback: ((ValueChangedEvent<SubscriptionNotificationField, Boolean>) -> Unit)? =
        null

    private lateinit var switcher: CustomSwitch
    private lateinit var label: TextView

    init {
        inflate(context, R.layout.widget_subscription_notification, this)
        // The layout must keep a LinearLayout as its first child, with the TextView at index 0 and
        // the CustomSwitch at index 1 inside it; otherwise these casts throw when the view is
        // built.
        val parent = getChildAt(0) as LinearLayout
        this.label = parent.getChildAt(0) as TextView
        this.switcher = parent.getChildAt(1) as CustomSwitch
        this.switcher.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only user-initiated changes are reported
            if (buttonView.isPressed) {
                valueChangedCallback?.invoke(
                    ValueChangedEvent(
                        source = this,
                        value = isChecked
                    )
                )
            }
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SubscriptionNotificationField, Boolean>) -> Unit) {
        // Only one callback is kept, so a later call replaces the earlier one.
        valueChangedCallback = callback
    }

    fun setLabel(label: String?) {
        this.label.text = label
    }

    fun getFieldValue(): Boolean {
        return switcher.isChecked
    }

    fun setFieldValue(value: Boolean) {
        // The value goes through CustomSwitch.setCheck, and the listener above reports a change
        // only while the switch is pressed.
        switcher.setCheck(value)
    }
}
