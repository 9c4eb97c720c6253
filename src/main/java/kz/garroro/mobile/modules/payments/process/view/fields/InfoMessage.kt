/*
 * Inflates widget_info_message and keeps its image, message and description views from the inner
 * LinearLayout at child index 0. The setters only change the message text and the description.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kz.garroro.mobile.R

class InfoMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var infoMsgImage: ImageView
    private var infoMsg: TextView
    private var infoMsgDescription: TextView

    init {
        inflate(context, R.layout.widget_info_message, this)

        // Children 0, 1 and 2 must be an ImageView and two TextViews, in that order.
        val layout = getChildAt(0) as LinearLayout
        infoMsgImage = layout.getChildAt(0) as ImageView
        infoMsg = layout.getChildAt(1) as TextView
        infoMsgDescription = layout.getChildAt(2) as TextView
    }

    fun setInfoDescription(description: String?) {
        // Each call makes the description visible, even for null text; nothing here hides it
        // again.
        infoMsgDescription.visibility = View.VISIBLE
        infoMsgDescription.text = description
    }

    fun setInfoMessage(message: String?) {
        infoMsg.text = message
    }
}
