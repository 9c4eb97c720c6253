/*
 * Chooses which SMS reading service to create for a process. It first reads the verification
 * setting that remote config holds for that process type, then maps the setting to a consent-based
 * or retriever-based service. It returns null when no service applies.
 */
package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderService
import kz.garroro.mobile.util.android.smsreader.retriever.SmsRetrieverService
import kz.garroro.mobile.util.android.smsreader.userConsent.SmsConsentService

class SmsReaderWrapper {

    fun initSmsService(actor: Actor, process: SmsProcessType?): SmsReaderService? {
        // A null process or an unlisted type gives a null setting, which leads to no service.
        val smsVerification = when (process) {
            SmsProcessType.REGISTRATION -> RemoteConfig.registrationSmsVerification
            SmsProcessType.RECOVERY -> RemoteConfig.passwordRecoverySmsVerification
            SmsProcessType.SIGN_IN -> RemoteConfig.authSmsVerification
            SmsProcessType.TRANSFERS -> RemoteConfig.transfersSmsVerification
            SmsProcessType.PAYMENTS -> RemoteConfig.paymentsSmsVerification
            else -> null
        }
        Log().info("SmsVerification type = ${smsVerification}")
        // Any other setting, including null, returns null. For example, SIGN_IN with
        // authSmsVerification set to RETRIEVER_API yields SmsRetrieverService(actor, SIGN_IN).
        return when (smsVerification) {
            RemoteConfig.SmsVerification.USER_CONSENT_API -> SmsConsentService(actor, process)
            RemoteConfig.SmsVerification.RETRIEVER_API -> SmsRetrieverService(actor, process)
            else -> null
        }
    }
}
