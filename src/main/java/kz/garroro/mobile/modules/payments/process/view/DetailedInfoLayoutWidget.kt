/*
 * Hosts an inflated payments detail layout (a list, a cancel button and a title) in a vertical
 * LinearLayout and keeps its height within the activity's usable screen height. On each measure
 * pass, when a base activity is found, the list gets a fixed height if it last measured taller
 * than its budget. The incoming height spec is then rewritten so it never exceeds the usable
 * height.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBinding
import kz.garroro.mobile.view.UiUtils

class DetailedInfoLayoutWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToRoot set to true places the layout under this widget, so the three
     * fields below point at children that are already in place.
     */
    private val binding = PaymentsDetailedInfoLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    val recyclerView: RecyclerView = binding.recyclerView
    val cancelButton: ImageView = binding.cancelButton
    val title: TextView = binding.title

    init {
        orientation = VERTICAL
    }

    // Keeps the widget and its list within the activity's usable height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Caps the height only when a base activity is found; with none, the parent's specs are
        // measured as they come.
        UiUtils.getBaseActivity(context)?.let { activity ->
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)

            // The list's budget is the usable height minus the cancel-area dimension and the
            // toolbar height; for example, 1800 - 150 - 168 = 1482 px.
            val expectedRecyclerViewHeight = UiUtils.getUsableHeight(activity)
                .minus(activity.resources.getDimension(R.dimen.account_select_layout_cancel_height).toInt())
                .minus(activity.toolbarHeight)

            // This compares the list's height from the previous measure pass, so on the very first
            // pass (height 0) it never triggers. Setting new params requests another layout, and
            // the fixed height applies then.
            if (recyclerView.measuredHeight > expectedRecyclerViewHeight) {
                // These are new LinearLayout params, full width and a fixed height, which replace
                // whatever params the list had before.
                recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, expectedRecyclerViewHeight)
            }

            // With a usable height of 1800: AT_MOST 2000 becomes AT_MOST 1800, UNSPECIFIED becomes
            // AT_MOST 1800, and EXACTLY 1000 stays EXACTLY 1000.
            val measureHeightSpec: Int = when (heightMode) {
                MeasureSpec.AT_MOST -> {
                    MeasureSpec.makeMeasureSpec(min(heightSize, UiUtils.getUsableHeight(activity)), MeasureSpec.AT_MOST)
                }
                MeasureSpec.UNSPECIFIED -> {
                    MeasureSpec.makeMeasureSpec(UiUtils.getUsableHeight(activity), MeasureSpec.AT_MOST)
                }
                MeasureSpec.EXACTLY -> {
                    MeasureSpec.makeMeasureSpec(min(heightSize, UiUtils.getUsableHeight(activity)), MeasureSpec.EXACTLY)
                }
                else -> {
                    // MeasureSpec has only the three modes above, so this branch only satisfies a
                    // when over an Int.
                    heightMeasureSpec
                }
            }

            // super.onMeasure right after sets the measured size again from the capped spec, so
            // LinearLayout's own measurement gives the final size.
            setMeasuredDimension(widthMeasureSpec, measureHeightSpec)
            super.onMeasure(widthMeasureSpec, measureHeightSpec)
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
