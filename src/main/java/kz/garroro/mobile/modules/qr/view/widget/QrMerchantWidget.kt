/*
 * Shows a merchant name in a horizontal row on the foreground colour, with 16 dp padding on every
 * side. Callers set the text through merchantName.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.QrMerchantWidgetBinding
import kz.garroro.mobile.view.Metrics

class QrMerchantWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: LinearLayout(context, attrs, defStyleAttr) {
    private val binding = QrMerchantWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
		orientation = HORIZONTAL
		setBackgroundColor(ContextCompat.getColor(context, R.color.colorForeground))
		setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16))
    }
	
	/**
	 * Backed by the binding's merchantName view. The widget never sets this text itself.
	 */
	val merchantName: TextView = binding.merchantName
}
