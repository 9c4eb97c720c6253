/*
 * Custom on-screen keypad. It inflates its button layout into itself and wires every direct child
 * to one shared click listener. Each press is forwarded as a single character to the listener
 * registered through setTarget.
 */
package kz.garroro.mobile.modules.common.smsdialog.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate

@SuppressLint("ClickableViewAccessibility")
internal class SmsKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var targetListener: KeyboardButtonClickedListener? = null

    init {
        View.inflate(context, R.layout.sms_keyboard_view, this)
        // Must follow inflation, because before it the view has no children to wire.
        initKeyboardButtons()
        this.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        this.background = ContextCompat.getColor(context, R.color.garroro_white_greyish_dd_o90).let {
            ColorDrawable(it)
        }
    }

    // Each child button carries its character in the tag
    private fun initKeyboardButtons() {
        // Reads the first character of the clicked view's tag, so each child needs a non-empty
        // String tag or the cast or index throws. Presses made before setTarget are dropped but
        // still vibrate.
        val listener = View.OnClickListener { view ->
            targetListener?.onKeyboardClick((view.tag as String)[0])
            vibrate(context, 50)
        }
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(listener)
        }
    }

    fun setTarget(targetListener: KeyboardButtonClickedListener) {
        this.targetListener = targetListener
    }

    interface KeyboardButtonClickedListener {
        fun onKeyboardClick(charCode: Char)

        companion object {
            // Constant 'c' for listeners to compare against the received character.
            const val CLEAR_CODE = 'c'
        }
    }
}
