/*
 * Shows a notice row made of an icon and a message, filling the parent's width and wrapping its
 * height. Both views are taken from the inflated layout by child position, so the setters only
 * write to those two views.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.payments.process.view.DetailedInfoTextView

class NoticeConditionMessage @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0): ConstraintLayout(context, attributeSet, defStyle) {

    private var textView: DetailedInfoTextView? = null
    private var imageView: ImageView? = null

    init {
        inflate(context, R.layout.widget_notice_condition, this)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // These casts rely on the layout order: the image is child 0 and the text is child 1.
        // Reordering the layout throws ClassCastException here.
        imageView = getChildAt(0) as ImageView
        textView = getChildAt(1) as DetailedInfoTextView
    }

    fun setNoticeIcon(drawable: Drawable?){
        imageView?.setImageDrawable(drawable)
    }

    fun setNoticeMessage(message: String){
        textView?.text = message
    }

}
