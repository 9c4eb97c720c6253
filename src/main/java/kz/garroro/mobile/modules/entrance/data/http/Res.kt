/*
 * Parses the "data" object of a PIN-check reply. key is read as optional, while responseCode is
 * read with getString and must map to a known PincodeCheckCode; an unmapped value makes READER
 * throw JSException naming responseCode.
 */
package kz.garroro.mobile.modules.entrance.data.http

import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal class Res(
    val key: String?,
    var responseCode: PincodeCheckCode
) {
    companion object {
        val READER: (JSObject) -> Res = {
            Res(
                key = it.getStringOpt("key"),
                responseCode = it.getString("responseCode").let { value ->
                    PincodeCheckCode.fromStringValue(value) ?: throw JSException(
                        "responseCode",
                        "Cannot find value for key :'responseCode' in PinCodeCheckResponseCode"
                    )
                }
            )
        }
    }
}
