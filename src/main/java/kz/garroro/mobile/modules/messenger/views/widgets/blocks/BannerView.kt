/*
 * An image view that shows a banner at a fixed size: 270dp wide, or 238dp on hdpi, with height 43%
 * of the width. For example, 540px wide gives 540 * 0.43 = 232.2, truncated to 232px. setBanner
 * cancels any earlier Glide load on this view, then loads the processed URL with 2px rounded
 * corners. A spinning progress drawable shows meanwhile, and a fixed banner drawable shows if
 * loading fails.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val imageWidth = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 238 else 270)
    private val imageHeight = (imageWidth * 0.43).toInt()

    init {
        // Padding is 16dp on the left, top and right but none on the bottom, and FIT_XY stretches
        // the image to fill the space inside it.
        setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), 0)
        scaleType = ScaleType.FIT_XY
        layoutParams = ViewGroup.LayoutParams(imageWidth, imageHeight)
    }

    fun setBanner(iconUrl: String) {
        val circularProgressDrawable = CircularProgressDrawable(context).apply {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the stroke is 3dp in pixels.
            strokeWidth = TypedValue.applyDimension(1, 3f, resources.displayMetrics)
            // The radius follows screen width, not the view: a 1080px-wide screen gives 32.4px.
            centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
            setColorSchemeColors(
                Res.color(R.color.garroro_grey_circular_progress)
            )
            start()
        }

        // Clearing cancels a pending load, so a reused view does not briefly show the previous
        // banner.
        Glide.with(context).clear(this)

        Glide.with(context)
            .load(iconUrl.processIconUrl())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(2)))
            .apply(RequestOptions.placeholderOf(circularProgressDrawable))
            .apply(RequestOptions.errorOf(R.drawable.ic_messenger_banner_placeholder))
            .into(this)
    }
}
