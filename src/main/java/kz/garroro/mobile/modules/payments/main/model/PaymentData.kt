/*
 * Groups what a payment needs into one value: a template, process arguments and the bank accounts.
 * All three come from a single JSON object, and PayDetails builds its Single or Combined variant
 * from these values.
 */
package kz.garroro.mobile.modules.payments.main.model

import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.Template
import kz.garroro.mobile.modules.payments.process.model.ProcessArguments
import kz.garroro.mobile.utils.json.JSObject

class PaymentData(
    val template: Template,
    val paymentArguments: ProcessArguments,
    val bankAccounts: List<BankAccount>
) {
    companion object {
        /**
         * Template and arguments use the non-Opt getters, while bankAccounts goes through
         * getSafeObjectArrayOpt.
         */
        val READER: (JSObject) -> PaymentData = {
            val template = it.getObject("template", Template.READER)
            val arguments = it.getObject("paymentArguments", ProcessArguments.READER)
            val bankAccounts = it.getSafeObjectArrayOpt("bankAccounts", BankAccount.READER)

            PaymentData(template, arguments, bankAccounts)
        }
    }
}
