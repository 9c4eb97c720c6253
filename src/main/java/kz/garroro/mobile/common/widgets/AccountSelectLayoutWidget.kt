/*
 * Hosts an inflated account-selection layout in a FrameLayout and exposes its list and cancel
 * label to callers. While measuring, it caps the list at the screen's usable height minus the
 * cancel row and the toolbar. It also clamps the whole widget's height to the usable height.
 */
package kz.garroro.mobile.common.widgets

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.AccountSelectLayoutBinding
import kz.garroro.mobile.view.UiUtils

class AccountSelectLayoutWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AccountSelectLayoutBinding = AccountSelectLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val recyclerView: RecyclerView
        get() = binding.recyclerView

    val cancelTextView: TextView
        get() = binding.cancelTextView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no activity behind the context the parent's specs are measured as they come,
        // uncapped.
        val baseActivity = (context as? ContextWrapper)?.let { UiUtils.getBaseActivity(it) }
            ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        var tempHeightMeasureSpec = heightMeasureSpec

        val heightSize = MeasureSpec.getSize(tempHeightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(tempHeightMeasureSpec)


        // Height left for the list once the cancel row and toolbar are taken out; for example,
        // usable 2000, cancel 150 and toolbar 200 give 1650.
        val maxHeight: Int = (UiUtils.getUsableHeight(baseActivity)
                - baseActivity.resources.getDimension(R.dimen.account_select_layout_cancel_height).toInt()
                - baseActivity.toolbarHeight)

        // This compares the list's height from the previous measure pass, which is zero before the
        // first one. The new params take effect when super.onMeasure measures the children below.
        if (recyclerView.measuredHeight > maxHeight) {
            recyclerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        }

        // Every parent spec is limited to the usable height. With a usable height of 2000, EXACTLY
        // 2400 becomes EXACTLY 2000, and UNSPECIFIED becomes AT_MOST 2000.
        tempHeightMeasureSpec = when (modeHeight) {
            MeasureSpec.EXACTLY    -> MeasureSpec.makeMeasureSpec(minOf(heightSize, UiUtils.getUsableHeight(baseActivity)), MeasureSpec.EXACTLY)
            MeasureSpec.AT_MOST    -> MeasureSpec.makeMeasureSpec(minOf(heightSize, UiUtils.getUsableHeight(baseActivity)), MeasureSpec.AT_MOST)
            MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(UiUtils.getUsableHeight(baseActivity), MeasureSpec.AT_MOST)

            else                   -> heightMeasureSpec
        }

        setMeasuredDimension(widthMeasureSpec, tempHeightMeasureSpec)

        super.onMeasure(widthMeasureSpec, tempHeightMeasureSpec)
    }
}
