/*
 * Encodes text into a barcode or QR bitmap with ZXing, away from the caller's thread. Factory
 * methods in the companion pick the format and size. generate() runs the encoding on the
 * background dispatcher. It returns a deferred result that resolves with the bitmap or rejects
 * with a system error.
 */
package kz.garroro.mobile.modules.qr.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.Hashtable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult

class MatrixCodeGenerator(
    private val contents: String,
    val format: BarcodeFormat,
    val width: Int,
    val height: Int
) {

    /**
     * The hints set UTF-8 text, the lowest error correction level L and a zero margin. With no
     * quiet zone, the code fills the whole width by height area.
     */
    @Throws(WriterException::class)
    private fun create(contents: String): Bitmap {
        val writer = MultiFormatWriter()
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
        hints[EncodeHintType.MARGIN] = 0
        // Throws WriterException when the contents cannot be encoded in the chosen format.
        val result = writer.encode(contents, format, width, height, hints)
        val barcodeEncoder = BarcodeEncoder()
        // Converts the encoded bit matrix into an Android bitmap.
        return barcodeEncoder.createBitmap(result)
    }

    fun generate(): DeferredResult<Bitmap> {
        val deffered = DeferrableResult<Bitmap>()
        BackgroundDispatcher.execute {
            try {
                deffered.resolve(create(contents))
            } catch (e: Exception) {
                Log(this@MatrixCodeGenerator).error(e)
                deffered.reject(AsyncError(AsyncErrorType.SYSTEM))
            }
        }
        // Returned at once, before the background encoding has finished.
        return deffered.deferred
    }

    companion object {

        /**
         * valueOf needs the exact enum name. "QR_CODE" maps to QR_CODE, while "qr_code" is logged
         * and falls back to CODE_128.
         */
        private fun getBarcodeFormat(format: String): BarcodeFormat {
            return try {
                BarcodeFormat.valueOf(format)
            } catch (e: Exception) {
                Log(this@Companion).error(Exception("MatrixCode unexpected format $format"))
                BarcodeFormat.CODE_128
            }
        }

        fun createBarcode(contents: String, width: Int, height: Int, format: String?): MatrixCodeGenerator {
            // A null format becomes CODE_128 without logging.
            return MatrixCodeGenerator(contents, getBarcodeFormat(format ?: BarcodeFormat.CODE_128.name), width, height)
        }

        fun createQr(contents: String, size: Int): MatrixCodeGenerator {
            // QR output is always square, because size is used for both width and height.
            return MatrixCodeGenerator(contents, BarcodeFormat.QR_CODE, size, size)
        }
    }
}
