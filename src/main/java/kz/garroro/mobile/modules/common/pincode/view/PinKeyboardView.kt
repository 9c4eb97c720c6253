/*
 * Builds a three-column keypad from the pin_keyboard_view layout and gives each direct child one
 * shared click listener. The listener reads the first character of the key's tag and sends it to
 * the target PinCodeRowView as an erase, a fingerprint request or a digit, then calls vibrate with
 * 50. Until setTarget is called, keys only vibrate. The fingerprint key starts invisible until
 * setVisibleFingerprint changes it.
 */
package kz.garroro.mobile.modules.common.pincode.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.vibrate

/**
 * The numeric keypad of the PIN screens. Each key carries its character in the tag: a digit,
 * ERASE_CODE or FINGERPRINT_CODE; keys go to the target row.
 */
class PinKeyboardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    GridLayout(context, attrs, defStyleAttr) {

    private var target: PinCodeRowView? = null

    init {
        columnCount = 3
        View.inflate(context, R.layout.pin_keyboard_view, this)
        val listener = View.OnClickListener { view ->
            val code = (view.tag as String)[0]
            when (code) {
                ERASE_CODE -> target?.removeLast()
                FINGERPRINT_CODE -> target?.showFingerprint()
                else -> target?.addDigit(code)
            }
            vibrate(context, 50)
        }
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(listener)
        }
        setVisibleFingerprint(View.INVISIBLE)
    }

    fun setTarget(target: PinCodeRowView) {
        this.target = target
    }

    fun setVisibleFingerprint(visibility: Int) {
        // The key is found by its tag, so the fingerprint key's tag must be the string "f" for
        // this lookup to find it.
        findViewWithTag<View>(FINGERPRINT_CODE.toString()).visibility = visibility
    }

    companion object {
        const val ERASE_CODE = 'c'
        const val FINGERPRINT_CODE = 'f'
    }
}
