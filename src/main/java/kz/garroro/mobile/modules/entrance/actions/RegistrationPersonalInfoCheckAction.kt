/*
 * Asks the server to check personal data during registration and reduces the answer to one of
 * three PersonalInfoCheckResult cases. call sends Req, Res.READER parses the response code and an
 * optional URL, and the map step picks the result from them.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.Date

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.PersonalInfoCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object RegistrationPersonalInfoCheckAction {

    private class Req constructor(
        val birthDate: Date?,
        val name: String?,
        val iin: String?
    ) : ClientMessage {
        override val action = "PERSONAL_INFO_CHECK"

        override fun toJSObject() = JSObject().apply {
            putDate("birthDate", birthDate, "yyyy-MM-dd")
            putString("name", name)
            putString("iin", iin)
        }

    }

    private class Res(
        val responseCode: PersonalInfoCheckCode,
        val personalDataChangeUrl: String?
    ) {
        companion object {
            /**
             * A responseCode that fromStringValue cannot match to a PersonalInfoCheckCode makes
             * the reader throw JSException, so an unknown code is never mapped to a result.
             */
            val READER = { json: JSObject  ->
                Res(
                    responseCode = PersonalInfoCheckCode.fromStringValue(
                        json.getString("responseCode")
                    ) ?: throw JSException(
                        "responseCode",
                        "Cannot find value for key :'responseCode' in PersonalInfoCheckCode"
                    ),
                    personalDataChangeUrl = json.getStringOpt("personalDataChangeUrl")
                )
            }
        }
    }

    /**
     * All three inputs default to null, so callers can pass only the fields they have.
     */
    fun call(
        birthday: Date? = null,
        name: String? = null,
        iin: String? = null
    ): DeferredResult<PersonalInfoCheckResult> {
        return server.sendMessage(Req(birthday, name, iin), Res.READER).map { res ->

            when {
                // Order matters: a non-null personalDataChangeUrl yields PdcRequired whatever the
                // code is; only without a URL does NO_PRODUCT give Trusted, and any other code
                // gives ProductRequired.
                res.personalDataChangeUrl != null -> PersonalInfoCheckResult.PdcRequired(res.personalDataChangeUrl)
                res.responseCode === PersonalInfoCheckCode.NO_PRODUCT -> PersonalInfoCheckResult.Trusted
                else -> PersonalInfoCheckResult.ProductRequired
            }

        }
    }

}
