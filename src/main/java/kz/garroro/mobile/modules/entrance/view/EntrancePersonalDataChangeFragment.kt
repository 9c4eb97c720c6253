/*
 * Entrance-flow variant of the personal data change screen. It takes its flow from EntranceFlow
 * through Flow.FlowDelegate, and create puts the target url, wrapped by toUrlWrap, into the
 * arguments Bundle as a Parcelable.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.utils.toUrlWrap

class EntrancePersonalDataChangeFragment : PersonalDataChangeFragment() {
    /**
     * Narrows the inherited flow to EntranceFlow; the type is nullable, so callers must handle a
     * missing flow.
     */
    override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
    companion object {
        fun create(url: String): EntrancePersonalDataChangeFragment =
                EntrancePersonalDataChangeFragment().apply {
                    arguments = Bundle().apply {
                        // The url is stored under this literal key rather than a shared constant,
                        // so the key text must stay exactly as written.
                        putParcelable(
                                "kz.garroro.mobile.modules.common.personaldatachange.PersonalDataChangeFragment#TargetUrl",
                                url.toUrlWrap()
                        )
                    }
                }
    }
}
