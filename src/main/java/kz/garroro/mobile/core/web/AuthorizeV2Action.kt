/*
 * Parses the JSON into AuthorizeData through jsReadCatching and passes it to authorizeV2; a null
 * parse result skips the call.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.model.AuthorizeData
import kz.garroro.mobile.utils.json.JSObject

class AuthorizeV2Action(private val mi: WebPageView.MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsReadCatching { AuthorizeData.READER(JSObject(json)) }?.let { data ->
            mi.webPageView.jsDelegate?.authorizeV2(data)
        }
    }
}
