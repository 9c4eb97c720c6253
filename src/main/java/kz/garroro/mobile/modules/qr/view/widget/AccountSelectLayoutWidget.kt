/*
 * Hosts an inflated account-selection layout made of a list and a cancel button, and caps its
 * measured height at the usable screen height reported for the hosting BaseActivity. Taps on the
 * cancel button go to the constructor's callback. The list is exposed so that callers can
 * configure it from outside.
 */
package kz.garroro.mobile.modules.qr.view.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.databinding.QrAccountSelectLayoutBinding
import kz.garroro.mobile.view.UiUtils

class AccountSelectLayoutWidget(context: Context, buttonCallback: () -> Unit) : LinearLayout(context) {
    private val binding = QrAccountSelectLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.cancelButton.setOnClickListener {
            buttonCallback()
        }
    }

    /**
     * Exposed so that callers can set up the inflated list from outside this widget.
     */
    val recyclerView: RecyclerView = binding.recyclerView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        var height: Int
        val baseActivity: BaseActivity? = UiUtils.getBaseActivity(context)
        if (baseActivity != null) {
            height = heightMeasureSpec
            // From here on heightMeasureSpec holds only the pixel size, while height keeps the
            // original spec so that its mode can still be read.
            heightMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec)
            val heightMode = View.MeasureSpec.getMode(height)
            // Space left for the list: the usable screen height minus the cancel row's dimension
            // and the toolbar height.
            val usableHeight = UiUtils.getUsableHeight(baseActivity) -
                    baseActivity.resources.getDimension(R.dimen.account_select_layout_cancel_height).toInt() -
                    baseActivity.toolbarHeight
            // Uses the list's height from its last measurement. Once that exceeds the space left,
            // the list is given a fixed height of usableHeight, and its content scrolls within
            // that height.
            if (recyclerView.measuredHeight > usableHeight) {
                recyclerView.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, usableHeight)
            }
            // Caps the incoming height at the usable screen height and keeps the mode. For
            // example, with 1500 px usable, AT_MOST 2000 becomes AT_MOST 1500, EXACTLY 1000 stays
            // EXACTLY 1000, and UNSPECIFIED becomes AT_MOST 1500.
            height = when (heightMode) {
                View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(UiUtils.getUsableHeight(baseActivity),
                                                                                 View.MeasureSpec.AT_MOST)
                View.MeasureSpec.AT_MOST -> View.MeasureSpec.makeMeasureSpec(min(heightMeasureSpec,
                                                                                 UiUtils.getUsableHeight(baseActivity)),
                                                                             View.MeasureSpec.AT_MOST)
                View.MeasureSpec.EXACTLY -> View.MeasureSpec.makeMeasureSpec(min(heightMeasureSpec,
                                                                                 UiUtils.getUsableHeight(baseActivity)),
                                                                             View.MeasureSpec.EXACTLY)
                else -> height
            }
            // When no BaseActivity is found from the context, the parent's specs are measured
            // as they come.
            setMeasuredDimension(widthMeasureSpec, height)
            super.onMeasure(widthMeasureSpec, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
