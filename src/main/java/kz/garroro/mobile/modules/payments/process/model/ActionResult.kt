/*
 * Lists the possible outcomes of a payment action. Because the class is sealed, a when over it can
 * cover every case: objects mark outcomes with no data, and data classes carry a page, URL, error
 * or response.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.modules.payments.process.controller.PageIndex

sealed class ActionResult {
    object Stay : ActionResult()
    object Return : ActionResult()

    data class Next(val pageIndex: PageIndex) : ActionResult()
    object Sms : ActionResult()
    /**
     * notice may be null, but pageIndex is required.
     */
    data class Notice(val notice: kz.garroro.mobile.modules.payments.common.model.Notice?, val pageIndex: PageIndex) : ActionResult()

    object ExternalCardRequired : ActionResult()

    data class AlternativeAction(val targetUrl: String) : ActionResult()
    data class IinRequired(val actionId: String?) : ActionResult()
    data class ValidationError(val error: kz.garroro.mobile.modules.payments.common.model.ValidationError) : ActionResult()
    data class Success(val response: PaymentActionResponse) : ActionResult()

    /**
     * The request parameter map may be null.
     */
    data class Ecomm(val emitentUrl: String, val emitentRequestParameters: Map<String, String>?) : ActionResult()
}
