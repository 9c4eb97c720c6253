/*
 * Models the destination of a money transfer as a closed set of variants, each wrapping a
 * BankAccount and adding the requisites that variant needs, such as a card number, holder name,
 * phone or currency override. forAccount is the entry point: it picks a variant from the account's
 * view type and, for external Garroro Gold, from its requisite type. The resulting objects expose
 * isComplete and length helpers for input checks, isSameAccount and isEqual for comparing
 * selections, and asServerAccount for building the ServerTargetAccount payload. Each variant is
 * made Parcelable by hand, so writeToParcel and its private Parcel constructor must handle the
 * same fields in the same order, and a nullable currency is carried as an enum ordinal or -1.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.modules.transfers.model.AccountInputType
import kz.garroro.mobile.modules.transfers.model.AccountViewType
import kz.garroro.mobile.modules.transfers.model.BankAccount
import kz.garroro.mobile.utils.KParcelable

/**
 * Every variant reports its identity through the accountId and accountType overrides from
 * AccountInterface, and the sealed hierarchy lets a when over TargetAccount cover all six
 * subclasses without an else branch.
 */
sealed class TargetAccount : AccountInterface, KParcelable {
    abstract val viewType: AccountViewType
    abstract val account: BankAccount
    /**
     * The two own-product variants are always complete, while the card and phone variants only
     * check that a value is present, never its length; the isCardNumberComplete and
     * isPhoneNumberComplete helpers check length.
     */
    abstract val isComplete: Boolean
    abstract val requisiteInputMethod: String?
    abstract val isChangeable: Boolean

    abstract val currency: Currency?

    abstract fun isSameAccount(targetAccount: TargetAccount?): Boolean

    /**
     * In every variant isEqual starts from isSameAccount and adds the fields the user enters. It
     * differs from data-class equals, which compares every constructor property, including
     * requisiteInputMethod and recipientAvatarUrl.
     */
    abstract fun isEqual(targetAccount: TargetAccount?): Boolean

    /**
     * Only OwnInternationalProduct and InternationalCard use transferCurrency, preferring it over
     * their own currency; the other variants ignore it.
     */
    abstract fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount

