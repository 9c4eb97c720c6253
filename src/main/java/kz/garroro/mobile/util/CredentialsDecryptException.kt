/*
 * Thrown by Credentials.loadCredentials when stored credentials cannot be decrypted or parsed.
 */
package kz.garroro.mobile.util

class CredentialsDecryptException(message: String, cause: Exception? = null) : Exception(message, cause)
