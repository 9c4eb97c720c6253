/*
 * Serves as a Glide Target that loads bitmaps at a fixed size chosen by ImageSize. Glide reads the
 * dimensions through getSize and stores its request via setRequest and getRequest. The class is
 * open and every lifecycle and result callback is empty, so subclasses override the ones they
 * need, such as onResourceReady.
 */
package kz.garroro.mobile.modules.messenger.entities.notification

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

open class NotificationGlideImageTarget(val size: ImageSize): Target<Bitmap> {

    private var loadRequest: Request? = null

    /**
     * Fixed target dimensions in pixels, given as width then height.
     */
    enum class ImageSize(val width: Int, val height: Int) {
        ICON(100, 100),
        IMAGE(150, 400)
    }

    override fun onLoadStarted(placeholder: Drawable?) {}

    override fun onStart() {}

    override fun onDestroy() {}

    /**
     * Reports the size at once; for example, IMAGE makes Glide load at 150x400.
     */
    override fun getSize(cb: SizeReadyCallback) {
        cb.onSizeReady(size.width, size.height)
    }

    /**
     * Keeps the request Glide assigns so that getRequest can return it.
     */
    override fun setRequest(request: Request?) {
        this.loadRequest = request
    }

    override fun getRequest(): Request? {
        return loadRequest
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun removeCallback(cb: SizeReadyCallback) {
    }

    override fun onStop() {}

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}
}
