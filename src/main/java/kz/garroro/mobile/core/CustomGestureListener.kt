/*
 * Gesture listener whose double-tap callbacks always return true, so every double tap and its
 * follow-up events count as consumed.
 */
package kz.garroro.mobile.core

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Custom gesture listener.
 * For overriding double click.
 */
internal class CustomGestureListener : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return true
    }
}
