/*
 * Outcomes of a personal data change: canceled, failed, a new login, or completion with an
 * optional target URL.
 */
package kz.garroro.mobile.modules.common.personaldatachange.model

sealed class PersonalDataChangeResult {
    object Canceled : PersonalDataChangeResult()
    class ChangeLogin(val login: String) : PersonalDataChangeResult()
    class Complete(val targetUrl: String?) : PersonalDataChangeResult()
    object Failed : PersonalDataChangeResult()
}
