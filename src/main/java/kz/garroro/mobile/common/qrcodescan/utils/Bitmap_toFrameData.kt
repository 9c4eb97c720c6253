/*
 * Wraps a Bitmap as bitmap frame data, using its own width and height, a fixed image format
 * constant and zero rotation.
 */
package kz.garroro.mobile.common.qrcodescan.utils

import android.graphics.Bitmap
import android.graphics.ImageFormat
import kz.garroro.mobile.common.qrcodescan.FrameData

internal fun Bitmap.toFrameData(): FrameData.BitmapData {
    return FrameData.BitmapData(
        width,
        height,
        ImageFormat.NV21, // ? maybe it is not right, for Bitmap ?
        0,
        this,
    )
}
