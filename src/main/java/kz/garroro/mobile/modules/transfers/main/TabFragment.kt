/*
 * Hosts the transfers screen as a two-page pager with a tab strip placed in the host activity's
 * header, plus a menu for switching the app locale. The tab layout is added to the header in
 * onCreateView and removed in onDestroyView. The starting page comes from a tab-name argument set
 * by create. Selecting a tab switches the secure-window flag, sends analytics and, for history,
 * refreshes the history repository. onStart and onStop start and stop a shared
 * unprocessed-transfer observer.
 */
package kz.garroro.mobile.modules.transfers.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.TransfersMainTabFragmentBinding
import kz.garroro.mobile.modules.transfers.flow.TransferFlow
import kz.garroro.mobile.modules.transfers.main.model.TransferTab
import kz.garroro.mobile.modules.transfers.main.repos.UnprocessedTransferObservable
import kz.garroro.mobile.modules.transfers.main.steps.HistoryListFragment
import kz.garroro.mobile.modules.transfers.main.steps.TransfersFragment
import kz.garroro.mobile.modules.transfers.transfersUnit
import kz.garroro.mobile.utils.enumMapOf

class TabFragment : BaseFragment() {

    override val flow: TransferFlow? by Flow.FlowDelegate(TransferFlow::class.java)

    override val title: String
        get() = getString(R.string.transfers)

    private lateinit var tabLayout: TabLayout
    /**
     * Maps each tab to its pager position; it is used only to turn the requested tab into a
     * starting page.
     */
    private val tabs: Map<TransferTab, Int>

    init {
        tabs = enumMapOf(
                TransferTab.MAIN to 0,
                TransferTab.HISTORY to 1
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked, and the locale switcher never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_locale, menu)
        val radioGroup = menu.findItem(R.id.item_change_local)
                ?.actionView
                ?.findViewById<View>(R.id.locale_radio_group) as RadioGroup

        // The current locale is checked before the listener is attached, so this initial check
        // does not call setLocale.
        radioGroup.setChecked(LocaleManager.locale)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val locale = when (checkedId) {
                // Any checked id other than the Kazakh one falls back to Russian.
                R.id.kz_locale -> Locale.KZ
                else -> Locale.RU
            }
            setLocale(locale)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Analytics.Transfers.Categories.send()

        // The tab strip lives in the activity header rather than in this fragment's view, so it
        // must be removed in onDestroyView or it would stay there after this fragment's view is
        // destroyed.
        tabLayout = LayoutInflater.from(context)
            .inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)

        val binding: TransfersMainTabFragmentBinding =
                TransfersMainTabFragmentBinding.inflate(inflater, container, false)

        val titles = resources.getStringArray(R.array.transfers_main_tabs)
        val adapter = Adapter(titles.toList())
        binding.pager.adapter
        binding.pager.adapter = adapter
        // The limit equals the page count, so both pages stay alive and their state is kept when
        // switching tabs.
        binding.pager.offscreenPageLimit = titles.size

        tabLayout.setupWithViewPager(binding.pager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Only positions 0 and 1 exist; the main page enforces the secure flag, while history
            // clears it and triggers a refresh.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        baseActivity?.verifyFlagSecure()
                        Analytics.Transfers.Categories.send()
                    }

                    1 -> {
                        baseActivity?.clearFlagSecure()
                        Analytics.Transfers.History.send("transfers_home")
                        transfersUnit.historyRepository.refresh()
                    }
                }
            }
        })

        // The argument string is parsed into a tab; a null result falls back to MAIN, and a
        // missing map entry falls back to 0. For example, HISTORY gives position 1.
        val position = tabs[TransferTab.fromStringValue(arguments?.getString(ARG_TAB_NAME)) ?: TransferTab.MAIN] ?: 0
        binding.pager.currentItem = position

        return binding.root
    }

    override fun onDestroyView() {
        baseActivity?.headerView?.removeView(tabLayout)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The same observer instance is passed to start here and to stop in onStop, keeping the
        // subscription limited to the started state.
        UnprocessedTransferObservable.start(transfersUnit.historyRepository.historyItemObserver)
    }

    override fun onStop() {
        super.onStop()
        UnprocessedTransferObservable.stop(transfersUnit.historyRepository.historyItemObserver)
    }

    private fun RadioGroup.setChecked(locale: Locale) = when (locale) {
        Locale.KZ -> check(R.id.kz_locale)
        Locale.RU -> check(R.id.ru_locale)
    }

    private fun setLocale(locale: Locale) {
        // Picking the locale already in use does nothing, so the screen is recreated only on a
        // real change.
        if (locale != LocaleManager.locale) {
            LocaleManager.recreate(requireContext(), locale, flow?.module?.name)
        }
    }

    private inner class Adapter(private val items: List<String>) : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            // The page count follows the title array length, while getItem returns the history
            // list for every position other than 0.
            return items.count()
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> TransfersFragment()
                else -> HistoryListFragment()
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return items[position]
        }
    }

    companion object {

        const val ARG_TAB_NAME = "kz.garroro.mobile.modules.transfers.main#TabName"

        /**
         * A null tabName stores a null argument, which onCreateView then treats as MAIN.
         */
        fun create(tabName: TransferTab? = TransferTab.MAIN): TabFragment {
            val args = Bundle()
            args.putString(ARG_TAB_NAME, tabName?.value)
            return TabFragment().apply { arguments = args }
        }
    }
}
