/*
 * Reuses the personal data change screen inside the settings flow, resolving its flow property to
 * SettingsFlow through Flow.FlowDelegate.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Bundle

import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.utils.toUrlWrap

class SettingsPersonalDataChangeFragment : PersonalDataChangeFragment() {

    override val flow: SettingsFlow? by Flow.FlowDelegate<SettingsFlow>(SettingsFlow::class.java)

    companion object {
        // Stores the URL, wrapped by toUrlWrap, as a parcelable under the key named after
        // PersonalDataChangeFragment's target URL, so the screen opens at that address.
        fun create(url: String): SettingsPersonalDataChangeFragment {
            return SettingsPersonalDataChangeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl",
                        url.toUrlWrap()
                    )
                }
            }
        }
    }

}
