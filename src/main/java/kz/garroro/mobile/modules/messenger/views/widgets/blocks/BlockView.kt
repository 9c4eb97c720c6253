/*
 * Renders one messenger block as a table row: `initBlock` inflates a start- or end-aligned layout
 * by sender, picks up the container, logo and cancel views, and sets the container background. It
 * then loads the sender logo, tints the container, and appends one child view per recognised block
 * part in list order. Caller listeners live in fields. Most part views read them through lambdas
 * or inner adapters only when tapped, so those can be set at any time. The plain click and
 * long-click listeners are handed to text parts while they are built, so they must be set before
 * `initBlock`.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import kz.garroro.mobile.R
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.entities.MessageSender
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.processIconUrl

class BlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TableRow(context, attrs) {

    /**
     * Assigned only in `initView`, so any use before `initBlock` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var blockContainer: LinearLayout
    private lateinit var logo: ImageView
    /**
     * Nullable, so every use goes through a safe call and does nothing when the inflated layout
     * has no `img_cancel` view.
     */
    private var cancelledImage: ImageView? = null

    /**
     * These two are passed by value to each text part as it is built, so setting them after
     * `initBlock` does not reach parts already created.
     */
    private var onLongClickListener: View.OnLongClickListener? = null
    private var clickListener: View.OnClickListener? = null

    /**
     * These are read only when a tap or view event happens, so replacing one later redirects
     * events from parts that already exist.
     */
    private var onMessageItemClickListener: OnMessageItemClickListener? = null
    private var onMessageItemViewedListener: OnMessageItemViewedListener? = null
    private var urlClickListener: OnUrlClickListener? = null
    private var onButtonClickListener: OnUrlClickListener? = null
    private var onBannerClickListener: OnUrlClickListener? = null

    /**
     * Tints the container background with the block colour. Nothing changes when the colour string
     * resolves to null or 0, and the container must already have a background from the layout or
     * `initBlockView`.
     */
    private fun applyStyle(blockStyle: BlockStyle) {
        blockStyle.bgColor.getColorResource()?.takeIf { it != 0 }?.also { color ->
            val wrappedDrawable = DrawableCompat.wrap(blockContainer.background)
            DrawableCompat.setTint(wrappedDrawable, color)
        }
    }

    /**
     * Adapts single-product events to the item listeners. A click with a null `actionUrl` is
     * dropped, while view events are always forwarded with their analytics data.
     */
    private inner class ProductAction : ProductView.Delegate {
        override fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData) {
            actionUrl?.let { onMessageItemClickListener?.onItemUrlClick(it, analyticsData) }
        }

        override fun onProductViewed(analyticsData: ProductAnalyticsData) {
            onMessageItemViewedListener?.onItemViewed(analyticsData)
        }
    }

    /**
     * Same forwarding as `ProductAction`, but for the carousel delegate interface, which is a
     * separate type.
     */
    private inner class ProductsAction : CarouselProductsView.Delegate {
        override fun onProductClicked(actionUrl: String?, analyticsData: ProductAnalyticsData) {
            actionUrl?.let { onMessageItemClickListener?.onItemUrlClick(it, analyticsData) }
        }

        override fun onProductViewed(analyticsData: ProductAnalyticsData) {
            onMessageItemViewedListener?.onItemViewed(analyticsData)
        }
    }

    /**
     * Looks up `urlClickListener` at tap time, so text and stepper parts follow whichever listener
     * is set when the link is tapped.
     */
    private inner class UrlClickListener : OnUrlClickListener {
        override fun onUrlClick(url: String) {
            urlClickListener?.onUrlClick(url)
        }
    }

    /**
     * Builds child views in part order. The index only decides first/last spacing and backgrounds,
     * part types not matched below add no view, and an empty list leaves the container empty.
     */
    private fun initBlockParts(
        parts: List<PartData>,
        blockStyle: BlockStyle,
        time: String,
        blockView: BlockViewType,
        originalExtType: String?,
    ) {
        parts.forEachIndexed { index, part ->

            if (part is PartData.PartText) {

                val textPart = PartTextView(context)
                // Merges the part style with the block: missing part colours fall back to the
                // block colours. With no part style at all, the text is left-aligned, links are
                // not underlined and all spacing comes from the part defaults.
                val lines = part.style?.copy(
                    bgColor = (part.style.bgColor ?: blockStyle.bgColor),
                    fgColor = (part.style.fgColor ?: blockStyle.fgColor),
                ) ?: PartTextStyle(
                    bgColor = blockStyle.bgColor,
                    fgColor = blockStyle.fgColor,
                    align = "left",
                    underlineLinks = false, size = null, top = null, bottom = null, left = null, right = null
                )

                val bgColor = lines.bgColor ?: blockStyle.bgColor
                // The first branch that matches wins. With a single part, index 0 is also
                // `lastIndex`, so that part gets the (16f, 0f) background and
                // `defaultBottomFirst`, and `includeFontPadding(false)` is not applied.
                val bottomPad = when {
                    index == 0 -> {
                        textPart.setBackgroundColor(bgColor, 16f, 0f)
                        part.defaultBottomFirst
                    }

                    index == parts.lastIndex -> {
                        textPart.includeFontPadding(false)
                        textPart.setBackgroundColor(bgColor, 0f, 16f)
                        part.defaultBottomLast
                    }

                    else -> {
                        textPart.setBackgroundColor(bgColor, 0f, 0f)
                        part.defaultBottom
                    }
                }

                // A part with its own URL reports that URL on tap. Otherwise the block-wide click
                // listener stored at build time is used.
                part.url?.let { url ->
                    textPart.setOnClickListener { urlClickListener?.onUrlClick(url) }
                } ?: textPart.setOnClickListener(clickListener)
                // Spacing values are in dp and converted to pixels. A style top or bottom,
                // converted with `toInt`, replaces the default, and the bottom default is the one
                // chosen above by position.
                textPart.setPadding(
                    Metrics.DP.toPx(part.defaultLeft),
                    Metrics.DP.toPx(lines.top?.toInt() ?: part.defaultTop),
                    Metrics.DP.toPx(part.defaultRight),
                    Metrics.DP.toPx(lines.bottom?.toInt() ?: bottomPad)
                )
                textPart.setIcon(part.icon)
                textPart.setStyle(lines, blockStyle)
                textPart.setExtType(originalExtType, lines.underlineLinks)
                textPart.setText(part.text)
                // A fresh adapter per part, which resolves `urlClickListener` at tap time.
                textPart.setOnUrlClickListener(UrlClickListener())
                textPart.setOnLongClickListener(onLongClickListener)
                blockContainer.addView(textPart)

            } else if (part is PartData.PartButton) {

                val buttonView = BorderedButtonView(context)

                buttonView.setStyle(part, blockStyle, blockView)

                part.iconUrl?.let { drawableUrl ->
                    buttonView.setImageDrawable(drawableUrl)
                }
                buttonView.setText(part.text)

                // The URL is read from the part when tapped and sent to the button listener, not
                // to the URL listener.
                buttonView.setOnClickListener { onButtonClickListener?.onUrlClick(part.url) }

                blockContainer.addView(buttonView)

            } else if (part is PartData.PartButtonInfo) {

                val buttonView = InfoButtonView(context)
                // Info buttons are fixed at 270 dp wide. Their top margin defaults to 10 dp and
                // their bottom margin to 0 dp when the part has no style or no value.
                val layoutParams = TableRow.LayoutParams().apply {
                    width = Metrics.DP.toPx(270)
                    height = TableRow.LayoutParams.WRAP_CONTENT
                    topMargin = Metrics.DP.toPx(part.style?.top?.toInt() ?: 10)
                    bottomMargin = Metrics.DP.toPx(part.style?.bottom?.toInt() ?: 0)
                }
                buttonView.layoutParams = layoutParams
                buttonView.orientation = LinearLayout.HORIZONTAL
                buttonView.setInfoText(part.text)
                part.style?.let { buttonView.setMessageStyle(it, blockStyle) }
                buttonView.setOnClickListener { onButtonClickListener?.onUrlClick(part.button.actionUrl) }
                buttonView.setButtonStyle(part.button)

                blockContainer.addView(buttonView)

            } else if (part is PartData.Separator) {
                val separator = Separator(context)

                val lines = part.style

                // The separator style is non-null here, so only its top and bottom can override
                // the part defaults.
                separator.setPadding(
                    Metrics.DP.toPx(part.defaultLeft),
                    Metrics.DP.toPx(lines.top ?: part.defaultTop),
                    Metrics.DP.toPx(part.defaultRight),
                    Metrics.DP.toPx(lines.bottom ?: part.defaultBottom)
                )

                // The background is changed only when the style gives a colour, otherwise the view
                // keeps its own.
                lines.bgColor?.also {
                    separator.setBackgroundColor(it)
                }
                blockContainer.addView(separator)

            } else if (part is PartData.PartDate) {
                val dateView = DateView(context)
                dateView.setTime(time)
                val dateStyle = part.style

                // The date uses the block's `dateColor`, not its foreground colour, when the part
                // style has none.
                dateView.setTextColor(dateStyle?.fgColor ?: blockStyle.dateColor)

                // A date that is the last part uses `defaultLastBottom`, in any other position
                // `defaultBottom`.
                val bottomPadding = if (index == parts.lastIndex)
                    part.defaultLastBottom else part.defaultBottom

                dateView.setViewPadding(
                    left = part.defaultLeft,
                    top = dateStyle?.top ?: part.defaultTop,
                    right = part.defaultRight,
                    bottom = dateStyle?.bottom ?: bottomPadding
                )

                blockContainer.addView(dateView)

            } else if (part is PartData.PartOriginMessage) {
                // Only `ROUNDED` selects the rounded variant, and every other type falls back to
                // the plain origin-message view.
                val originMessageView: OriginMessage = when (part.style.type) {
                    OriginMessageType.ROUNDED -> RoundedOriginMessageView(context)
                    else -> OriginMessageView(context)
                }

                originMessageView.setMessage(part.text)
                originMessageView.setMessageStyle(part.style, blockStyle)

                originMessageView.setMargin(
                    leftDp = part.defaultLeft,
                    topDp = part.style.top ?: part.defaultTop,
                    rightDp = part.defaultRight,
                    bottomDp = part.style.bottom ?: part.defaultBottom
                )

                // The declared type is `OriginMessage`, so a cast is needed to add it to the
                // container.
                blockContainer.addView(originMessageView as View)
            } else if (part is PartData.PartAmount) {
                val amountView = AccentedAmountView(context)
                amountView.setText(part.text)
                // The amount line is filled only with a currency, e.g. amount 1500 and currency
                // "EUR" give "1500 EUR". Without one, only the label text is set.
                if (part.currency != null) {
                    amountView.setAmount("${part.amount} ${part.currency}")
                }

                val lines = part.style

                // When the amount is the block's first part it uses `defaultFirstTop`, otherwise
                // `defaultTop`.
                val labelTop = if (index != 0) part.defaultTop else part.defaultFirstTop

                amountView.setTextColor(lines?.fgColor ?: blockStyle.fgColor)
                // The top spacing goes on the label and the bottom spacing on the amount, with
                // zero between them, so the two read as one unit.
                amountView.setLabelMargin(
                    part.defaultLeft,
                    lines?.top ?: labelTop,
                    part.defaultRight,
                    0
                )
                amountView.setAmountMargin(
                    part.defaultLeft,
                    0,
                    part.defaultRight,
                    lines?.bottom ?: part.defaultBottom
                )

                blockContainer.addView(amountView)

            } else if (part is PartData.PartReply) {
                val replyView = ReplyView(context)
                replyView.init(part)

                val lines = part.style
                replyView.setTextColor(lines?.fgColor ?: blockStyle.fgColor)

                // The style's top and bottom override the part defaults, while left and right
                // always come from the part.
                replyView.setPadding(
                    part.defaultLeft,
                    lines?.top ?: part.defaultTop,
                    part.defaultRight,
                    lines?.bottom ?: part.defaultBottom
                )
                blockContainer.addView(replyView)
            } else if (part is PartData.PartBanner) {
                val bannerView = BannerView(context)
                bannerView.setBanner(part.imageUrl)
                // The banner is clickable only when it has a target URL, and taps go to the banner
                // listener.
                part.targetUrl?.let { url ->
                    bannerView.setOnClickListener {
                        onBannerClickListener?.onUrlClick(url)
                    }
                }

                blockContainer.addView(bannerView)
            } else if (part is PartData.PartProducts) {

                // One product gets a single product view and several get a carousel. An empty list
                // adds nothing.
                if (part.products.size == 1) {
                    val productView = ProductView(context)
                    productView.setData(part.products.first(), ProductAction())

                    blockContainer.addView(productView)
                } else if (part.products.size > 1) {
                    val productsView = CarouselProductsView(context)
                    productsView.setData(part.products)
                    productsView.setProductAct(ProductsAction())

                    blockContainer.addView(productsView)
                }
            } else if (part is PartData.PartStepper) {
                val stepperView = StepperView(context)
                stepperView.setData(part, blockStyle)
                stepperView.setOnUrlClickListener(UrlClickListener())
                blockContainer.addView(stepperView)
            }
        }
    }

    /**
     * `BUBBLE` uses the cloud drawable with 2 elevation and `TRANSPARENT` removes both background
     * and elevation. Other types keep whatever the inflated layout set.
     */
    private fun initBlockView(blockView: BlockViewType) {
        when (blockView) {
            BlockViewType.BUBBLE -> {
                blockContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.message_cloud_body)
                blockContainer.elevation = 2f
            }
            BlockViewType.TRANSPARENT -> {
                blockContainer.setBackgroundResource(0)
                blockContainer.setBackgroundColor(Color.TRANSPARENT)
                blockContainer.elevation = 0f
            }
            else -> {}
        }
    }

    /**
     * Valid only after `initBlock` has inflated a layout into this row, since the lookups search
     * this row's children.
     */
    private fun initView() {
        blockContainer = findViewById(R.id.container)
        logo = findViewById(R.id.img_logo)
        cancelledImage = findViewById(R.id.img_cancel)
    }

    private fun setLogo(sender: MessageSender, iconUrl: String, iconStyle: IconStyle?) {
        if (sender == MessageSender.CLIENT) {
            val requestOptions = RequestOptions().apply {
                circleCrop()
                placeholder(R.drawable.ic_grey_people)
                error(R.drawable.ic_grey_people)
            }
            if (userUnit.userProfileImage.observer.data != null) {
                Glide.with(context).asBitmap().load(userUnit.userProfileImage.observer.data)
                    .apply(requestOptions).into(logo)
            } else if (iconUrl == "icon://profile") {
                logo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_grey_people))
            } else {
                Glide.with(context).load(iconUrl.processIconUrl()).apply(requestOptions)
                    .into(logo)
            }
        } else {
            val requestOptions = RequestOptions().apply {
                circleCrop()
                diskCacheStrategy(DiskCacheStrategy.NONE)
                placeholder(R.drawable.logo_garroro)
                error(R.drawable.logo_garroro)
            }
            Glide.with(context).load(iconUrl.processIconUrl()).apply(requestOptions).into(logo)
        }
        // Visibility is set in both cases, so the cancel mark shows only for the `CANCELLATION`
        // icon style.
        if (iconStyle == IconStyle.CANCELLATION) {
            cancelledImage?.visibility = View.VISIBLE
        } else {
            cancelledImage?.visibility = View.GONE
        }
    }

    /**
     * Entry point, expected after the listeners are set. The order matters: inflate first so
     * `initView` finds views, set the background before `applyStyle` tints it, and build the parts
     * last. Each call inflates into this row again.
     */
    fun initBlock(
        block: Block,
        time: String,
        sender: MessageSender,
        originalExtType: String?,
    ) {
        // Only `MESSENGER` and `CLIENT` inflate a layout. For any other sender, the views looked
        // up next must already be in this row.
        when (sender) {
            MessageSender.MESSENGER -> {
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                inflater.inflate(R.layout.messenger_block_ltr_view, this)
            }
            MessageSender.CLIENT -> {
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                inflater.inflate(R.layout.messenger_block_rtl_view, this)
            }
            else -> {}
        }

        // Only `MESSENGER` aligns to the start, and every other sender aligns to the end.
        gravity = if (sender == MessageSender.MESSENGER) Gravity.START else Gravity.END

        initView()
        initBlockView(block.view)
        // With no icon the logo keeps its layout default, and the cancel mark's visibility is not
        // touched.
        block.icon?.let { setLogo(sender, it, block.style.iconStyle) }

        applyStyle(block.style)

        initBlockParts(block.parts, block.style, time, block.view, originalExtType)
    }

    /**
     * Tints this row's own background rather than the block container. Colours resolving to null
     * or 0 are ignored, as in `applyStyle`.
     */
    fun setBackground(color: String) {
        color.getColorResource()?.takeIf { it != 0 }?.also {
            val wrappedDrawable = DrawableCompat.wrap(background)
            DrawableCompat.setTint(wrappedDrawable, it)
        }
    }

    fun setMessageItemClickListener(listener: OnMessageItemClickListener?) {
        onMessageItemClickListener = listener
    }

    fun setMessageItemViewedListener(listener: OnMessageItemViewedListener?) {
        onMessageItemViewedListener = listener
    }

    fun setOnBannerClickListener(onBannerClickListener: OnUrlClickListener?) {
        this.onBannerClickListener = onBannerClickListener
    }

    fun setOnButtonClickListener(onButtonClickListener: OnUrlClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    /**
     * Overridden so the row itself gets no click handler. The listener is only stored and handed
     * to text parts without their own URL.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Likewise stored, not attached to the row, and given to every text part built afterwards.
     */
    override fun setOnLongClickListener(listener: View.OnLongClickListener?) {
        this.onLongClickListener = listener
    }

    fun setOnUrlClickListener(urlClickListener: OnUrlClickListener?) {
        this.urlClickListener = urlClickListener
    }
}
