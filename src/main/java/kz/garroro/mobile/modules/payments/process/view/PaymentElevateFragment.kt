/*
 * Elevate-user screen used inside the payment process. elevateProduct first elevates the account
 * through the user controller, then tells PaymentProcessFlow. Both steps run inside the activity's
 * lockAsync block, and an AsyncException from either step is passed to errorCallback. create
 * builds the fragment from an ElevateFragmentArgs.
 */
package kz.garroro.mobile.modules.payments.process.view

import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow

class PaymentElevateFragment : AbstractElevateUserFragment() {

    override val flow: PaymentProcessFlow? by Flow.FlowDelegate(PaymentProcessFlow::class.java)

    override fun elevateProduct(
        productNumber: String,
        productType: ElevateProductType,
        errorCallback: (AsyncException) -> Unit
    ) {
        // If baseActivity is null, nothing runs and errorCallback is not called either.
        baseActivity?.lockAsync {
            try {
                userUnit.userController.elevateAccountAsync(productType, productNumber)
            } catch (ex: AsyncException) {
                errorCallback(ex)
                // Returning here keeps the flow from being told about an elevation that failed.
                return@lockAsync
            }

            try {
                // A null flow skips this step without calling errorCallback.
                flow?.elevateProduct()
            } catch (ex: AsyncException) {
                errorCallback(ex)
            }
        }
    }

    companion object {
        fun create(
            elevateWithCardPossible: Boolean,
            elevateWithContractPossible: Boolean,
            cardScanProcess: CardScanProcess,
            tabCode: String? = null,
            title: String
        ): BaseFragment {
            return PaymentElevateFragment().withArgs(
                ElevateFragmentArgs(
                    elevateWithCardPossible,
                    elevateWithContractPossible,
                    cardScanProcess,
                    tabCode = tabCode,
                    title = title
                )
            )
        }
    }
}
