/*
 * Transfer category identifiers, kept as compile-time string constants.
 */
package kz.garroro.mobile.modules.transfers.model

object Categories {
    const val GarroroClient = "garroro-client"
    const val CardToCard = "card-to-card"
    const val CardToInternational = "card-to-international"
}
