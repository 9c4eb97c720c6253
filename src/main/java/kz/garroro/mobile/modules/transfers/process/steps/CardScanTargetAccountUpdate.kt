package kz.garroro.mobile.modules.transfers.process.steps

import kz.garroro.mobile.modules.transfers.process.model.TargetAccount

private class CardScanTargetAccountUpdate(
    private val fragment: VectorSelectFragment
) : () -> Unit {
    override fun invoke() {
        val target = fragment.transferController?.data?.targetAccount
        // re-fire the card target with only its account kept
        val targetGold = target as? TargetAccount.GarroroGoldByCard
        // Only a GarroroGoldByCard target is fired again; any other target type, or a missing one,
        // is left untouched.
        if (targetGold != null) {
            fragment.fireTargetAccountChanged(
                TargetAccount.GarroroGoldByCard(targetGold.account)
            )
        }
    }
}
