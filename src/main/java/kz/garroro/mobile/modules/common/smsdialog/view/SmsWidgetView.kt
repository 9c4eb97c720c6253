/*
 * Draws a fixed row of four digit cells for an SMS code and fills them from a single string,
 * fieldValue. Callers add characters with textChanged, remove one with removeLast or reset with
 * clearText. Each of these calls rewrites every cell from fieldValue, and onSmsCodeEntered
 * receives the string when its length reaches the digit count. onMeasure and onLayout size and
 * place the cells from the fixed dp dimensions rather than from the parent's constraints.
 */
package kz.garroro.mobile.modules.common.smsdialog.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.view.Metrics

/**
 * SmsWidget or SmsField shows an entered sms code as a row of digit cells
 * and reports the code once all digits are filled in
 */
internal class SmsWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {
    private val digitWidth = Metrics.DP.toPx(40)
    private val digitHeight = Metrics.DP.toPx(58)
    private val digitSpacing = Metrics.DP.toPx(10)
    private val digitTextSize = 40

    val digits = 4

    var fieldValue = ""
        set(value) {
            if (field != value) {
                field = value
            }
        }

    /**
     * Callback set by the owner; while it is null, a completed code is not reported.
     */
    var onSmsCodeEntered: ((String) -> Unit)? = null

    init {
        initAttrs()
        addViews()
    }

    private fun addViews() {
        (0 until digits).forEach { index ->
            val view = DigitView(this, context).apply {
                setWidth(digitWidth)
                setHeight(digitHeight)
                setBackgroundResource(R.color.transparent)
                setTextColor(ContextCompat.getColor(context, R.color.textColorPrimaryInverse))
                textSize = digitTextSize.toFloat()
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            addView(view)
        }
    }

    /**
     * Cell i shows character i of the string, or nothing when the string is shorter. For example,
     * "12" fills cells 0 and 1 and blanks cells 2 and 3. Invalidating each cell redraws its
     * underline, whose color depends on the text.
     */
    private fun fillDigitView(field: String) {
        (0 until digits).forEach { index ->
            if (field.length > index) {
                (getChildAt(index) as TextView).setText(field[index].toString())
            } else {
                (getChildAt(index) as TextView).setText("")
            }
            getChildAt(index).invalidate()
        }
    }

    private fun initAttrs() {
        val outValue = TypedValue()
        context.theme.apply {
            resolveAttribute(android.R.attr.windowBackground, outValue, true)
            resolveAttribute(android.R.attr.textColorPrimary, outValue, true)
            resolveAttribute(R.attr.colorPrimary, outValue, true)
        }
    }

    private class DigitView @JvmOverloads constructor(private val owner: SmsWidgetView,
                            context: Context, attrs: AttributeSet? = null,
                            defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

        /**
         * Height in pixels of the bar drawn along each cell's bottom edge.
         */
        private val accentWidth = Metrics.DP.toPx(2)
        private val paint: Paint = Paint().apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.colorControlNormal)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // A filled cell gets a dark gray underline; an empty one gets colorControlNormal.
            paint.color = when {
                text.isNotEmpty() -> Color.DKGRAY
                else -> ContextCompat.getColor(context, R.color.colorControlNormal)
            }
            canvas.drawRect(0f, (height - accentWidth).toFloat(), width.toFloat(), height.toFloat(), paint)
        }
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Four 40dp cells plus three 10dp gaps give 190dp of content width, before padding.
        val viewWidth = digitWidth * digits + digitSpacing * (digits - 1)
        val viewHeight = digitHeight

        setMeasuredDimension(viewWidth + paddingLeft + paddingRight,
            viewHeight + paddingTop + paddingBottom)

        val specHeight = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        repeat(childCount) {
            getChildAt(it).measure(viewWidth, specHeight)
        }
    }

    protected override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        repeat(digits) {
            val digit = getChildAt(it)
            // Each cell starts one width plus one gap per preceding cell. For example, cell 2
            // starts at 80dp + 20dp = 100dp right of the left padding.
            val x = digitWidth * it + if (it > 0) digitSpacing * it else 0
            digit.layout(x + paddingLeft, paddingTop,
                x + paddingLeft + digitWidth, paddingTop + digitHeight)
        }
    }

    fun clearText() {
        fieldValue = ""
        fillDigitView(fieldValue)
    }

    fun removeLast() {
        // With nothing to remove, the field is just cleared and redrawn.
        if (fieldValue.isEmpty()) {
            clearText()
        } else {
            fieldValue = fieldValue.dropLast(1)
            fillDigitView(fieldValue)
        }
    }

    fun textChanged(charCode: Char) {
        fieldValue += charCode
        fillDigitView(fieldValue)
        // Fires only when the length equals the digit count exactly. For example, "123" plus '4'
        // gives "1234" and invokes the callback once.
        if (fieldValue.length == digits) {
            onSmsCodeEntered?.invoke(fieldValue)
        }
    }
}
