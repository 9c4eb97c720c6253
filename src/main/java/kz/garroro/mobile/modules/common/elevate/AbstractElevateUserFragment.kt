/*
 * Shows a tabbed screen for elevating a user by card or by contract check, built from parcelled
 * arguments. onCreateView reads the arguments, narrows the product set, puts a separate tab layout
 * into the activity header, and binds it to a pager whose adapter maps tab positions to check
 * fragments. onDestroyView removes that tab layout from the header again. Subclasses supply the
 * elevation step through elevateProduct.
 */
package kz.garroro.mobile.modules.common.elevate

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import java.util.EnumSet
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.model.CardScanProcess
import kz.garroro.mobile.core.ResultFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.databinding.CommonTabFragmentBinding
import kz.garroro.mobile.utils.KParcelable
import pro.userx.UserX

abstract class AbstractElevateUserFragment : ResultFragment<AbstractElevateUserFragment.Result>() {
    /**
     * Starts with every product type; onCreateView may narrow it, and the pager adapter reads it
     * for both page count and page mapping.
     */
    protected val elevateProducts: EnumSet<ElevateProductType> = EnumSet.allOf(ElevateProductType::class.java)
    private lateinit var elevateArgs: ElevateFragmentArgs
    private lateinit var binding: CommonTabFragmentBinding
    private lateinit var tabLayout: TabLayout
    private lateinit var cardScanProcess: CardScanProcess
    private var titleText: String = ""

    enum class Result {
        OK, CANCEL
    }

    override val title: String
        get() = titleText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        UserX.addScreenName(javaClass.name)
        elevateArgs = getArgs()
        binding = CommonTabFragmentBinding.inflate(inflater, container, false)
        // The tab layout is not part of the binding but lives in the activity header, which is why
        // onDestroyView must remove it.
        tabLayout = LayoutInflater.from(context).inflate(R.layout.base_tab_layout, container, false) as TabLayout
        baseActivity?.headerView?.addView(tabLayout)
        tabLayout.setupWithViewPager(binding.pager)

        elevateArgs.let {
            // When neither flag is set the set keeps all types; e.g. card true and contract false
            // leaves only CARD, giving one tab with a card check.
            if (it.elevateWithContractPossible || it.elevateWithCardPossible) {
                elevateProducts.clear()
                if (it.elevateWithCardPossible) elevateProducts.add(ElevateProductType.CARD)
                if (it.elevateWithContractPossible) elevateProducts.add(ElevateProductType.CONTRACT)
            }
        }
        // A missing process in the arguments falls back to ELEVATE_SETTINGS, which every card
        // check page then receives.
        cardScanProcess = elevateArgs.cardScanProcess ?: CardScanProcess.ELEVATE_SETTINGS

        binding.pager.adapter = ProductPagerAdapter()
        // Code "card" selects position 0 and any other non-null code selects position 1, matching
        // the two-tab card/contract order.
        elevateArgs.tabCode?.let {
            binding.pager.currentItem = when (it) {
                "card" -> 0
                else -> 1
            }
        }
        elevateArgs.title?.let {
            setTitle(it)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The header belongs to the activity, so without this removal the tab layout would stay
        // there after the view is gone.
        baseActivity?.headerView?.removeView(tabLayout)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Recording stops while the screen is paused and restarts in onResume.
        UserX.stopScreenRecording()
    }

    override fun onResume() {
        super.onResume()
        UserX.startScreenRecording()
    }

    /**
     * Subclasses define how a product number of the given type is elevated; the callback takes an
     * AsyncException.
     */
    abstract fun elevateProduct(productNumber: String, productType: ElevateProductType, errorCallback: (AsyncException) -> Unit)

    /**
     * Only stores the text; the title property returns it on each read.
     */
    open fun setTitle(title: String) {
        this.titleText = title
    }

    private inner class ProductPagerAdapter : FragmentPagerAdapter(childFragmentManager) {
        private var CARD_TAB_INDEX = 0
        private val CONTRACT_TAB_INDEX = 1

        private val TAB_CARD = getString(R.string.auth_product_tab_card)
        private val TAB_CONTRACT = getString(R.string.auth_product_tab_contract)

        override fun getCount(): Int {
            return elevateProducts.size
        }

        /**
         * With two products position 0 is the card check and 1 the contract check; with one
         * product every position gets that product's fragment.
         */
        override fun getItem(position: Int): Fragment {
            return when {
                elevateProducts.size == 2 -> when (position) {
                    CARD_TAB_INDEX -> CardCheckFragment.create(
                        cardScanProcess = cardScanProcess
                    )
                    CONTRACT_TAB_INDEX -> ContractCheckFragment()
                    else -> throw IllegalArgumentException("Unexpected tab position: $position")
                }
                elevateProducts.contains(ElevateProductType.CARD) -> CardCheckFragment.create(cardScanProcess)
                else -> ContractCheckFragment()
            }
        }

        /**
         * Uses the same position mapping as getItem so titles match pages.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (elevateProducts.size == 1) {
                if (elevateProducts.contains(ElevateProductType.CARD)) TAB_CARD else TAB_CONTRACT
            } else {
                if (position == 0) TAB_CARD else TAB_CONTRACT
            }
        }
    }

    class ElevateFragmentArgs(
        val elevateWithCardPossible: Boolean,
        val elevateWithContractPossible: Boolean,
        val cardScanProcess: CardScanProcess? = null,
        val tabCode: String? = null,
        val title: String? = null
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are stored as 1 or 0; createFromParcel reads fields in exactly this order.
            dest.writeInt(if (elevateWithCardPossible) 1 else 0)
            dest.writeInt(if (elevateWithContractPossible) 1 else 0)
            // -1 marks a missing process, otherwise the enum ordinal is stored
            dest.writeInt(cardScanProcess?.ordinal ?: -1)
            dest.writeString(tabCode)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ElevateFragmentArgs> = object : Parcelable.Creator<ElevateFragmentArgs> {
                override fun createFromParcel(source: Parcel): ElevateFragmentArgs {
                    val cardPossible = readRequiredBoolean(source)
                    val contractPossible = readRequiredBoolean(source)
                    val processOrdinal = source.readInt()
                    // The stored ordinal indexes CardScanProcess.values(), so the enum order must
                    // be the same when reading; -1 gives null.
                    val process = if (processOrdinal == -1) null else CardScanProcess.values()[processOrdinal]
                    // Arguments are evaluated left to right, so the first readString yields
                    // tabCode and the second yields title, as written.
                    return ElevateFragmentArgs(cardPossible, contractPossible, process, source.readString(), source.readString())
                }

                override fun newArray(size: Int): Array<ElevateFragmentArgs?> {
                    return arrayOfNulls(size)
                }
            }

            private fun readRequiredBoolean(source: Parcel): Boolean {
                val value = source.readInt()
                // A -1 fails the check with an IllegalStateException; any value other than 1 reads
                // as false.
                check(value != -1) { "Expected Int, not null" }
                return value == 1
            }
        }
    }
}
