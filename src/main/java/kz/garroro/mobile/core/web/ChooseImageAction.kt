/*
 * Reads ChooseImageParams from the JSON through jsReadCatching and passes them to chooseImage; a
 * null read or a missing delegate means nothing happens.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.modules.common.chooseimage.model.ChooseImageParams
import kz.garroro.mobile.utils.json.JSObject

class ChooseImageAction(private val mi: WebPageView.MobappInterface, private val jsonParams: String) : () -> Unit {
    override fun invoke() {
        mi.webPageView.jsReadCatching { ChooseImageParams.READER(JSObject(jsonParams)) }?.let { params ->
            mi.webPageView.jsDelegate?.chooseImage(params)
        }
    }
}
