/*
 * Request for a payment service template by its alias, sent under the PAYMENT_SERVICE_BY_ALIAS
 * action.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.utils.json.JSObject

data class LoadTemplateByAliasRequest(val serviceAlias: String) : ClientMessage {
    override val action = "PAYMENT_SERVICE_BY_ALIAS"

    /**
     * abTests comes from RemoteConfig with the payments_process_ prefix, fetched each time the
     * body is built rather than at construction.
     */
    override fun toJSObject() = JSObject()
        .putString("serviceAlias", serviceAlias)
        .putString("abTests", RemoteConfig.getArrByPrefix("payments_process_").toSingleString())
}
