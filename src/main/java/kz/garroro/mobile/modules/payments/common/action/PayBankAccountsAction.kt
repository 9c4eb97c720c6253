/*
 * Fetches the bank accounts for a payment service. call wraps the nullable service id in a Request
 * sent to the shared server client under the PAY_ACCOUNTS action. When the DeferredResult
 * completes, READER turns the JSON reply into a BankAccountsResponse.
 */
package kz.garroro.mobile.modules.payments.common.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.utils.json.JSObject

object PayBankAccountsAction {

    fun call(serviceId: String?): DeferredResult<BankAccountsResponse> {
        return server.sendMessage(Request(serviceId), BankAccountsResponse.READER)
    }

    class BankAccountsResponse(
        val bankAccounts: List<BankAccount>,
    ) {
        companion object {
            val READER = { jsObj: JSObject ->
                BankAccountsResponse(
                    bankAccounts = jsObj.getSafeObjectArrayOpt("bankAccounts", BankAccount.READER),
                )
            }
        }
    }

    class Request(val serviceId: String?) : ClientMessage {
        override val action = "PAY_ACCOUNTS"
        /**
         * A null serviceId is handed to putString unchanged, so how it is sent depends on
         * JSObject.
         */
        override fun toJSObject(): JSObject = JSObject().apply { putString("serviceId", serviceId) }
    }
}
