/*
 * When invoked, posts a task to the fragment's scroll view that scrolls to the given view and then
 * clicks fragment.viewholder.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.view.View
import kotlin.jvm.internal.Ref
import kz.garroro.mobile.modules.payments.process.controller.BlockController

/**
 * @see PageFragment.layoutBlock
 */
internal class PageFragmentLayoutBlockLambda(
        private val view: View,
        private val fragment: PageFragment,
        private val blockView: BlockView,
        private val isFirst: Boolean,
        private val counter: Ref.IntRef,
        private val block: BlockController
) : () -> Unit {

    override fun invoke() {
        scrollToBlock()
    }

    private fun scrollToBlock() {
        // Posting defers both steps until the work already queued on the view's thread, such as a
        // pending layout, has run.
        fragment.scrollView.post {
            fragment.scrollToView(view)
            fragment.viewholder.performClick()
        }
    }
}
