/*
 * Holds the reply to a template load: a status, an optional description and the template itself,
 * all built from JSON by READER.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.main.model.ItemStatus
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class LoadTemplateResponse(
    val status: ItemStatus,
    val statusDescription: String?,
    val template: Template
) {
    companion object {

        /**
         * A status matching no ItemStatus throws JSException rather than yielding null; the nested
         * template object is parsed by Template.READER.
         */
        val READER = { json: JSObject -> LoadTemplateResponse(
            status = ItemStatus.fromStringValue(json.getString("status")) ?: throw JSException("status", "Cannot find value for key: 'status' in ItemStatus"),
            statusDescription = json.getStringOpt("statusDescription"),
            template = json.getObject("template", Template.READER)) }
    }
}
