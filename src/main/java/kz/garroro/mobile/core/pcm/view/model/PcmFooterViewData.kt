/*
 * Footer label with its action URL; READER reads both as required strings from JSON.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject

class PcmFooterViewData(val label: String, val actionUrl: String) {

    companion object {
        val READER = { obj: JSObject ->
            PcmFooterViewData(obj.getString("label"), obj.getString("actionUrl"))
        }
    }
}
