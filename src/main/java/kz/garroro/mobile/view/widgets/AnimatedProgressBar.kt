/*
 * Raises progress with a one-second animation, and each frame of that animation sets the progress
 * along the way. Targets at or below the current progress are applied at once, with no animation.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ProgressBar

class AnimatedProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    companion object {
        private const val ANIMATION_DURATION = 1000L
    }

    fun setProgressWithAnimation(to: Int) {
        if (to > progress) {
            val anim = ProgressBarAnimation(progress, to)
            anim.duration = ANIMATION_DURATION
            startAnimation(anim)
        } else {
            setProgress(to)
        }
    }

    inner class ProgressBarAnimation(
            val from: Int,
            val to: Int
    ) : Animation() {

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            super.applyTransformation(interpolatedTime, t)
            // Interpolates between the two values by the animation's interpolated time. For
            // example, from 20 to 80 at time 0.5 gives 20 + 60 × 0.5 = 50, and toInt drops any
            // fraction.
            setProgress((from + (to - from) * interpolatedTime).toInt())
        }
    }
}
