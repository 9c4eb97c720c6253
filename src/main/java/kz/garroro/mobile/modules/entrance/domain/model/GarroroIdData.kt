package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Carries the outcome of a face check into a sign-in request, serialized to a JSObject with
 * nullable fields passed through as they are.
 */
class GarroroIdData(val status: GarroroIdResult, val verificationId: String, val verificationCode: String?, val processId: String?) : JSConvertible {
	override fun toJSObject(): JSObject {
		return JSObject().apply {
			// The enum constant name is sent, so renaming a GarroroIdResult constant changes the
			// serialized value.
			this.putString("status", status.name)
			this.putString("verificationId", verificationId)
			this.putString("verificationCode", verificationCode)
			this.putString("processId", processId)
		}
	}
}
