/*
 * Holds a source and target as plain strings with the ErrorData attached to them, and converts to
 * and from JSObject. DisabledTransfer reads its vectors list through this READER.
 */
package kz.garroro.mobile.modules.transfers.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DisabledVector(
    val source: String,
    val target: String,
    val error: ErrorData
) : JSConvertible {

    companion object {
        /**
         * source and target stay raw strings, unlike CurrencyRate, which resolves them to
         * Currency. The nested error is parsed by ErrorData.READER.
         */
        val READER: (JSObject) -> DisabledVector = {
            DisabledVector(
                source = it.getString(FLD_SOURCE),
                target = it.getString(FLD_TARGET),
                error = it.getObject(FLD_ERROR, ErrorData.READER)
            )
        }

        private const val FLD_SOURCE = "source"
        private const val FLD_TARGET = "target"
        private const val FLD_ERROR = "error"
    }

    /**
     * Key names match READER, so output from here reads back unchanged.
     */
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString(FLD_SOURCE, source)
            putString(FLD_TARGET, target)
            putObject(FLD_ERROR, error)
        }
    }
}
