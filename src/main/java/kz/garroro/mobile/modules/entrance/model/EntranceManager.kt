/*
 * Keeps the sign-in state as an immutable EntranceData value, which each setter replaces with a
 * copy, and reads stored values straight from AuthPreferences. openSession switches the stored
 * user, saves the ticket and opens the session through userController. setFingerprint encrypts the
 * in-memory pincode and stores it with its IV, and startFingerprintScan later decrypts that stored
 * pincode with the cipher the fingerprint scan yields. The pincode must be set before
 * setFingerprint runs, or nothing is stored.
 */
package kz.garroro.mobile.modules.entrance.model

import android.util.Base64
import javax.crypto.Cipher
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.security.SecretStore
import kz.garroro.mobile.core.pcm.pcmUnit
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.model.SessionOpenInfo
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.Keys
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.util.Credentials
import kz.garroro.mobile.util.android.fingerprint.FingerprintHelper

/**
 * data is never changed in place: every setter swaps in a copy, and the getters read the latest
 * assignment.
 */
class EntranceManager(private var data: EntranceData) {

	private val log = Log((this))

	val encodedPincode
		get() = AuthPreferences.pinCode
	val fingerprintEnabled
		get() = AuthPreferences.fingerprintEnabled
	val login
		get() = data.login
	val password
		get() = data.password
	val pincode
		get() = data.pincode
	val pincodeIvParam
		get() = AuthPreferences.pinCodeIvParam
	val isPincodeSet
		get() = data.isPincodeSet
	val offerPincode
		get() = data.offerPincode

	/**
	 * Only isPincodeSet is reset in data, while login, password and pincode stay in memory.
	 */
	fun clearCredentials() {
		data = data.copy(isPincodeSet = false)
		AuthPreferences.clearCredentials()
	}

	/**
	 * Returns userController.openSession's result. When the login differs from the stored one, the
	 * previous user's preferences and push messages are cleared first, and pcmManager is cleared
	 * only if it is non-null.
	 */
	fun openSession(userInfo: UserInfo, ticket: String?): Boolean {
		// check if we have another user authorized
		if (userInfo.login != AuthPreferences.login) {
			AuthPreferences.clear()

			// remove previous user push messages
			messengerUnit.clearPushMessages()
			pcmUnit?.pcmManager?.clear()
		}

		AuthPreferences.login = userInfo.login
		AuthPreferences.userName = userInfo.firstName

		// a previously stored ticket means the user is signing in again
		val previousTicket = SecretStore.loadTicket()
		// The old ticket is read before saving the new one, so the session type reflects what was
		// stored before this call.
		SecretStore.saveTicket(ticket)
		val sessionType = if (previousTicket == null) SessionOpenInfo.USER_LOG_IN else SessionOpenInfo.USER_SIGN_IN

		return userUnit.userController.openSession(userInfo, sessionType)
	}

	fun resetFingerprint() {
		AuthPreferences.resetFingerprint()
		FingerprintHelper.stopScan()
	}

	fun resetLogin(login: String) {
		AuthPreferences.clear()
		AuthPreferences.login = login
		data = data.copy(login = login)
	}

	/**
	 * Does nothing when the pincode or the cipher is null.
	 */
	fun setFingerprint() {
		val pincode = pincode
		val cipher = Keys.PinCode.getCipher(Cipher.ENCRYPT_MODE)
		if (pincode != null && cipher != null) {
			val encryptedPinCode = cipher.doFinal(pincode.toByteArray(Charsets.UTF_8))
			// The ciphertext uses NO_WRAP to match the NO_WRAP decode in startFingerprintScan.
			val encodedString = Base64.encodeToString(encryptedPinCode, Base64.NO_WRAP)
			val ivParam = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
			AuthPreferences.savePinCodeData(encodedString, ivParam)
		}
	}

	fun setLogin(login: String?) {
		data = data.copy(login = login)
	}

	fun setOfferPincode(checked: Boolean) {
		data = data.copy(offerPincode = checked)
	}

	fun setPassword(password: String?) {
		data = data.copy(password = password)
	}

	/**
	 * Unlike setPincode, this also saves login and password under key, but only when checkNotNull
	 * returns a value.
	 */
	fun setPinCode(pinCode: String, key: String) {
		data = data.copy(pincode = pinCode)
		checkNotNull(data.login, data.password)?.let { (login, password) ->
			Credentials(login, password).saveCredentials(key)
		}
	}

	fun setPincode(pincode: String?) {
		data = data.copy(pincode = pincode)
	}

	fun setPincodeSet(value: Boolean) {
		data = data.copy(isPincodeSet = value)
	}

	fun startFingerprintScan(pincodeIvParam: String, encodedPincode: String, pincodeCallback: (String) -> Unit, errorCallback: (FingerprintError) -> Unit) {
		FingerprintHelper.startScan(pincodeIvParam,
				{ cipher: Cipher ->
					try {
						val decodedPin = cipher.doFinal(Base64.decode(encodedPincode, Base64.NO_WRAP))
						pincodeCallback(String(decodedPin, Charsets.UTF_8))
					} catch (e: Exception) {
						// On any failure, pincodeCallback is skipped and SYSTEM_ERROR is reported.
						log.error(Exception("Error while decoding cipher", e))
						AuthPreferences.resetFingerprint()
						errorCallback(FingerprintError.SYSTEM_ERROR)
					}
				},
				errorCallback
		)
	}

	fun stopFingerprintScan() {
		FingerprintHelper.stopScan()
	}

	fun userSignOut() {
		userUnit.userController.close(SessionCloseReason.USER_SIGN_OUT)
	}
}
