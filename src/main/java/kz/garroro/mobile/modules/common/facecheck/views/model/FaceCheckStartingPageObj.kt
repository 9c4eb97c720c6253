/*
 * Immutable holder for the texts and camera-permission flag shown on the face-check starting page.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

class FaceCheckStartingPageObj constructor(
    val title: String,
    val cameraAccessPermitted: Boolean,
    val titleDesc: String,
    val stepZero: String,
    val stepOne: String,
    val stepTwo: String,
    val buttonText: String
)
