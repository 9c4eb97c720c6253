/*
 * Converts text between newline and HTML form: toHtml turns newlines into <br/> before HtmlCompat
 * legacy parsing, and htmlToString runs that parse, then drops one leading and one trailing
 * newline.
 */
package kz.garroro.mobile.modules.messenger.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.text.HtmlCompat

fun String.htmlBrToNextLine(): String {
    // Only the exact <br/> spelling matches, so <br> stays as it is.
    return replace("<br/>", "\n")
}

@Suppress("DEPRECATION")
fun String.htmlToString(): String {
    return this
        .toHtml()
        .spannedToText()
        .removePrefix("\n").removeSuffix("\n")
}

fun Spanned.spannedToText(): String {
    return SpannableStringBuilder(this).toString()
}

fun String.toHtml(): Spanned {
  fun String.brsToNextLine() = replace("\n", "<br/>")
  return HtmlCompat.fromHtml(this.brsToNextLine(), HtmlCompat.FROM_HTML_MODE_LEGACY)
}
