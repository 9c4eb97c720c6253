/*
 * Shows region groups from the host's region controller in a dialog and reports the chosen region
 * back to the host. The host context must implement RegionListDelegate. onCreateView wires the
 * adapter, observes the controller's region groups and starts a refresh, and onDestroyView removes
 * that observer. Picking a row, closing and cancelling each mark the payment region as selected
 * and fire the dialog result.
 */
package kz.garroro.mobile.common.region.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.region.controller.RegionController
import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem
import kz.garroro.mobile.common.region.toItems
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj
import kz.garroro.mobile.view.layouts.SwipeRecycler

class RegionListDialog : ResultDialog<Unit>(), RegionListItemAct, ListErrorAct {

    /**
     * Set in onAttach from the host context and read on every action, so all calls go through the
     * host's controller.
     */
    private var delegate: RegionListDelegate? = null

    private var regions: List<RegionGroup> = emptyList()

    /**
     * Kept in a field so onDestroyView can remove the same instance that onCreateView registered.
     */
    private var regionsObserver: ListDataObserver<RegionGroup>? = null

    // Resolved once when the dialog is created
    private val defaultRegion: Region = regions
        .mapNotNull { it.regions.find { x -> x.id == RegionController.defaultRegion.id } }
        .firstOrNull() ?: RegionController.defaultRegion

    /**
     * Compares against the controller's current selection; with no delegate or controller this is
     * false unless the region itself is null.
     */
    override fun isSelected(region: Region): Boolean {
        return delegate?.regionController?.selectedRegion == region
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the host context does not implement RegionListDelegate.
        delegate = context as RegionListDelegate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Popup)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view: View = inflater.inflate(R.layout.region_select_list_dialog, container, false)

        val adapter = Adapter()
        val list: SwipeRecycler = view.findViewById(R.id.region_list_recycler_view)
        list.setAdapter(adapter)

        val closeButton: ImageButton = view.findViewById(R.id.close_button)
        // Closing still counts as a choice: it stores the flag and reports the default region.
        closeButton.setOnClickListener {
            AppPreferences.isPaymentRegionSelected = true
            delegate?.onRegionSelected(defaultRegion)
            fireDialogResult(Unit)
        }

        // The cancel path repeats the close button's steps, so both ways out report the default
        // region.
        setCancelable {
            AppPreferences.isPaymentRegionSelected = true
            this@RegionListDialog.delegate?.onRegionSelected(defaultRegion)
            fireDialogResult(Unit)
        }

        regionsObserver = object : ListDataObserver<RegionGroup>(this@RegionListDialog.actor) {
            override fun onChanged(data: ListData<RegionGroup>) {
                // Each update replaces the cached groups and hands the adapter a Loaded list built
                // from them.
                this@RegionListDialog.regions = data.items
                adapter.setRegions(ListData.Loaded(data.items.toItems()))
            }
        }
        // Registered before refresh() so the observer is already in place when the refreshed
        // groups arrive.
        delegate?.regionController?.regionGroups?.addObserver(regionsObserver)

        delegate?.regionController?.refresh()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Without this, the old observer would keep feeding the adapter of a destroyed view.
        delegate?.regionController?.regionGroups?.removeObserver(regionsObserver)
    }

    override fun onSelect(region: Region) {
        AppPreferences.isPaymentRegionSelected = true
        delegate?.onRegionSelected(region)
        fireDialogResult(Unit)
    }

    override fun onWillRetryLoadList() {
        // The retry row asks for a forced refresh rather than a plain refresh.
        delegate?.regionController?.forceRefresh()
    }

    inner class Adapter : RegionListItemAdapter() {

        /**
         * Returns a pair of row model and action handler. An empty list while loading gives two
         * nulls. An empty failed list gives an error row with the retry handler. Any other empty
         * list gives an error row with no handler. Otherwise the pair holds the region at that
         * position.
         */
        override fun bindingForPosition(data: ListData<RegionItem>, position: Int): Pair<Any?, Any?> {
            return if (data.items.isEmpty() && data is ListData.Loading) {
                Pair(null, null)
            } else if (data.items.isEmpty() && data is ListData.Failed) {
                Pair(
                    ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                            ?: throw IllegalStateException("Context is null"),
                        data.error.title ?: getString(R.string.error_default)
                    ),
                    this@RegionListDialog
                )
            } else if (data.items.isEmpty()) {
                Pair(
                    ListErrorObj(
                        ContextCompat.getDrawable(App.context, R.drawable.ic_no_internet_gray)
                            ?: throw IllegalStateException("Context is null"),
                        getString(R.string.internet_unavailable_title)
                    ),
                    null
                )
            } else {
                // getOrNull yields a null model for a position past the end, such as position 5
                // with 3 items.
                Pair(data.items.getOrNull(position)?.region, this@RegionListDialog)
            }
        }
    }
}
