/*
 * Wraps a TabLayout with an optional title and passes the text of each selected tab to
 * switchCallback. setValues and setSelectedTab set a silent flag around their own changes, so the
 * listener skips the callback for them, and they clear the flag afterwards so user taps are still
 * reported.
 */
package kz.garroro.mobile.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.databinding.CommonTabSwitcherWidgetBinding

class CommonTabSwitcherWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = CommonTabSwitcherWidgetBinding.inflate(
            LayoutInflater.from(context), this, true
    )

    private var silent = false
    var switchCallback: ((text: String) -> Unit)? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (!silent) {
                    // Tabs without text, or a null tab, produce no callback.
                    tab?.text?.let { switchCallback?.invoke(it.toString()) }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    fun setTitle(title: String) {
        binding.title.visibility = View.VISIBLE
        binding.title.text = title
    }

    fun setValues(values: List<String>) {
        silent = true
        binding.tabLayout.removeAllTabs()
        // Each tab is added with setSelected false, and the old tabs are removed while silent is
        // set, so rebuilding the tabs never fires switchCallback.
        values.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it), false) }
        silent = false
    }

    fun setCustomTabView(view: View, position: Int) {
        binding.tabLayout.getTabAt(position)?.customView = view
    }

    fun setSelectedTab(value: String) {
        // Tabs are matched on their exact text, and the first match is selected before the method
        // returns. A value that matches no tab leaves the selection unchanged.
        for (i in 0..binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(i)?.let { tab ->
                if (tab.text == value) {
                    silent = true
                    tab.select()
                    silent = false
                    return
                }
            }
        }
    }

    fun getCurrentTab(): CharSequence? {
        // When no tab is selected, selectedTabPosition is -1, so getTabAt returns null and so does
        // this method.
        return binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.text
    }
}
