/*
 * Writes a QR view to a JPEG file. viewToJpeg renders the view to a bitmap on the calling thread,
 * then hands it to an AsyncTask that creates the file and compresses the bitmap into it. It
 * returns the deferred result at once, and the task later resolves or rejects it.
 */
package kz.garroro.mobile.util.android.file

import android.graphics.Bitmap
import android.os.AsyncTask
import android.view.View

import java.io.File
import java.io.FileOutputStream

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.view.UiUtils

@Deprecated(message = "Get rid of AsyncTask")
object QrUtils {

    private class ViewToJpgAsync constructor(
            val deferrable: DeferrableResult<Unit>,
            val qr: Bitmap,
            val file: File
    ) : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg params: Unit?) {
            try {
                file.apply {
                    parentFile?.mkdirs()
                    createNewFile()
                }
                val fileOutputStream = FileOutputStream(file)
                // Quality 90 on the 0–100 JPEG scale; the output goes straight into the file
                // created above.
                qr.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)

                fileOutputStream.close()

                deferrable.resolve(Unit)

            } catch (e: Exception) {
                Log(this).error(Exception("Failed to share qr, message=${e.message}"))

                // An AsyncException keeps its own AsyncError. Any other exception becomes a
                // default AsyncError, so the caller sees no exception message.
                deferrable.reject((e as? AsyncException)?.error ?: AsyncError())
            }
        }
    }

    fun viewToJpeg(qr: View, file: File): DeferredResult<Unit> {
        val deferrable = DeferrableResult<Unit>()
        ViewToJpgAsync(deferrable, UiUtils.invisibleViewToBitmap(qr), file).execute()
        return deferrable.deferred
    }
}
