/*
 * Requests the transfer categories from the server with an empty payload and turns the reply into
 * a Response holding the parsed Category list.
 */
package kz.garroro.mobile.modules.transfers.main.repos.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.main.model.Category
import kz.garroro.mobile.utils.json.JSObject

object CategoriesAction {
    fun call(): DeferredResult<Response> {
        return server.sendMessage(Request(), Response.READER)
    }

    private class Request : ClientMessage {
        override val action: String
            get() = "TRANSFER_CATEGORIES"

        override fun toJSObject(): JSObject {
            return JSObject()
        }
    }

    data class Response(
        val categories: List<Category> = emptyList()
    ) {
        companion object {
            /**
             * Reads the "categories" array of the reply, parsing each element with
             * Category.READER; call passes this reader to sendMessage together with the request.
             */
            val READER: (JSObject) -> Response = {
                Response(it.getSafeObjectArrayOpt("categories", Category.READER))
            }
        }
    }
}
