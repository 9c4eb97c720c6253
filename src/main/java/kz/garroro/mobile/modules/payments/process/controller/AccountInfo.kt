/*
 * Holds optional account and external card details for a payment and turns them into a JSObject,
 * with one key per property under the property's own name.
 */
package kz.garroro.mobile.modules.payments.process.controller

import java.math.BigDecimal

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AccountInfo(
        var accountCode: Int? = null,
        var accountAmount: BigDecimal? = null,
        var bonusAmount: BigDecimal? = null,
        var externalCardNumber: String? = null,
        var externalCardCVV: String? = null,
        var externalCardExpire: String? = null
) : JSConvertible {

    /**
     * Builds a new JSObject on each call, so later changes to the mutable properties show up only
     * in objects built afterwards.
     */
    override fun toJSObject() = JSObject().apply {
        putInt("accountCode", accountCode)
        putBigDecimal("accountAmount", accountAmount)
        putBigDecimal("bonusAmount", bonusAmount)
        putString("externalCardNumber", externalCardNumber)
        putString("externalCardCVV", externalCardCVV)
        putString("externalCardExpire", externalCardExpire)
    }

}
