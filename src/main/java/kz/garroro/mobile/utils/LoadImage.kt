/*
 * Loads an image from a URL string or byte array, or a GIF from a resource id, into an ImageView
 * with a Glide request tied to the given Context.
 */
package kz.garroro.mobile.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

fun Context.loadImage(url: String?, target: ImageView, requestOptions: RequestOptions? = null) {
    Glide.with(this).load(url).apply {
        requestOptions?.let { apply(it) }
    }.into(target)
}

fun Context.loadImage(data: ByteArray?, target: ImageView, requestOptions: RequestOptions? = null) {
    Glide.with(this).load(data).apply {
        requestOptions?.let { apply(it) }
    }.into(target)
}

fun Context.loadGif(resourceId: Int?, target: ImageView) {
    Glide.with(this).asGif().load(resourceId).into(target)
}
