/*
 * Shows one messenger group's messages in a reversed, swipe-refreshable list and turns user taps
 * on links, buttons and banners into navigation, server actions, PDF opening or reply transfers.
 * The repository pushes raw rows to MessageDataListener on a worker actor, which converts them
 * into message and date-header items, diffs them against the previous list and hands the result to
 * Adapter on the main dispatcher. A long press enters a selection mode in which selectedMessages,
 * isLongPress and the support ActionMode together drive delete, share and copy. Every list refresh
 * re-reads selectedMessages when binding, so each selection change is followed by
 * notifyDataSetChanged.
 */
package kz.garroro.mobile.modules.messenger.views

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.snackbar.Snackbar
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.pdf.PdfDownloadManager
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.ActorImpl
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.app.App
import kz.garroro.mobile.core.async.dispatchers.MainDispatcher
import kz.garroro.mobile.core.async.handlers.Handlers
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.LongListData
import kz.garroro.mobile.core.async.model.LongListDataListener
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.navigation.navigationUnit
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.modules.messenger.analytics.MessageItemsDelegate
import kz.garroro.mobile.modules.messenger.analytics.MessageViewedAnalyticHelper
import kz.garroro.mobile.modules.messenger.analytics.events.GroupRemovedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageCopyEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageLinkClickedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageRemoveEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageShareEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessageTransferReplyEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesCopyEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemClickedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesItemViewedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesRemovedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.MessagesShareEvent
import kz.garroro.mobile.modules.messenger.analytics.logger.MessagesItemAnalyticsLogger
import kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData
import kz.garroro.mobile.modules.messenger.controller.reply.actions.MessengerTransferReplyAction
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.repos.groups.model.GroupStyle
import kz.garroro.mobile.modules.messenger.repos.messages.MessagesRepository
import kz.garroro.mobile.modules.messenger.utils.htmlBrToNextLine
import kz.garroro.mobile.modules.messenger.utils.htmlToString
import kz.garroro.mobile.modules.messenger.views.actions.MessengerCancelServiceAction
import kz.garroro.mobile.modules.messenger.views.actions.MessengerConfirmCreditAction
import kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import kz.garroro.mobile.modules.messenger.views.model.ListItem
import kz.garroro.mobile.modules.messenger.views.model.MessageInfo
import kz.garroro.mobile.modules.messenger.views.model.RepliesSelectResult
import kz.garroro.mobile.modules.messenger.views.widgets.converters.JsConverter
import kz.garroro.mobile.modules.messenger.views.widgets.converters.MessageConverter
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.layouts.SwipeRecycler
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Acts as the binding handler for message rows, the reply target for the replies dialog and the
 * source of viewed and clicked items for analytics.
 */
class MessagesListFragment : BaseFragment(), MessagesItemAct, ReplyAct, MessageItemsDelegate {
  override val flow: MessengerFlow? by Flow.FlowDelegate(MessengerFlow::class.java)

  /**
   * Messages are matched by id rather than by equality throughout, so a re-emitted copy of the
   * same message still counts as selected.
   */
  private val selectedMessages = ArrayList<Message>()
  /**
   * Pending delayed task that shows the refresh spinner; it is cancelled once non-loading data
   * arrives or when the view is destroyed.
   */
  private var loadingTimer: Cancellable = Cancelled
  private val messagesItemAnalyticsLogger = MessagesItemAnalyticsLogger()

