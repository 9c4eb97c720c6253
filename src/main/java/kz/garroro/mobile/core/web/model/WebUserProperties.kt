/*
 * Wraps a map of string lists that READER takes from the JSObject's "props" key.
 */
package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.utils.json.JSObject

class WebUserProperties(val values: Map<String, ArrayList<String>>) {

    companion object {

        val READER = { it: JSObject -> WebUserProperties(values = it.getStringArrayListMap(name = "props")) }
    }
}
