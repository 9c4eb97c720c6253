/*
 * Shows a bottom-anchored menu of reply types to transfer for one message and reports the user's
 * choice as a dialog result. When the view is created, the dialog reads the message from its
 * arguments, subscribes to the shared reply list in TransferReplyTypesController and asks it to
 * refresh. Each list update passes the items, the load status and the message to the adapter,
 * which rebuilds all rows. While there are no items, one loader or error row is shown, and the
 * error row's retry refreshes the list again. The subscription lasts from onCreateView until
 * onDestroyView.
 */
package kz.garroro.mobile.modules.messenger.views

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.max
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.databinding.MessengerRepliesSelectDialogBinding
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartReplyStyle
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct
import kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct
import kz.garroro.mobile.modules.messenger.views.model.MessageInfo
import kz.garroro.mobile.modules.messenger.views.model.RepliesSelectResult
import kz.garroro.mobile.view.BindingRecyclerAdapter

class RepliesSelectDialog : ResultDialog<RepliesSelectResult>() {

    private var message: MessageInfo? = null
    private lateinit var repliesObserver: ListDataObserver<PartReply>
    private lateinit var adapter: RepliesSelectDialog.Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)

        // The adapter is built once here, before onCreateView attaches it to the list and the
        // observer starts pushing data into it.
        adapter = Adapter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState).let {
            val binding = MessengerRepliesSelectDialogBinding.inflate(inflater, container, false)

            // If the arguments hold no message, this stays null, and tapping a reply then yields
            // Canceled instead of Selected.
            message = arguments?.getParcelable(ARGS_MESSAGE)

            repliesObserver = object : ListDataObserver<PartReply>(actor) {
                override fun onChanged(data: ListData<PartReply>) {
                    // The message goes along with every update because the adapter keeps its own
                    // copy and passes it to each row's click handler.
                    adapter.updateData(data.items, data.status, message)
                }
            }

            // The observer is registered before the refresh is requested, so the update that the
            // refresh produces reaches this dialog.
            TransferReplyTypesController.replies.addObserver(repliesObserver)
            TransferReplyTypesController.refresh()

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@RepliesSelectDialog.context)
                // Keeps touches from being split between rows, so two replies cannot be pressed at
                // the same time.
                isMotionEventSplittingEnabled = false
                adapter = this@RepliesSelectDialog.adapter
            }

            setCancelable {
                fireDialogResult(RepliesSelectResult.Canceled)
            }

            binding.root
        }

    override fun onDestroyView() {
        // Undoes the addObserver in onCreateView, so the shared controller stops notifying this
        // dialog once its view is gone.
        TransferReplyTypesController.replies.removeObserver(repliesObserver)
        super.onDestroyView()
    }

    private inner class Adapter : BindingRecyclerAdapter() {

        private var message: MessageInfo? = null
        private var data = emptyList<PartReply>()
        private var dataLoadStatus: ListData.ListDataLoadStatus? = null

        /**
         * The count is never below one, so an empty list still shows a single loader or error row:
         * 0 items gives 1 row, and 3 items give 3 rows.
         */
        override fun getItemCount(): Int =
            max(data.size, 1)

        override fun bindingForPosition(position: Int): Pair<Any?, Any?> =
            if (data.isNotEmpty()) {
                val item = data[position]
                // The row is bound to a copy whose top and bottom style are both null, while the
                // click handler keeps the unmodified item.
                item.copy(style = PartReplyStyle(top = null, bottom = null)) to ItemAct(item, message)
            } else {
                // Loader and error rows get no model, only a retry handler.
                null to ItemErrorAct()
            }

        /**
         * With data present, rows always use the reply layout, whatever the status. With an empty
         * list, Failed picks the error layout, and any other status, including null, picks the
         * loader.
         */
        override fun layoutIdForPosition(position: Int): Int = when (dataLoadStatus) {
            ListData.ListDataLoadStatus.Failed -> {
                if (data.isEmpty()) {
                    R.layout.messenger_message_transfer_reply_error_view
                } else {
                    R.layout.messenger_message_transfer_reply_view
                }
            }
            else -> {
                if (data.isEmpty()) {
                    R.layout.common_process_loader
                } else {
                    R.layout.messenger_message_transfer_reply_view
                }
            }
        }

        /**
         * Replaces all state at once and redraws the whole list, so a status change alone also
         * swaps the placeholder row.
         */
        fun updateData(items: List<PartReply>, status: ListData.ListDataLoadStatus?, message: MessageInfo?) {
            this.data = items
            this.dataLoadStatus = status
            this.message = message

            notifyDataSetChanged()
        }
    }

    private inner class ItemAct(private val reply: PartReply, private val message: MessageInfo?) : MessageReplyAct {
        override fun onClick() {
            // A local copy lets the null check smart-cast the mutable field.
            val messageNN = message

            if (messageNN != null) {
                fireDialogResult(RepliesSelectResult.Selected(reply, messageNN))
            } else {
                Log(this).warn("Message info is null, can not send reply")
                fireDialogResult(RepliesSelectResult.Canceled)
            }
        }

    }

    private inner class ItemErrorAct : MessageReplyErrorAct {
        override fun loadReplies() {
            // Only asks the controller to reload; the observer set up in onCreateView delivers the
            // new list.
            TransferReplyTypesController.refresh()
        }
    }

    companion object {
        private const val ARGS_MESSAGE = "kz.garroro.mobile.RepliesSelectDialog#Message"

        /**
         * Stores the message under the key that onCreateView reads back.
         */
        fun create(message: MessageInfo) = RepliesSelectDialog().apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_MESSAGE, message)
            }
        }
    }

}
