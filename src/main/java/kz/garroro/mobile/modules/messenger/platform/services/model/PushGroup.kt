/*
 * Describes the group a push belongs to: id, name and GroupStyle. toJSObject writes these and
 * READER reads them, both with the same keys. The style is nested as its own object.
 */
package kz.garroro.mobile.modules.messenger.platform.services.model

import kz.garroro.mobile.modules.messenger.repos.groups.model.GroupStyle
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class PushGroup(
    val id: String,
    val name: String,
    val style: GroupStyle,
) : JSConvertible {
    override fun toJSObject(): JSObject {
        return JSObject().also {
            it.putString(FLD_ID, id)
            it.putString(FLD_NAME, name)
            it.putObject(FLD_STYLE, style)
        }
    }

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_NAME = "name"
        private const val FLD_STYLE = "style"

        /**
         * When getObjectOpt gives no style, GroupStyle.default() fills it in, so style is never
         * null. id and name use the plain getters.
         */
        val READER: (JSObject) -> PushGroup = {
            PushGroup(
                    id = it.getString(FLD_ID),
                    name = it.getString(FLD_NAME),
                    style = it.getObjectOpt(FLD_STYLE, GroupStyle.READER) ?: GroupStyle.default(),
            )
        }
    }
}
