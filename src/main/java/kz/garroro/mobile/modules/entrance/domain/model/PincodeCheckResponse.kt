/*
 * Returned by singInWithPincodeCheck, with a nullable key and a reassignable code.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.entrance.model.PincodeCheckCode

class PincodeCheckResponse(val key: String?, var code: PincodeCheckCode)
