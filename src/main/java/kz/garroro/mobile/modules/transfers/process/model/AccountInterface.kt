/*
 * Counts two accounts as the same only when both their type and their id match, and a null
 * argument never matches.
 */
package kz.garroro.mobile.modules.transfers.process.model

interface AccountInterface {
    val accountId: String?
    val accountType: String

    infix fun isSame(other: AccountInterface?): Boolean {
        if (other == null) return false
        return accountType == other.accountType && accountId == other.accountId
    }

    infix fun isNotSame(other: AccountInterface?): Boolean {
        return !this.isSame(other)
    }
}
