package kz.garroro.mobile.modules.transfers.process.model

/**
 * String values identifying the Garroro Gold account kinds, matched against account type.
 */
object AccountTypes {

    const val OwnGarroroGold = "own-garroro-gold"

    const val SavedGarroroGold = "saved-ext-garroro-gold"

    const val GarroroGold = "ext-garroro-gold"

}
