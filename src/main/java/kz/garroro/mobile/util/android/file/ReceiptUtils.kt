/*
 * Turns a receipt view into a one-page PDF. viewToPdf starts an AsyncTask that captures the view
 * as a bitmap, adds a stamp and a frame, scales the bitmap onto an A4-sized page and writes the
 * document to the given file. The caller learns the outcome only through the returned deferred
 * result, which is resolved on success and rejected on any exception.
 */
package kz.garroro.mobile.util.android.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.AsyncTask
import android.view.View

import java.io.File
import java.io.FileOutputStream

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.view.UiUtils

@Deprecated(message = "Get rid of AsyncTask")
object ReceiptUtils {

    private class ViewToPdfAsync constructor(
            val context: Context,
            val deferrable: DeferrableResult<Unit>,
            val view: View,
            val file: File
    ) : AsyncTask<Unit, Unit, Unit>() {

        override fun doInBackground(vararg params: Unit?) {
            try {
                file.apply {
                    parentFile?.mkdirs()
                    createNewFile()
                }
                val pdf = PdfDocument()
                val fileOutputStream = FileOutputStream(file)
                // 595 by 842 points is A4 at 72 points per inch; the 1 is the page number.
                val pageInfo = PdfDocument.PageInfo.Builder(595, 842, 1).create()
                val page = pdf.startPage(pageInfo)
                val bitmap = getReceiptBitmap(context, view)
                // Draws the receipt at one third of its size, starting 20 points in. For example,
                // a 1500x2400 bitmap lands in Rect(20, 20, 500, 800), so the offset trims the
                // drawn width and height a little.
                page.canvas.drawBitmap(bitmap, null, Rect(20, 20, bitmap.width / 3, bitmap.height / 3), null)
                pdf.finishPage(page)
                pdf.writeTo(fileOutputStream)
                pdf.close()
                fileOutputStream.close()

                deferrable.resolve(Unit)

            } catch (e: Exception) {
                Log(this).error(Exception("Failed to share receipt, message=${e.message}"))

                deferrable.reject((e as? AsyncException)?.error ?: AsyncError())
            }
        }
    }

    /**
     * Draws in place onto the bitmap from UiUtils.viewToBitmap, adding the stamp asset near the
     * bottom left and a one-pixel border.
     */
    private fun getReceiptBitmap(context: Context, view: View): Bitmap {
        val receiptBitmap = UiUtils.viewToBitmap(view)
        val canvas = Canvas(receiptBitmap)

        val stampBitmap = BitmapFactory.decodeStream(context.assets.open("garroro_stamp.png"))
        // The stamp is a square with side height/6, set 30 px from the left at height - height/5.
        // For height 1200 it is 200 px, drawn from y 960 to 1160.
        val scaledStampBitmap = Bitmap.createScaledBitmap(stampBitmap, receiptBitmap.height / 6, receiptBitmap.height / 6, false)
        canvas.drawBitmap(scaledStampBitmap, 30f, (receiptBitmap.height - (receiptBitmap.height / 5)).toFloat(), null)

        val myPaint = Paint()
        myPaint.color = Color.BLACK
        myPaint.style = Paint.Style.STROKE
        myPaint.strokeWidth = 1f
        canvas.drawRect(Rect(0, 0, receiptBitmap.width - 1, receiptBitmap.height - 1), myPaint)

        return receiptBitmap
    }

    fun viewToPdf(view: View, file: File, actor: Actor): DeferredResult<Unit> {
        val deferrable = DeferrableResult<Unit>()
        ViewToPdfAsync(view.context, deferrable,
                view, file).execute()
        return deferrable.deferred
    }
}
