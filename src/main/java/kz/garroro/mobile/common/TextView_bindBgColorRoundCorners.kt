/*
 * A data-binding adapter for the roundBgColor attribute gives the TextView a new background with 4
 * dp rounded corners, filled with the parsed color.
 */
package kz.garroro.mobile.common

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import androidx.databinding.BindingAdapter

import kz.garroro.mobile.R
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

@BindingAdapter("roundBgColor")
fun TextView.bindBgColorRoundCorners(bgColor: String?) {
    val roundDrawable = GradientDrawable()
    roundDrawable.cornerRadius = Metrics.DP.toPx(4).toFloat()
    // When bgColor is null, the background falls back to the white color resource.
    roundDrawable.setColor(bgColor?.getColorResource() ?: context.resources.getColor(R.color.garroro_white))
    setBackgroundDrawable(roundDrawable)
}
