/*
 * Requests the accounts available for transfers from the server and turns the reply into a
 * Response, rejecting an empty list. call sends a Request tagged with ACTION through
 * server.sendMessage and passes the reply object to Response.READER. READER reads the "accounts"
 * array with ServerBankAccount.READER. An empty result is logged and thrown as a system
 * AsyncException carrying the transfers-unavailable texts.
 */
package kz.garroro.mobile.modules.transfers.repos.actions

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.modules.transfers.model.ServerBankAccount
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.json.JSObject

object BankAccountsAction {

    /**
     * Action name that Request reports to the server for this call.
     */
    const val ACTION = "TRANSFER_ACCOUNTS_V2"

    fun call(): DeferredResult<Response> {
        return kz.garroro.mobile.core.network.server.sendMessage(Request(), Response.READER)
    }

    private class Request() : ClientMessage {

        override val action: String = ACTION

        /**
         * The body is an empty JSObject, so the action name alone selects what the server returns.
         */
        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(val accounts: List<ServerBankAccount>) {

        companion object {
            val READER: (JSObject) -> Response = {
                val safeAccounts = it.getSafeObjectArrayOpt("accounts", ServerBankAccount.READER)
                if (safeAccounts.isNotEmpty()) {
                    Response(safeAccounts)
                } else {
                    Log(this).error(Exception("Accounts are empty, at least 1 account must be exist"))
                    // Title and description are read through Res when the reply is parsed.
                    throw AsyncException(AsyncError(
                            type = AsyncErrorType.SYSTEM,
                            title = Res.string(R.string.transfers_unavailable_error_title),
                            description = Res.string(R.string.transfers_unavailable_error_description)
                    ))
                }
            }
        }
    }
}
