/*
 * A vertical, full-width block with a 25 dp bottom margin that starts hidden and becomes visible
 * once a real child is added, so a block with no content takes no space in the layout.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

class BlockView(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = Metrics.DP.toPx(25)
        }
        visibility = GONE
    }

    fun addChild(child: View) {
        visibility = VISIBLE
        addView(child)
    }

    /**
     * Adding a separator does not change visibility, so a block holding only separators stays
     * hidden; the divider height comes from a dimension resource.
     */
    fun addSeparator() {
        addView(View(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.divider_height).toInt())
            setBackgroundColor(ContextCompat.getColor(context, R.color.dividerColor))
        })
    }
}
