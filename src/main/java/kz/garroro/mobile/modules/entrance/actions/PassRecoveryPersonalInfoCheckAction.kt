/*
 * Sends the birth date entered during password recovery to the server and picks the next recovery
 * step from the reply. Req posts under "PERSONAL_INFO_CHECK_V2" and adds a verification version
 * read from app resources, so App.context must be ready before call runs. Res.READER requires a
 * known responseCode but allows verificationId to be absent. map then reduces the reply to
 * Trusted, PhotoRequired or ProductRequired.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.PassRecoveryPersonalInfoCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object PassRecoveryPersonalInfoCheckAction {
    private class Req(
        val birthDate: Date,
        val frontCameraAvailable: Boolean
    ) : ClientMessage {
        override val action: String get() = "PERSONAL_INFO_CHECK_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The date is sent as a date string with no time part, for example 5 March 1990
                // becomes "1990-03-05".
                putDate("birthDate", birthDate, "yyyy-MM-dd")
                putBoolean("frontCameraAvailable", frontCameraAvailable)
                // The value is read from resources each time the request is serialised, not fixed
                // when the Req is created.
                putInt("verificationVersion", App.context.resources.getInteger(R.integer.verification_version))
            }
        }
    }

    private class Res(
        val responseCode: PassRecoveryPersonalInfoCheckCode,
        val verificationId: String?
    ) {
        companion object {
            val READER: (JSObject) -> Res = { json ->
                Res(
                    responseCode = PassRecoveryPersonalInfoCheckCode.fromStringValue(json.getString("responseCode"))
                        ?: throw JSException(
                            "responseCode",
                            "Cannot find value for key :'responseCode' in PersonalInfoCheckCode_V2"
                        ),
                    verificationId = json.getStringOpt("verificationId")
                )
            }
        }
    }

    fun call(birthday: Date, frontCameraAvailable: Boolean): DeferredResult<PersonalInfoCheckResult> {
        return server.sendMessage(
            message = Req(
                birthDate = birthday,
                frontCameraAvailable = frontCameraAvailable
            ),
            reader = Res.READER
        ).map { res ->
            when {
                res.responseCode == PassRecoveryPersonalInfoCheckCode.TRUSTED -> {
                    PersonalInfoCheckResult.Trusted
                }
                // A PHOTO_REQUIRED reply only counts when it carries a verificationId. The null
                // check also smart-casts the value so PhotoRequired gets a non-null String.
                res.responseCode == PassRecoveryPersonalInfoCheckCode.PHOTO_REQUIRED && res.verificationId != null -> {
                    PersonalInfoCheckResult.PhotoRequired(
                        verificationId = res.verificationId
                    )
                }
                else -> {
                    // This is the fallback for every other code, including PHOTO_REQUIRED that
                    // arrives without a verificationId.
                    PersonalInfoCheckResult.ProductRequired
                }
            }
        }
    }
}
