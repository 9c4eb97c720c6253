/*
 * Carries the entered pincode into singInWithPincodeCheck.
 */
package kz.garroro.mobile.modules.entrance.domain.model

class PincodeCheckRequest(val pincode: String)
