/*
 * Builds a tab item from an inflated layout that holds a title and an icon, with setters for the
 * title text, the title color and the image.
 */
package kz.garroro.mobile.common.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.garroro.mobile.R

class IconTabLayoutItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private lateinit var tabTitle: TextView
    private lateinit var tabImage: ImageView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.common_tab_switcher_icon_widget, this)
        // Children are found by position, so the layout must keep the TextView first and the
        // ImageView second, or these casts throw.
        tabTitle = getChildAt(0) as TextView
        tabImage = getChildAt(1) as ImageView
    }

    fun setTitle(title: String) {
        tabTitle.text = title
    }

    fun setTitleColor(color: Int) {
        tabTitle.setTextColor(color)
    }

    fun setImage(image: Drawable?) {
        tabImage.setImageDrawable(image)
        // The image view is made visible even when the drawable passed in is null.
        tabImage.visibility = View.VISIBLE
    }
}
