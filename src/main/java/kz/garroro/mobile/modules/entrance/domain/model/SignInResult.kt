/*
 * Returned by singInWithPassword. offerPinCode and ticket may be null, but userInfo may not.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.core.user.model.UserInfo

class SignInResult(val offerPinCode: Boolean?, val ticket: String?, val userInfo: UserInfo)
