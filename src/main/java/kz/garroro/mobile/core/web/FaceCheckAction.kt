/*
 * Forwards the function name, verification id and product to faceCheck on the JS delegate,
 * unchanged and in that order.
 */
package kz.garroro.mobile.core.web

class FaceCheckAction(
    private val mi: WebPageView.MobappInterface,
    private val functionName: String,
    private val verificationId: String,
    private val product: String
) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsDelegate?.faceCheck(functionName, verificationId, product)
    }
}
