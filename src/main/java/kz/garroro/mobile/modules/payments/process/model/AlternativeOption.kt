/*
 * Models an alternative option read from JSON: READER takes a localized title, an optional
 * localized description and an action URL from a JSObject and builds one immutable value.
 */
package kz.garroro.mobile.modules.payments.process.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject

data class AlternativeOption(
        val title: LocalizedString,
        val description: LocalizedString?,
        val actionUrl: UrlWrap
) {
    companion object {
        /**
         * Only description is read through getObjectOpt, so it is the only field that can end up
         * null.
         */
        val READER: (JSObject) -> AlternativeOption = {
            AlternativeOption(
                    it.getObject("title", LocalizedString.READER),
                    it.getObjectOpt("description", LocalizedString.READER),
                    UrlWrap.wrap(it.getString("actionUrl"))
            )
        }
    }
}
