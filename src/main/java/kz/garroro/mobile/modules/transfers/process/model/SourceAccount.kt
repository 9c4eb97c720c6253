/*
 * Models the account a transfer is paid from as a closed set of three variants, each wrapping a
 * BankAccount and adding whatever card data still has to be typed in. forAccount picks the variant
 * from the account's view type, the variant holds typed card fields in its data class properties,
 * and asServerAccount turns it into a ServerSourceAccount payload. Identity, currency,
 * changeability and view type are all read through from the wrapped BankAccount, so instances for
 * one account differ only in their typed card fields. Parceling keeps the account and input method
 * but drops typed card data.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.utils.KParcelable

sealed class SourceAccount : AccountInterface, KParcelable {

    companion object {

        /**
         * Maps the account's view type to a variant: both domestic-card types give a DomesticCard
         * with the card number prefilled from requisiteValue, the CVV type gives a SavedCard, and
         * the saved-card and own-product types give an OwnProduct. Any other view type returns
         * null, so callers must handle an account that cannot be used as a source.
         */
        fun forAccount(account: BankAccount, requisiteInputMethod: String?): SourceAccount? {
            return when (account.viewType) {
                AccountViewType.DOMESTIC_CARD,
                AccountViewType.NUMBER_DOMESTIC_CARD -> {
                    DomesticCard(
                        account = account,
                        cardNumber = account.requisiteValue,
                        requisiteInputMethod = requisiteInputMethod
                    )
                }
                AccountViewType.CVV_DOMESTIC_CARD -> {
                    SavedCard(
                        account,
                        requisiteInputMethod = requisiteInputMethod
                    )
                }
                AccountViewType.SAVED_DOMESTIC_CARD,
                AccountViewType.OWN_PRODUCT -> {
                    OwnProduct(account, requisiteInputMethod)
                }
                else -> {
                    null
                }
            }
        }
    }

    abstract val currency: Currency

    abstract fun asServerAccount(): ServerSourceAccount

    /**
     * Each variant has its own rule: OwnProduct is always complete, SavedCard needs a non-null
     * CVV, and DomesticCard needs all three card fields non-null.
     */
    abstract val isComplete: Boolean

    abstract val isChangeable: Boolean

    abstract val requisiteInputMethod: String?

    abstract fun isSameAccount(sourceAccount: SourceAccount): Boolean

    abstract val viewType: AccountViewType

    /**
     * Card details entered by hand; the three card fields default to null, and forAccount fills
     * only cardNumber.
     */
    data class DomesticCard(
        val account: BankAccount,
        val cardNumber: String? = null,
        val cardExpireDate: String? = null,
        val cardCVV: String? = null,
        override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DomesticCard> {
                override fun createFromParcel(source: Parcel): DomesticCard {
                    // Reads must follow the write order in writeToParcel, the account first and
                    // then the input method string. A null account throws rather than building a
                    // source without one.
                    val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                    // Card fields fall back to their null defaults, so a restored DomesticCard
                    // reports isComplete false.
                    return DomesticCard(account, requisiteInputMethod = source.readString())
                }

                override fun newArray(size: Int): Array<DomesticCard?> = arrayOfNulls(size)
            }
        }

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val currency: Currency
            get() = account.currency

        override val isComplete: Boolean
            get() {
                // Checks presence only, not length: a cardNumber of "1234" with any non-null date
                // and CVV makes this true while isCardNumberComplete stays false.
                return cardCVV != null &&
                        cardExpireDate != null &&
                        cardNumber != null
            }

        /**
         * Null card fields are passed through as they are, so calling this before isComplete holds
         * yields a payload with missing card data.
         */
        override fun asServerAccount(): ServerSourceAccount = ServerSourceAccount(
            productId = accountId,
            type = accountType,
            currency = currency,
            cardNumber = cardNumber,
            cardExpireDate = cardExpireDate,
            cardCVV = cardCVV
        )

        val isCardNumberComplete: Boolean
            get() {
                // Needs exactly 16 characters, so a 15- or 19-character value is not complete.
                return cardNumber != null && cardNumber.length == 16
            }

        val isCardExpireDateComplete: Boolean
            get() {
                // Needs exactly 4 characters, so a 5-character value fails.
                return cardExpireDate != null && cardExpireDate.length == 4
            }

        val isCardCVVComplete: Boolean
            get() {
                // Needs exactly 3 characters, so a 4-character value fails.
                return cardCVV != null && cardCVV.length == 3
            }

        override val isChangeable: Boolean
            get() = account.isChangeable

        override val viewType: AccountViewType
            get() = account.viewType

        /**
         * Compares only id and type, so two DomesticCards on the same account with different typed
         * card data count as the same account.
         */
        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            return accountId == sourceAccount.accountId &&
                    accountType == sourceAccount.accountType
        }

        // Card details are not parceled, only the account and input method
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
        }
    }

    data class OwnProduct(
        val account: BankAccount,
        override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OwnProduct> {
                override fun createFromParcel(source: Parcel): OwnProduct {
                    val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                    // Same read order as writeToParcel below: the account first, then the input
                    // method.
                    return OwnProduct(account, source.readString())
                }

                override fun newArray(size: Int): Array<OwnProduct?> = arrayOfNulls(size)
            }
        }

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val currency: Currency
            get() = account.currency

        override val isComplete: Boolean
            get() {
                // No extra input is needed, so an OwnProduct is complete as soon as it exists.
                return true
            }

        /**
         * Only identity and currency are sent, with no card fields.
         */
        override fun asServerAccount(): ServerSourceAccount = ServerSourceAccount(
            productId = accountId,
            type = accountType,
            currency = currency
        )

        override val isChangeable: Boolean
            get() = account.isChangeable

        override val viewType: AccountViewType
            get() = account.viewType

        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            return accountId == sourceAccount.accountId &&
                    accountType == sourceAccount.accountType &&
                    viewType == account.viewType
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
        }
    }


    /**
     * A stored card that only needs its CVV typed again; forAccount builds it without a CVV, so it
     * starts out incomplete.
     */
    data class SavedCard(
        val account: BankAccount,
        val cardCVV: String? = null,
        override val requisiteInputMethod: String? = null
    ) : SourceAccount() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedCard> {
                override fun createFromParcel(source: Parcel): SavedCard {
                    val account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                        ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null")
                    // The CVV stays null after restoring, so isComplete is false until it is
                    // entered again.
                    return SavedCard(account, requisiteInputMethod = source.readString())
                }

                override fun newArray(size: Int): Array<SavedCard?> = arrayOfNulls(size)
            }
        }

        override val accountId: String?
            get() = account.accountId

        override val accountType: String
            get() = account.accountType

        override val currency: Currency
            get() = account.currency

        override val isComplete: Boolean
            get() {
                // Any non-null CVV counts here, even one shorter than the three characters
                // isCardCVVComplete requires.
                return cardCVV != null
            }

        /**
         * Only the CVV is added to the identity fields; no card number or expiry date is sent for
         * this variant.
         */
        override fun asServerAccount(): ServerSourceAccount = ServerSourceAccount(
            productId = accountId,
            type = accountType,
            currency = currency,
            cardCVV = cardCVV
        )

        val isCardCVVComplete: Boolean
            get() {
                return cardCVV != null && cardCVV.length == 3
            }

        override val isChangeable: Boolean
            get() = account.isChangeable

        override val viewType: AccountViewType
            get() = account.viewType

        override fun isSameAccount(sourceAccount: SourceAccount): Boolean {
            // Id and type are compared against the other source, so a SavedCard and an OwnProduct
            // built on the same account match by those two fields.
            return accountId == sourceAccount.accountId &&
                    accountType == sourceAccount.accountType &&
                    viewType == account.viewType
        }

        // The CVV is not parceled, only the account and input method
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
        }
    }
}
