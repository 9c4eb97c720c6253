/*
 * AlternativeAction wraps a list of Action values and converts it to and from a JSObject array
 * under the key "actions". Each element is read with Action.READER.
 */
package kz.garroro.mobile.common.model.actions

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class AlternativeAction(val actions: List<Action>) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply { putObjectArray("actions", actions) }

    companion object {

        val READER: (JSObject) -> AlternativeAction = { AlternativeAction(actions = it.getSafeObjectArrayOpt("actions", Action.READER)) }
    }
}
