/*
 * Shows the registration step where the user picks card or contract verification on two pager
 * tabs. Creating the view logs a funnel step event and attaches the pager adapter. It also
 * inflates a TabLayout into the activity's header and binds it to the pager. Because the tabs live
 * in the header rather than in this fragment's view, onDestroyView must remove them. Back press
 * reports Canceled to the entrance flow.
 */
package kz.garroro.mobile.modules.entrance.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import kz.garroro.mobile.R
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.CommonTabFragmentBinding
import kz.garroro.mobile.modules.entrance.analytics.event.EntranceRegisterFunnelStepEvent
import kz.garroro.mobile.modules.entrance.analytics.model.EntranceRegisterStep
import kz.garroro.mobile.modules.entrance.flow.EntranceFlow
import kz.garroro.mobile.modules.entrance.flow.model.ElevateUserResult

class RegistrationElevateUserFragment : BaseFragment() {

    override val flow by Flow.FlowDelegate(EntranceFlow::class.java)

    /**
     * Inner so it can use this fragment's childFragmentManager and getString, which makes the two
     * check fragments children of this one.
     */
    private inner class ProductPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        // These indexes must stay consistent with getCount's fixed 2, getItem and getPageTitle.
        private val CARD_TAB_INDEX = 0
        private val CONTRACT_TAB_INDEX = 1

        private val TAB_CARD = getString(R.string.auth_product_tab_card)
        private val TAB_CONTRACT = getString(R.string.auth_product_tab_contract)

        override fun getCount(): Int {
            return 2
        }

        // Creates a new check fragment for position 0 or 1. Any other position throws.
        override fun getItem(position: Int): Fragment {
            return when (position) {
                CARD_TAB_INDEX -> RegistrationCardCheckFragment()
                CONTRACT_TAB_INDEX -> RegistrationContractCheckFragment()
                else -> throw IllegalArgumentException("Unexpected tab position: $position")
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every position other than the card index gets the contract title.
            return if (position == CARD_TAB_INDEX) TAB_CARD else TAB_CONTRACT
        }
    }

    override val title: String get() = getString(R.string.auth_registration)

    private lateinit var tabLayout: TabLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        flow?.logger?.log(EntranceRegisterFunnelStepEvent(EntranceRegisterStep.CARD_OR_CONTRACT_NUMBER))

        val binding = CommonTabFragmentBinding.inflate(inflater, container, false)

        binding.pager.adapter = ProductPagerAdapter()

        // Inflated with container for layout params but not attached there, since it is added to
        // the activity header on the next line.
        tabLayout = LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout

        (baseActivity)?.headerView?.addView(tabLayout)

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(binding.pager)

        return binding.root
    }

    override fun onBackPressedOverride(): Boolean {
        // The flow receives Canceled and decides where to navigate. The method then returns true.
        flow?.onRegistrationElevateUser(ElevateUserResult.Canceled)
        return true
    }

    /**
     * Without removing the header tabs, they would remain in the activity header after this view
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (baseActivity)?.headerView?.removeView(tabLayout)
    }
}
