/*
 * Bundles one ML Kit input image with its detected face, frame id and optional labels.
 */
package kz.garroro.mobile.modules.common.facecheck.model

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face

class FaceFrameImage(
    val frameId: String,
    val image: InputImage,
    val face: Face,
    val labels: List<String> = emptyList()
)
