/*
 * A vertical, centred pair of text labels filled by setData, one marked Russian and one Kazakh,
 * whose text colour can be set from an XML attribute.
 */
package kz.garroro.mobile.modules.common.facecheck.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R

class LabelWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val textRu: TextView
    private val textKz: TextView

    init {
        // Passing this as the root attaches the layout to the widget and returns the widget. Its
        // first two children must therefore be TextViews, or the casts throw.
        val v = View.inflate(context, R.layout.face_check_label_widget, this)
        textRu = (v as ViewGroup).getChildAt(0) as TextView
        textKz = v.getChildAt(1) as TextView
        orientation = VERTICAL
        gravity = Gravity.CENTER
        if (attrs != null) {
            // Both labels read the attribute at index 0 and fall back to garroro_white. Recycling
            // in finally frees the TypedArray even if reading throws.
            val a = context.obtainStyledAttributes(attrs, R.styleable.LabelWidget)
            try {
                textRu.setTextColor(a.getColor(0, ContextCompat.getColor(context, R.color.garroro_white)))
                textKz.setTextColor(a.getColor(0, ContextCompat.getColor(context, R.color.garroro_white)))
            } finally {
                a.recycle()
            }
        }
    }

    fun setData(labelRu: String, labelKz: String) {
        textRu.text = labelRu
        textKz.text = labelKz
    }
}
