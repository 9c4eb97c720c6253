/*
 * Callback through which the face-check starting page begins recognition.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

interface FaceCheckStartingPageAct {
    fun startFaceCheckRecognition()
}
