/*
 * On invoke, builds a fixed-format log line with the target account's id. The text always reports
 * fireChange=false.
 */
package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.modules.transfers.process.model.TargetAccount

private class TargetAccountLogMessage(
    private val targetAccount: TargetAccount
) : () -> String {
    override fun invoke(): String {
        return "${"VectorSelectFragment: "}accountChangedCallback.fireTargetAccountChanged(target=${targetAccount.accountId}, fireChange=false)"
    }
}
