/*
 * Carries a message id and its update time, written to and read back from a JSObject under the
 * same two keys, "id" and "updated".
 */
package kz.garroro.mobile.modules.messenger.repos.messages.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class DeleteMessage(
  val id: String,
  val updated: Long
) : JSConvertible {

  override fun toJSObject() = JSObject().apply {
    putString("id", id)
    putLong("updated", updated)
  }

  companion object {
    val READER = { src: JSObject ->
      DeleteMessage(
        id = src.getString("id"),
        updated = src.getLong("updated")
      )
    }
  }

}
