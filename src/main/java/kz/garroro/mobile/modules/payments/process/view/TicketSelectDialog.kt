/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists tickets, lets the user
 * raise or lower each ticket's quantity, and reports the choice as a ResultDialog result. The
 * ticket list and title arrive packed in Args, which are restored from saved state when the dialog
 * is recreated. Each row is bound to a TicketObj and to this dialog as its TicketAct, so row
 * actions reach addTicket or minusTicket. These replace tickets with a new list and push it to the
 * adapter. Next fires Completed, while close or cancel fires Canceled.
 */
package kz.garroro.mobile.modules.payments.process.view

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.databinding.WidgetTicketSelectListDialogBinding
import kz.garroro.mobile.modules.payments.common.model.TicketSelect
import kz.garroro.mobile.modules.payments.process.view.fields.factories.TicketSelectWidgetFactory
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.view.BindingRecyclerAdapter

class TicketSelectDialog : ResultDialog<TicketSelectWidgetFactory.TicketSelectResult>(),
    TicketAct {

    /**
     * Carries the ticket list and optional title between dialog instances; the order of fields in
     * writeToParcel must match the order createFromParcel reads them back.
     */
    private class Args(
        val items: List<TicketSelect> = listOf(),
        val title: String?
    ) : KParcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(items)
            dest.writeString(title)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Args> {
                override fun createFromParcel(source: Parcel): Args {
                    // A missing list is logged and replaced with an empty one
                    val items = source.createTypedArrayList(TicketSelect.CREATOR)
                        ?: ArrayList<TicketSelect>().also {
                            Log("ParcelableExt").error(
                                Exception("Expected arrayList ${TicketSelect::class.java.simpleName} , got null")
                            )
                        }
                    // The title is read after the list because writeToParcel writes it second.
                    return Args(items, source.readString())
                }

                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        const val ARGS_PARAM =
            "kz.garroro.mobile.modules.payments.process.view.TicketSelectDialog@Args"

        /**
         * Attaches Args to the new dialog; onCreate reads them back through getArgs when there is
         * no saved state.
         */
        fun create(params: List<TicketSelect>, title: String?): TicketSelectDialog {
            return TicketSelectDialog().apply { withArgs(Args(params, title)) }
        }
    }

    private var binding: WidgetTicketSelectListDialogBinding? = null
    private lateinit var args: Args
    private var tickets: List<TicketSelect> = emptyList()

    /**
     * Lazy so the Adapter is built only after onCreate has set args; touching it earlier would hit
     * an uninitialized lateinit.
     */
    private val recyclerAdapter: Adapter by lazy { Adapter(args.items) }

    private inner class Adapter(items: List<TicketSelect>) :
        BindingRecyclerAdapter() {

        var items: List<TicketSelect> = items

        override fun getItemCount(): Int {
            return items.count()
        }

        override fun layoutIdForPosition(position: Int): Int {
            return R.layout.widget_ticket_select_item
        }

        override fun bindingForPosition(position: Int): Pair<Any, Any> {
            // The dialog itself is paired as the row handler, so actions on a row reach addTicket
            // and minusTicket.
            return TicketObj(items[position]) to this@TicketSelectDialog
        }

        fun update(items: List<TicketSelect>) {
            this.items = items
            // The whole list is redrawn because every quantity change swaps in a new list.
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start takes the Args passed to create; recreation takes the Args stored by
        // onSaveInstanceState, and a missing entry throws.
        args = if (savedInstanceState == null) {
            getArgs() as Args
        } else {
            savedInstanceState.getParcelable(ARGS_PARAM)
                ?: throw IllegalStateException("Arguments is null")
        }
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)

        // Quantities are edited on this copy while args keeps the initial list; the saved state
        // stores this copy, so the edited quantities come back after recreation.
        tickets = args.items
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.run {
            // Width fills the screen and height wraps the list.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = WidgetTicketSelectListDialogBinding.inflate(inflater, container, false)

        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            // Turns off splitting touches across rows, so two rows cannot be pressed at the same
            // time.
            setMotionEventSplittingEnabled(false)
            adapter = recyclerAdapter
        }

        binding?.titleLabel?.run {
            // A null title falls back to the default string.
            text = args.title ?: getString(R.string.payment_ticket_widget_default_title)
        }

        // Cancelling the dialog reports Canceled, the same result as the close button.
        setCancelable {
            fireDialogResult(TicketSelectWidgetFactory.TicketSelectResult.Canceled)
        }

        binding?.closeButton?.setOnClickListener {
            fireDialogResult(TicketSelectWidgetFactory.TicketSelectResult.Canceled)
        }

        binding?.nextButton?.setOnClickListener {
            fireResult()
        }

        return binding?.root
    }

    private fun fireResult() {
        // Total count of selected tickets; for example, quantities 2, 0 and 3 give 5.
        val itemsCount = tickets.sumOf { it.quantity }
        fireDialogResult(
            TicketSelectWidgetFactory.TicketSelectResult.Completed(
                tickets,
                itemsCount
            )
        )
    }

    override fun addTicket(ticket: TicketSelect) {
        // Raises the quantity only while quantity + 1 stays within maxQuantity: quantity 4 with
        // max 5 becomes 5, and at 5 nothing changes. The entry to change is matched by id.
        if (ticket.maxQuantity >= (ticket.quantity + 1)) {
            tickets = tickets.map {
                if (ticket.id == it.id)
                    it.copy(quantity = it.quantity + 1)
                else it
            }
            recyclerAdapter.update(tickets)
        }
    }

    override fun minusTicket(ticket: TicketSelect) {
        // Lowers the quantity but never below zero: 1 becomes 0, and 0 is left as it is.
        if ((ticket.quantity - 1) >= 0) {
            tickets = tickets.map {
                if (ticket.id == it.id)
                    it.copy(quantity = it.quantity - 1)
                else it
            }
            recyclerAdapter.update(tickets)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The edited tickets are saved with the title; after recreation, tickets is rebuilt from
        // args.items in onCreate.
        outState.putParcelable(ARGS_PARAM, Args(tickets, args.title))
    }
}
