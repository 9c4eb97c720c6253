package kz.garroro.mobile.modules.entrance.model

/**
 * Used to store runtime data used by [EntranceManager]
 * @param isPincodeSet indicator whether the user has already created pin code
 */
data class EntranceData(
	val login: String? = null,
	val password: String? = null,
	val pincode: String? = null,
	val isPincodeSet: Boolean = false,
	val offerPincode: Boolean = false
)
