/*
 * Carries an external card's number, CVV and expiry as strings.
 */
package kz.garroro.mobile.modules.payments.process.controller

data class ExternalCardInfo(val externalCardNumber: String, val externalCardCVV: String, val externalCardExpire: String)
