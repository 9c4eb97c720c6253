/*
 * Holds the working state of one payment form, built from a template plus the caller's payment
 * arguments, and carries it between Android components as a Parcelable. The secondary constructor
 * wraps each template page, parameter, action and group in its own data object, then merges the
 * caller's parameters into the template's list. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in exactly the same order and encoding, so a new field has to be added
 * at the same position in both.
 */
package kz.garroro.mobile.modules.payments.process.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.HashMap
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccount
import kz.garroro.mobile.modules.payments.common.model.Notice
import kz.garroro.mobile.modules.payments.common.model.PaymentConfirmationType
import kz.garroro.mobile.modules.payments.common.model.TemplateHeader
import kz.garroro.mobile.modules.payments.main.model.PaymentData
import kz.garroro.mobile.modules.payments.main.model.SubscriptionNotification
import kz.garroro.mobile.modules.payments.process.controller.ActionData
import kz.garroro.mobile.modules.payments.process.controller.BillingData
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.writeDate
import kz.garroro.mobile.utils.createTypedArrayListExt
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.utils.readEnumExt
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readDateExt
import kz.garroro.mobile.utils.readStringExt

/**
 * parameters, actions and groups are mutable lists so they can be edited in place; the data class
 * copy() is shallow and shares these list instances with the original.
 */
data class ProcessData(
    val templateId: String,
    val templateTimestamp: Date,
    val header: TemplateHeader,
    val pages: List<PageData>,
    val alternativePages: List<PageData>,
    val parameters: MutableList<ParameterData>,
    val actions: MutableList<ActionData>,
    val groups: MutableList<ParameterGroupData>,
    val billing: BillingData,
    val notice: Notice?,
    val subscriptionId: String?,
    val notification: SubscriptionNotification?,
    val externalPaymentId: String?,
    val confirmationType: PaymentConfirmationType,
    val paymentDetails: String?,
    val bankAccounts: List<BankAccount> = emptyList(),
    val repayPageIndex: Int,
    val serviceId: String?,
    val tabTitle: String?,
    val isRepayment: Boolean = false,
    val analyticsData: Map<String, String> = emptyMap()
    ) : KParcelable {

    /**
     * PaymentData supplies no external payment id or confirmation type, so a new ProcessData
     * starts with null and NONE for these. Billing combines the amount from the arguments with the
     * template's payment constraints.
     */
    constructor(paymentData: PaymentData) : this(
        paymentData.template.id,
        paymentData.template.lastUpdate,
        paymentData.template.header,
        paymentData.template.pages.map {
            PageData(it)
        }.toMutableList(),
        paymentData.template.alternativePages.map {
            PageData(it)
        }.toMutableList(),
        ArrayList(paymentData.template.parameters.map {
            ParameterData(it)
        }),
        paymentData.template.actions.map {
            ActionData(it)
        }.toMutableList(),
        paymentData.template.groups.map {
            ParameterGroupData(it)
        }.toMutableList(),
        BillingData(
            paymentData.paymentArguments.amount,
            paymentData.template.paymentConstraints
        ),
        paymentData.template.notice,
        paymentData.paymentArguments.subscriptionId,
        paymentData.paymentArguments.notification,
        null,
        PaymentConfirmationType.NONE,
        paymentData.paymentArguments.paymentDetails,
        paymentData.bankAccounts,
        paymentData.template.repayPageIndex,
        paymentData.paymentArguments.serviceId,
        paymentData.paymentArguments.tabTitle,
        paymentData.paymentArguments.isRepayment,
        paymentData.paymentArguments.analyticsData
        ) {

        // Arguments passed with the payment override the template's parameters of the same id
        for (parameter in paymentData.paymentArguments.parameters) {
            // Only the first parameter with a matching id is updated; an argument with no match is
            // appended. Example: template ids a,b and argument ids a,c leave a updated in place, b
            // unchanged and c added, giving a,b,c.
            parameters.firstOrNull { it.id == parameter.id }
                ?.update(parameter) ?: parameters.add(ParameterData(parameter))
        }
    }

    /**
     * Each write here pairs with the read at the same position in createFromParcel; reordering one
     * side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeDate(templateTimestamp)
        dest.writeParcelable(header, flags)
        dest.writeTypedList(pages)
        dest.writeTypedList(alternativePages)
        dest.writeTypedList(parameters)
        dest.writeTypedList(actions)
        dest.writeTypedList(groups)
        dest.writeParcelable(billing, flags)
        // Nullable parcelables are written directly, and readParcelable returns null for them on
        // the reading side.
        dest.writeParcelable(notice, flags)
        dest.writeString(subscriptionId)
        dest.writeParcelable(notification, flags)
        dest.writeString(externalPaymentId)
        dest.writeEnum(confirmationType)
        dest.writeString(paymentDetails)
        dest.writeTypedList(bankAccounts)
        dest.writeInt(repayPageIndex)
        dest.writeString(serviceId)
        dest.writeString(tabTitle)
        // The Boolean is written as an Int, 1 for true and 0 for false.
        dest.writeInt(if (isRepayment) 1 else 0)
        // The map is written as its entry count followed by key, value pairs, e.g. two entries
        // become 2, k1, v1, k2, v2.
        dest.writeInt(analyticsData.size)
        for ((key, value) in analyticsData) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProcessData> = object : Parcelable.Creator<ProcessData> {
            override fun createFromParcel(source: Parcel): ProcessData = ProcessData(
                source.readStringExt(),
                source.readDateExt(),
                source.readParcelableExt<TemplateHeader>(),
                source.createTypedArrayListExt(PageData.CREATOR),
                source.createTypedArrayListExt(PageData.CREATOR),
                source.createTypedArrayListExt(ParameterData.CREATOR),
                source.createTypedArrayListExt(ActionData.CREATOR),
                source.createTypedArrayListExt(ParameterGroupData.CREATOR),
                source.readParcelableExt<BillingData>(),
                source.readParcelable<Notice>(Notice::class.java.classLoader),
                source.readString(),
                source.readParcelable<SubscriptionNotification>(SubscriptionNotification::class.java.classLoader),
                source.readString(),
                source.readEnumExt<PaymentConfirmationType>(),
                source.readString(),
                source.createTypedArrayListExt(BankAccount.CREATOR),
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readInt().let {
                    // A value of -1 is rejected as a missing value; any value other than 1 reads
                    // as false.
                    if (it == -1) throw IllegalStateException("Expected Int, not null")
                    it == 1
                },
                run {
                    val size = source.readInt()
                    // The capacity is twice the entry count, which keeps the map below HashMap's
                    // default 0.75 load factor, so it never has to grow while being filled; a
                    // count of 0 gives an empty map.
                    val map = HashMap<String, String>(size * 2)
                    repeat(size) {
                        // A null key or value aborts the whole read with an exception instead of
                        // storing a partial entry.
                        val key = source.readString() ?: throw IllegalStateException("Expected String, got null")
                        val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                        map[key] = value
                    }
                    map
                }
            )

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<ProcessData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
