/*
 * Shows an info text next to a rounded pill button that has a short label and an optional icon,
 * all inflated from one layout. setButtonStyle sets the button's label, background, text colour
 * and icon from a PartButtonInfoButton. setInfoText and setMessageStyle set the text and its
 * style. Colours come from hex-like strings converted by getColorResource, with fallback to app
 * colours when absent. Click listeners set on this view are attached to the inner button only.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButton
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.utils.getColorResource
import kz.garroro.mobile.view.Metrics

class InfoButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {
    private lateinit var button: LinearLayout
    private lateinit var buttonImage: ImageView
    private lateinit var buttonText: TextView
    private lateinit var textInfo: UrlTextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.messenger_part_button_info_view, this)
        textInfo = findViewById(R.id.button_info_text)
        button = findViewById(R.id.button_info)
        buttonImage = findViewById(R.id.button_info_image)
        buttonText = findViewById(R.id.button_info_image_text)
    }

    /**
     * Set view's colors
     */
    private fun setButtonColor(bgColor: String?) {
        // Builds a pill shape with 32 dp corners. The stroke width is 0, so only the fill colour
        // is visible.
        val backgroundShape = GradientDrawable()
        backgroundShape.cornerRadius = Metrics.DP.toPx(32).toFloat()
        backgroundShape.setColor(bgColor?.let(String::getColorResource) ?: resources.getColor(R.color.garroro_light_greyish))
        backgroundShape.setStroke(0, bgColor?.let(String::getColorResource) ?: resources.getColor(R.color.garroro_light_greyish))
        button.background = backgroundShape
    }

    private fun setButtonText(text: String) {
        // Labels longer than 5 characters keep their first 4 characters plus "...". For example,
        // "Details" becomes "Deta...", while a 5-character label is left unchanged.
        if (text.length > 5) {
            buttonText.text = text.substring(0, 4) + "..."
        } else buttonText.text = text
    }

    private fun setButtonTextColor(fgColor: String?) {
        buttonText.setTextColor(fgColor?.let(String::getColorResource) ?: resources.getColor(R.color.garroro_light_blue))
    }

    private fun setImageDrawable(iconUrl: String?) {
        // The icon is set only when the load succeeds. On failure the image keeps whatever it
        // showed before.
        Glide.with(context).load(iconUrl).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                buttonImage.setImageDrawable(resource)
            }
        })
    }

    /**
     * Builds a text style that carries only the style's fgColor, top and bottom, with "left" and
     * fixed null/false values for the remaining fields.
     */
    private fun setInfoTextColor(style: PartButtonInfoStyle, blockStyle: BlockStyle) {
        textInfo.setTextStyle(
            PartTextStyle(
                null,
                style.fgColor,
                "left",
                false,
                null,
                style.top,
                style.bottom,
                null,
                null
            ), blockStyle
        )
    }

    fun setButtonStyle(button: PartButtonInfoButton) {
        setButtonText(button.text) // - text
        setButtonColor(button.style?.bgColor) // - background
        setButtonTextColor(button.style?.fgColor) // - text color
        // The image is only made visible when there is a URL. It is never hidden again here if a
        // later button has no icon.
        button.iconUrl?.let {
            setImageDrawable(it)// - image
            buttonImage.visibility = View.VISIBLE
        }
    }

    fun setInfoText(text: String) {
        // API 23 and above use the one-argument setTextAppearance. Older versions need the
        // deprecated overload that takes a Context.
        if (Build.VERSION.SDK_INT >= 23) {
            textInfo.setTextAppearance(R.style.TextAppearance_Material_Garroro_Subheading)
        } else {
            @Suppress("DEPRECATION")
            textInfo.setTextAppearance(context, R.style.TextAppearance_Material_Garroro_Subheading)
        }
        textInfo.text = text
        // Clears ellipsizing so the info text is shown in full rather than truncated.
        textInfo.ellipsize = null
    }

    fun setMessageStyle(style: PartButtonInfoStyle?, blockStyle: BlockStyle) {
        style?.let {
            setInfoTextColor(style, blockStyle) // - text color
        }
    }

    /**
     * Redirects clicks to the inner button, so taps elsewhere on this view do not trigger the
     * listener.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        button.setOnClickListener(onClickListener)
    }
}
