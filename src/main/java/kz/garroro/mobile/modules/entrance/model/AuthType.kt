/*
 * Gives each authentication method the lowercase string sent to the server.
 */
package kz.garroro.mobile.modules.entrance.model

enum class AuthType(val serverValue: String) {
	PASSWORD("password"),
	PIN_CODE("pincode"),
	TOUCH_ID("touchid")
}
