/*
 * A camera frame handed to scanning. Both subclasses share width, height, format and rotation, and
 * carry the pixels as either raw bytes or a Bitmap. Because the class is sealed, a when over it
 * covers exactly these two cases.
 */
package kz.garroro.mobile.common.qrcodescan

import android.graphics.Bitmap

internal sealed class FrameData(
    val width: Int,
    val height: Int,
    val format: Int,
    val rotation: Int
    ) {
    class ByteArrayData(
        width: Int,
        height: Int,
        format: Int,
        rotation: Int,
        val data: ByteArray
    ): FrameData(
        width,
        height,
        format,
        rotation
    )

    class BitmapData(
        width: Int,
        height: Int,
        format: Int,
        rotation: Int,
        val data: Bitmap,
    ): FrameData(
        width,
        height,
        format,
        rotation
    )
}
