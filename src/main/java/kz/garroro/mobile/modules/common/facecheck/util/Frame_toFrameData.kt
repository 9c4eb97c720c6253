/*
 * Packs a camera frame's data, rotation, size and format into FrameData; if any read throws, it
 * logs and returns null.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import com.otaliastudios.cameraview.frame.Frame

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.common.facecheck.model.FrameData

fun Frame.toFrameData(): FrameData? {
    return try {
        FrameData(
                data = getData<ByteArray>(),
                rotation = rotationToUser,
                width = size.width,
                height = size.height,
                format = format)
    } catch (e: RuntimeException) {
        // Callers receive null for an unreadable frame.
        Log("Frame.toFrameData").error(e)
        null
    }
}
