/*
 * Binding adapters that load an image URL into an IconView with Glide, choosing the placeholder,
 * error image and corner rounding for each attribute set. Most adapters first pass the URL through
 * processIconUrl, which fills in a screen-density token. The title adapter falls back to a
 * LetterDrawable tile, which is made circular when isCirclePlaceholder is set. The three
 * rounded-corner adapters use a started CircularProgressDrawable, sized from the screen width, as
 * the placeholder, and clear any earlier request on the view before loading.
 */
@file:JvmName("IconViewKt")

package kz.garroro.mobile.view.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kz.garroro.mobile.R
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.view.Metrics

/**
 * The view's own placeholder serves as both the loading and the error image, so a null URL or a
 * failed load leaves the placeholder showing.
 */
@BindingAdapter("iconUrl")
fun IconView.bindIconUrl(iconUrl: String?) {
    Glide
        .with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.placeholderOf(placeholder))
        .apply(RequestOptions.errorOf(placeholder))
        .into(this)
}

/**
 * The URL is loaded as given, so "{dpi}" and "{density}" tokens are not replaced here, and no
 * error image is set.
 */
@BindingAdapter("iconUrl", "placeHolder")
fun IconView.bindIconUrl(iconUrl: String?, placeHolder: Int){
    Glide
        .with(context)
        .load(iconUrl)
        .placeholder(placeHolder)
        .into(this)
}

@BindingAdapter("iconUrl", "title")
fun IconView.bindIconUrl(iconUrl: String?, title: String?) {
    if (iconUrl != null) {
        val builder = Glide
            .with(context)
            .load(iconUrl.processIconUrl())
        // The letter tile is built before the load starts. When isCirclePlaceholder is set, its
        // square bitmap is turned into a circle.
        val drawable = if (isCirclePlaceholder) {
            LetterDrawable.forTitle(context, title)
                .toRoundBitmap(context)
        } else {
            LetterDrawable.forTitle(context, title)
        }
        builder.apply(RequestOptions.errorOf(drawable))
        builder.into(this)
    } else {
        // Cancels any earlier load into this view so that it cannot later overwrite the tile set
        // next. This tile is set directly and is never made circular.
        Glide.with(context).clear(this)
        setImageDrawable(LetterDrawable.forTitle(context, title))
    }
}

@BindingAdapter("iconUrlMessengerProducts")
fun IconView.bindIconUrlMessengerProducts(iconUrl: String?) {
    // The stroke is 3dp converted to pixels. The radius is 3% of the screen width, so a
    // 1080px-wide screen gives 32.4px.
    val circularProgressDrawable = CircularProgressDrawable(context)
    circularProgressDrawable.strokeWidth = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            resources.displayMetrics)
    circularProgressDrawable.centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
    circularProgressDrawable.setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
    circularProgressDrawable.start()

    // Clearing first stops a request left over from an earlier binding of the same view from
    // landing after this one.
    Glide.with(context).clear(this)
    Glide
        .with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_messenger_carousel_placeholder_product))
        .into(this)
}

/**
 * Same as the messenger adapter except for the error drawable.
 */
@BindingAdapter("iconUrlProductRoundCorners")
fun IconView.bindIconUrlProductsRoundCorners(iconUrl: String?) {
    val circularProgressDrawable = CircularProgressDrawable(context)
    circularProgressDrawable.strokeWidth = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            resources.displayMetrics)
    circularProgressDrawable.centerRadius = (context.resources.displayMetrics.widthPixels * 0.03).toFloat()
    circularProgressDrawable.setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
    circularProgressDrawable.start()

    Glide.with(context).clear(this)
    Glide
        .with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_pcm_product_carousel_placeholder_banner))
        .into(this)
}

@BindingAdapter("iconUrlRoundCorners")
fun IconView.bindIconUrlRoundCorners(iconUrl: String?) {
    val circularProgressDrawable = CircularProgressDrawable(context)
    circularProgressDrawable.strokeWidth = TypedValue
        .applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            resources.displayMetrics)
    // Uses a larger spinner, 5% of the screen width, so 54px on a 1080px screen. The image corners
    // are rounded by 24px.
    circularProgressDrawable.centerRadius = (context.resources.displayMetrics.widthPixels * 0.05).toFloat()
    circularProgressDrawable.setColorSchemeColors(Res.color(R.color.garroro_grey_circular_progress))
    circularProgressDrawable.start()

    Glide.with(context).clear(this)
    Glide
        .with(context)
        .load(iconUrl?.processIconUrl())
        .apply(RequestOptions.bitmapTransform(RoundedCorners(24)))
        .apply(RequestOptions.placeholderOf(circularProgressDrawable))
        .apply(RequestOptions.errorOf(R.drawable.ic_pcm_carousel_placeholder_banner))
        .into(this)
}

// Fills the "{dpi}" or "{density}" placeholder with a value for the device's screen density.
fun String.processIconUrl(): String =
    if (this.contains("{dpi}")) {
        // Only one kind of token is handled. If the URL has both, only "{dpi}" is replaced. For
        // example, an "xhdpi" device gets "200", and any unlisted density name gets "300".
        replace("{dpi}", when (Metrics.getDisplayDensityName()) {
            "xxxhdpi" -> 400
            "xxhdpi" -> 300
            "ldpi", "mdpi", "hdpi" -> 100
            "xhdpi" -> 200
            else -> 300
        }.toString())
    } else if (this.contains("{density}")) {
        replace("{density}", Metrics.getDisplayDensityName())
    } else {
        this
    }

/**
 * Setting isCircular sets the corner radius to half the shorter side, so the square letter tile
 * becomes a full circle.
 */
private fun BitmapDrawable.toRoundBitmap(context: Context): RoundedBitmapDrawable {
    val roundedImageDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
    roundedImageDrawable.isCircular = true
    return roundedImageDrawable
}
