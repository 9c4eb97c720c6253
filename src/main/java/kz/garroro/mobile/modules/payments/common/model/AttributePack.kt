/*
 * Holds one payment item's amounts, meter readings, count dates, taxes and display hints, and
 * converts them to and from a JSObject. toJSObject writes each property under a key from the
 * companion constants, and READER reads them back under the same keys, so both sides must be
 * changed together when a field is added or renamed. READER treats totalAmount, amount and debt as
 * required and the rest as optional, filling taxes and amountFraction with defaults when they are
 * absent.
 */
package kz.garroro.mobile.modules.payments.common.model

import java.math.BigDecimal
import kotlin.math.min
import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * amountFraction defaults to 2 when omitted. READER caps a parsed value at 5, but the constructor
 * applies no cap, so an instance built directly can hold any Int.
 */
data class AttributePack(
    val totalAmount: BigDecimal,
    val amount: Attribute,
    val debt: Attribute,
    val selected: Boolean?,
    val penalty: Attribute?,
    val recalc: Attribute?,
    val currentReadings: Attribute?,
    val previousReadings: Attribute?,
    val currentCountDate: String?,
    val previousCountDate: String?,
    val measure: LocalizedString?,
    val taxes: List<Tax> = emptyList(),
    val masterParameterId: String?,
    val helperDescription: LocalizedString?,
    val amountFraction: Int = DEFAULT_AMOUNT_FRACTION
) : JSConvertible {

    /**
     * Writes every property under the same key READER looks up, so a pack serialized here can be
     * read back by READER.
     */
    override fun toJSObject(): JSObject = JSObject().also {
        it.putBigDecimal(FLD_TOTAL_AMOUNT, totalAmount)
        it.putObject(FLD_AMOUNT, amount)
        it.putObject(FLD_DEBT, debt)
        it.putBoolean(FLD_SELECTED, selected)
        it.putObject(FLD_PENALTY, penalty)
        it.putObject(FLD_RECALC, recalc)
        it.putObject(FLD_CURR_READINGS, currentReadings)
        it.putObject(FLD_PREV_READINGS, previousReadings)
        it.putString(FLD_CURR_COUNT_DATE, currentCountDate)
        it.putString(FLD_PREV_COUNT_DATE, previousCountDate)
        it.putObject(FLD_MEASURE, measure)
        // Taxes are always written as an array, even when empty; on the way back READER turns a
        // missing array into an empty list.
        it.putObjectArray(FLD_TAXES, taxes)
        it.putString(FLD_MASTER_PARAMETER_ID, masterParameterId)
        it.putObject(FLD_HELPER_DESCRIPTION, helperDescription)
        // Written exactly as stored, so a value above 5 set through the constructor leaves here
        // unchanged and is only capped if READER parses it again.
        it.putInt(FLD_AMOUNT_FRACTION, amountFraction)
    }

    companion object {

        private const val FLD_TOTAL_AMOUNT = "totalAmount"
        private const val FLD_AMOUNT = "amount"
        private const val FLD_DEBT = "debt"
        private const val FLD_SELECTED = "selected"
        private const val FLD_PENALTY = "penalty"
        private const val FLD_RECALC = "recalc"
        private const val FLD_CURR_READINGS = "currentReadings"
        private const val FLD_PREV_READINGS = "previousReadings"
        private const val FLD_CURR_COUNT_DATE = "currentCountDate"
        private const val FLD_PREV_COUNT_DATE = "previousCountDate"
        private const val FLD_MEASURE = "measure"
        private const val FLD_TAXES = "taxes"
        private const val FLD_MASTER_PARAMETER_ID = "masterParameterId"
        private const val FLD_HELPER_DESCRIPTION = "helperDescription"
        private const val FLD_AMOUNT_FRACTION = "amountFraction"

        /**
         * Used when the input carries no amountFraction and as the constructor default.
         */
        private const val DEFAULT_AMOUNT_FRACTION = 2
        /**
         * Upper bound applied only by READER; it is not a lower bound, so a negative value passes
         * through min unchanged.
         */
        private const val MAX_AMOUNT_FRACTION = 5

        /**
         * Worked cases for amountFraction: an absent key gives 2, a stored 3 stays 3, and a stored
         * 8 becomes min(8, 5) = 5. The other optional fields stay null when missing, except taxes,
         * which falls back to an empty list.
         */
        val READER: (JSObject) -> AttributePack = {
            val totalAmount = it.getBigDecimal(FLD_TOTAL_AMOUNT)
            val amount = it.getObject(FLD_AMOUNT, Attribute.READER)
            val debt = it.getObject(FLD_DEBT, Attribute.READER)
            val selected = it.getBooleanOpt(FLD_SELECTED)
            val penalty = it.getObjectOpt(FLD_PENALTY, Attribute.READER)
            val recalc = it.getObjectOpt(FLD_RECALC, Attribute.READER)
            val currentReadings = it.getObjectOpt(FLD_CURR_READINGS, Attribute.READER)
            val previousReadings = it.getObjectOpt(FLD_PREV_READINGS, Attribute.READER)
            val currentCountDate = it.getStringOpt(FLD_CURR_COUNT_DATE)
            val previousCountDate = it.getStringOpt(FLD_PREV_COUNT_DATE)
            val measure = it.getObjectOpt(FLD_MEASURE, LocalizedString.READER)
            val taxes = it.getObjectArrayOpt(FLD_TAXES, Tax.READER) ?: emptyList()
            val masterParameterId = it.getStringOpt(FLD_MASTER_PARAMETER_ID)
            val helperDescription = it.getObjectOpt(FLD_HELPER_DESCRIPTION, LocalizedString.READER)
            val amountFractionOpt = it.getIntOpt(FLD_AMOUNT_FRACTION)
            val amountFraction = if (amountFractionOpt == null) DEFAULT_AMOUNT_FRACTION else min(
                amountFractionOpt, MAX_AMOUNT_FRACTION)
            AttributePack(totalAmount, amount, debt, selected, penalty, recalc, currentReadings,
                previousReadings, currentCountDate, previousCountDate, measure, taxes,
                masterParameterId, helperDescription, amountFraction)
        }
    }
}
