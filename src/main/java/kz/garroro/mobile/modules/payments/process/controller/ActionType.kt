/*
 * String codes that ActionData compares with its id to decide whether payment information is
 * required.
 */
package kz.garroro.mobile.modules.payments.process.controller

object ActionType {
    const val PAYMENT = "0"
    const val CHECK = "1"
    const val SEND_SMS = "8"
}
