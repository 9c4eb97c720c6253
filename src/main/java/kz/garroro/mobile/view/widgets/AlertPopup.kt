/*
 * Builds and shows an alert dialog whose title, description and buttons come from explicit text,
 * string resources or an AsyncError, in that order of precedence. Callers configure an AlertPopup
 * through the chaining builder methods, then showAlert hands an inner PopupWrap to the activity's
 * showPopup. That activity's presenter later calls present, which inflates the layout, turns links
 * into in-app navigation, merges custom buttons with error-supplied alternative actions, lays the
 * buttons out and shows the dialog. PopupWrap shares the dismissed flag with the dialog's dismiss
 * listener, so onDismissedCallback fires only once whichever path closes the dialog.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.AlternativeActionsDetail
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.databinding.CommonAlertDialogBinding
import kz.garroro.mobile.modules.messenger.utils.toHtml
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.json.JSObject
import kz.garroro.mobile.view.Popup
import kz.garroro.mobile.view.PopupPresenter
import kz.garroro.mobile.view.widgets.alert.Action

class AlertPopup(
    private val error: AsyncError? = null,
    private val title: String? = null,
    @StringRes private val titleRes: Int? = null,
    private val description: String? = null,
    @StringRes private val messageRes: Int? = null
) {

    /**
     * Runs once per close, whether the close comes from a button, from PopupWrap.dismiss or from
     * the user cancelling the dialog.
     */
    internal var onDismissedCallback: (() -> Unit)? = null
    /**
     * Holds caller-added buttons in insertion order; combineButtons puts them ahead of any
     * alternative-action buttons.
     */
    private var customButtons: ArrayList<PopupButton> = arrayListOf()

    constructor(
        @StringRes titleRes: Int
    ) : this(
        error = null,
        title = null,
        titleRes = titleRes,
        description = null,
        messageRes = null
    )

    fun addButton(buttonLabel: String?, buttonCallback: (() -> Unit)? = null): AlertPopup {
        customButtons.add(PopupButton(buttonLabel, buttonCallback))
        return this
    }

    /**
     * With no options this adds a single button labelled buttonLabel that has no action. Otherwise
     * buttonLabel is ignored and one button is added per option, in reverse list order. An option
     * with a url navigates only when isTrusted(null) returns true and an actor was given.
     */
    fun addButtons(buttonLabel: String?, options: List<Action>? = null, actor: Actor? = null): AlertPopup {
        if (options.isNullOrEmpty()) customButtons.add(PopupButton(buttonLabel, null)) else {
            for (option in options.reversed()) {
                if (option.url != null) {
                    customButtons.add(
                        PopupButton(option.label) {
                            UrlWrap.wrap(option.url).let { url ->
                                if (url.isTrusted(null)) navigationUnit.manager.forUrl(url)?.let { route ->
                                    if (actor != null) {
                                        route.launch(actor, false)
                                    }
                                }
                            }
                        }
                    )
                } else {
                    customButtons.add(PopupButton(option.label, null))
                }
            }
        }
        return this
    }

    fun onDismiss(callback: () -> Unit): AlertPopup {
        onDismissedCallback = callback
        return this
    }

    /**
     * Does nothing unless the context is a BaseActivity; the dialog itself is built later, when
     * present is called.
     */
    fun showAlert(context: Context?) {
        (context as? BaseActivity)?.showPopup(PopupWrap())
    }

    fun showAlert(actor: Actor) {
        showAlert(actor.context)
    }

    private inner class PopupWrap : PopupPresenter, Popup {

        /**
         * Assigned only in present, after show(); dismiss reads it.
         */
        private lateinit var alertRef: WeakReference<AlertDialog>
        /**
         * Set before the dialog is dismissed programmatically, so the dismiss listener sees true
         * and skips invoking the callback a second time.
         */
        var dismissed = false

        private fun initBinding(context: Context, actor: Actor) = CommonAlertDialogBinding.inflate(
            LayoutInflater.from(context)
        ).apply {
            // Title text is parsed as HTML and cast to Spannable, so that its URL spans can be
            // rewritten below.
            val text = getTitle(
                error = error,
                title = title,
                titleRes = titleRes,
                context = context
            ).toHtml() as Spannable
            titleLabel.movementMethod = LinkMovementMethod.getInstance()
            // LinkMovementMethod is required for the ClickableSpans to receive taps.
            titleLabel.text = setupBlockViewUrlSpannable(text, text.length, actor)
            // When no description resolves to a non-null value, the label is left as the layout
            // defines it and is not made visible here.
            getDescription(
                error = error,
                description = description,
                descripcionRes = messageRes,
                context = context
            )?.let {
                descriptionLabel.movementMethod = LinkMovementMethod.getInstance()
                descriptionLabel.text = it.toHtml()
                descriptionLabel.visibility = View.VISIBLE
            }
        }

        private fun setupBlockViewUrlSpannable(
            htmlText: CharSequence,
            length: Int,
            actor: Actor
        ): SpannableStringBuilder {
            // Each URLSpan is swapped for a ClickableSpan with the same start, end and flags.
            // Removing the original means a tap goes through the app's navigation manager with the
            // actor instead of the span's default link handling.
            val spannable = SpannableStringBuilder(htmlText)
            val spans = spannable.getSpans(0, length, URLSpan::class.java)
            for (span in spans) {
                val clickSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log().info { "url link is clicked = ${span.url}" }
                        span.url?.let { url ->
                            navigationUnit.manager.forUrl(UrlWrap.wrap(url))?.launch(actor)
                        }
                    }
                }
                spannable.setSpan(
                    clickSpan,
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    spannable.getSpanFlags(span)
                )
                spannable.removeSpan(span)
            }
            return spannable
        }

        /**
         * Order matters: the flag is set before dismissing the dialog, then the callback is
         * invoked directly, exactly once.
         */
        override fun dismiss() {
            dismissed = true
            alertRef.get()?.dismiss()
            onDismissedCallback?.invoke()
        }

        override fun isDismissed(): Boolean = dismissed

        override fun present(
            actor: Actor,
            useLocalized: Boolean,
            inSecure: Boolean
        ): Popup? {
            // A cancelled error shows nothing; null is also returned when the actor has no context
            // or is not an activity.
            if (error?.isCancelled == true) return null
            return actor.context?.let { context ->
                val binding = initBinding(context, actor)
                val alternativeButtons = createAlternativeButtons(actor, error)
                val buttons =
                    combineButtons(customButtons, alternativeButtons, actor, useLocalized)
                // Computed from the final merged list, so the default cancel button from
                // combineButtons makes the dialog cancellable.
                val cancellable = checkCancellable(buttons)
                this@PopupWrap.also {
                    alignButtons(
                        bindings = binding,
                        buttons = buttons,
                        popup = it,
                        context = context
                    )
                }
                (actor.asActivity())?.let { activity ->
                    AlertDialog.Builder(context).also { builder ->
                        builder.setView(binding.root)
                        builder.setCancelable(cancellable)
                        // Covers closes that do not go through dismiss(), such as back press or
                        // outside touch when cancellable.
                        builder.setOnDismissListener {
                            if (!dismissed) onDismissedCallback?.invoke()
                            dismissed = true
                        }
                        builder.create().apply {
                            if (inSecure) {
                                // FLAG_SECURE keeps the dialog window out of screenshots and
                                // non-secure displays.
                                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                            }
                        }.also {
                            it.show()
                            this@PopupWrap.alertRef = WeakReference(it)
                        }
                    }
                    this@PopupWrap
                }
            }
        }
    }

    companion object {
        @Deprecated("Remove then when core dev ready")
        private const val ALTERNATIVE_ACTIONS: String = "ALTERNATIVE_ACTIONS"

        @Deprecated("Remove then when core dev ready")
        private const val DETAILS: String = "details"


        private class PopupButton(val label: String?, val callback: (() -> Unit)?)

        /**
         * Only an error whose code equals ALTERNATIVE_ACTIONS yields buttons. Its "details"
         * parameter is parsed as a JSON string and its "actions" array is read. Each action
         * becomes a button that navigates to its url, or a button with no action when url is null.
         * Any missing step returns an empty list.
         */
        private fun createAlternativeButtons(actor: Actor, error: AsyncError?): List<PopupButton> {
            if (error?.code == ALTERNATIVE_ACTIONS) {
                (error.parameters[DETAILS] as String?)?.let { details ->
                JSObject(details).getSafeObjectArrayOpt(
                    "actions",
                    AlternativeActionsDetail.READER
                )
            }?.map {
                PopupButton(it.label, it.url?.let { url ->
                    {
                        navigationUnit.manager.forUrl(UrlWrap.wrap(url))?.launch(actor)
                    }
                })
            }?.let { return it }
        }
            return listOf()
        }

        private fun combineButtons(
            buttons: ArrayList<PopupButton>,
            alternativeButtons: List<PopupButton>,
            actor: Actor,
            shouldUseLocalizedButtons: Boolean
        ): List<PopupButton> = if (buttons.size + alternativeButtons.size > 0) {
            buttons + alternativeButtons
        } else listOf(
            PopupButton(
                (actor.asActivity()?.getString(if (shouldUseLocalizedButtons) {
                    R.string.common_cancel
                } else {
                    R.string.cancel
                })), null
            )
        )

        /**
         * Precedence is a non-empty title, then titleRes, then a non-empty error title, then the
         * default error string, so the result is never null.
         */
        private fun getTitle(
            error: AsyncError?,
            title: String?,
            @StringRes titleRes: Int?,
            context: Context

        ): String = if (title.isNullOrEmpty()) {
            if (titleRes == null) {
                error?.title?.let { if (it.isNotEmpty()) it else null }
                    ?: context.getString(R.string.error_default)
            } else context.getString(titleRes)
        } else title

        /**
         * Same precedence as getTitle, except that there is no default, so null means no
         * description is shown.
         */
        private fun getDescription(
            error: AsyncError?,
            description: String?,
            @StringRes descripcionRes: Int?,
            context: Context

        ): String? = if (description.isNullOrEmpty()) {
            if (descripcionRes == null) {
                error?.description?.let { if (it.isNotEmpty()) it else null }
            } else context.getString(descripcionRes)
        } else description

        /**
         * True as soon as any button lacks a callback. Example: buttons [Retry with action, Cancel
         * without] gives true, while [Retry, Open] both with actions gives false.
         */
        private fun checkCancellable(buttons: List<PopupButton>): Boolean {
            for (button in buttons) {
                if (button.callback == null) return true
            }
            return false
        }

        private fun alignButtons(
            bindings: CommonAlertDialogBinding,
            buttons: List<PopupButton>,
            popup: Popup,
            context: Context
        ) {
            // The set removes duplicates by label and callback pair. Two "OK" buttons that both
            // have null callbacks collapse to one, whereas lambdas that are different instances
            // stay distinct. Buttons with a null label are skipped.
            for ((label, cb) in buttons.map { it.label to it.callback }.toSet()) {
                label?.let { layoutButton(popup, bindings.buttonContainer, it, cb, context) }
            }
            val buttonContainer = bindings.buttonContainer
            // Stack the buttons vertically when they don't fit side by side
            buttonContainer.post {
                val paddings = buttonContainer.paddingRight + buttonContainer.paddingLeft
                // Example: measured width 600 with 20 padding per side gives 560, and half of the
                // measured width is 300. Children of 200, 250, 150 and 100 leave 360, 110 and then
                // -40. The fourth child then sees a non-positive remainder, so the container
                // switches to vertical. Any single child of 300 or wider also forces vertical.
                var containerWidth = buttonContainer.measuredWidth - paddings
                for (i in 0 until buttonContainer.childCount) {
                    val halfContainerWidth = buttonContainer.measuredWidth.div(2)
                    if (halfContainerWidth <= buttonContainer.getChildAt(i).measuredWidth
                        || containerWidth <= 0
                    ) buttonContainer.orientation = LinearLayout.VERTICAL else {
                        val childWidth = buttonContainer.getChildAt(i).measuredWidth
                        containerWidth -= childWidth
                    }
                }
                // The children are removed and then re-added in their original order after the
                // orientation change.
                if (buttonContainer.orientation == LinearLayout.VERTICAL) {
                    val children = mutableListOf<View>()
                    for (i in 0 until buttonContainer.childCount)
                        children.add(buttonContainer.getChildAt(i))
                    buttonContainer.removeAllViews()
                    for (i in 0 until children.count()) {
                        buttonContainer.addView(children[i])
                    }
                }
            }

        }

        private fun layoutButton(
            popup: Popup,
            container: ViewGroup,
            label: String,
            callback: (() -> Unit)?,
            context: Context
        ) {
            // Height is a fixed 40dp converted to pixels, and width wraps the label.
            val applyButton = Button(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        context.resources.displayMetrics
                    ).toInt()
                )
                setBackgroundResource(R.color.transparent)
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(ContextCompat.getColor(context, R.color.garroro_red))
                isAllCaps = true
                // The popup is dismissed before the button's callback runs, so onDismissedCallback
                // fires before the button action.
                setOnClickListener {
                    popup.dismiss()
                    callback?.invoke()
                }
            }
            container.addView(applyButton)
        }
    }

}
