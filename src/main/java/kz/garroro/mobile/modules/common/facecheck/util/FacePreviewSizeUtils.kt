/*
 * Holds process-wide camera dimensions and an on-screen guide rectangle, and checks whether a
 * detected face sits inside that guide. updateAttribute must run first; until then all values are
 * zero and isFaceInTheRange returns false.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import android.graphics.Rect

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object FacePreviewSizeUtils {

    private var cameraWidth: Int = 0
    private var cameraHeight: Int = 0

    private var figureLeft: Int = 0
    private var figureRight: Int = 0
    private var figureTop: Int = 0
    private var figureBottom: Int = 0

    /**
     * For example, a preview short side of 720 and a cameraWidth of 1080 give a factor of 1.5, so
     * a landmark x of 100 maps to 150.
     */
    private fun scaleX(horizontal: Float, cameraWidth: Int, cameraPreviewWidth: Float) = horizontal * (cameraWidth / cameraPreviewWidth)
    private fun scaleY(vertical: Float, cameraHeight: Int, cameraPreviewHeight: Float) = vertical * (cameraHeight / cameraPreviewHeight)

    /**
     * The x value is mirrored: continuing the example, 1080 - 150 = 930.
     */
    private fun translateX(x: Float, cameraPreviewWidth: Float) = cameraWidth - scaleX(x, cameraWidth, cameraPreviewWidth)
    private fun translateY(y: Float, cameraPreviewHeight: Float) = scaleY(y, cameraHeight, cameraPreviewHeight)

    private fun isRange(landmark: FaceLandmark, shortSide: Float, longSide: Float): Boolean {
        val x = translateX(landmark.position.x, shortSide)
        val y = translateY(landmark.position.y, longSide)
        // The left edge is inclusive, while the right, top and bottom edges are exclusive.
        return figureLeft <= x && figureRight > x && figureTop < y && figureBottom > y
    }

    fun isFaceInTheRange (face: Face,
                          previewWidth: Int,
                          previewHeight: Int,
                          headDegrees: Int): Boolean {

        // The x value always scales against the short side and y against the long side, whichever
        // way the preview is oriented.
        val shortSide = min(previewWidth, previewHeight).toFloat() //w
        val longSide = max(previewWidth, previewHeight).toFloat() //h

        val right = face.getLandmark(FaceLandmark.RIGHT_EYE) //looking in real world angle
        val left = face.getLandmark(FaceLandmark.LEFT_EYE) //looking in real world angle

        // A face passes only if its roll angle is within headDegrees, its box width is at least a
        // quarter of the short side, and both eyes map inside the figure.
        return abs(face.headEulerAngleZ) <= headDegrees && //rotation
                face.boundingBox.width() >= shortSide / 4 &&
                left != null && isRange(left, shortSide, longSide) && //left
                right != null && isRange(right, shortSide, longSide) //right
    }

    fun updateAttribute(
            cameraWidth: Int,
            cameraHeight: Int,
            figureLeft: Int,
            figureRight: Int,
            figureTop: Int,
            figureBottom: Int
    ) {
        // The figure bounds are replaced only when the camera size changes; new bounds passed with
        // an unchanged size are ignored.
        if (FacePreviewSizeUtils.cameraWidth != cameraWidth || FacePreviewSizeUtils.cameraHeight != cameraHeight) {
            FacePreviewSizeUtils.cameraWidth = cameraWidth
            FacePreviewSizeUtils.cameraHeight = cameraHeight

            FacePreviewSizeUtils.figureLeft = figureLeft
            FacePreviewSizeUtils.figureRight = figureRight
            FacePreviewSizeUtils.figureTop = figureTop
            FacePreviewSizeUtils.figureBottom = figureBottom
        }
    }

    fun getFigureRect(): Rect {
        return Rect(figureLeft, figureTop, figureRight, figureBottom)
    }

}
