/*
 * Builds a messenger button whose look and size depend on the part's view type (ACTION, INFO or
 * LINK) and on the style of the block around it. The init block inflates the layout and keeps
 * references to the inner button, its text and its icon. setStyle must then be called: it runs
 * initView, which sets the text appearance, background and colors, and ends in setMargin replacing
 * the inner button's layout params. Colors arrive as strings and are turned into ints by
 * getColorResource, with resource colors used when the part leaves them null.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

/**
 * A LinearLayout that hosts the inflated button layout; clicks are routed to the inner button
 * rather than to this view.
 */
class BorderedButtonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These are assigned in init right after inflation, so every later method can use them.
     */
    private lateinit var button: LinearLayout
    private lateinit var buttonText: TextView
    private lateinit var buttonIcon: ImageView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated children directly to this layout.
        inflater.inflate(R.layout.messenger_part_button_view, this)

        button = findViewById(R.id.actionButton)
        // Centered by default; only the LINK branch of initView switches it to start alignment.
        button.gravity = Gravity.CENTER
        buttonIcon = findViewById(R.id.button_icon)
        buttonText = findViewById(R.id.button_text)
    }

    /**
     * The ripple color depends on state: pressed uses rippleColor (or buttonColorPrimaryPressed),
     * every other state uses bgColor (or buttonColorPrimary). No content layer is passed, so per
     * RippleDrawable only the ripple is drawn, bounded by the rounded mask.
     */
    private fun initActionStateDrawable(bgColor: String?, rippleColor: String?): RippleDrawable? {

        // The pressed entry comes first because ColorStateList takes the first matching set, and
        // the empty set matches any state.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
        )

        val pressed = rippleColor?.let { rippleColor ->
            rippleColor.getColorResource()
        } ?: ContextCompat.getColor(context, R.color.buttonColorPrimaryPressed)

        val state = bgColor?.let { bgColor ->
            bgColor.getColorResource()
        } ?: ContextCompat.getColor(context, R.color.buttonColorPrimary)

        val stateSelector = ColorStateList(states, intArrayOf(pressed, state))

        // Computed the same way as state; for a mask only its opaque area matters, so the mask
        // matches the button's 2dp rounded shape.
        val maskColor = bgColor?.let { bgColor ->
            bgColor.getColorResource()
        } ?: ContextCompat.getColor(context, R.color.buttonColorPrimary)

        return RippleDrawable(stateSelector, initFilledBorder(maskColor), null)
    }

    /**
     * Only a 1dp stroke in the given color is set, with 2dp corners, so the drawable is an
     * outline.
     */
    private fun initBorder(bgColor: String): Drawable? {
        val border = GradientDrawable()
        border.cornerRadius = Metrics.DP.toPx(2).toFloat()
        border.setStroke(Metrics.DP.toPx(1), bgColor.getColorResource())
        return border
    }

    /**
     * Builds a filled rectangle with the same 2dp corners as initBorder, so the pressed and normal
     * INFO states share one outline.
     */
    private fun initFilledBorder(bgColor: Int): ShapeDrawable? {
        val border = ShapeDrawable()
        // The eight values are x/y radius pairs for the four corners, so every corner is 2dp; the
        // null inset arguments make the shape solid.
        border.shape = RoundRectShape(floatArrayOf(
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat(),
                Metrics.DP.toPx(2).toFloat()), null, null)
        border.paint.color = bgColor
        border.paint.style = Paint.Style.FILL
        return border
    }

    /**
     * The INFO background is an outline in bgColor at rest and turns into a filled shape in that
     * color while pressed.
     */
    private fun initInfoStateDrawable(bgColor: String): StateListDrawable? {
        val stateSelector = StateListDrawable()
        val pressedDrawable = initFilledBorder(bgColor.getColorResource())
        // The pressed state must be added before the empty state set, since StateListDrawable
        // picks the first match and the empty set matches everything.
        stateSelector.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        val normalDrawable = initBorder(bgColor)
        stateSelector.addState(intArrayOf(), normalDrawable)
        return stateSelector
    }

    /**
     * Pressed text takes fgColor and other states take bgColor. INFO passes the button color as
     * bgColor and the block's bgColor as fgColor, so text in the button color turns to the block's
     * background color when the fill appears behind it.
     */
    private fun initTextStateDrawable(bgColor: String, fgColor: String): ColorStateList? {
        return ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                intArrayOf(fgColor.getColorResource(), bgColor.getColorResource()))
    }

    /**
     * Each branch sets appearance first, then colors and background, then size; both size and
     * margins depend on whether the block is TRANSPARENT.
     */
    private fun initView(part: PartData.PartButton, blockStyle: BlockStyle, blockViewType: BlockViewType) {
        when (part.style.view) {
            ButtonViewType.ACTION -> {
                // The Context-free setTextAppearance exists only from API 23, so older devices use
                // the overload that takes a Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                } else {
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Body2)
                }

                // Set after setTextAppearance, which would otherwise overwrite the size; the text
                // shrinks to 13sp to leave room for the icon.
                if (part.iconUrl != null) {
                    buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }

                button.background = initActionStateDrawable(part.style.bgColor, part.style.rippleColor) ?: context.resources.getDrawable(R.drawable.ripple_default_button)?.mutate()

                // With no fgColor on the part, the text uses textColorPrimaryInverse to contrast
                // with the filled background.
                buttonText.setTextColor(part.style.fgColor?.let { fgColor ->
                    fgColor.getColorResource()
                } ?: ContextCompat.getColor(context, R.color.textColorPrimaryInverse))

                buttonText.isAllCaps = true

                if (blockViewType == BlockViewType.TRANSPARENT) {
                    // hdpi screens get a narrower fixed width, 238dp instead of 270dp; the width
                    // is already in pixels, while setMargin converts only the margins.
                    val width = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 238 else 270)
                    val height = Metrics.DP.toPx(44)
                    // Transparent blocks get no side margins, and their top and bottom default to
                    // 0 when the style leaves them null.
                    val top = part.style.top ?: 0
                    val bottom = part.style.bottom ?: 0
                    setMargin(width, height, 0, top, 0, bottom)
                } else {
                    val width = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 210 else 238)
                    val height = Metrics.DP.toPx(44)
                    // Side margins always come from the part's defaults, while top and bottom use
                    // the style's value and otherwise the ACTION defaults.
                    val leftMargin = part.defaultLeft
                    val topMargin = part.style.top ?: part.defaultActionTop
                    val rightMargin = part.defaultRight
                    val bottomMargin = part.style.bottom ?: part.defaultActionBottom
                    setMargin(width, height, leftMargin, topMargin, rightMargin, bottomMargin)
                }
            }

            ButtonViewType.INFO -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body2)
                } else {
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Body2)
                }

                button.setBackgroundColor((part.style.bgColor
                        ?: blockStyle.fgColor).getColorResource())

                // The button color is the part's bgColor, or the block's fgColor when that is
                // null.
                button.background = initInfoStateDrawable(part.style.bgColor
                        ?: blockStyle.fgColor)

                buttonText.setTextColor(initTextStateDrawable(part.style.bgColor
                        ?: blockStyle.fgColor, blockStyle.bgColor))

                if (blockViewType == BlockViewType.TRANSPARENT) {
                    val width = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 238 else 270)
                    // INFO buttons are 36dp tall, shorter than the 44dp ACTION buttons.
                    val height = Metrics.DP.toPx(36)
                    val top = part.style.top ?: 0
                    val bottom = part.style.bottom ?: 0
                    setMargin(width, height, 0, top, 0, bottom)
                } else {
                    val width = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 210 else 238)
                    val height = Metrics.DP.toPx(36)
                    val leftMargin = part.defaultLeft
                    // Same rule as ACTION, but falling back to the INFO defaults.
                    val topMargin = part.style.top ?: part.defaultInfoTop
                    val rightMargin = part.defaultRight
                    val bottomMargin = part.style.bottom ?: part.defaultInfoBottom
                    setMargin(width, height, leftMargin, topMargin, rightMargin, bottomMargin)
                }
            }

            ButtonViewType.LINK -> {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    buttonText.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
                } else {
                    buttonText.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
                }

                // Links ignore the part's colors and use the block's linkColor, underlined.
                buttonText.setTextColor(blockStyle.linkColor.getColorResource())
                // OR-ing keeps the flags the text already has and adds the underline.
                buttonText.paintFlags = buttonText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                button.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                buttonText.gravity = Gravity.START or Gravity.CENTER_VERTICAL

                // A transparent background, so only the underlined text shows.
                button.setBackgroundResource(R.color.transparent)

                if (blockViewType == BlockViewType.TRANSPARENT) {
                    val leftMargin = part.defaultLeft
                    val topMargin = part.style.top ?: 0
                    val rightMargin = part.defaultRight
                    val bottomMargin = part.style.bottom ?: 0
                    // Links wrap their content instead of taking a fixed size, so their width
                    // comes from maxWidth below.
                    setMargin(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, leftMargin, topMargin, rightMargin, bottomMargin)
                    // Caps the text at the widths the fixed-size buttons use, so long link text
                    // wraps instead of widening the row.
                    buttonText.maxWidth = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 238 else 270)
                } else {
                    val leftMargin = part.defaultLeft
                    val topMargin = part.style.top ?: part.defaultLinkTop
                    val rightMargin = part.defaultRight
                    val bottomMargin = part.style.bottom ?: part.defaultLinkBottom
                    setMargin(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, leftMargin, topMargin, rightMargin, bottomMargin)
                    buttonText.maxWidth = Metrics.DP.toPx(if ("hdpi" == Metrics.getDisplayDensityName()) 210 else 238)
                }
            }
        }
    }

    // Margins are given in dp and converted to pixels here
    private fun setMargin(width: Int, height: Int, leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        // width and height are pixel sizes or WRAP_CONTENT, used as given; each margin passes
        // through Metrics.DP.toPx, so a top of 8 becomes 8dp in pixels.
        val layoutParams = LinearLayout.LayoutParams(width, height).apply {
            setMargins(
                    Metrics.DP.toPx(leftMargin),
                    Metrics.DP.toPx(topMargin),
                    Metrics.DP.toPx(rightMargin),
                    Metrics.DP.toPx(bottomMargin))
        }
        // This replaces all earlier layout params of the inner button, so calling setStyle again
        // resets its size and margins.
        button.layoutParams = layoutParams
    }

    fun setImageDrawable(iconUrl: String) {
        // The icon becomes visible only once Glide delivers the image; if loading fails, nothing
        // changes.
        Glide.with(context).load(iconUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                buttonIcon.setImageDrawable(resource)
                buttonIcon.visibility = View.VISIBLE
            }
        })
    }

    /**
     * A null text leaves the button label empty.
     */
    fun setText(text: String?) {
        buttonText.text = text
    }

    /**
     * Overwrites the color, or the pressed/normal color list, that setStyle set, so it should be
     * called after setStyle.
     */
    fun setTextColor(fgColor: String) {
        buttonText.setTextColor(fgColor.getColorResource())
    }

    /**
     * Must be called after construction; it can be called again because every branch sets its own
     * size and margins anew.
     */
    fun setStyle(part: PartData.PartButton, blockStyle: BlockStyle, blockViewType: BlockViewType) {
        initView(part, blockStyle, blockViewType)
    }

    /**
     * Forwarded to the inner button, so the listener fires only for taps on the button and its
     * ripple or pressed state.
     */
    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        button.setOnClickListener(onClickListener)
    }
}
