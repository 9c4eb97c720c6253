/*
 * Shows a text block with an optional icon, inflated into a ConstraintLayout from a layout holding
 * a UrlTextView and an ImageView. Placement is done at runtime: each align helper clones the
 * current constraints, adds links or a horizontal bias, and applies them back, so successive calls
 * accumulate rather than reset. setIcon sizes, positions and loads the icon. setStyle forwards
 * styling to the text view and then sets its horizontal bias. Click listeners go to both the text
 * view and the container.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

@SuppressLint("ViewConstructor")
class PartTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textView: UrlTextView
    private val iconView: ImageView

    /**
     * Set to true by alignIconLeft and to false by alignIconRight.
     */
    private var isLeftIcon: Boolean = false

    private var urlClickListener: OnUrlClickListener? = null

    /**
     * Only the bottom edge is linked. A top link already present in the cloned constraints stays,
     * which would center the icon instead.
     */
    private fun alignIconBottom() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(this@PartTextView)
        }
    }

    /**
     * Linking both edges to the parent centers the icon vertically at the default 0.5 bias.
     */
    private fun alignIconCenter() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(iconView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            applyTo(this@PartTextView)
        }
    }

    /**
     * The text sits between the icon's right edge and the parent's right edge with an 8dp gap, and
     * spans the parent vertically.
     */
    private fun alignIconLeft() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(textView.id, ConstraintSet.LEFT, iconView.id, ConstraintSet.RIGHT)
            connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            setMargin(textView.id, ConstraintSet.LEFT, Metrics.DP.toPx(8))
            applyTo(this@PartTextView)
        }
        isLeftIcon = true
    }

    /**
     * This mirrors alignIconLeft: the text sits between the parent's left edge and the icon's left
     * edge, with an 8dp gap on its right.
     */
    private fun alignIconRight() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            connect(textView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            connect(textView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(textView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(textView.id, ConstraintSet.RIGHT, iconView.id, ConstraintSet.LEFT)
            setMargin(textView.id, ConstraintSet.RIGHT, Metrics.DP.toPx(8))
            applyTo(this@PartTextView)
        }
        isLeftIcon = false
    }

    private fun alignIconTop() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            connect(iconView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            applyTo(this@PartTextView)
        }
    }

    /**
     * Bias only matters when the text is narrower than the space between its left and right links:
     * 0.5 centers it, 0.0 pushes it left and 1.0 pushes it right.
     */
    private fun alignTextCenter() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 0.5F)
            applyTo(this@PartTextView)
        }
    }

    private fun alignTextLeft() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 0.0F)
            applyTo(this@PartTextView)
        }
    }

    private fun alignTextRight() {
        with(ConstraintSet()) {
            clone(this@PartTextView)
            setHorizontalBias(textView.id, 1.0F)
            applyTo(this@PartTextView)
        }
    }

    /**
     * This is built the same way as OriginMessage.initFilledBorder, using pixel radii and keeping
     * the default paint color when the color is null.
     */
    private fun initBorder(color: Int?, outerRadii: FloatArray): ShapeDrawable {
        val border = ShapeDrawable()
        border.shape = RoundRectShape(outerRadii, null, null)
        if (color != null) border.paint.color = color
        border.paint.style = Paint.Style.FILL
        return border
    }

    /**
     * Horizontal placement runs before vertical placement. Unrecognised values are ignored and
     * leave the current constraints in place.
     */
    private fun setPosition(hPos: String, vPos: String) {
        when (hPos) {
            "left" -> alignIconLeft()
            "right" -> alignIconRight()
        }
        when (vPos) {
            "top" -> alignIconTop()
            "center" -> alignIconCenter()
            "bottom" -> alignIconBottom()
        }
    }

    /**
     * A null or unrecognised alignment keeps the current bias.
     */
    private fun setTextAlignment(value: String?) {
        when (value) {
            "left" -> alignTextLeft()
            "center" -> alignTextCenter()
            "right" -> alignTextRight()
        }
    }

    fun includeFontPadding(include: Boolean) {
        textView.includeFontPadding = include
    }

    /**
     * topRadii rounds both top corners and bottomRadii both bottom corners. For example, (8F, 0F)
     * builds the array 8,8,8,8,0,0,0,0: a rounded top and a square bottom, in pixels. The result
     * replaces the background.
     */
    fun setBackgroundColor(color: String, topRadii: Float, bottomRadii: Float) {
        // A zero color resource means the color is unknown, so the border keeps its default paint color
        val border = topRadii.run {
            initBorder(color.getColorResource().takeIf { it != 0 }, floatArrayOf(this, this, this, this, bottomRadii, bottomRadii, bottomRadii, bottomRadii))
        }
        background = border
    }

    fun setExtType(extType: String?, underlineLinks: Boolean) {
        textView.setExtType(extType, underlineLinks)
    }

    fun setIcon(icon: IconData?) {
        // A null icon only hides the view; it leaves the constraints and the text's max width as
        // they were.
        if (icon == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            // Width and height are truncated to whole dp before conversion. The new
            // ConstraintLayout params carry no links, so the icon's earlier constraints are
            // dropped and setPosition must re-link it.
            val width = Metrics.DP.toPx(icon.width.toInt())
            val height = Metrics.DP.toPx(icon.height.toInt())
            iconView.layoutParams = LayoutParams(width, height)

            setPosition(icon.hPos, icon.vPos)

            // The text is capped at 181dp on hdpi or 209dp elsewhere, only while an icon is set.
            // Hiding the icon later does not restore the text's earlier max width.
            val maxWidth = if (Metrics.displayDensityName == "hdpi") Metrics.DP.toPx(181) else Metrics.DP.toPx(209)
            textView.maxWidth = maxWidth

            // Glide loads the processed URL asynchronously into the icon view.
            Glide.with(context).load(icon.url.processIconUrl()).into(iconView)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is registered on both the text view and the container, so taps on either
        // reach it.
        textView.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        textView.setOnLongClickListener(l)
        super.setOnLongClickListener(l)
    }

    /**
     * The listener is kept in a field and also forwarded to the text view.
     */
    fun setOnUrlClickListener(urlClickListener: OnUrlClickListener) {
        this.urlClickListener = urlClickListener
        textView.setOnUrlClickListener(urlClickListener)
    }

    fun setStyle(style: PartTextStyle, blockStyle: BlockStyle) {
        // Text styling is applied first; then style.align picks the horizontal bias.
        textView.setTextStyle(style, blockStyle)

        setTextAlignment(style.align)
    }

    fun setText(text: String?) {
        textView.setText(text)
    }

    /**
     * The layout must contain views with the ids text_view and icon_view, because both fields are
     * non-null and are assigned here during construction.
     */
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_part_text_view, this)

        textView = findViewById(R.id.text_view)
        iconView = findViewById(R.id.icon_view)
    }
}
