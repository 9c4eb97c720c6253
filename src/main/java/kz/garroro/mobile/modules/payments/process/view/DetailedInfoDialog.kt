/*
 * Shows a bottom-sheet list of text items under a title, with arguments parcelled into the
 * fragment by create. create wraps the items, title and analytics data in Args, and parsedArgs
 * reads them back on first use. onCreate builds the adapter from the items, onCreateDialog picks
 * the dialog type, and onCreateView wires the list, title and cancel actions. Each row is bound
 * with its string and with this dialog, which as a DetailedInfoAct logs link clicks and views
 * tagged with the dialog's title and analytics data.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog

import kz.garroro.mobile.R
import kz.garroro.mobile.common.AnalyticsData
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.InformationMessageLinkClicked
import kz.garroro.mobile.modules.payments.common.analytics.event.infoblocks.InformationMessageLinkViewed
import kz.garroro.mobile.modules.payments.common.analytics.logger.PaymentsLogger
import kz.garroro.mobile.modules.payments.common.analytics.model.InfoblockSource
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class DetailedInfoDialog : BaseDialog(), DetailedInfoAct {

    /**
     * Logs under the information-message source, with the link as the event type and the dialog
     * title as the block name.
     */
    override fun onDetailedInfoLinkClicked(link: String?) {
        PaymentsLogger.log(
            InformationMessageLinkClicked(
                source = InfoblockSource.INFORMATION_MESSAGE.alias,
                type = link,
                blockName = parsedArgs.title,
                analyticsData = parsedArgs.analyticsData
            )
        )
    }

    /**
     * Carries the same source, type and block name as the click event; only the event class
     * differs.
     */
    override fun onDetailedInfoLinkViewed(link: String?) {
        PaymentsLogger.log(
            InformationMessageLinkViewed(
                source = InfoblockSource.INFORMATION_MESSAGE.alias,
                type = link,
                blockName = parsedArgs.title,
                analyticsData = parsedArgs.analyticsData
            )
        )
    }

    private inner class Adapter(private val items: List<String>) : BindingRecyclerAdapter() {
        override fun getItemCount(): Int {
            // Reports one row per item, so an empty list binds nothing.
            return items.size
        }

        override fun layoutIdForPosition(position: Int): Int = R.layout.payments_detailed_info_item

        /**
         * The second element is this dialog, which implements DetailedInfoAct, so a row's binding
         * can reach the link callbacks.
         */
        override fun bindingForPosition(position: Int): Pair<Any, Any> =
            items[position] to this@DetailedInfoDialog
    }

    /**
     * Fields are written and read in the fixed order items, title, analytics data; CREATOR must
     * read them in exactly that order.
     */
    private class Args(
        val items: List<String> = emptyList(),
        val title: String?,
        val analyticsData: AnalyticsData
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeStringList(items)
            writeString(title)
            writeParcelable(analyticsData, flags)
        }

        companion object {
            @JvmField
            val CREATOR = KParcelable.creator { source ->
                val items = source.createStringArrayList() ?: run {
                    Log("ParcelableExt").error(Exception("Expected arrayList<String>, got null"))
                    ArrayList<String>()
                }
                val title = source.readString()
                // Unlike the items, missing analytics data has no fallback: the read throws
                // instead.
                val analyticsData = source.readParcelable<AnalyticsData>(AnalyticsData::class.java.classLoader)
                    ?: throw Exception("Expected ${AnalyticsData::class.java.simpleName}, got null")
                Args(items, title, analyticsData)
            }
        }
    }

    /**
     * Evaluated lazily, so the arguments are read once, on first use; that needs arguments already
     * set through create.
     */
    private val parsedArgs by lazy { getArgs<Args>() }

    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is lateinit and must be assigned here, because onCreateView attaches it to
        // the list.
        adapter = Adapter(parsedArgs.items)
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A bottom sheet is used when the fragment is attached to an activity, otherwise the base
        // dialog; either way the window is stretched to full width and pinned to the bottom.
        val dialog = activity?.run { BottomSheetDialog(this, R.style.Theme_Garroro_Dialog_BottomSheet) }
            ?: super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val view = DetailedInfoLayoutWidget(context)

        view.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // With splitting off, a second finger cannot start a touch on another row while one is
            // in progress.
            isMotionEventSplittingEnabled = false
            adapter = this@DetailedInfoDialog.adapter
        }

        view.title.text = parsedArgs.title

        view.cancelButton.setOnClickListener {
            baseActivity?.popFragment()
        }

        // Cancelling is given the same pop action as the cancel button, so both close the dialog
        // the same way.
        setCancelable { baseActivity?.popFragment() }

        return view
    }

    companion object {
        /**
         * Builds the dialog with its arguments attached; parsedArgs relies on the dialog being
         * created this way.
         */
        fun create(
            items: List<String>,
            title: String?,
            analyticsData: AnalyticsData
        ): DetailedInfoDialog = DetailedInfoDialog().apply {
            withArgs(
                Args(
                    items = items,
                    title = title,
                    analyticsData = analyticsData
                )
            )
        }
    }
}
