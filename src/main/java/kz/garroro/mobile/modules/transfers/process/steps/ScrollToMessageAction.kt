/*
 * When invoked, waits 450 ms, then scrolls the fragment's scroll view vertically to the message
 * view's bottom. That bottom value is read when the delayed task runs.
 */
package kz.garroro.mobile.modules.transfers.process.steps

private class ScrollToMessageAction(
    private val fragment: VectorSelectFragment
) : () -> Unit {
    override fun invoke() {
        val delay: Long = 450
        fragment.binding.scrollView.postDelayed({
            fragment.binding.apply {
                scrollView.scrollTo(0, message.bottom)
            }
        }, delay)
    }
}
