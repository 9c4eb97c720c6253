/*
 * Lets a user in password recovery prove who they are by entering a card or contract number,
 * checks that number with the matching action, and reports the outcome to the entrance flow. The
 * companion's create decides which of the two product kinds to offer, either from an explicit
 * verification type or from the current user's known products, and passes that choice in as
 * fragment arguments. The screen's display and any check failure are both logged for analytics.
 * Screen recording runs between onStart and onStop.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.elevate.AbstractElevateUserFragment
import kz.garroro.mobile.modules.entrance.actions.CardNumberCheckAction
import kz.garroro.mobile.modules.entrance.actions.ContractNumberCheckAction
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePassRecoveryErrorEvent
import kz.garroro.mobile.modules.entrance.analytics.event.EntrancePasswordRecoveryStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntrancePasswordRecoveryStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult
import kz.garroro.mobile.modules.entrance.model.ProductVerificationType
import kz.garroro.mobile.util.android.Res
import pro.userx.UserX
import java.util.EnumSet

class PassRecoveryElevateFragment : AbstractElevateUserFragment() {
  
  override val flow: EntranceFlow? by Flow.FlowDelegate(EntranceFlow::class.java)
  
  override fun elevateProduct(
      productNumber: String,
      productType: ElevateProductType,
      errorCallback: (AsyncException) -> Unit
  ) {
    // The check runs inside lockAsync. The flow hears Elevated only if the await returns without
    // throwing. An AsyncException from either action is caught, logged with the product type and
    // the error's title and description, and then handed back through errorCallback.
    baseActivity?.lockAsync {
      try {
        when (productType) {
          // Every product type other than CARD, CONTRACT included, is checked as a contract
          // number.
          ElevateProductType.CARD -> CardNumberCheckAction.call(productNumber).awaitAsync()
          else -> ContractNumberCheckAction.call(productNumber).awaitAsync()
        }
        flow?.onPassRecoveryElevateUser(ElevateUserResult.Elevated)
      } catch (e: AsyncException) {
        flow?.logger?.logWithUserX(EntrancePassRecoveryErrorEvent(
            EntrancePasswordRecoveryStep.CARD_OR_CONTRACT_NUMBER,
            productType.toString(),
            "${e.error.title} ${e.error.description}"
        ))
        errorCallback(e)
      }
    }
  }
  
  override fun onBackPressedOverride(): Boolean {
    // The back press is consumed by returning true and is reported to the flow as Canceled.
    flow?.onPassRecoveryElevateUser(ElevateUserResult.Canceled)
    return true
  }
  
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // The step event and the screen name are recorded on every view creation, before the base view
    // is built.
    flow?.logger?.logWithUserX(EntrancePasswordRecoveryStepEvent(EntrancePasswordRecoveryStep.CARD_OR_CONTRACT_NUMBER))
    UserX.addScreenName("card_or_contract_number")
    return super.onCreateView(inflater, container, savedInstanceState)
  }
  
  override fun onStart() {
    super.onStart()
    UserX.startScreenRecording()
  }
  
  override fun onStop() {
    super.onStop()
    UserX.stopScreenRecording()
  }
  
  companion object {
    
    fun create(type: ProductVerificationType? = null): BaseFragment {
      // Yields a pair of booleans: offer card, then offer contract. For example, CONTRACT gives
      // false to true. With a null type the pair comes from the user's elevateProductTypes
      // instead, so a user holding only CARD gets true to false.
      val products = type?.let {
        when (it) {
          ProductVerificationType.CARD -> true to false
          ProductVerificationType.CONTRACT -> false to true
          ProductVerificationType.DEFAULT -> true to true
        }
      } ?: userUnit.userController.userInfo.let { userInfo ->
        // Without known user products, both card and contract are offered
        val productTypes = userInfo?.elevateProductTypes ?: EnumSet.allOf(ElevateProductType::class.java)
        productTypes.contains(ElevateProductType.CARD) to productTypes.contains(ElevateProductType.CONTRACT)
      }
      // The two booleans become the first two arguments, alongside the PASSWORD_RECOVERY scan
      // process and the recovery title string.
      return PassRecoveryElevateFragment().withArgs(
        AbstractElevateUserFragment.ElevateFragmentArgs(
          products.first,
          products.second,
          CardScanProcess.PASSWORD_RECOVERY,
          null,
          Res.string(R.string.auth_password_recovery)
        )
      )
    }
  }
}
