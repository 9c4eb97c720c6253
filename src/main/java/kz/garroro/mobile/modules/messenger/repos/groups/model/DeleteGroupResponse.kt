/*
 * Turns a group deletion reply into DeleteGroupResponse by mapping its status string onto
 * DeleteGroupStatus.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

data class DeleteGroupResponse(
    val status: DeleteGroupStatus
) {
    companion object {
        /**
         * A status text that matches no known server value ends in JSException instead of a null
         * status.
         */
        val READER: (JSObject) -> DeleteGroupResponse = {
            DeleteGroupResponse(
                DeleteGroupStatus.fromStringValue(it.getString("status"))
                    ?: throw JSException("status", "Cannot find value for key 'status' in DeleteGroupStatus")
            )
        }
    }
}
