/*
 * Displays a reply as a text label with an optional animated icon placed before or after the text.
 * The init block inflates the layout into this view and caches the two children. init(data) then
 * shows or hides the icon and, when an icon exists, rebuilds both children's layout params for the
 * requested side. It also loads the icon as a GIF, sets the text, caps the width by screen density
 * and applies an optional text color. setTextColor can override the color later.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class ReplyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val log = Log(this)
    /**
     * Both children are looked up once in the init block right after inflation, so they are set
     * before any other method can run.
     */
    private lateinit var emoji: ImageView
    private lateinit var replyText: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The two-argument inflate attaches the inflated views to this RelativeLayout, which is
        // why findViewById on this can find them on the next lines.
        inflater.inflate(R.layout.messenger_part_reply_view, this)

        emoji = findViewById(R.id.emoji) as ImageView
        replyText = findViewById(R.id.reply_text) as TextView
    }

    private fun alignIconLeft() {
        // Fresh params copy only the current width and height. Rules and margins from the XML or
        // from an earlier call are dropped, so switching sides never leaves conflicting rules
        // behind.
        val layoutParamsEmoji = RelativeLayout.LayoutParams(
            emoji.layoutParams.width,
            emoji.layoutParams.height
        )
        layoutParamsEmoji.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        layoutParamsEmoji.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutParamsEmoji.setMargins(
            Metrics.DP.toPx(10), Metrics.DP.toPx(5), Metrics.DP.toPx(0), 0
        )
        emoji.layoutParams = layoutParamsEmoji

        val layoutParamsText = RelativeLayout.LayoutParams(
            replyText.layoutParams.width,
            replyText.layoutParams.height
        )
        // The text sits to the right of the icon; together with the icon's 10dp left margin this
        // gives the icon-first order.
        layoutParamsText.addRule(RelativeLayout.RIGHT_OF, emoji.id)
        layoutParamsText.addRule(RelativeLayout.LEFT_OF, 0)
        layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutParamsText.setMargins(
            Metrics.DP.toPx(0), Metrics.DP.toPx(5), Metrics.DP.toPx(0), 0
        )
        replyText.layoutParams = layoutParamsText
    }

    private fun alignIconRight() {
        val layoutParamsText = RelativeLayout.LayoutParams(
            replyText.layoutParams.width,
            replyText.layoutParams.height
        )
        // In this order the text is pinned to the parent's left edge and the icon follows it with
        // an 8dp gap.
        layoutParamsText.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        layoutParamsText.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutParamsText.setMargins(
            Metrics.DP.toPx(10), Metrics.DP.toPx(5), Metrics.DP.toPx(0), 0
        )
        replyText.layoutParams = layoutParamsText

        val layoutParamsEmoji = RelativeLayout.LayoutParams(
            emoji.layoutParams.width,
            emoji.layoutParams.height
        )
        layoutParamsEmoji.addRule(RelativeLayout.RIGHT_OF, replyText.id)
        layoutParamsEmoji.addRule(RelativeLayout.LEFT_OF, 0)
        layoutParamsEmoji.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutParamsEmoji.setMargins(
            Metrics.DP.toPx(8), Metrics.DP.toPx(5), Metrics.DP.toPx(0), 0
        )
        emoji.layoutParams = layoutParamsEmoji
    }

    /**
     * Only "right" puts the icon after the text; "left" and any other string give the icon-first
     * layout.
     */
    private fun setPosition(position: String) {
        when (position) {
            "left" -> alignIconLeft()
            "right" -> alignIconRight()
            else -> alignIconLeft()
        }
    }

    fun init(data: PartData.PartReply) {
        // Without an icon the view is GONE so it takes no space, and the layout params from the
        // XML are left as they are.
        if (data.icon != null) {
            emoji.visibility = View.VISIBLE
            setPosition(data.icon!!.position)
            Glide.with(context)
                .asGif()
                .load(data.icon!!.url.processIconUrl())
                .into(emoji)
        } else emoji.visibility = View.GONE

        replyText.text = data.text
        // The width cap is 170dp on hdpi screens and 198dp on all others, converted to pixels.
        replyText.maxWidth = Metrics.DP.toPx(
            when (Metrics.getDisplayDensityName()) {
                "hdpi" -> 170
                else -> 198
            }
        )

        // The text color changes only when both the style and its fgColor are present; otherwise
        // the current color stays.
        data.style?.fgColor?.let {
            replyText.setTextColor(it.getColorResource())
        }
    }

    fun setTextColor(fgColor: String) {
        replyText.setTextColor(fgColor.getColorResource())
    }
}
