/*
 * Models an update-server reply whose optional "app" object is read through AppUpdate.READER into
 * the nullable app field.
 */
package kz.garroro.mobile.core.update.model.server

import kz.garroro.mobile.utils.json.JSObject

class UpdateServerResponse (
    val app: AppUpdate?

) {
    companion object {
        val READER: (JSObject) -> UpdateServerResponse = {
            UpdateServerResponse(
                it.getObjectOpt("app", AppUpdate.READER)
            )
        }
    }
}
