/*
 * Data Binding adapters that let layout XML configure ReplyView and MessageView through attributes
 * in the app namespace. Each function is a static extension that the binding library calls with
 * the value of the bound expression whenever it is set or changes. The message adapter skips
 * nulls. Every listener adapter passes its listener straight to the matching setter on the view,
 * so the view keeps only the most recently bound listener.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.modules.messenger.views.widgets.MessageView
import kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView

object BindingAdapter {

    @androidx.databinding.BindingAdapter("app:init")
    @JvmStatic
    fun ReplyView.init(data: PartData.PartReply) {
        // Builds a new PartReply rather than passing the bound one through: a non-null icon is
        // copied into a fresh IconDataReply from its url and position, a null icon stays null, and
        // text and style carry over unchanged.
        this.init(PartData.PartReply(
            icon = data.icon?.let { IconDataReply(it.url, it.position) },
            text = data.text,
            style = data.style
        ))
    }

    @androidx.databinding.BindingAdapter("app:message")
    @JvmStatic
    fun MessageView.setMessage(msg: Message?) {
        // A null message calls nothing, so the view keeps whatever content it showed before.
        msg?.let {
            this.setMessage(it)
        }
    }

    @androidx.databinding.BindingAdapter("app:onUrlClick")
    @JvmStatic
    fun MessageView.onUrlClick(listener: OnUrlClickListener) {
        this.setOnUrlClickListener(listener)
    }

    @androidx.databinding.BindingAdapter("app:onMessageItemClick")
    @JvmStatic
    fun MessageView.onMessageItemClick(listener: OnMessageItemClickListener) {
        this.setMessageItemClickListener(listener)
    }

    @androidx.databinding.BindingAdapter("app:onMessageItemViewed")
    @JvmStatic
    fun MessageView.onMessageItemViewed(listener: OnMessageItemViewedListener) {
        this.setMessageItemViewedListener(listener)
    }

    /**
     * Banner and button taps use the same OnUrlClickListener type as URL clicks but are stored
     * through separate setters.
     */
    @androidx.databinding.BindingAdapter("app:onBannerClick")
    @JvmStatic
    fun MessageView.onBannerClick(listener: OnUrlClickListener) {
        this.setOnBannerClickListener(listener)
    }

    @androidx.databinding.BindingAdapter("app:onButtonClick")
    @JvmStatic
    fun MessageView.onButtonClick(listener: OnUrlClickListener) {
        this.setOnButtonClickListener(listener)
    }
}
