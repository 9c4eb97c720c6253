/*
 * Draws the white face-check frame and, for turn steps, an animated direction hint over it.
 * processingBorder remembers the last ActionCode and redraws only when that code changes.
 * errorBorder clears the stored code, so the same step is drawn again after an error, while
 * successBorder keeps it. All images load through Glide into views from the inflated binding.
 */
package kz.garroro.mobile.modules.common.facecheck.views.widgets.faceCheckBorderWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.databinding.FaceCheckBorderWhiteViewBinding
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

class FaceCheckBorderWhiteWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = FaceCheckBorderWhiteViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var actionCode: ActionCode? = null

    /**
     * TURN_LEFT and TURN_RIGHT show both overlay views and play the matching GIF in anim. Any
     * other code, including null, only reloads the base frame and leaves the overlay visibility
     * unchanged.
     */
    private fun changeImage() {
        when (actionCode) {
            ActionCode.TURN_LEFT -> {
                binding.apply {
                    transparentAnim.visibility = VISIBLE
                    anim.visibility = VISIBLE
                }
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.android_turn_left_white)
                    .into(binding.anim)
            }
            ActionCode.TURN_RIGHT -> {
                binding.apply {
                    transparentAnim.visibility = VISIBLE
                    anim.visibility = VISIBLE
                }
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.android_turn_right_white)
                    .into(binding.anim)
            }
            else -> {
                defaultBorder()
            }
        }
    }

    fun defaultBorder() {
        Glide.with(context)
            .load(R.drawable.ic_face_check_borders_base_white)
            .into(binding.borderFace)
    }

    fun errorBorder() {
        // Clearing the code lets the next processingBorder call redraw even when it passes the
        // step that was shown before the error.
        actionCode = null
        Glide.with(context)
            .asGif()
            .load(R.drawable.face_check_error_white)
            .into(binding.borderFace)
        binding.apply {
            transparentAnim.visibility = GONE
            anim.visibility = GONE
        }
    }

    fun processingBorder(code: ActionCode) {
        // For example, two TURN_LEFT calls in a row load the GIF once, while TURN_LEFT followed by
        // TURN_RIGHT loads both.
        if (actionCode != code) {
            actionCode = code
            changeImage()
        }
    }

    /**
     * actionCode stays set here, so a later processingBorder call with the same code changes
     * nothing.
     */
    fun successBorder() {
        binding.apply {
            transparentAnim.visibility = GONE
            anim.visibility = GONE
        }
        Glide.with(context)
            .load(R.drawable.ic_face_check_success_white)
            .into(binding.borderFace)
    }

}
