/*
 * Shows an amount and its label in a vertical block on the foreground colour, with 16 dp padding
 * and a minimum height of 72 dp. Callers read or write the two exposed text views directly.
 * setBoldFont and setRegularFont switch both views together between the bold and the regular
 * subheading style, so the amount and the label always share one style.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrAmountViewBinding
import kz.garroro.mobile.view.Metrics

class QrAmountWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: LinearLayout(context, attrs, defStyleAttr) {
    private val binding = QrAmountViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
		orientation = VERTICAL
		setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
		setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16))
		minimumHeight = Metrics.DP.toPx(72)
		gravity = Gravity.CENTER_VERTICAL
	}

	val amount: TextView = binding.amount

	val amountLabel: TextView = binding.amountLabel

	/**
	 * Applies the bold subheading style to the amount and the label together. Calling
	 * setRegularFont reverses this.
	 */
	fun setBoldFont() {
		// The single-argument setTextAppearance exists only from API 23. Older versions need the
		// overload that takes a Context.
		if (Build.VERSION.SDK_INT >= 23) {
		    binding.amount.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading_Bold)
		    binding.amountLabel.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading_Bold)
		} else {
		    binding.amount.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading_Bold)
		    binding.amountLabel.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading_Bold)
		}
	}

	/**
	 * Restores the regular subheading style on both views through the same API-level split as
	 * setBoldFont.
	 */
	fun setRegularFont() {
		if (Build.VERSION.SDK_INT >= 23) {
		    binding.amount.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
		    binding.amountLabel.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
		} else {
		    binding.amount.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
		    binding.amountLabel.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
		}
	}
}
