/*
 * Shows message block text whose links report clicks to an OnUrlClickListener, while plain taps
 * still reach the view's own click listener. Text passed to setText(String) goes through toHtml,
 * and each URLSpan in the result is swapped for a ClickableSpan. For the multipart ext type,
 * auto-linking and a Spannable.Factory swap in CustomUrlSpannable instead. Both link paths set
 * isLinkClicked. The wrapper installed by setOnClickListener reads and clears that flag, so one
 * tap does not fire both listeners. setTextStyle applies size and colors from the part and block
 * styles.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class UrlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val log = Log(this)
    private var clickListener: OnClickListener? = null
    internal var urlClickListener: OnUrlClickListener? = null
    /**
     * Set by either kind of link span on click. Only the setOnClickListener wrapper clears it, so
     * it stays true until that wrapper next runs.
     */
    internal var isLinkClicked = false
    private var extType: String? = null

    init {
        movementMethod = LinkMovementMethod.getInstance()
        ellipsize = TextUtils.TruncateAt.END
        // Any density name other than "hdpi" gets 238 passed through Metrics.DP.toPx. "hdpi" gets
        // 210.
        maxWidth = if(Metrics.getDisplayDensityName() != "hdpi") {
            Metrics.DP.toPx(DENSITY_NON_HDPI_MAX_WIDTH)
        } else {
            Metrics.DP.toPx(DENSITY_HDPI_MAX_WIDTH)
        }

        // The one-argument setTextAppearance exists only from API 23, so older devices need the
        // Context overload.
        if (Build.VERSION.SDK_INT >= 23) {
            setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
        } else {
            setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
        }
    }

    inner class CustomUrlSpannable(
        url: String,
        private val underline: Boolean
    ) : URLSpan(url) {

        override fun onClick(widget: View) {
            log.info("Link is clicked")
            // With no url the click is ignored: the flag stays unset and no listener is called.
            if (url != null) {
                isLinkClicked = true

                if (urlClickListener != null) {
                    urlClickListener!!.onUrlClick(url)
                }
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Only underlining follows the constructor flag; the color and other drawing come from
            // URLSpan's default.
            ds.isUnderlineText = underline
        }
    }

    // Replaces URL spans added by auto-linking with CustomUrlSpannable
    inner class MultipartUrlSpanFactory(internal val underline: Boolean) :
        Spannable.Factory() {

        override fun newSpannable(source: CharSequence): Spannable {

            return object : SpannableString(source) {
                /**
                 * Every setSpan call passes through here, including those from auto-linking. Any
                 * URLSpan is therefore replaced before it is stored, and other spans pass
                 * unchanged.
                 */
                override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
                    var clickSpan = what
                    if (clickSpan is URLSpan) {
                        clickSpan = CustomUrlSpannable(clickSpan.url, underline)
                    }
                    super.setSpan(clickSpan, start, end, flags)
                }
            }
        }
    }

    private fun createMultipartUrlSpannable(underline: Boolean) {
        setSpannableFactory(MultipartUrlSpanFactory(underline))
    }

    /**
     * Works on a copy of the text. Each replacement covers the same start, end and flags as its
     * URLSpan. It is added before the URLSpan is removed, because the range can no longer be read
     * once the span is gone.
     */
    private fun setupBlockViewUrlSpannable(text: CharSequence): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        val spans =
            spannable.getSpans(0, spannable.length, URLSpan::class.java)
        // getSpans returns an array, so removing spans inside the loop does not disturb iteration.
        for (urlSpan in spans) {

            val span = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Log(this).info { "url link is clicked = ${urlSpan.url}" }
                    if (urlSpan.url != null) {
                        isLinkClicked = true
                        urlClickListener?.onUrlClick(urlSpan.url)
                    }
                }
            }
            spannable.setSpan(
                span,
                spannable.getSpanStart(urlSpan),
                spannable.getSpanEnd(urlSpan),
                spannable.getSpanFlags(urlSpan)
            )
            spannable.removeSpan(urlSpan)
        }
        return spannable
    }

    fun setExtType(extType: String?, underlineLinks: Boolean) {
        this.extType = extType
        // Any other value only stores extType, and a mask or factory set earlier stays in place.
        // The factory only affects text set after this call, so this must run before setText.
        if (this.extType == "multipart") {
            autoLinkMask = Linkify.EMAIL_ADDRESSES or Linkify.WEB_URLS or Linkify.PHONE_NUMBERS
            createMultipartUrlSpannable(underlineLinks)
        }
    }

    // A click that landed on a link is not passed on to the view's click listener
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
        super.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                // A link click sets isLinkClicked, so the wrapped listener is skipped once and the
                // flag is reset for the next tap.
                if (!isLinkClicked) {
                    if (clickListener != null) {
                        clickListener!!.onClick(this@UrlTextView)
                    }
                }
                isLinkClicked = false
            }
        })
    }

    fun setOnUrlClickListener(listener: OnUrlClickListener) {
        this.urlClickListener = listener
    }

    fun setText(text: String?) {
        // A null string, or a null toHtml result, leaves the current text unchanged.
        text?.toHtml()?.let {
            super.setText(setupBlockViewUrlSpannable(it))
        }
    }

    fun setTextStyle(style: PartTextStyle, blockStyle: BlockStyle) {
        setLinkTextColor(blockStyle.linkColor.getColorResource())
        // A null size keeps the current size. Otherwise the value goes to textSize, which TextView
        // reads as sp.
        style.size?.let {
            textSize = it.toFloat()
        }
        // The part's fgColor wins over the block's, while the link color always comes from the
        // block.
        val textColor = style.fgColor ?: blockStyle.fgColor
        setTextColor(textColor.getColorResource())
    }

    companion object {

        private const val DENSITY_NON_HDPI_MAX_WIDTH = 238
        private const val DENSITY_HDPI_MAX_WIDTH = 210
    }
}
