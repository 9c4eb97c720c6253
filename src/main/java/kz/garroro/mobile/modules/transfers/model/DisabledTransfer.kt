/*
 * Pairs a category id with an ErrorData and a list of DisabledVector entries. It reads this from a
 * JSObject through READER and writes it back through toJSObject under the same three keys.
 */
package kz.garroro.mobile.modules.transfers.model

import kotlin.collections.emptyList
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DisabledTransfer(
    val categoryId: String,
    val vectors: List<DisabledVector> = emptyList(),
    val error: ErrorData
) : JSConvertible {

    companion object {
        /**
         * The category id sits under key "id". The emptyList default for vectors applies only to
         * direct construction, since READER always passes the result of getSafeObjectArrayOpt.
         */
        val READER: (JSObject) -> DisabledTransfer = {
            DisabledTransfer(
                categoryId = it.getString(FLD_CATEGORY_ID),
                vectors = it.getSafeObjectArrayOpt(FLD_VECTORS, DisabledVector.READER),
                error = it.getObject(FLD_ERROR, ErrorData.READER)
            )
        }

        private const val FLD_CATEGORY_ID = "id"
        private const val FLD_VECTORS = "vectors"
        private const val FLD_ERROR = "error"
    }

    /**
     * Uses the keys READER reads, so a value written here parses back through READER.
     */
    override fun toJSObject(): JSObject {
        return JSObject().apply {
            putString(FLD_CATEGORY_ID, categoryId)
            putObjectArray(FLD_VECTORS, vectors)
            putObject(FLD_ERROR, error)
        }
    }
}
