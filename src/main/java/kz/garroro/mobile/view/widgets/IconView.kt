/*
 * An image view that holds a placeholder drawable and a circle flag, read from the IconView
 * styleable attributes when it is inflated from XML. Nothing here draws them; both are public
 * fields that callers read or set.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kz.garroro.mobile.R

class IconView : AppCompatImageView {

    var placeholder: Drawable? = null
    var isCirclePlaceholder = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initWithAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWithAttrs(attrs)
    }

    /**
     * Only the constructors that take attributes call this. Without a placeholder attribute the
     * field stays null, and the circle flag defaults to false. The TypedArray is recycled in
     * finally, so it is released even if reading throws.
     */
    private fun initWithAttrs(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView)
        try {
            val drawable = typedArray.getDrawable(R.styleable.IconView_placeholder)
            if (drawable != null) placeholder = drawable
            isCirclePlaceholder = typedArray.getBoolean(R.styleable.IconView_circlePlaceholder, false)
        } finally {
            typedArray.recycle()
        }
    }
}
