/*
 * Holds the parsed reply to a pincode check, with READER as the parser handed to the server
 * connection.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal class Res(val key: String?, var responseCode: PincodeCheckCode) {
    companion object {
        /**
         * key is optional. responseCode is required and must match a PincodeCheckCode; an
         * unrecognized value raises JSException rather than leaving the field null.
         */
        val READER: (JSObject) -> Res = {
                Res(
                    key = it.getStringOpt("key"),
                    responseCode = PincodeCheckCode.fromStringValue(it.getString("responseCode"))
                        ?: throw JSException(
                            "responseCode",
                            "Cannot find value for key :'responseCode' in PinCodeCheckResponseCode"
                        )
                )
            }
    }
}
