// Stand-in for com.canhub.cropper:android-image-cropper 3.x (not served here): a view that shows an
// image with a crop window the user moves and resizes by touch, and crops that window of the image.
package com.canhub.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class CropImageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class CropShape { RECTANGLE, OVAL }

    enum class RequestSizeOptions { NONE, SAMPLING }

    fun interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView, cropped: Bitmap?)
    }

    var cropShape: CropShape = CropShape.RECTANGLE
        set(value) {
            field = value
            invalidate()
        }

    /** Whether a small crop window is shown enlarged; the whole image is always shown here. */
    var isAutoZoomEnabled: Boolean = true

    private var bitmap: Bitmap? = null
    /** The crop window, in the pixels of the bitmap. */
    private val crop = RectF()
    private var fixedAspectRatio = false
    private var showOverlay = true
    private var listener: OnCropImageCompleteListener? = null

    private val toView = Matrix()
    private val dim = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }

    fun setImageBitmap(image: Bitmap?) {
        bitmap = image
        resetCrop()
    }

    /** Reads the image off the main thread, then shows it. */
    fun setImageUriAsync(uri: Uri?) {
        // Here the image is decoded at full size with no EXIF turn, and a failed read just clears
        // the view; the library samples large images down, applies their EXIF orientation and
        // reports a failed load to its own listener.
        if (uri == null) return
        val main = Handler(Looper.getMainLooper())
        Thread {
            val image = try {
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            main.post { setImageBitmap(image) }
        }.start()
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        fixedAspectRatio = fixed
        resetCrop()
    }

    fun setShowCropOverlay(show: Boolean) {
        showOverlay = show
        invalidate()
    }

    /**
     * The listener is only stored here and nothing calls it, while the library calls it when an
     * asynchronous crop finishes.
     */
    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        this.listener = listener
    }

    /** Turns the image by the given degrees (clockwise); the crop window starts anew. */
    fun rotateImage(degrees: Int) {
        val image = bitmap ?: return
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true))
    }

    /** The crop window of the image at full size, or null when there is no image. */
    val croppedImage: Bitmap?
        get() {
            val image = bitmap ?: return null
            val left = crop.left.roundToInt().coerceIn(0, image.width - 1)
            val top = crop.top.roundToInt().coerceIn(0, image.height - 1)
            val width = crop.width().roundToInt().coerceIn(1, image.width - left)
            val height = crop.height().roundToInt().coerceIn(1, image.height - top)
            return Bitmap.createBitmap(image, left, top, width, height)
        }

    /** The crop window of the image, made no larger than reqWidth x reqHeight unless options is NONE. */
    fun getCroppedImage(reqWidth: Int, reqHeight: Int, options: RequestSizeOptions): Bitmap? {
        val cropped = croppedImage ?: return null
        // Here any option but NONE scales the crop down to fit inside the request, which the
        // library does only for RESIZE_INSIDE; its SAMPLING only samples while decoding, so its
        // result may be larger than requested.
        if (options == RequestSizeOptions.NONE || (cropped.width <= reqWidth && cropped.height <= reqHeight)) {
            return cropped
        }
        val scale = min(reqWidth.toFloat() / cropped.width, reqHeight.toFloat() / cropped.height)
        return Bitmap.createScaledBitmap(
            cropped, max(1, (cropped.width * scale).roundToInt()), max(1, (cropped.height * scale).roundToInt()), true
        )
    }

    private fun resetCrop() {
        val image = bitmap
        if (image == null) {
            crop.setEmpty()
        } else if (fixedAspectRatio) {
            val side = min(image.width, image.height).toFloat()
            crop.set((image.width - side) / 2, (image.height - side) / 2, (image.width + side) / 2, (image.height + side) / 2)
        } else {
            crop.set(0f, 0f, image.width.toFloat(), image.height.toFloat())
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        val scale = min(width.toFloat() / image.width, height.toFloat() / image.height)
        toView.setScale(scale, scale)
        toView.postTranslate((width - image.width * scale) / 2, (height - image.height * scale) / 2)
        canvas.drawBitmap(image, toView, null)
        if (!showOverlay) return
        val window = RectF().also { toView.mapRect(it, crop) }
        val outside = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            if (cropShape == CropShape.OVAL) addOval(window, Path.Direction.CW) else addRect(window, Path.Direction.CW)
        }
        canvas.drawPath(outside, dim)
        if (cropShape == CropShape.OVAL) canvas.drawOval(window, border) else canvas.drawRect(window, border)
    }

    private var lastX = 0f
    private var lastY = 0f
    private var resizing = false

    /** A drag near the window's lower right corner resizes it; elsewhere inside, moves it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val image = bitmap ?: return false
        if (!showOverlay) return false
        val toImage = Matrix().also { toView.invert(it) }
        val point = floatArrayOf(event.x, event.y).also { toImage.mapPoints(it) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only this one corner can resize in this stub, while the library lets the user
                // drag each corner and each edge of the window.
                val grip = max(crop.width(), crop.height()) / 5
                resizing = abs(point[0] - crop.right) < grip && abs(point[1] - crop.bottom) < grip
                if (!resizing && !crop.contains(point[0], point[1])) return false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = point[0] - lastX
                val dy = point[1] - lastY
                if (resizing) {
                    var w = (crop.width() + dx).coerceIn(MIN_SIDE, image.width - crop.left)
                    var h = (crop.height() + dy).coerceIn(MIN_SIDE, image.height - crop.top)
                    if (fixedAspectRatio) {
                        w = min(w, h)
                        h = w
                    }
                    crop.right = crop.left + w
                    crop.bottom = crop.top + h
                } else {
                    crop.offset(
                        dx.coerceIn(-crop.left, image.width - crop.right),
                        dy.coerceIn(-crop.top, image.height - crop.bottom)
                    )
                }
                invalidate()
            }
        }
        lastX = point[0]
        lastY = point[1]
        return true
    }

    private companion object {
        const val MIN_SIDE = 16f
    }
}
