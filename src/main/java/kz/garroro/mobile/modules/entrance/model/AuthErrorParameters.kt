package kz.garroro.mobile.modules.entrance.model

/**
 * Field names used as keys in authentication error parameters; values must stay in step with the
 * server.
 */
object AuthErrorParameters {
	/** password */
	const val PASSWORD = "password"
	/** login */
	const val LOGIN = "login"
	/** smsCode */
	const val SMS_CODE = "smsCode"
	/** card number */
	const val CARD_NUMBER = "cardNumber"
	/** contract number */
	const val CONTRACT_NUMBER = "contractNumber"
	/** pin code */
	const val PIN_CODE = "pinCode"
	/** confirm password */
	const val CONFIRM_PASSWORD = "confirmPassword"
	/** new password */
	const val NEW_PASSWORD = "newPassword"
	/** name */
	const val NAME = "name"
	/** birth date */
	const val BIRTH_DATE = "birthdate"
}
