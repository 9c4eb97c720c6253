/*
 * Immutable data for one group row in a list. It holds the display fields and derives the rendered
 * message text and the date label.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import android.content.Context
import java.util.Date
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.Dates

data class GroupObj(
    val id: String,
    val name: String,
    val updated: Long,
    val unreadMessages: Int,
    val isSelected: Boolean = false,
    val muted: Boolean = false,
    val text: String? = null,
    val created: Long? = null,
    val analytics: Map<String, String>?,
    val bgColor: String,
    val iconUrl: String?
) {
    /**
     * Computed once when the object is built, and an empty string when text is null.
     */
    val messageText: CharSequence = text?.toHtml() ?: ""

    fun getDate(context: Context): String {
        // Uses created and falls back to updated when created is null, read as epoch milliseconds.
        val date = Date(created ?: updated)
        return Dates.formatGroupDateFlex(date, context)
    }
}
