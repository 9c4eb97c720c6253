/*
 * Shows a message in the given text and background colours, then hides it after a delay read from
 * resources. Each show restarts that delay, so only the latest message's timer hides the view.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.R

/**
 * One-line banner at the top of the screen, in the colours of the notification; it hides itself
 * after the notification timeout.
 */
class TopNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val hideRunnable = Runnable { hide() }

    init {
        visibility = View.GONE
    }

    fun show(message: String, @ColorInt textColor: Int, @ColorInt background: Int) {
        // Cancelling the pending hide first keeps an earlier show from hiding this message too
        // soon.
        removeCallbacks(hideRunnable)
        text = message
        setTextColor(textColor)
        setBackgroundColor(background)
        visibility = View.VISIBLE
        postDelayed(hideRunnable, resources.getInteger(R.integer.server_unavailable_notification_timeout_millis).toLong())
    }

    fun hide() {
        removeCallbacks(hideRunnable)
        visibility = View.GONE
    }

    /**
     * Only cancels the pending hide and leaves visibility as it is.
     */
    fun destroy() {
        removeCallbacks(hideRunnable)
    }
}
