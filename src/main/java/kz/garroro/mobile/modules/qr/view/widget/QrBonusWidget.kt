/*
 * Shows a bonus value, an extra description and an on/off switch in a horizontal row on the
 * foreground colour. Each view is exposed, so callers fill in the text and handle the switch
 * themselves.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrBonusViewBinding
import kz.garroro.mobile.view.Metrics

class QrBonusWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: LinearLayout(context, attrs, defStyleAttr) {
    private val binding = QrBonusViewBinding.inflate(LayoutInflater.from(context), this, true)

	init {
		orientation = HORIZONTAL
		setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
		// Only the right edge is padded. The inflated row sits flush against the other three
		// edges.
		setPadding(0, 0, Metrics.DP.toPx(16), 0)
	}

	/**
	 * Backed by the binding's amount view.
	 */
	val bonus: TextView = binding.amount

	val bonusDescription: TextView = binding.textAdditional

	val bonusSwitch: SwitchCompat = binding.switchView
}