    /**
     * A target built directly from a BankAccount with no extra requisites; forAccount also routes
     * saved Garroro Gold and saved domestic cards here.
     */
    data class OwnProduct(override val account: BankAccount,
                          override val requisiteInputMethod: String? = null) : TargetAccount() {

        /**
         * A null account read from the parcel throws, so no OwnProduct is ever built without an
         * account; reading account and then requisiteInputMethod mirrors writeToParcel.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            requisiteInputMethod = source.readString()
        )

        override val accountId: String? get() = account.accountId
        override val accountType: String get() = account.accountType
        override val currency: Currency? get() = account.currency
        /**
         * Fixed to OWN_PRODUCT whatever the account's own viewType is, so a saved domestic card
         * wrapped here compares as OWN_PRODUCT in isSameAccount.
         */
        override val viewType: AccountViewType get() = AccountViewType.OWN_PRODUCT
        override val isChangeable: Boolean get() = account.isChangeable

        override val isComplete: Boolean = true

        /**
         * A null target gives false: accountType is a non-null String, so comparing it with the
         * null from targetAccount?.accountType fails even when both ids are null.
         */
        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            accountId == targetAccount?.accountId &&
                    accountType == targetAccount?.accountType &&
                    viewType == targetAccount?.viewType

        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    currency == targetAccount?.currency

        /**
         * transferCurrency is ignored, so the server account always carries the wrapped account's
         * currency.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = currency
            )

        /**
         * Writes account and then requisiteInputMethod, the order in which the Parcel constructor
         * reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OwnProduct> = object : Parcelable.Creator<OwnProduct> {
                override fun createFromParcel(source: Parcel): OwnProduct = OwnProduct(source)
                override fun newArray(size: Int): Array<OwnProduct?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike OwnProduct, currency is a constructor property that defaults to the account's
     * currency, so copy can replace it and it is parcelled separately from the account.
     */
    data class OwnInternationalProduct(override val account: BankAccount,
                                       override val requisiteInputMethod: String? = null,
                                       override val currency: Currency? = account.currency
    ) : TargetAccount() {
        /**
         * Currency is stored as its ordinal, with -1 meaning null: a null currency is written as
         * -1, takeIf turns that into null and the field stays null. Any other value indexes
         * Currency.values(), so the writer and the reader must share the same enum order.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            requisiteInputMethod = source.readString(),
            currency = source.readInt().takeIf { it != -1 }?.let { Currency.values()[it] }
        )

        override val accountId: String? get() = account.accountId
        override val accountType: String get() = account.accountType
        /**
         * Taken from the account rather than fixed to a constant as in OwnProduct.
         */
        override val viewType: AccountViewType get() = account.viewType
        override val isChangeable: Boolean get() = account.isChangeable

        override val isComplete: Boolean = true

        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            accountId == targetAccount?.accountId &&
                    accountType == targetAccount?.accountType &&
                    viewType == account.viewType

        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    currency == targetAccount?.currency

        /**
         * If transferCurrency is given, the server account carries it instead of the stored
         * currency; if it is null, the stored currency is used, and that may itself be the
         * account's default.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = transferCurrency ?: currency
            )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(requisiteInputMethod)
            // A null currency is encoded as -1, matching the takeIf check in the Parcel
            // constructor.
            dest.writeInt(currency?.ordinal ?: -1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OwnInternationalProduct> = object : Parcelable.Creator<OwnInternationalProduct> {
                override fun createFromParcel(source: Parcel): OwnInternationalProduct = OwnInternationalProduct(source)
                override fun newArray(size: Int): Array<OwnInternationalProduct?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A card entered by number. accountType is its own property rather than being read from the
     * account, so it can differ from account.accountType; forAccount copies account.accountType
     * into it.
     */
    data class DomesticCard(override val account: BankAccount,
                            override val accountType: String,
                            val cardNumber: String? = null,
                            override val requisiteInputMethod: String? = null) : TargetAccount() {

        /**
         * accountType must be present in the parcel; a null string there throws
         * IllegalStateException instead of building a card with no type.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            accountType = source.readString() ?: throw IllegalStateException("Expected String, got null"),
            cardNumber = source.readString(),
            requisiteInputMethod = source.readString()
        )

        override val accountId: String? get() = account.accountId
        override val currency: Currency? get() = account.currency
        override val viewType: AccountViewType get() = account.viewType
        override val isChangeable: Boolean get() = account.isChangeable
        /**
         * Computed on each access, but because cardNumber is a val the result never changes for a
         * given instance. An empty string already counts as complete.
         */
        override val isComplete: Boolean
            get() = cardNumber != null

        /**
         * Checks length only: a four-character number makes isComplete true but this false, and
         * any 16-character string passes whatever its characters are.
         */
        fun isCardNumberComplete() = cardNumber?.length == 16

        /**
         * There is no class check, so any TargetAccount with the same id and type matches,
         * including one of another variant.
         */
        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            accountId == targetAccount?.accountId && accountType == targetAccount?.accountType

        /**
         * The safe cast yields null for a target that is not a DomesticCard, so such a target is
         * equal only when this card's number is also null.
         */
        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    currency == targetAccount?.currency &&
                    cardNumber == (targetAccount as? DomesticCard)?.cardNumber

        /**
         * transferCurrency is ignored; the card number is sent together with the account's
         * currency.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = currency,
                cardNumber = cardNumber
            )

        /**
         * Writes account, accountType, cardNumber and requisiteInputMethod, the order the Parcel
         * constructor reads.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(accountType)
            dest.writeString(cardNumber)
            dest.writeString(requisiteInputMethod)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DomesticCard> = object : Parcelable.Creator<DomesticCard> {
                override fun createFromParcel(source: Parcel): DomesticCard = DomesticCard(source)
                override fun newArray(size: Int): Array<DomesticCard?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A card entered by number and holder name. Its currency is its own property and defaults to
     * null here, while forAccount fills it in from the account.
     */
    data class InternationalCard(override val account: BankAccount,
                                 val cardNumber: String? = null,
                                 val cardHolderName: String? = null,
                                 override val requisiteInputMethod: String? = null,
                                 override val currency: Currency? = null) : TargetAccount() {

        /**
         * The read order account, cardNumber, cardHolderName, requisiteInputMethod, currency must
         * match writeToParcel below.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            cardNumber = source.readString(),
            cardHolderName = source.readString(),
            requisiteInputMethod = source.readString(),
            currency = source.readInt().takeIf { it != -1 }?.let { Currency.values()[it] }
        )

        override val accountId: String? get() = account.accountId
        override val accountType: String get() = account.accountType
        override val viewType: AccountViewType get() = account.viewType
        override val isChangeable: Boolean get() = account.isChangeable

        /**
         * Stored once at construction rather than computed on each access; because cardNumber is a
         * val, the value matches what a getter would return.
         */
        override val isComplete: Boolean = cardNumber != null

        fun isCardNumberComplete() = cardNumber?.length == 16

        /**
         * Both null and empty fail, while a name made only of whitespace passes.
         */
        fun isCardHolderNameValid(): Boolean = !cardHolderName.isNullOrEmpty()

        /**
         * As in DomesticCard there is no class check, so another variant with the same id and type
         * matches.
         */
        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            accountId == targetAccount?.accountId && accountType == targetAccount?.accountType

        /**
         * Holder name and number come through a safe cast, so a target of another variant matches
         * only when both of these fields are null here.
         */
        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    cardHolderName == (targetAccount as? InternationalCard)?.cardHolderName &&
                    cardNumber == (targetAccount as? InternationalCard)?.cardNumber &&
                    currency == targetAccount?.currency

        /**
         * If transferCurrency is given, it is sent; if it is null, the card's own currency is
         * sent, and that can also be null.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = transferCurrency ?: currency,
                cardNumber = cardNumber,
                cardHolderName = cardHolderName
            )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(cardNumber)
            dest.writeString(cardHolderName)
            dest.writeString(requisiteInputMethod)
            // Uses the same -1 encoding for a null currency as OwnInternationalProduct.
            dest.writeInt(currency?.ordinal ?: -1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InternationalCard> = object : Parcelable.Creator<InternationalCard> {
                override fun createFromParcel(source: Parcel): InternationalCard = InternationalCard(source)
                override fun newArray(size: Int): Array<InternationalCard?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * An external Garroro Gold recipient addressed by card number. recipientAvatarUrl travels
     * through parcels but plays no part in isEqual or the server account.
     */
    data class GarroroGoldByCard(override val account: BankAccount,
                               val cardNumber: String? = null,
                               val cardHolderName: String? = null,
                               override val requisiteInputMethod: String? = null,
                               val recipientAvatarUrl: String? = null
    ) : TargetAccount() {

        /**
         * The read order account, cardNumber, cardHolderName, requisiteInputMethod,
         * recipientAvatarUrl must match writeToParcel below.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            cardNumber = source.readString(),
            cardHolderName = source.readString(),
            requisiteInputMethod = source.readString(),
            recipientAvatarUrl = source.readString()
        )

        override val accountId: String? get() = account.accountId
        override val accountType: String get() = account.accountType
        override val currency: Currency? get() = account.currency
        override val viewType: AccountViewType get() = account.viewType
        override val isChangeable: Boolean get() = account.isChangeable

        /**
         * Checks presence only and leaves length to isCardNumberComplete.
         */
        override val isComplete: Boolean get() = cardNumber != null

        fun isCardNumberComplete() = cardNumber?.length == 16

        /**
         * Requires the same subclass, so a GarroroGoldByPhone with an identical id and type does
         * not match; the smart cast after the is check lets the later checks read the target
         * directly.
         */
        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            targetAccount is GarroroGoldByCard &&
                    accountId == targetAccount.accountId &&
                    accountType == targetAccount.accountType

        /**
         * Neither currency nor recipientAvatarUrl is compared, unlike InternationalCard, which
         * does compare currency.
         */
        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    cardNumber == (targetAccount as? GarroroGoldByCard)?.cardNumber &&
                    cardHolderName == (targetAccount as? GarroroGoldByCard)?.cardHolderName

        /**
         * transferCurrency is ignored, and the account's currency is sent with the card
         * requisites.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = currency,
                cardNumber = cardNumber,
                cardHolderName = cardHolderName
            )

        /**
         * Writes five fields in the same order the private Parcel constructor reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(cardNumber)
            dest.writeString(cardHolderName)
            dest.writeString(requisiteInputMethod)
            dest.writeString(recipientAvatarUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarroroGoldByCard> = object : Parcelable.Creator<GarroroGoldByCard> {
                override fun createFromParcel(source: Parcel): GarroroGoldByCard = GarroroGoldByCard(source)
                override fun newArray(size: Int): Array<GarroroGoldByCard?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The phone counterpart of GarroroGoldByCard, with the same comparison rules and parcel layout
     * but phoneNumber in place of cardNumber.
     */
    data class GarroroGoldByPhone(override val account: BankAccount,
                                val phoneNumber: String? = null,
                                val cardHolderName: String? = null,
                                override val requisiteInputMethod: String? = null,
                                val recipientAvatarUrl: String? = null
    ) : TargetAccount() {

        /**
         * Reads account, phoneNumber, cardHolderName, requisiteInputMethod and recipientAvatarUrl,
         * the order writeToParcel uses.
         */
        private constructor(source: Parcel) : this(
            account = source.readParcelable<BankAccount>(BankAccount::class.java.classLoader)
                ?: throw Exception("Expected ${BankAccount::class.java.simpleName}, got null"),
            phoneNumber = source.readString(),
            cardHolderName = source.readString(),
            requisiteInputMethod = source.readString(),
            recipientAvatarUrl = source.readString()
        )

        override val accountId: String? get() = account.accountId
        override val accountType: String get() = account.accountType
        override val currency: Currency? get() = account.currency
        override val viewType: AccountViewType get() = account.viewType
        override val isChangeable: Boolean get() = account.isChangeable

        /**
         * Checks presence only, so even an empty phone number makes the target complete.
         */
        override val isComplete: Boolean get() = phoneNumber != null

        /**
         * Requires exactly 10 characters: an 11-character number fails here even though isComplete
         * is true.
         */
        fun isPhoneNumberComplete() = phoneNumber?.length == 10

        /**
         * Matches only another GarroroGoldByPhone with the same id and type.
         */
        override fun isSameAccount(targetAccount: TargetAccount?): Boolean =
            targetAccount is GarroroGoldByPhone &&
                    accountId == targetAccount.accountId &&
                    accountType == targetAccount.accountType

        /**
         * As in GarroroGoldByCard, neither currency nor recipientAvatarUrl is compared.
         */
        override fun isEqual(targetAccount: TargetAccount?): Boolean =
            isSameAccount(targetAccount) &&
                    phoneNumber == (targetAccount as? GarroroGoldByPhone)?.phoneNumber &&
                    cardHolderName == (targetAccount as? GarroroGoldByPhone)?.cardHolderName

        /**
         * Sends phoneNumber instead of cardNumber and ignores transferCurrency.
         */
        override fun asServerAccount(transferCurrency: Currency?): ServerTargetAccount =
            ServerTargetAccount(
                productId = accountId,
                type = accountType,
                currency = currency,
                phoneNumber = phoneNumber,
                cardHolderName = cardHolderName
            )

        /**
         * The field order matches the Parcel constructor above, with phoneNumber in the second
         * slot.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(account, flags)
            dest.writeString(phoneNumber)
            dest.writeString(cardHolderName)
            dest.writeString(requisiteInputMethod)
            dest.writeString(recipientAvatarUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GarroroGoldByPhone> = object : Parcelable.Creator<GarroroGoldByPhone> {
                override fun createFromParcel(source: Parcel): GarroroGoldByPhone =
                    GarroroGoldByPhone(source)

                override fun newArray(size: Int): Array<GarroroGoldByPhone?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Returns null for any view type not listed in the branches below. requisiteInputMethod is
         * passed unchanged into every variant created here.
         */
        fun forAccount(account: BankAccount, requisiteInputMethod: String?): TargetAccount? =
            when (account.viewType) {
                // Saved Garroro Gold and saved domestic cards are treated as own products. No card
                // number or phone is carried, and they are always complete.
                AccountViewType.OWN_PRODUCT, AccountViewType.SAVED_EXT_GARRORO_GOLD, AccountViewType.SAVED_DOMESTIC_CARD -> TargetAccount.OwnProduct(
                    account = account,
                    requisiteInputMethod = requisiteInputMethod
                )

                // Saved international cards become OwnInternationalProduct, whose currency
                // defaults to the account's.
                AccountViewType.SAVED_INTERNATIONAL_CARD -> TargetAccount.OwnInternationalProduct(
                    account = account,
                    requisiteInputMethod = requisiteInputMethod
                )

                // Both domestic view types use the account's requisiteValue as the pre-filled card
                // number; if that is null, the card is not yet complete.
                AccountViewType.DOMESTIC_CARD, AccountViewType.NUMBER_DOMESTIC_CARD -> TargetAccount.DomesticCard(
                    account = account,
                    accountType = account.accountType,
                    cardNumber = account.requisiteValue,
                    requisiteInputMethod = requisiteInputMethod
                )

                // Currency is passed explicitly because InternationalCard otherwise defaults it to
                // null, while cardHolderName starts as null.
                AccountViewType.INTERNATIONAL_CARD -> TargetAccount.InternationalCard(
                    account = account,
                    cardNumber = account.requisiteValue,
                    requisiteInputMethod = requisiteInputMethod,
                    currency = account.currency
                )

                // For external Garroro Gold, the requisite type picks card or phone input. The
                // requisite value fills whichever field that is.
                AccountViewType.EXT_GARRORO_GOLD -> {
                    when (account.requisiteType) {
                        // In both Garroro Gold branches cardHolderName is left null and only the
                        // requisite value is filled in.
                        AccountInputType.CARD_NUMBER -> TargetAccount.GarroroGoldByCard(
                            account = account,
                            cardNumber = account.requisiteValue,
                            requisiteInputMethod = requisiteInputMethod,
                        )

                        AccountInputType.PHONE -> TargetAccount.GarroroGoldByPhone(
                            account = account,
                            phoneNumber = account.requisiteValue,
                            requisiteInputMethod = requisiteInputMethod,
                        )

                        // Unknown requisite type: fall back to phone input without a value
                        else -> TargetAccount.GarroroGoldByPhone(
                            account = account,
                            requisiteInputMethod = requisiteInputMethod
                        )
                    }
                }
                else -> null
            }
    }
}
