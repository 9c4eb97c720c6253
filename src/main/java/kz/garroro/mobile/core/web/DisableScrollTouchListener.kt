/*
 * Swallows every move event on the view it is attached to, so dragging cannot scroll it, while
 * other touch events pass through.
 */
package kz.garroro.mobile.core.web

import android.view.MotionEvent
import android.view.View

object DisableScrollTouchListener : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_MOVE                // block horizontal and vertical scroll
    }
}
