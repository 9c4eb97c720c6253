/*
 * Collects validation failures for a payment form into one immutable result. Callers make a
 * Builder, call its add methods as each failure is found, then call build, which returns a
 * ValidationError taken from the builder's fields, or null when nothing was recorded. Each add
 * method records its kind of failure in types and may fill the shared errorTitle and
 * errorDescription. Several fill them only when no earlier call did, so the order of calls decides
 * which message leads.
 */
package kz.garroro.mobile.modules.payments.common.model

import kz.garroro.mobile.modules.payments.process.model.ParameterGroupData
import kz.garroro.mobile.view.widgets.alert.Action

data class ValidationError(
    val errorDescription: String?,
    val errorTitle: String?,
    val offerActions: List<Action>?,
    val parameters: List<ParameterError>,
    val parametersAttr: Map<String, String?>,
    val groups: List<ParameterGroupData>,
    val account: String?,
    val amount: String?,
    val types: List<Type>,
) {
    /**
     * The builder's lists and map are passed by reference, not copied, so later builder calls
     * still change a value that was already built.
     */
    constructor(data: Builder) : this(
        data.errorDescription,
        data.errorTitle,
        data.offerActions,
        data.parameters,
        data.parametersAttr,
        data.groups,
        data.account,
        data.amount,
        data.types
    )

    /**
     * Each entry marks one kind of recorded failure; ACCOUNT and EXTERNAL_ACCOUNT pass the same
     * name argument.
     */
    enum class Type(jsonName: String? = null) {
        ACCOUNT("account"),
        EXTERNAL_ACCOUNT("account"),
        AMOUNT("amount"),
        OFFER_ERROR,
        PARAMETERS,
        GROUPS,
        ATTRIBUTES
    }

    data class Builder(
        var errorDescription: String? = null,
        var errorTitle: String? = null,
        var offerActions: List<Action>? = null,
        val parameters: MutableList<ParameterError> = mutableListOf(),
        val parametersAttr: HashMap<String, String?> = hashMapOf(),
        val groups: MutableList<ParameterGroupData> = mutableListOf(),
        var account: String? = null,
        var amount: String? = null,
        val types: MutableList<Type> = mutableListOf()
    ) {
        fun addAccountError(errorDescription: String) {
            // The contains check keeps each kind in types at most once.
            if (!types.contains(Type.ACCOUNT)) types.add(Type.ACCOUNT)
            account = errorDescription
            // If an amount error came first, its text stays as the description, and this text
            // lands only in account.
            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        /**
         * Only marks the type and maybe the description; no account text is stored.
         */
        fun addExternalAccountError(errorDescription: String?) {
            if (!types.contains(Type.EXTERNAL_ACCOUNT)) types.add(Type.EXTERNAL_ACCOUNT)
            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        fun addAmountError(errorDescription: String) {
            if (!types.contains(Type.AMOUNT)) types.add(Type.AMOUNT)
            amount = errorDescription
            if (errorTitle == null && this.errorDescription == null) {
                this.errorDescription = errorDescription
            }
        }

        fun addAttributeError(
            parameter: String,
            errorDescription: String? = null,
            errorTitle: String? = null,
        ) {
            // A given title wins over the description for the per-parameter text; with both null
            // the key still maps to null.
            parametersAttr[parameter] = errorTitle ?: errorDescription
            if (!types.contains(Type.ATTRIBUTES)) types.add(Type.ATTRIBUTES)
            if (this.errorTitle == null && this.errorDescription == null) {
                this.errorTitle = errorTitle
            }
            // Unlike the title above, the description is replaced on every call, even with null.
            this.errorDescription = errorDescription
        }

        fun addInvalidParameter(error: ParameterError) {
            // Object array errors carrying attribute errors also count as attribute errors
            if (error is ParameterError.ObjectArray) {
                error.objectArrayErrors.firstOrNull { it.parametersAttr.isNotEmpty() }
                    ?.let { if (!types.contains(Type.ATTRIBUTES)) types.add(Type.ATTRIBUTES) }
            }

            parameters.add(error)
            if (!types.contains(Type.PARAMETERS)) types.add(Type.PARAMETERS)
            // Only a missing title matters here; an existing description does not stop this.
            if (errorTitle == null) {
                when (error) {
                    is ParameterError.Simple -> {
                        errorTitle = error.message
                    }

                    is ParameterError.ObjectArray -> error.objectArrayErrors.forEach { objectArrayError ->
                        for (simple in objectArrayError.parameters) {
                            if (simple.message != null) {
                                errorTitle = simple.message
                                break
                            }
                        }
                    }
                }
            }
        }

        fun addInvalidGroup(group: ParameterGroupData, errorDesc: String? = null) {
            // A null errorDesc clears any message the stored copy carried.
            groups.add(group.copy(errorMessage = errorDesc))
            if (!types.contains(Type.GROUPS)) types.add(Type.GROUPS)
            if (errorTitle == null && errorDescription == null) {
                // With constraints title T and message M, the title is T and the description M;
                // with no constraints title, the title is M and the description stays null.
                errorTitle = group.constraints?.errorTitle
                    ?: group.constraints?.errorMessage
                            ?: errorDesc
                if (group.constraints?.errorTitle != null) {
                    errorDescription = group.constraints?.errorMessage
                        ?: errorDesc
                }
            }
        }

        fun addOfferAsErrorActions(title: String?, description: String?, offerActions: List<Action>?) {
            // These fields are overwritten whatever earlier calls set.
            this.errorTitle = title
            this.errorDescription = description
            this.offerActions = offerActions
            this.account = description
            types.add(Type.OFFER_ERROR)
        }

        /**
         * Any recorded type, OFFER_ERROR included, produces a result; with none, null is returned.
         */
        fun build(): ValidationError? = types.takeIf { it.isNotEmpty() }?.let { ValidationError(this) }
    }
}
