/*
 * Shows a separator line inflated from a layout. Coloring applies to the inner separator child
 * only, and colors that resolve to transparent are ignored so the layout's default stays.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource

class Separator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var separator: View

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_separator_view, this)
        separator = findViewById(R.id.separator)
    }

    /**
     * Takes a String, so it overloads rather than overrides View.setBackgroundColor(Int), which
     * would still color the whole container.
     */
    fun setBackgroundColor(color: String) {
        (color.getColorResource()).takeIf { it != Color.TRANSPARENT }?.let {
            separator.setBackgroundColor(it)
        }
    }
}
