/*
 * Builds a vertical numbered list: each step has a round number badge with its text to the right.
 * Each step after the first sits below the previous step's text, and a thin line joins the two
 * badges. setData first creates every child view, each adding itself with a generated id. It then
 * fills one ConstraintSet, cloned from the layout, step by step and applies it once. Because the
 * URL listener reaches text views only when they are created, setOnUrlClickListener must be called
 * before setData.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.StepData
import kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener
import kz.garroro.mobile.view.Metrics

class StepperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read only when text views are created, so setting it after setData has no effect on existing
     * steps.
     */
    private var urlClickListener: OnUrlClickListener? = null

    init {
        // 16dp on the left, top and right, and no bottom padding.
        setPadding(Metrics.DP.toPx(16), Metrics.DP.toPx(16), Metrics.DP.toPx(16), 0)
        // Fixed width of 238dp on hdpi screens and 270dp on all others; the height wraps the
        // content.
        layoutParams = LayoutParams(
            Metrics.DP.toPx(
                when (Metrics.getDisplayDensityName()) {
                    "hdpi" -> 238
                    else -> 270
                }
            ), LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Tying both sides to the current badge centers the 2dp line under it. The top and bottom keep
     * 5dp clear of the previous and current badges, so the line spans the gap between them.
     */
    private fun connectLine(line: View, current: StepViews, previous: StepViews, constraints: ConstraintSet) {
        constraints.apply {
            constrainWidth(line.id, Metrics.DP.toPx(2))
            connect(line.id, LEFT, current.indexView.id, LEFT)               // vertical
            connect(line.id, RIGHT, current.indexView.id, RIGHT)             // center on center
            connect(line.id, TOP, previous.indexView.id, BOTTOM, Metrics.DP.toPx(5))
            connect(line.id, BOTTOM, current.indexView.id, TOP, Metrics.DP.toPx(5))
        }
    }

    /**
     * The badge and the text are constrained to each other in both directions, which makes them a
     * horizontal chain between the parent's edges. The text's top is aligned with the badge's top.
     */
    private fun connectToParent(stepViews: StepViews, constraints: ConstraintSet) {
        constraints.apply {
            connect(stepViews.indexView.id, TOP, PARENT_ID, TOP)
            connect(stepViews.indexView.id, LEFT, PARENT_ID, LEFT)
            connect(stepViews.indexView.id, RIGHT, stepViews.stepView.id, LEFT, Metrics.DP.toPx(5))
            connect(stepViews.stepView.id, TOP, stepViews.indexView.id, TOP)
            connect(stepViews.stepView.id, LEFT, stepViews.indexView.id, RIGHT, Metrics.DP.toPx(14))
            connect(stepViews.stepView.id, RIGHT, PARENT_ID, RIGHT)
        }
    }

    private fun connectToPrevious(stepViews: StepViews, previous: StepViews, constraints: ConstraintSet) {
        constraints.apply {
            // Same as connectToParent except for the top: the badge starts 27dp below the bottom
            // of the previous step's text. Tall text therefore pushes the next step down.
            connect(stepViews.indexView.id, TOP, previous.stepView.id, BOTTOM, Metrics.DP.toPx(27))
            connect(stepViews.indexView.id, LEFT, PARENT_ID, LEFT)
            connect(stepViews.indexView.id, RIGHT, stepViews.stepView.id, LEFT, Metrics.DP.toPx(5))
            connect(stepViews.stepView.id, TOP, stepViews.indexView.id, TOP)
            connect(stepViews.stepView.id, LEFT, stepViews.indexView.id, RIGHT, Metrics.DP.toPx(14))
            connect(stepViews.stepView.id, RIGHT, PARENT_ID, RIGHT)
        }
    }

    private fun createLine(): View {
        return FrameLayout(context).apply {
            // A height of 0 lets ConstraintLayout stretch the line between its top and bottom
            // constraints.
            layoutParams = LayoutParams(Metrics.DP.toPx(2), 0)
            id = ViewCompat.generateViewId()
            setBackgroundColor(ContextCompat.getColor(context, R.color.garroro_red_36))
            // Inside apply on a FrameLayout, a plain addView would add the line to itself, so the
            // outer view must be named.
            this@StepperView.addView(this)
        }
    }

    private fun createStepNumberView(index: Int): View {
        return TextView(context).apply {
            layoutParams = LayoutParams(Metrics.DP.toPx(24), Metrics.DP.toPx(24))
            setBackgroundResource(R.drawable.stepper_number_oval)
            gravity = Gravity.CENTER
            text = index.toString()
            setTextColor(ContextCompat.getColor(context, R.color.garroro_white))
            textSize = 16F
            id = ViewCompat.generateViewId()
            // A TextView has no addView, so this call adds the badge to the StepperView.
            addView(this)
        }
    }

    /**
     * This when is used as an expression with no else branch, so every StepData subtype needs a
     * branch here.
     */
    private fun createStepView(stepData: StepData, blockStyle: BlockStyle) =
        when (stepData) {
            is StepData.Text -> createTextView(stepData, blockStyle)
        }

    /**
     * stepNumber is the 1-based label shown in the badge; setData passes index + 1.
     */
    private fun createStepViews(stepNumber: Int, stepData: StepData, blockStyle: BlockStyle): StepViews {
        return StepViews(
            createStepNumberView(stepNumber),
            createStepView(stepData, blockStyle)
        )
    }

    private fun createTextView(step: StepData.Text, blockStyle: BlockStyle) =
        UrlTextView(context).apply {
            // A width of 0 makes the text fill the space between the badge and the parent's right
            // edge.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)

            val style = PartTextStyle(
                blockStyle.bgColor,
                blockStyle.fgColor,
                "left",
                false,
                null,
                null,
                null,
                null,
                null
            )
            setTextStyle(style, blockStyle)
            setText(step.text)

            id = ViewCompat.generateViewId()
            // No ellipsizing, so long step text wraps in full instead of being cut off.
            ellipsize = null
            urlClickListener?.let { setOnUrlClickListener(it) }
            addView(this)
        }

    private fun layout(stepViewsList: List<StepViews>) {
        val constraints = ConstraintSet()
        // Cloning after all step views exist keeps their current params. Lines are created later
        // in the loop and get their constraints only from connectLine.
        constraints.clone(this)
        var previous: StepViews? = null
        // previous is null only for the first step. For example, three steps give badges 1, 2 and
        // 3 and two connecting lines.
        for (stepViews in stepViewsList) {
            layout(stepViews, previous, constraints)
            previous = stepViews
        }
        // Applied once after every step is connected, so the layout is updated in a single pass.
        constraints.applyTo(this)
    }

    private fun layout(stepViews: StepViews, previous: StepViews?, constraints: ConstraintSet) {
        if (previous == null) {
            connectToParent(stepViews, constraints)
        } else {
            connectToPrevious(stepViews, previous, constraints)
            val line = createLine()
            connectLine(line, stepViews, previous, constraints)
        }
    }

    fun setData(data: PartData.PartStepper, blockStyle: BlockStyle) {
        val stepViewsList = data.steps.mapIndexed { i, stepData ->
            createStepViews(i + 1, stepData, blockStyle)
        }

        layout(stepViewsList)
    }

    fun setOnUrlClickListener(clickListener: OnUrlClickListener) {
        urlClickListener = clickListener
    }

    /**
     * Pairs a step's number badge with its content view so that neighbouring steps can be
     * constrained to each other.
     */
    private class StepViews(val indexView: View, val stepView: View)
}
