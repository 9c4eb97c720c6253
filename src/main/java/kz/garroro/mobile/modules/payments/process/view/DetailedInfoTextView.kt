/*
 * Shows HTML-converted text with links, collapses it to maxLines with a trailing "... more
 * details" whose last words are clickable, and reports link views and clicks. setText converts the
 * string, swaps each URLSpan for a non-underlined one that also reports its link type, and shows
 * the full text. After the next global layout it finds where the last allowed line ends and shows
 * the text cut there with the suffix. A scroll listener reports the link types once, the first
 * time the view becomes visible. lineEndIndex and isEllipsized carry state from the layout
 * callbacks to the display and analytics code.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.modules.payments.common.analytics.model.InfoblockLinkType

class DetailedInfoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val moreDetailsString = context.getString(R.string.payment_more_details)
    /**
     * The suffix length sets both where the text is cut and, minus the dots and space, where the
     * clickable span starts.
     */
    private val suffix = "... $moreDetailsString"
    private val log = Log(this)

    /**
     * 0 means nothing has been measured and the full text is shown; otherwise it is the character
     * offset where the shown text ends, including room for the suffix.
     */
    private var lineEndIndex = 0
    /**
     * This is set whenever ellipsized text is produced and is read when viewed links are reported,
     * to add the details entry.
     */
    private var isEllipsized = false
    private var moreDetailsClickListener: (() -> Unit)? = null
    private var onDetailedInfoLinkClicked: OnDetailedInfoLinkClicked? = null
    private var onDetailedInfoLinkViewed: OnDetailedInfoLinkViewed? = null

    init {
        // LinkMovementMethod routes taps to the ClickableSpans; a transparent highlight keeps a
        // tapped link from being tinted.
        highlightColor = Color.TRANSPARENT
        movementMethod = LinkMovementMethod.getInstance()
        // Registers the first-layout listener and the one-time visibility listener at
        // construction.
        onGlobalLayoutLineEndIndex()
    }

    fun setText(text: String) {
        super.setText(text.toHtml())
        // Swapping the spans happens before lineEndIndex is reset, so both the full and the
        // ellipsized displays carry the non-underlined link spans.
        addUrlSpan()
        // With the index at 0, updateText shows the full text until the next layout has measured
        // the lines.
        lineEndIndex = 0
        updateText()
        refreshLineEndIndexOnNextLayout()
    }

    private fun refreshLineEndIndexOnNextLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so each setText measures exactly once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                refreshLineEndIndex()
                updateText()
            }
        })
    }

    fun setMoreDetailsClickListener(listener: () -> Unit) {
        moreDetailsClickListener = listener
    }

    fun setOnDetailedInfoLinkClicked(listener: OnDetailedInfoLinkClicked) {
        onDetailedInfoLinkClicked = listener
    }

    fun setOnDetailedInfoLinkViewed(listener: OnDetailedInfoLinkViewed) {
        onDetailedInfoLinkViewed = listener
    }

    private fun addUrlSpan() {
        // Each URLSpan is replaced by a NoUnderlineUrlSpan with the same range and flags, so link
        // positions and behaviour on edits are kept.
        val builder = SpannableStringBuilder(text)
        for (urlSpan in builder.getSpans(0, builder.length, URLSpan::class.java)) {
            val url = urlSpan.url
            builder.setSpan(
                NoUnderlineUrlSpan(url),
                builder.getSpanStart(urlSpan),
                builder.getSpanEnd(urlSpan),
                builder.getSpanFlags(urlSpan)
            )
            builder.removeSpan(urlSpan)
        }
        // A SpannableStringBuilder argument resolves to TextView's CharSequence setText, not this
        // class's String overload, so addUrlSpan does not recurse.
        setText(builder)
    }

    private fun addMoreDetailsClickableSpan(builder: SpannableStringBuilder): CharSequence {
        // Only the localized words are clickable, not the dots and space: for a 100-char builder
        // and a 12-char string the span covers 88..100.
        builder.setSpan(
            MoreDetailsClickableSpan(),
            builder.length - moreDetailsString.length,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    private fun onGlobalLayoutLineEndIndex() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the index is computed only for the first layout; later text
                // changes measure it again on their next layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                refreshLineEndIndex()
                updateText()
            }
        })

        viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val vto: ViewTreeObserver = viewTreeObserver
                val r = Rect()
                getHitRect(r)

                // getLocalVisibleRect returns true once any part of the view is on screen; the
                // listener then reports and unregisters, so each view reports at most once.
                if (getLocalVisibleRect(r)) {
                    detailedInfoLinkViewed()
                    vto.removeOnScrollChangedListener(this)
                }
            }
        })
    }

    private fun getSplittedLines(): MutableList<String> {
        val lines = mutableListOf<String>()
        // This needs a ready layout with at least maxLines lines; refreshLineEndIndex calls it
        // only when lineCount exceeds maxLines and catches any failure.
        for (i in 0 until maxLines) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)

            lines.add(text.subSequence(lineStart, lineEnd).toString())
        }
        return lines
    }

    /**
     * The longest of the first maxLines lines, in characters, is used as a rough measure of how
     * many characters fit on a line.
     */
    private fun getMaxCharsPerLine(): Int {
        var maxCharsPerLine = 0
        getSplittedLines().forEach {
            if (it.length > maxCharsPerLine) {
                maxCharsPerLine = it.length
            }
        }
        return maxCharsPerLine
    }

    // Finds where the visible text ends; extends it by the suffix length when the last line has room
    private fun refreshLineEndIndex() {
        try {
            if (lineCount > maxLines) {
                val suffixLength = suffix.length
                val splittedLines = getSplittedLines()

                // This is the offset just past the last line allowed to show.
                lineEndIndex = layout.getLineEnd(maxLines - 1)

                // For example, with a longest line of 40 chars, a last line of 20 and a 15-char
                // suffix, 40 - 20 >= 15, so the index grows by 15. ellipsize then keeps the whole
                // last line; otherwise its last 15 chars make room for the suffix.
                if (getMaxCharsPerLine() - splittedLines[maxLines - 1].length >= suffixLength) {
                    lineEndIndex += suffixLength
                }
            }
        } catch (e: Exception) {
            // On failure lineEndIndex keeps its value, which is 0 after setText, so the full text
            // stays shown.
            log.error(e)
        }
    }

    private fun updateText() {
        // BufferType.SPANNABLE keeps the spans in place and tappable.
        super.setText(getDisplayableText(), BufferType.SPANNABLE)
    }

    private fun getDisplayableText(): CharSequence {
        // The text is ellipsized only after a layout has set the index and the text still needs
        // more than maxLines lines.
        return if (text != null && lineEndIndex > 0 && lineCount > maxLines) {
            ellipsize()
        } else {
            text
        }
    }

    private fun checkForEndLineBreaks(builder: SpannableStringBuilder): SpannableStringBuilder {
        val displayable = builder.toString()

        // A kept part ending in a newline would push the suffix onto its own line.
        if (displayable.subSequence(displayable.length - 1, displayable.length) == "\n") {
            // Copies the kept text with its spans, dropping only the trailing newline.
            return SpannableStringBuilder(builder, 0, builder.length - 1)
        }
        return builder
    }

    private fun ellipsize(): CharSequence {
        isEllipsized = true

        // The text is cut at lineEndIndex minus the suffix length, the suffix is appended, and the
        // tail is made clickable.
        return addMoreDetailsClickableSpan(
            checkForEndLineBreaks(SpannableStringBuilder(text, 0, lineEndIndex - suffix.length))
                .append(suffix)
        )
    }

    /**
     * Only tel: links and links containing api.whatsapp.com get a type; every other link returns
     * null, which reaches the listeners as a null alias.
     */
    private fun getLinkType(url: String): InfoblockLinkType? {
        return when {
            url.startsWith("tel:") -> {
                InfoblockLinkType.PHONE
            }
            url.contains("api.whatsapp.com") -> {
                InfoblockLinkType.WHATSAPP
            }
            else -> {
                null
            }
        }
    }

    private fun detailedInfoLinkViewed() {
        // The list has one entry per URLSpan, in order, and null entries show up as "null" when
        // joined with the default ", " separator.
        val linkList = mutableListOf<String?>()
        getUrls().forEach {
            linkList.add(getLinkType(it.url)?.alias)
        }

        if (isEllipsized) {
            linkList.add(InfoblockLinkType.DETAILS.alias)
        }

        if (linkList.isNotEmpty()) {
            onDetailedInfoLinkViewed?.onLinkViewed(linkList.joinToString())
        }
    }

    /**
     * Tapping the suffix words only invokes the more-details listener; the link is drawn in link
     * colour without an underline.
     */
    inner class MoreDetailsClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            moreDetailsClickListener?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    inner class NoUnderlineUrlSpan(val url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            // The URLSpan default opens the URL first, and only then is the link type reported.
            super.onClick(widget)

            onDetailedInfoLinkClicked?.onLinkClicked(getLinkType(url)?.alias)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
