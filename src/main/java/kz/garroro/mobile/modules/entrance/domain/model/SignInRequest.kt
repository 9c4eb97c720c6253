/*
 * Input to singInWithPassword. Login, password and authType are required, while retrieverId, the
 * SMS fields and garroroId may be null.
 */
package kz.garroro.mobile.modules.entrance.domain.model

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.model.AuthType

class SignInRequest(val login: String, val password: String, val authType: AuthType, val retrieverId: String?, val smsCode: String? = null,
                    val smsInputType: SmsInputType? = null,
                    val garroroId: GarroroIdData? = null)
