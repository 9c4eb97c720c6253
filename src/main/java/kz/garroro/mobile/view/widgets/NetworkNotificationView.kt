/*
 * A banner that slides down below the app bar to report a server or network outage. It hides
 * itself after a timeout, when its hide control is tapped, or when it is swiped upward. The public
 * show maps a Notification to a title and description resource through the extension functions and
 * passes them to the private show. The timer field is shared by both shows, hide and destroy: a
 * new banner is shown only while timer.isDone is true, so a notification that arrives while one is
 * pending is dropped.
 */
package kz.garroro.mobile.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Notification
import kz.garroro.mobile.core.Notification.NetworkUnavailable
import kz.garroro.mobile.core.Notification.ServerUnavailable
import kz.garroro.mobile.view.OnSwipeTouchListener

class NetworkNotificationView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private lateinit var view: View
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var actor: Actor

    private fun initView(context: Context) {
        // Inflating with this as the root attaches the layout and returns this, so view is the
        // widget itself and the animations move the whole banner.
        view = View.inflate(context, R.layout.base_network_notification, this)
        view.findViewById<View>(R.id.hide_notification)
                .setOnClickListener { hide() }
        // The banner starts hidden; it becomes visible only when the show animation starts.
        view.visibility = View.INVISIBLE
        titleView = view.findViewById(R.id.notification_title)
        descriptionView = view.findViewById(R.id.notification_description)
        // The view must be created with a BaseActivity context, or this cast throws; the actor
        // schedules the auto-hide.
        actor = (context as BaseActivity).actor
    }

    /**
     * Holds the pending auto-hide task; starting as Cancelled means nothing is pending before the
     * first show.
     */
    private var timer: Cancellable = Cancelled

    fun destroy() {
        timer.cancel()
    }

    /**
     * Cancelling first stops a pending timeout from calling hide again. The banner then slides
     * back to a translationY of 0, fades to alpha 0, and is made INVISIBLE when the animation
     * ends.
     */
    fun hide() {
        timer.cancel()
        view.animate()
                .translationY(0f)
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationCancel(animation)
                        view.visibility = View.INVISIBLE
                    }
                })
    }

    private fun show(@StringRes title: Int, @StringRes description: Int, appBarHeight: Float) {
        // Skips the call while an earlier banner's timer is still pending, so the visible text is
        // not replaced.
        if (timer.isDone) {
            titleView.text = context.getString(title)
            descriptionView.text = context.getString(description)
            // The auto-hide delay comes from an integer resource in milliseconds; the returned
            // handle lets hide and destroy cancel it.
            timer = actor.executeAfter(resources.getInteger(R.integer.server_unavailable_notification_timeout_millis).toLong()) {
                hide()
            }
            // Slides down by appBarHeight, for example 56f px, and fades in; visibility is set in
            // onAnimationStart because initView and hide leave the banner INVISIBLE.
            view.animate()
                    .translationY(appBarHeight)
                    .alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            view.visibility = View.VISIBLE
                        }
                    })
            // The swipe listener is installed again on each accepted show; an upward swipe hides
            // the banner early.
            view.setOnTouchListener(object : OnSwipeTouchListener(context) {
                override fun onSwipeTop() {
                    hide()
                }
            })
        }
    }

    /**
     * Only ServerUnavailable and NetworkUnavailable produce a banner; any other Notification is
     * ignored.
     */
    fun show(notification: Notification, appBarHeight: Float, useLocalized: Boolean) {
        when (notification) {
            is ServerUnavailable -> {
                show(
                        notification.title(useLocalized),
                        notification.description(useLocalized),
                        appBarHeight
                )
            }
            is NetworkUnavailable -> {
                show(
                        notification.title(useLocalized),
                        notification.description(useLocalized),
                        appBarHeight
                )
            }
            else -> Unit
        }
    }

    /**
     * These member extensions pick the common_ string when useLocalized is true and the plain
     * string otherwise; they can be called only inside this class.
     */
    @StringRes
    fun ServerUnavailable.title(useLocalized: Boolean) =
            if (useLocalized) R.string.common_server_unavailable_title
            else R.string.server_unavailable_title

    @StringRes
    fun ServerUnavailable.description(useLocalized: Boolean) =
            if (useLocalized) R.string.common_server_unavailable_description
            else R.string.server_unavailable_description

    @StringRes
    fun NetworkUnavailable.title(useLocalized: Boolean) =
            if (useLocalized) R.string.common_internet_unavailable_title
            else R.string.internet_unavailable_title

    @StringRes
    fun NetworkUnavailable.description(useLocalized: Boolean) =
            if (useLocalized) R.string.common_internet_unavailable_description
            else R.string.internet_unavailable_description
}