  /**
   * Created on first use, which is the construction of MessageDataListener in onCreateView, and
   * resumed immediately so it can run data callbacks.
   */
  private val workerActor: ActorImpl by lazy {
    ActorImpl.create(requireContext(), Handlers.forName("garroro-msgs-handler")).apply { resume() }
  }
  private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      val inflater: MenuInflater? = mode?.menuInflater
      // Inflates the delete, share and copy items into the contextual bar; the selected-count view
      // is attached separately as the mode's custom view.
      inflater?.inflate(R.menu.menu_messages_item, menu)
      return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      return false
    }

    // Every branch finishes the mode only when something is selected, and the method returns false
    // after each branch.
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
      when (item?.itemId) {
        R.id.item_delete -> {
          if (selectedMessages.isNotEmpty()) {
            val selected = selectedMessages.toList()
            // When the selection size matches the adapter's row count, the whole group is deleted,
            // the groups list is refreshed and the screen is closed instead of deleting individual
            // ids.
            if (selected.size == adapter.itemCount) {
              GroupRemovedEvent(groupInfo.name).send()
              repository?.deleteAll()
              messengerUnit.repositories.getGroupsRepository()?.forceRefresh()
              baseActivity?.popFragment()
            } else {
              // A single selection sends a per-message event carrying its analytics map, while
              // several selections send one group-level event.
              if (selected.size == 1) selected.first().let {
                MessageRemoveEvent(
                  it.id,
                  groupInfo.name,
                  it.analytics ?: mapOf()
                ).send()
              } else MessagesRemovedEvent(groupInfo.name).send()
              repository?.delete(selected.map { message -> message.id })
            }
            isLongPress = false
            mode?.finish()

          }
        }
        R.id.item_share -> {
          if (selectedMessages.isNotEmpty()) {
            if (selectedMessages.size == 1) selectedMessages.first().let {
              MessageShareEvent(
                it.id,
                groupInfo.name,
                it.analytics ?: mapOf()
              ).send()
            } else MessagesShareEvent(groupInfo.name).send()
            // Shares the combined plain text of the selection through the system chooser.
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, getTextToShare())
            startActivity(
              Intent.createChooser(
                shareIntent,
                context?.getString(R.string.messages_share_chooser_title)
              )
            )

            isLongPress = false
            mode?.finish()
          }
        }
        R.id.item_copy -> {
          if (selectedMessages.isNotEmpty()) {
            if (selectedMessages.size == 1) selectedMessages.first().let {
              MessageCopyEvent(
                it.id,
                groupInfo.name,
                it.analytics ?: mapOf()
              ).send()
            } else MessagesCopyEvent(groupInfo.name).send()
            // The clipboard is taken from the application context, so copying does not depend on
            // this fragment's context.
            val clipboard =
              App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("messages", getTextToShare())
            clipboard.setPrimaryClip(clip)
            // The selection is cleared before finishing; onDestroyActionMode clears it again and
            // redraws the list, which the delete and share branches rely on.
            selectedMessages.clear()
            isLongPress = false
            mode?.finish()
          }
        }
      }
      return false
    }

    // Runs however the mode ends (menu action, close button or finish from elsewhere) and resets
    // all selection state, then rebinds all rows so their selected flags are dropped.
    override fun onDestroyActionMode(mode: ActionMode?) {
      actionMode = null
      isLongPress = false
      selectedMessages.clear()
      adapter.notifyDataSetChanged()
    }
  }

  private var actionMode: ActionMode? = null
  /**
   * Inflated once in onCreateView and reused as the custom view of each new action mode; it holds
   * the close button and the selected-count text.
   */
  private var actionModeView: View? = null
  private var analyticsHelper: MessageViewedAnalyticHelper? = null

  private var isLongPress = false
  private lateinit var adapter: Adapter
  private lateinit var dataListener: LongListDataListener<in MessageDb>
  private var repository: MessagesRepository? = null
  private lateinit var groupInfo: GroupInfo
  private var swipeRecycler: SwipeRecycler? = null

  /**
   * Runs under the activity's async lock; on success the group is re-synced so the server-side
   * change shows in the list, and on failure the error is shown as a popup, with SYSTEM errors
   * also logged.
   */
  private fun callCancelService(url: String) {
    actor.asActivity()?.lockAsync {
      try {
        MessengerCancelServiceAction.call(url).awaitAsync()
        repository?.syncMessages(groupInfo.id)
      } catch (e: AsyncException) {
        if (e.error.type == AsyncErrorType.SYSTEM) Log(this).error(AsyncException(e.error))
        AlertPopup(e.error).showAlert(actor)
      }
    }
  }

  /**
   * Same lock-call-resync sequence as callCancelService, without error handling of its own.
   */
  private fun confirmCredit() {
    actor.asActivity()?.lockAsync {
      MessengerConfirmCreditAction.call().awaitAsync()
      repository?.syncMessages(groupInfo.id)
    }
  }

  /**
   * Each message contributes its text plus a newline, and HTML is converted to plain text once
   * over the whole joined string.
   */
  private fun getTextToShare(): String {
    val result = selectedMessages.joinToString("") { "${getTextToShare(it)}\n" }
    return result.htmlToString()
  }

  /**
   * Multipart messages use their part texts only when every part is a text part with data;
   * otherwise, and for any other extension type, the message's own text is used. Blocks messages
   * flatten every part of every block into one line each, with HTML line breaks turned into
   * newlines.
   */
  private fun getTextToShare(message: Message): String {
    val ext = if (message.extType == "multipart" && message.ext != null) message.ext as ExtensionData.Multipart else null
    return when (message.extType) {
      "multipart" -> {
        val parts = ext?.parts
        if (parts?.isNotEmpty() == true && parts.all { it.type == "text" && it.data != null }) {
          parts.joinToString("") { "${JsConverter.Multipart.PART_TEXT_READER(it.data!!).text}\n" }
        } else "${message.text}\n"
      }
      "blocks" -> {
        val blocks = (message.ext as ExtensionData.Blocks).blocks
        blocks
          .flatMap { it.parts.map { p -> p.shareText.htmlBrToNextLine() } }
          .joinToString("") { "$it\n" }
      }
      else -> "${message.text}\n"
    }
  }

  /**
   * A URL with no registered navigation target falls back to the system ACTION_VIEW handler; a
   * target that is internal to the current navigation item is left alone, and any other target is
   * launched.
   */
  private fun navigate(url: String) {
    val navTarget = navigationUnit.manager.forUrl(UrlWrap.wrap(url), "messenger")
    if (navTarget == null) startActionView(url)
    else if (!navTarget.isInternal(actor.context, flow?.navigationItemId)) navTarget.launch(actor, false)
  }

  private fun navigate(message: Message, url: String) {
    // matches() requires the whole URL to fit the pattern, so group(1) is everything after the
    // prefix, including any query string.
    val matcher: Matcher = Pattern.compile("action://messenger/(.*)").matcher(url)
    if (matcher.matches()) {
      // The prefix check lets cancelService carry parameters; a title parameter asks for
      // confirmation first, while without one the cancel is sent straight away.
      if (matcher.group(1).startsWith("cancelService")) {
        val map = UrlWrap.wrap(url).parameters
        if (map["title"] != null) AlertPopup(
          title = map["title"],
          description = map["description"]
        )
          .addButton(
            getString(R.string.common_cancel)
          )
          .addButton(
            getString(R.string.common_yes)
          ) {
            callCancelService(url)
          }
          .showAlert(context)
        else callCancelService(url)
      } else if (matcher.group(1) == "transfer/reply") {
        // Opens the replies dialog for this message; its result comes back through
        // SelectReplyCallback into onTransferReply.
        pushDialogForResult(RepliesSelectDialog.create(MessageInfo(message.id, groupInfo.source, message.analytics)),
          SelectReplyCallback(actor))
      } else if (matcher.group(1) == "credit/confirm") confirmCredit()
      else navigate(url)
    } else {
      val wrap = UrlWrap.wrap(url)
      val fileName: String? = wrap.uri.lastPathSegment
      if (fileName != null && fileName.contains(".pdf")) {
        PdfDownloadManager.open(actor, wrap, fileName)
      } else navigate(url)
    }
  }

  /**
   * Toggles one message while selection mode is active; emptying the selection leaves the mode,
   * and otherwise the count view in the bar is updated.
   */
  private fun onLongPress(message: Message) {
    with(selectedMessages.find { it.id == message.id }) {
      if (this != null) selectedMessages.remove(this)
      else selectedMessages.add(message)
      if (selectedMessages.isEmpty()) {
        isLongPress = false
        actionMode?.finish()
      }
    }
    if (selectedMessages.size > 0) actionMode?.customView?.findViewById<TextView>(R.id.text_selected_count)?.text =
      selectedMessages.size.toString()
    adapter.notifyDataSetChanged()
  }

  /**
   * A missing handler for the URL is logged rather than thrown, so a tap on an unsupported link
   * does nothing visible.
   */
  private fun startActionView(url: String) = try {
    actor.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  } catch (e: ActivityNotFoundException) {
    log.error(
      Exception(
        String.format(
          "No Activity found to handle for url %s",
          url
        ), e
      )
    )
  }

  /**
   * Before onCreateView has initialised the adapter the access throws, which runCatching turns
   * into null for the analytics consumer.
   */
  override val items: List<ListItem>? get() = runCatching { adapter.data.items }.getOrNull()

  /**
   * Same guard for the lateinit groupInfo, which is only set in onCreateView.
   */
  override val title: String? get() = runCatching { groupInfo.name }.getOrNull()

  /**
   * During selection mode a banner tap toggles selection instead of navigating; otherwise the
   * click is logged with "true" as the last event argument and routed.
   */
  override fun onBannerClick(message: Message, url: String) = if (isLongPress) onLongPress(
    message) else {
    MessageLinkClickedEvent(
      message.id,
      groupInfo.name,
      groupInfo.source,
      url,
      message.analytics ?: mapOf(),
      "true"
    ).send(); navigate(message, url)
  }

  override fun onBindingClick(message: Message) {
    if (isLongPress) onLongPress(message)
  }

  /**
   * The first long press starts selection mode with this message and a new action mode; later long
   * presses toggle like plain taps. Returning true consumes the event.
   */
  override fun onBindingLongClick(message: Message): Boolean {
    if (isLongPress) {
      with(selectedMessages.find { it.id == message.id }) {
        if (this != null) selectedMessages.remove(this)
        else selectedMessages.add(message)
        if (selectedMessages.isEmpty()) {
          isLongPress = false
          actionMode?.finish()
        }
      }
    } else {
      isLongPress = true
      selectedMessages.add(message)
      actionMode = baseActivity?.startSupportActionMode(actionModeCallback)
      actionMode?.customView = actionModeView
    }
    if (selectedMessages.size > 0) actionMode?.customView?.findViewById<TextView>(R.id.text_selected_count)?.text =
      selectedMessages.size.toString()
    adapter.notifyDataSetChanged()
    return true
  }

  /**
   * Same as onBannerClick but logs "false" as the last event argument.
   */
  override fun onButtonClick(message: Message, url: String) = if (isLongPress) onLongPress(
    message) else {
    MessageLinkClickedEvent(
      message.id,
      groupInfo.name,
      groupInfo.source,
      url,
      message.analytics ?: mapOf(),
      "false"
    ).send(); navigate(message, url)
  }

  override fun onCreateView(inflater: LayoutInflater, vg: ViewGroup?, sis: Bundle?): View? {
    super.onCreateView(inflater, vg, sis)
    // The fragment must be built through create(); without the GroupInfo argument this throws
    // IllegalArgumentException with the given message.
    requireNotNull(arguments?.getParcelable<GroupInfo>(ARG_GROUP_INFO)) { "GroupInfo is null. Create through static create() fun" }.let {
      groupInfo = it
    }
    // createIfNeeded makes a repository for this group if none exists; onDestroyView clears it
    // again.
    repository = messengerUnit.repositories.getMessagesRepository(groupInfo.id, createIfNeeded = true)
    swipeRecycler = SwipeRecycler(requireContext(), isReverse = true).apply {
      try {
        // An unparsable or missing group colour falls back to the default group style's
        // background.
        setBackgroundColor(Color.parseColor(groupInfo.bgColor))
      } catch (e: Exception) {
        setBackgroundColor(Color.parseColor(GroupStyle.default().bgColor))
      }
    }
    adapter = Adapter()
    swipeRecycler?.setAdapter(adapter)
    // Asks the repository for older messages when scrolling comes within THRESHOLD rows of the
    // end.
    swipeRecycler?.allowLoadMore(THRESHOLD) { repository?.loadMore() }
    dataListener = MessageDataListener(workerActor)
    // From here on every repository change reaches MessageDataListener.onDataChanged on the worker
    // actor.
    repository?.subscribe(dataListener)
    actionModeView =
      LayoutInflater.from(context).inflate(R.layout.messenger_action_mode_view, null)
    actionModeView?.findViewById<ImageButton>(R.id.img_btn_close)?.setOnClickListener {
      actionMode?.finish()
      isLongPress = false
    }
    // The helper watches the recycler for viewed items and reports them back through this fragment
    // as the items delegate.
    analyticsHelper = MessageViewedAnalyticHelper(swipeRecycler!!.recyclerView, this, groupInfo)
    return swipeRecycler
  }

  /**
   * Undoes onCreateView: stops data delivery, drops the group repository, cancels any pending
   * spinner timer and closes selection mode before the views go away.
   */
  override fun onDestroyView() {
    repository?.unsubscribe(dataListener)
    messengerUnit.repositories.clearMessagesRepository()
    analyticsHelper = null
    loadingTimer.cancel()
    actionMode?.finish()
    swipeRecycler = null
    super.onDestroyView()
  }

  override fun onItemClicked(
    message: Message,
    url: String,
    analyticsData: ProductAnalyticsData
  ) {
    messagesItemAnalyticsLogger.log(
      MessagesItemClickedEvent(
        message.id,
        groupInfo.name,
        url,
        groupInfo.source,
        analyticsData,
        message.analytics ?: mapOf()
      )
    )
    navigate(message, url)
  }

  override fun onItemViewed(message: Message, analyticsData: ProductAnalyticsData) {
    messagesItemAnalyticsLogger.log(
      MessagesItemViewedEvent(
        message.id,
        groupInfo.name,
        groupInfo.source,
        analyticsData,
        message.analytics ?: mapOf()
      )
    )
  }

  /**
   * Shows a snackbar after a failed load; a positive timestamp produces an "updated at" status
   * with the formatted time, while zero or a negative value produces the generic failure text.
   * Returns early when detached, since it needs resources and the activity.
   */
  fun onLoadFailed(lastUpdateTime: Long) {
    if (context == null) return
    val status: String = if (lastUpdateTime > 0) {
      val statusFormat = Date(lastUpdateTime)
      getString(R.string.updated_status, Dates.formatDateFlex(statusFormat, requireContext()))
    } else {
      getString(R.string.update_failed)
    }
    val snackbar: Snackbar =
      Snackbar.make(requireActivity().findViewById(R.id.content_container), status, Snackbar.LENGTH_LONG)
    val sbView: View = snackbar.view
    val textView: TextView = sbView.findViewById(kz.garroro.mobile.R.id.snackbar_text)
    val color = ContextCompat.getColor(requireContext(), R.color.colorBackgroundDisabled)
    sbView.setBackgroundColor(color)
    // Below API 23 only the context-taking setTextAppearance overload exists, so both branches
    // apply the same style.
    if (Build.VERSION.SDK_INT < 23) {
      textView.setTextAppearance(requireContext(), R.style.TextAppearance_Material_Garroro_Body1)
    } else {
      textView.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body1)
    }
    textView.gravity = Gravity.CENTER
    snackbar.show()
  }

  override fun onMessageViewed(msgId: String) {
    repository?.messageViewed(msgId)
  }

  /**
   * The group is marked read and its notifications cancelled both when the screen appears and when
   * it is left.
   */
  override fun onPause() {
    super.onPause()
    messengerUnit.pushController.setGroupAsReadWithCancelNotifications(groupInfo.id)
  }

  override fun onResume() {
    super.onResume()
    messengerUnit.pushController.setGroupAsReadWithCancelNotifications(groupInfo.id)
  }

  override fun onStart() {
    super.onStart()
    analyticsHelper?.onStart()
  }

  override fun onStop() {
    super.onStop()
    analyticsHelper?.onStop()
  }

  /**
   * The analytics title joins the icon URL and the reply text, then trims; for example a null icon
   * and text "Yes" give " Yes", trimmed to "Yes", and both null give an empty string.
   */
  override fun onTransferReply(message: MessageInfo, reply: PartData.PartReply) {
    val title = "${reply.icon?.url ?: ""} ${reply.text ?: ""}".trim()
    MessageTransferReplyEvent(
      message.id,
      groupInfo.name,
      groupInfo.source,
      title,
      message.analytics ?: mapOf()
    ).send()
    // Sends the chosen reply under the activity's async lock, then re-syncs the group so the
    // updated message appears.
    actor.asActivity()?.lockAsync {
      MessengerTransferReplyAction.call(message.id, reply).awaitAsync()
      repository?.syncMessages(groupInfo.id)
    }
  }

  /**
   * Plain links inside message text log the click event without the extra flag argument and
   * otherwise behave like banner taps.
   */
  override fun onUrlClicked(message: Message, url: String) = if (isLongPress) onLongPress(
    message) else {
    MessageLinkClickedEvent(
      message.id,
      groupInfo.name,
      groupInfo.source,
      url,
      message.analytics ?: mapOf()
    ).send(); navigate(message, url)
  }

  /**
   * Rows are taken from the current LongListData; only setData replaces it, so row contents always
   * match the last dispatched diff.
   */
  private inner class Adapter : BindingRecyclerAdapter() {
    var data: LongListData<out ListItem> = LongListData.Loading(emptyList())
      private set

    /**
     * Returns the binding model and its handler; message rows get a copy of the message whose
     * isSelected reflects the current selection, so selection changes need only a rebind, not a
     * new list.
     */
    override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
      val row = data.items[position]

      if (data.items.isEmpty() && (data is LongListData.Loading || data is LongListData.Failed)) return Pair(
        null,
        null)
      return when (row) {
        is ListItem.HeaderItem -> Pair(row, null)
        is ListItem.MessageItem -> {
          val m: Message = row.message
          Pair(m.copy(isSelected = selectedMessages.find {
            it.id == row.message.id
          } != null), this@MessagesListFragment)
        }
      }
    }

    override fun getItemCount(): Int = data.items.size

    val isDataLoading: Boolean
      get() = data is LongListData.Loading

    /**
     * Headers and messages use their own layouts, and the loading layout is chosen when a Loading
     * state has no items.
     */
    override fun layoutIdForPosition(position: Int): Int {
      val row = data.items[position]
      return when {
        data.items.isEmpty() && data is LongListData.Loading -> {
          R.layout.payments_main_common_list_loading_item
        }
        row is ListItem.HeaderItem -> {
          R.layout.layout_messenger_header
        }
        row is ListItem.MessageItem -> {
          R.layout.messenger_messages_list_item
        }
        else -> {
          throw NoWhenBranchMatchedException()
        }
      }
    }

    /**
     * The new data is stored before dispatching, because the diff's notifications make the adapter
     * read counts and rows from data immediately.
     */
    fun setData(diffResult: DiffUtil.DiffResult, data: LongListData<out ListItem>) {
      this.data = data
      diffResult.dispatchUpdatesTo(this)
    }
  }

  /**
   * Receives repository updates on the worker actor, so conversion and diffing stay off the main
   * thread, and only the adapter update is posted to the main dispatcher.
   */
  private inner class MessageDataListener(workerActor: Actor) : LongListDataListener<MessageDb>(workerActor) {
    /**
     * The last converted list, used as the old side of the next diff; it is only touched from this
     * listener's callbacks.
     */
    private var currData: LongListData<out ListItem>? = null

    /**
     * Example: three messages created on days 5, 5 and 4 in that order give Message, Message,
     * Header(day 5), Message, Header(day 4). The short-circuit on idx == lastIndex keeps idx + 1
     * inside the list.
     */
    private fun prepareData(data: LongListData<MessageDb>): LongListData<out ListItem> {
      val result = ArrayList<ListItem>()
      val lastIndex = data.items.lastIndex
      data.items.forEachIndexed { idx, it ->
        prepareAttachments(it)
        val message = MessageConverter.toMessageObj(it)
        // A date header follows the last message of each day (and the very last message)
        if (idx == lastIndex || lastIndex > 0 && Dates.trimTime(Date(data.items[idx + 1].created))
            .before(Dates.trimTime(Date(data.items[idx].created)))
        ) {
          result.add(ListItem.MessageItem(message))
          result.add(ListItem.HeaderItem(message.getDate(requireContext())))
        } else {
          result.add(ListItem.MessageItem(message))
        }
      }
      // Keeps the loading, loaded or failed state of the incoming data and swaps in the converted
      // items.
      return data.copy(result)
    }

    override fun onDataChanged(data: LongListData<MessageDb>) {
      // Each incoming change marks the group read, since the user is looking at it.
      messengerUnit.pushController.setGroupAsRead(groupInfo.id)
      val oldItems = currData?.items ?: emptyList()
      val newData = prepareData(data)
      val diffCallback =
        MessageListDiffUtilCallback(
          oldItems,
          newData.items
        )
      // The diff is computed on the worker before posting, and currData is updated right after so
      // the next diff starts from this list.
      val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
      currData = newData
      MainDispatcher.execute {
        adapter.setData(diffResult, newData)

        // Non-loading data stops the spinner at once; while loading, a single timer is scheduled
        // and shows the spinner only if the adapter is still loading 300 ms later, so short loads
        // never show it.
        if (newData !is LongListData.Loading) {
          loadingTimer.cancel()
          swipeRecycler?.isRefreshing = false
        } else if (loadingTimer.isDone) {
          loadingTimer = this@MessagesListFragment.actor.executeAfter(300L) {
            if (adapter.isDataLoading) swipeRecycler?.isRefreshing = true
            else loadingTimer.cancel()
          }
        }
        // Failures are split by error code: an auth requirement is handed to the flow, a
        // full-storage error shows a popup, and anything else shows the snackbar with the last
        // successful update time.
        if (newData is LongListData.Failed) {
          when (newData.error.code) {
            "MESSENGER_AUTH_REQUIRED" -> flow?.onAuthRequired(); "MEMORY_IS_FULL" -> AlertPopup(newData.error).showAlert(
              context); else -> onLoadFailed(UserPreferences.lastMsgsUpdate)
          }
        }
      }
    }

    /**
     * For messages not yet viewed, each attachment is queued for download under its last path
     * segment; attachments without one are skipped.
     */
    private fun prepareAttachments(messageDb: MessageDb) {
      Log("PDF").info("received message with attachment: $messageDb")

      if (!messageDb.viewed) messageDb.attachments?.forEach { att ->
        val wrap = UrlWrap.wrap(att)
        val fileName = wrap.uri.lastPathSegment
        if (fileName != null) {
          PdfDownloadManager.enqueue(wrap, fileName)
        }
      }
    }
  }

  /**
   * Handles the replies dialog's result; only a Selected result triggers a transfer, and other
   * results are ignored.
   */
  class SelectReplyCallback(actor: Actor? = null) :
    FragmentResultCallback<MessagesListFragment, RepliesSelectResult>(actor) {
    override fun onComplete(host: MessagesListFragment?, result: RepliesSelectResult) {
      if (result is RepliesSelectResult.Selected)
        (host as ReplyAct).onTransferReply(result.message, result.reply)
    }
  }

  companion object {
    private const val ARG_GROUP_INFO = "kz.garroro.mobile.MessagesListFragment#GroupInfo"
    /**
     * Number of rows from the end of the list at which more messages are requested.
     */
    private const val THRESHOLD = 20

    /**
     * The only supported way to build this fragment, since onCreateView requires the GroupInfo
     * stored here.
     */
    fun create(group: GroupInfo): MessagesListFragment {
      val f = MessagesListFragment()
      val args = Bundle()
      args.putParcelable(ARG_GROUP_INFO, group)
      f.setArguments(args)
      return f
    }
  }
}
