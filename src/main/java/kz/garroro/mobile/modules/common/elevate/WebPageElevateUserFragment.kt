/*
 * Supplies the elevation step for a web-page context. elevateProduct runs the account elevation
 * under the activity's async lock, then either fires Result.OK as the fragment result or passes
 * the AsyncException to the caller's callback. onCreate optionally rebuilds a WebPageFlow from a
 * class stored in the arguments. The public create decides from the user's elevateProductTypes
 * whether card and contract elevation are offered.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import java.util.EnumSet
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.web.flow.WebPageFlow

class WebPageElevateUserFragment: AbstractElevateUserFragment() {

    override var flow: Flow? = null

    override fun elevateProduct(productNumber: String, productType: ElevateProductType, errorCallback: (e: AsyncException) -> Unit) {
        // With no baseActivity nothing runs, and neither the result nor the error callback fires.
        baseActivity?.lockAsync {
            try {
                userUnit.userController.elevateAccountAsync(productType, productNumber)
                // Reached only if elevateAccountAsync returns without throwing.
                fireFragmentResult(Result.OK)
            } catch (e: AsyncException) {
                errorCallback(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves flow null and skips the delegate lookup.
        val flowClass: Class<*>? =
            arguments?.getSerializable("kz.garroro.mobile.core.web.WebPageFragment#FlowClass") as? Class<*>
        if (flowClass != null) {
            @Suppress("UNCHECKED_CAST")
            flow = Flow.FlowDelegate(flowClass as Class<WebPageFlow>).getValue(this, null)
                ?: throw IllegalStateException("")
        }
    }

    companion object {
        private fun create(
            elevateWithCardPossible: Boolean,
            elevateWithContractPossible: Boolean,
            cardScanProcess: CardScanProcess,
            tabCode: String? = null,
            title: String
        ): BaseFragment {
            // The public create casts this back to WebPageElevateUserFragment, which relies on
            // withArgs returning the instance it was called on.
            return WebPageElevateUserFragment().withArgs(
                AbstractElevateUserFragment.ElevateFragmentArgs(
                    elevateWithCardPossible, elevateWithContractPossible, cardScanProcess, tabCode, title
                )
            )
        }

        fun create(tabCode: String? = null, title: String, startedFrom: String?): WebPageElevateUserFragment {
            // without known product types, both card and contract are allowed
            val targetProducts = userUnit.userController.userInfo?.elevateProductTypes
                ?: EnumSet.allOf(ElevateProductType::class.java)
            // Example: elevateProductTypes of {CARD} gives card true and contract false, and
            // unknown user info gives true for both.
            val canElevateWithCard = ElevateProductType.CARD in targetProducts
            val canElevateWithContract = ElevateProductType.CONTRACT in targetProducts

            // The card scan process is always ELEVATE_BANK here.
            return create(canElevateWithCard, canElevateWithContract, CardScanProcess.ELEVATE_BANK, tabCode, title) as WebPageElevateUserFragment
        }
    }
}
