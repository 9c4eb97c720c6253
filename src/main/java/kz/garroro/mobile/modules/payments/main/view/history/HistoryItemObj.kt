/*
 * Exposes one HistoryItem as bindable display values for a history row: formatted amounts, texts,
 * and per-status visibility, icon, color and description. Every property is a getter, so it is
 * recomputed from item on each read and resolves resources through App.context. The status
 * properties use an exhaustive when over PaymentStatus, so a new status must be handled in each of
 * them.
 */
package kz.garroro.mobile.modules.payments.main.view.history

import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.modules.payments.main.model.HistoryItem
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus.CANCELLED
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus.FAILED
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus.PROCESSED
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus.PROCESSING
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus.UNKNOWN
import kz.garroro.mobile.utils.formatAmount

class HistoryItemObj(val item : HistoryItem) {

    val amount: String get() { return item.amount.formatAmount(Currency.KZT) }
    /**
     * Returns text only for a PROCESSED payment with a bonus above zero. For example, PROCESSED
     * with bonus 0, or FAILED with bonus 50, gives null.
     */
    val bonus: String? get() { return if (item.paymentStatus == PROCESSED && item.bonus > BigDecimal.ZERO) item.bonus.formatAmount(Currency.BONUS) else null }
    /**
     * Uses the same condition as bonus, so the view is visible exactly when bonus is non-null.
     */
    val bonusVisibility get() = if (item.paymentStatus == PROCESSED && item.bonus > BigDecimal.ZERO) View.VISIBLE else View.GONE
    /**
     * Depends only on isPromo and PROCESSED, not on the bonus amount.
     */
    val bonusPromoVisibility get() = if (item.paymentStatus == PROCESSED && item.isPromo) View.VISIBLE else View.GONE
    val iconUrl: String? get() { return item.iconUrl }
    val serviceName: String? get() { return item.title }
    /**
     * Returns the same title as serviceName.
     */
    val subscriptionName: String? get() { return item.title }
    val subscriptionDescription: String? get() { return item.description }

    /**
     * Visible only for PROCESSING and FAILED, the two statuses that get a non-empty drawable in
     * statusIconSource.
     */
    val statusIconVisibility get() = when (item.paymentStatus) {
        UNKNOWN -> View.GONE
        PROCESSED -> View.GONE
        PROCESSING -> View.VISIBLE
        CANCELLED -> View.GONE
        FAILED -> View.VISIBLE
    }

    /**
     * Throws IllegalStateException if getDrawable returns null.
     */
    val statusIconSource : Drawable get() = ContextCompat.getDrawable(App.context, when (item.paymentStatus) {
        UNKNOWN -> R.drawable.ic_empty
        PROCESSED -> R.drawable.ic_empty
        PROCESSING -> R.drawable.ic_payment_waiting
        CANCELLED -> R.drawable.ic_empty
        FAILED -> R.drawable.ic_payment_error
    }) ?: throw IllegalStateException("Context is null")

    val statusColor: Int get() = when (item.paymentStatus) {
        // UNKNOWN uses the same red as FAILED.
        UNKNOWN -> ContextCompat.getColor(App.context, R.color.garroro_red)
        PROCESSED -> ContextCompat.getColor(App.context, R.color.textColorPrimary)
        PROCESSING -> ContextCompat.getColor(App.context, R.color.textColorHint)
        CANCELLED -> ContextCompat.getColor(App.context, R.color.garroro_dark_grey_a8)
        FAILED -> ContextCompat.getColor(App.context, R.color.garroro_red)
    }

    /**
     * PROCESSED has no description; statusDescriptionVisibility hides it for that status and shows
     * it for every other status.
     */
    val statusDescription : String? get() = when (item.paymentStatus) {
        UNKNOWN -> App.context.getString(R.string.payment_status_unknown)
        PROCESSED -> null
        PROCESSING -> App.context.getString(R.string.payment_status_processing)
        CANCELLED -> App.context.getString(R.string.payment_status_cancelled)
        FAILED -> App.context.getString(R.string.payment_status_failed)
    }

    val statusDescriptionVisibility get() = if (item.paymentStatus == PROCESSED) View.GONE else View.VISIBLE

}
