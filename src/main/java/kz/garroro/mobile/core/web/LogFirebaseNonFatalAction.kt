/*
 * Reads a required "name" string and an optional "parameters" string from the JSON and passes both
 * to logFirebaseNonFatal on the JS delegate.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class LogFirebaseNonFatalAction(private val mi: WebPageView.MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        try {
            val jsObj = JSObject(json)
            val name = jsObj.getString("name")
            val parameters = jsObj.getStringOpt("parameters")
            mi.webPageView.jsDelegate?.logFirebaseNonFatal(name, parameters)
        } catch (e: JSException) {
            mi.webPageView.log.error(Exception("Can't no parse entry parameter $json to JSObject. ${e.message}"))
        }
    }
}
