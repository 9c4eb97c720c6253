package kz.garroro.mobile.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kz.garroro.mobile.common.Log

object BitmapConverter {

    /**
     * Compresses a bitmap into an in-memory byte array. By default it uses lossless PNG, which
     * ignores the quality value. A thrown exception is logged and gives null.
     */
    fun toByteArray(
            bitmap: Bitmap,
            compressionQuality: Int = 100,
            compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): ByteArray? {
        try {
            // apply returns the stream, so toByteArray collects what compress wrote. The Boolean
            // from compress is not checked, so only an exception yields null.
            return ByteArrayOutputStream().apply {
                bitmap.compress(
                        compressFormat,
                        compressionQuality,
                        this
                )
            }.toByteArray()
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to convert to byteArray", e))
            return null
        }
    }
}
