/*
 * Declares the two entrance sign-in calls: a password sign-in that yields a SignInResult and a
 * pincode check that yields a PincodeCheckResponse.
 */
package kz.garroro.mobile.modules.entrance.domain

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckResponse
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult

interface EntranceGateway {
	fun singInWithPassword(request: SignInRequest): DeferredResult<SignInResult>
	/**
	 * Both calls return a DeferredResult rather than a direct value.
	 */
	fun singInWithPincodeCheck(request: PincodeCheckRequest): DeferredResult<PincodeCheckResponse>
}
