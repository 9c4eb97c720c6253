/*
 * Copies a camera frame's size, format, user-facing rotation and pixel bytes into byte-array frame
 * data; if reading the frame throws a RuntimeException, it logs the error and returns null
 * instead.
 */
package kz.garroro.mobile.common.qrcodescan.utils

import com.otaliastudios.cameraview.frame.Frame
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.qrcodescan.FrameData

internal fun Frame.toFrameData(): FrameData? {
    return try {
        FrameData.ByteArrayData(
            this.size.width,
            this.size.height,
            this.format,
            this.rotationToUser,
            this.getData(),
        )
    } catch (e: RuntimeException) {
        Log("Frame.toFrameData").error(e)
        null
    }
}
