/*
 * Stand-in for the bank's account service: the signed-in customer's accounts and balances from the
 * state. Amounts go as strings, as the app writes them.
 */
package kz.garroro.stub.server

import org.json.JSONArray
import org.json.JSONObject

internal val accountOps: Map<String, Op> = mapOf(
    "PAY_ACCOUNTS" to { call ->
        val accounts = call.user("PAYMENT_AUTH_REQUIRED").accounts
        JSONObject().put("bankAccounts", JSONArray(accounts.mapIndexed { i, it -> it.toPayJson(isDefault = i == 0) }))
    },
)

/** An account as the payments BankAccount reads it. */
fun Account.toPayJson(isDefault: Boolean): JSONObject = JSONObject()
    .put("name", name).put("paymentAccountType", type).put("code", code)
    .put("totalAmount", balance.toPlainString()).put("availableAmount", balance.toPlainString())
    .put("currency", currency).put("isForPay", !blocked).put("isDefault", isDefault).put("isBlocked", blocked)
