/*
 * Request for a payment service template by its id, sent under the PAYMENT_SERVICE_BY_ID action.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class LoadTemplateByIdRequest(val serviceId: String) : ClientMessage {
    override val action = "PAYMENT_SERVICE_BY_ID"

    /**
     * abTests is read from RemoteConfig with the payments_process_ prefix on every call, not
     * stored in the object.
     */
    override fun toJSObject() = JSObject()
        .putString("serviceId", serviceId)
        .putString("abTests", RemoteConfig.getArrByPrefix("payments_process_").toSingleString())
}
