/*
 * Product kinds, gathered as a set in UserInfo.elevateProductTypes.
 */
package kz.garroro.mobile.core.user.model

enum class ElevateProductType {
    CARD, CONTRACT
}
