/*
 * Maps a face-check result string and an optional verification id to one of four result kinds.
 * Three product strings share one kind, told apart by ProductVerificationType.
 */
package kz.garroro.mobile.modules.entrance.model

import kz.garroro.mobile.utils.json.JSException

sealed class FaceCheckResultCode {
    object Approve : FaceCheckResultCode()
    object Reject : FaceCheckResultCode()
    data class PhotoVerification(val verificationId: String) : FaceCheckResultCode()
    data class ProductVerification(val type: ProductVerificationType) : FaceCheckResultCode()

    companion object {
        /**
         * "photo-verification" with a null id gives Reject, not PhotoVerification. Any unlisted
         * string, including a case variant such as "Approve", throws JSException.
         */
        fun forString(result: String, verificationId: String? = null): FaceCheckResultCode = when (result) {
            "approve" -> Approve
            "reject" -> Reject
            "product-verification" -> ProductVerification(type = ProductVerificationType.DEFAULT)
            "card-verification" -> ProductVerification(type = ProductVerificationType.CARD)
            "contract-verification" -> ProductVerification(type = ProductVerificationType.CONTRACT)
            "photo-verification" -> verificationId?.let { id -> PhotoVerification(verificationId = id) } ?: Reject
            else -> throw JSException("resultCode", "Cannot find value for key :'resultCode' in FaceCheckResultCode")
        }
    }
}
