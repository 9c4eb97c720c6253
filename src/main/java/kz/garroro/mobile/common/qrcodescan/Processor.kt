/*
 * Decodes barcodes from camera frames or bitmaps, trying ML Kit first and falling back to a zxing
 * QR reader when the ML Kit task fails. The ML Kit scanner is built lazily for the chosen barcode
 * type, so the first call to detect or close creates it. Two atomic flags control the work:
 * processing lets one frame through at a time and is cleared once that frame's result is handled,
 * while paused drops frames until resume is called. A found token goes to the callback on the
 * given actor, and a true reply from the callback pauses scanning.
 */
package kz.garroro.mobile.common.qrcodescan

import android.graphics.Bitmap
import android.graphics.ImageFormat
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.dispatchers.BackgroundDispatcher
import kz.garroro.mobile.core.async.model.Deferred

class Processor(barcode: BarcodeType) {

    /**
     * Only the formats listed for the given type are enabled: QR also covers Aztec, Data Matrix
     * and PDF417, and the other branch enables only linear formats.
     */
    private val barcodeScanner: BarcodeScanner by lazy {
        BarcodeScannerOptions.Builder().apply {
            when (barcode) {
                BarcodeType.QR -> setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX,
                    Barcode.FORMAT_PDF417
                )
                BarcodeType.BARCODE -> setBarcodeFormats(
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_CODABAR,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_ITF,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E
                )
            }
        }.run { BarcodeScanning.getClient(build()) }
    }

    /**
     * True from the start of a detect until its result is handled, so frames that arrive meanwhile
     * are skipped rather than queued.
     */
    private val processing: AtomicBoolean = AtomicBoolean(false)
    private val paused: AtomicBoolean = AtomicBoolean(false)

    /**
     * Setting paused first makes processToken drop any result still in flight instead of passing
     * it to the callback; touching the lazy scanner here builds it if detect never ran.
     */
    fun close() {
        paused.set(true)
        barcodeScanner.close()
    }

    internal fun detect(
        frame: FrameData?,
        actor: Actor,
        callback: (ProcessorResult) -> Deferred<Boolean>
    ) {
        // A null frame, a detection already running or a paused state each drop the frame without
        // calling the callback.
        if (frame == null || processing.get() || paused.get()) return
        processing.set(true)

        try {
            // Byte frames are read as NV21 with their stated size and rotation.
            val image = when (frame) {
                is FrameData.ByteArrayData -> InputImage.fromByteArray(
                    frame.data,
                    frame.width,
                    frame.height,
                    frame.rotation,
                    ImageFormat.NV21
                )
                is FrameData.BitmapData -> InputImage.fromBitmap(frame.data, frame.rotation)
            }
            barcodeScanner.process(image)
                .addOnSuccessListener { barcodes ->
                    val token = barcodes.firstOrNull()?.rawValue
                    processToken(token, actor, callback)
                }
                .addOnFailureListener {
                    // Fall back to zxing when ML Kit fails
                    BackgroundDispatcher.execute {
                        // The fallback runs on the background dispatcher, off the ML Kit listener
                        // thread, and reads only QR codes, whatever barcode type was chosen.
                        val token = zxingDetectInVision(frame)
                        processToken(token, actor, callback)
                    }
                }
                .addOnCanceledListener {
                    // A cancelled task gives no result, so only the flag is reset and the callback
                    // is never called.
                    processing.set(false)
                }
        } catch (e: Exception) {
            // If building the image or starting the task throws, the flag is reset so that later
            // frames are not blocked.
            Log(this).error(e)
            processing.set(false)
        }
    }

    fun pause() {
        paused.set(true)
    }

    fun resume() {
        paused.set(false)
    }

    private fun processToken(
        token: String?,
        actor: Actor,
        callback: (ProcessorResult) -> Deferred<Boolean>
    ) {
        when {
            // A pause that arrived during decoding discards the token without calling back.
            paused.get() -> processing.set(false)
            token != null -> actor.execute {
                // The processing flag stays true until the callback's Deferred completes, so no
                // new frame is decoded while the caller handles the token.
                callback(ProcessorResult.Detected(token)).onComplete(actor) {
                    // A true result means the token was accepted; stop scanning
                    if (it == true) {
                        paused.set(true)
                    }
                    processing.set(false)
                }
            }
            else -> {
                // Missing is reported on the calling thread, not on the actor, and its Deferred
                // reply is ignored.
                callback(ProcessorResult.Missing)
                processing.set(false)
            }
        }
    }

    private fun zxingDetectInVision(frame: FrameData): String? = when (frame) {
        is FrameData.ByteArrayData -> zxingDetectInVisionFrame(frame)
        is FrameData.BitmapData -> zxingDetectInVisionRgbFile(frame.data)
    }

    private fun zxingDetectInVisionFrame(frame: FrameData.ByteArrayData): String? = try {
        // The crop is the whole frame, from offset 0,0 at full width and height and not mirrored,
        // so only the leading luminance plane of the NV21 data is read.
        val source = PlanarYUVLuminanceSource(
            frame.data,
            frame.width,
            frame.height,
            0,
            0,
            frame.width,
            frame.height,
            false
        )
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        val result: Result = QRCodeReader().decode(bitmap)
        result.text
    } catch (e: Exception) {
        Log(this).warn("Failed to detect qr with zxing by frame", e)
        null
    }

    private fun zxingDetectInVisionRgbFile(imgBitmap: Bitmap): String? = try {
        // getPixels copies ARGB ints row by row with a stride equal to the width; for example, a
        // 640x480 bitmap fills 307200 entries.
        val pixels = IntArray(imgBitmap.width * imgBitmap.height)
        imgBitmap.getPixels(pixels, 0, imgBitmap.width, 0, 0, imgBitmap.width, imgBitmap.height)
        val source = RGBLuminanceSource(imgBitmap.width, imgBitmap.height, pixels)
        val bitmap = BinaryBitmap(HybridBinarizer(source))
        val result: Result = QRCodeReader().decode(bitmap)
        result.text
    } catch (e: Exception) {
        Log(this).warn("Failed to detect qr with zxing by rbg file", e)
        null
    }

}
