/*
 * Header data holding one label; READER reads it from the label key.
 */
package kz.garroro.mobile.core.pcm.view.model

import kz.garroro.mobile.utils.json.JSObject

class PcmHeaderViewData(val label: String) {

    companion object {
        val READER = { obj: JSObject -> PcmHeaderViewData(obj.getString("label")) }
    }
}
