/*
 * Shows an icon, a label with an optional description and a SwitchCompat, and forwards each
 * checked-state change to one registered callback unless forwarding is turned off with
 * setListenersEnabled. The label can come from the first SwitchField styled attribute at inflation
 * or from the label property later, and both write the same TextView. Writes through value also
 * reach the switch listener, so a state change that should not raise an event needs
 * setListenersEnabled(false) before the write and true after it.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.ValueChangedEvent
import kz.garroro.mobile.view.widgets.IconView
import kz.garroro.mobile.view.widgets.bindIconUrl

class SwitchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var valueChangedCallback: ((ValueChangedEvent<SwitchField, Boolean>) -> Unit)? = null
    /**
     * The switch listener checks this flag: while it is false, no state change is reported,
     * whether it comes from a tap or from the value setter.
     */
    private var shouldFireSwitchUpdates = true

    private lateinit var tax: TextView
    private lateinit var taxDescription: TextView
    private lateinit var imageView: IconView
    private lateinit var switchCompat: SwitchCompat

    init {
        initializeView(context, attrs)
    }

    fun initializeView(context: Context, attrs: AttributeSet?) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SwitchField,
            0, 0
        )
        inflate(context, R.layout.widget_switch, this)
        val parent = getChildAt(0) as LinearLayout
        this.imageView = parent.getChildAt(0) as IconView
        // Views are found by position: the icon at 0, a nested LinearLayout holding the label and
        // description at 1, and the switch at 2. A different layout order makes these casts throw.
        val taxParent = parent.getChildAt(1) as LinearLayout
        this.tax = taxParent.getChildAt(0) as TextView
        this.taxDescription = taxParent.getChildAt(1) as TextView
        this.switchCompat = parent.getChildAt(2) as SwitchCompat
        this.switchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (shouldFireSwitchUpdates) {
                valueChangedCallback?.invoke(
                    ValueChangedEvent(
                        source = this,
                        value = isChecked,
                    )
                )
            }
        }
        // The finally block recycles the TypedArray even if reading or applying the label throws.
        try {
            attributes.getString(0)?.let {
                label = it
            }
        } finally {
            attributes.recycle()
        }
    }

    fun onValueChanged(callback: (ValueChangedEvent<SwitchField, Boolean>) -> Unit) {
        valueChangedCallback = callback
    }

    var label: String?
        get() = tax.text.toString()
        set(label) {
            tax.text = label
        }

    var value: Boolean?
        get() = switchCompat.isChecked
        set(value) {
            // A null write leaves the switch unchanged, and the getter never returns null.
            if (value != null) {
                switchCompat.isChecked = value
            }
        }

    fun setDescription(description: String?) {
        if (description != null) {
            taxDescription.visibility = VISIBLE
            taxDescription.text = description
        } else {
            taxDescription.visibility = GONE
        }
    }

    fun setEnabledField(enabled: Boolean) {
        switchCompat.isClickable = enabled
        switchCompat.isEnabled = enabled
    }

    fun setImage(resourceId: String?, serviceId: String?) {
        imageView.visibility = View.VISIBLE
        // The URL comes from a string resource filled with resourceId, serviceId and the display
        // density name, so the icon is requested for the current density.
        imageView.bindIconUrl(
            context.getString(
                R.string.resources_icons_service_item_url,
                resourceId,
                serviceId,
                Metrics.getDisplayDensityName(),
            ),
            R.drawable.ic_default_payments,
        )
    }

    fun setListenersEnabled(listenersEnabled: Boolean) {
        this.shouldFireSwitchUpdates = listenersEnabled
    }
}
