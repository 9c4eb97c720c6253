/*
 * Holds the photos and params from one step. stepNumber and isLastStep are mutable and default to
 * 0 and false, so they can be set after construction.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage

internal data class FaceCheckStepResultData(
    val photos: List<FaceFrameImage>,
    val params: String,
    var stepNumber: Int = 0,
    var isLastStep: Boolean = false
)
