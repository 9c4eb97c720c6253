/*
 * Builds WebUserProperties from the json text through WebUserProperties.READER, wrapped in
 * jsReadCatching, and passes them to jsDelegate.setUserProperties.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.web.model.WebUserProperties
import kz.garroro.mobile.utils.json.JSObject

class MobappSetUserPropertiesAction(private val mobappInterface: MobappInterface, private val json: String) : () -> Unit {
    override fun invoke() {
        val properties: WebUserProperties? = mobappInterface.webPageView.jsReadCatching { WebUserProperties.READER(JSObject(json)) }

        // When jsReadCatching yields null, the delegate is not called at all.
        if (properties != null) {

            mobappInterface.webPageView.jsDelegate?.setUserProperties(properties)

        }
    }
}
