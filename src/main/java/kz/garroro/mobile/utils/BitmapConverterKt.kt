/*
 * Turns an ML Kit InputImage backed by a byte buffer into an upright Bitmap. The buffer is read as
 * NV21, re-encoded as JPEG at quality 80 and decoded back to a Bitmap. The result is then rotated
 * by the image's rotationDegrees.
 */
package kz.garroro.mobile.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream

private fun rotateBitmap(
        bitmap: Bitmap,
        rotationDegrees: Int,
        flipX: Boolean,
        flipY: Boolean
): Bitmap {
    // Rotation is applied before mirroring, so flips act on the already rotated axes. For example,
    // 90 degrees turns a 640x480 bitmap into 480x640.
    val matrix = Matrix()

    // Rotate the image back to straight.
    matrix.postRotate(rotationDegrees.toFloat())

    // Mirror the image along the X or Y axis.
    matrix.postScale(if (flipX) -1.0f else 1.0f, if (flipY) -1.0f else 1.0f)
    val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    // Recycle the old bitmap if it has changed.
    if (rotatedBitmap != bitmap) {
        bitmap.recycle()
    }
    return rotatedBitmap
}

fun InputImage.toBitmap(): Bitmap? {
    // Images without a byte buffer cannot take this path and give null.
    val bb = byteBuffer ?: return null
    // Rewinding makes the copy start at position 0 whatever was read before, and limit gives the
    // number of bytes to copy.
    bb.rewind()
    val imgData = ByteArray(bb.limit())
    bb.get(imgData, 0, imgData.size)
    val yuvimage = YuvImage(
            imgData,
            ImageFormat.NV21,
            width,
            height,
            null
    )
    val out = ByteArrayOutputStream()
    yuvimage.compressToJpeg(Rect(0, 0, width, height), 80, out)
    val imageBytes = out.toByteArray()

    val bmp = BitmapFactory.decodeByteArray(
            imageBytes,
            0,
            imageBytes.size
    )

    out.close()

    return rotateBitmap(bmp, rotationDegrees, false, false)
}
