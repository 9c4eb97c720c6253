/*
 * An overlay that inflates messenger_popup_view into itself and starts invisible. show fades it
 * in, makes it visible as the animation starts, and installs a swipe listener whose upward swipe
 * hides it. hide fades alpha to zero, then sets it invisible and calls Delegate.onPopupHide. The
 * enable_push button hides the popup and calls onEnablePush, while tapping outside_view only hides
 * it; both delegate calls are skipped when no delegate is set.
 */
package kz.garroro.mobile.modules.messenger.views.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.view.OnSwipeTouchListener

class PopupView : FrameLayout {

    interface Delegate {
        fun onEnablePush()
        fun onPopupHide()
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = View.inflate(context, R.layout.messenger_popup_view, this)
        // With a root given, View.inflate attaches the layout and returns that root, so view is
        // this PopupView and visibility changes apply to the whole popup.
        view = inflater

        view.visibility = View.INVISIBLE

        view.findViewById<Button>(R.id.enable_push).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // hide only starts the animation, so onEnablePush reaches the delegate before
                // onPopupHide, which comes when the fade ends.
                hide()
                delegate?.onEnablePush()
            }
        })
        view.findViewById<View>(R.id.outside_view).setOnClickListener {
            hide()
        }
    }

    fun hide() {
        // setListener replaces any listener left on the animator by show, so only this end handler
        // runs after the fade.
        view.animate().translationY(0f).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationCancel(animation)
                view.visibility = View.INVISIBLE
                delegate?.onPopupHide()
            }
        })
    }

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    fun show() {
        view.animate().translationY(0f).alpha(1.0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                view.visibility = View.VISIBLE
            }
        })
        // Each call installs a fresh touch listener, replacing the one set by the previous show.
        view.setOnTouchListener(object : OnSwipeTouchListener(context) {
            override fun onSwipeTop() {
                hide()
            }
        })
    }

    /**
     * Assigned in initView, which every constructor calls.
     */
    private lateinit var view: View
    private var delegate: Delegate? = null
}
