/*
 * Shows the user's messenger groups and lets them open, delete or mute a group, switch the app
 * locale and turn on push notifications. The groups repository is subscribed in onStart and
 * unsubscribed in onStop. Each ListData it emits reaches dataListener, which hands it to the inner
 * Adapter, drives a delayed refresh indicator and reacts to error codes. A long press puts the
 * list into selection mode: selectedGroup holds the single chosen group, the support action mode
 * shows the delete and mute actions, and every exit path resets the shared selection state and
 * redraws the rows. A one-time popup asks the user to enable pushes, and its callbacks end in
 * onEnablePush.
 */
package kz.garroro.mobile.modules.messenger.views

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
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

import java.util.Calendar
import java.util.Date

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.checkNotNull
import kz.garroro.mobile.common.locale.Locale
import kz.garroro.mobile.common.locale.LocaleManager
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.Disposable
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataListener
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.UserPreferences
import kz.garroro.mobile.databinding.MessengerGroupListFragmentBinding
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.analytics.events.GroupMuteEvent
import kz.garroro.mobile.modules.messenger.analytics.events.GroupRemovedEvent
import kz.garroro.mobile.modules.messenger.analytics.events.GroupUnmuteEvent
import kz.garroro.mobile.modules.messenger.analytics.events.PushEnableEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource
import kz.garroro.mobile.modules.messenger.analytics.model.PushNavigationSource
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.groups.GroupsRepository
import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj
import kz.garroro.mobile.modules.messenger.views.bindings.GroupsErrorItemAct
import kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo
import kz.garroro.mobile.modules.messenger.views.widgets.PopupView
import kz.garroro.mobile.modules.messenger.views.widgets.converters.MessageConverter
import kz.garroro.mobile.utils.Dates
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.BindingViewHolder
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Serves as the click handler for group rows and error rows and as the delegate of the push-enable
 * popup, so the adapter passes this fragment as each row's action object.
 */
class GroupsListFragment : BaseFragment(), GroupsItemAct, GroupsErrorItemAct, PopupView.Delegate {

    override val flow: MessengerFlow? by Flow.FlowDelegate(MessengerFlow::class.java)
    /**
     * Built in onCreateView and only used from onStart and onStop, which run after the view
     * exists.
     */
    private lateinit var dataListener: ListDataListener<GroupWithLastMessage>
    var adapter: Adapter? = null
    /**
     * True while selection mode is active; it makes a tap act as a selection change instead of
     * opening the group.
     */
    var isLongPress = false
    var repository: GroupsRepository? = null
    /**
     * Holds at most one group, and groups are compared by id, so a rebuilt GroupObj for the same
     * group still counts as selected.
     */
    var selectedGroup: GroupObj? = null
    /**
     * Replaced by a 300 ms delayed task while data is loading; it is cancelled when non-loading
     * data arrives and when the view is destroyed.
     */
    var loadingTimer: Cancellable = Cancelled
    var actionMode: ActionMode? = null
    var binding: MessengerGroupListFragmentBinding? = null
    /**
     * Badge observer subscription, alive only between onStart and onStop.
     */
    private var disposable: Disposable? = null
    /**
     * Custom action-mode view whose close button ends the action mode.
     */
    private var actionModeView: View? = null
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // The handler only runs when checkNotNull returns a non-null result, whose first
            // element is read as the clicked menu item.
            checkNotNull(item, context)?.let { menu ->
                when (menu.first.itemId) {
                    R.id.item_delete -> {
                        AlertPopup(
                            title = selectedGroup?.name,
                            messageRes = R.string.group_remove_description
                        )
                            .addButton(getString(R.string.common_cancel))
                            .addButton(getString(R.string.ok_caps)) {
                                // The group's notifications are cleared and the analytics event is
                                // sent before the repository deletes the group.
                                selectedGroup?.let {
                                    messengerUnit.pushController.setGroupAsReadWithCancelNotifications(it.id)
                                    GroupRemovedEvent(it.name)?.send()
                                    repository?.delete(listOf(it.id))
                                    mode?.finish()
                                }

                                // The selection is cleared and the fragment's own action mode is
                                // finished even when no group was selected.
                                selectedGroup = null
                                this@GroupsListFragment.actionMode?.finish()
                            }
                            .showAlert(context)
                    }
                    R.id.item_mute -> {
                        selectedGroup?.let { group ->
                            baseActivity?.lockAsync {
                                try {
                                    when {
                                        // The action toggles the group's current state: a muted
                                        // group is unmuted and any other group is muted.
                                        group.muted -> {
                                            GroupUnmuteEvent(group.name)?.send()
                                            repository?.unmuteAsync(group.id)
                                        }
                                        else -> {
                                            GroupMuteEvent(group.name)?.send()
                                            repository?.muteAsync(group.id)
                                        }
                                    }
                                    mode?.finish()
                                } catch (e: AsyncException) {
                                    AlertPopup(e.error)
                                        .showAlert(context)
                                }
                            }
                        }
                    }
                }
            }
            // Returns false for every item, including delete and mute.
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_groups_item, menu)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Every way of leaving the action mode ends here, so selection mode is reset, and the
            // full redraw removes the highlight from the previously selected row.
            isLongPress = false
            selectedGroup = null
            actionMode = null
            adapter?.notifyDataSetChanged()
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Runs again after each invalidate call, so the mute item's icon and title always
            // match the muted flag of the group selected at that moment.
            selectedGroup?.let { group ->
                menu?.findItem(R.id.item_mute)?.apply {
                    if (group.muted) {
                        setIcon(R.drawable.ic_bell_on)
                        setTitle(R.string.message_unmute)
                    } else {
                        setIcon(R.drawable.ic_bell_off)
                        setTitle(R.string.messages_mute)
                    }
                }
            }
            return false
        }
    }

    override val title: String get() = getString(R.string.messages_title)

    /**
     * In selection mode, tapping the selected group deselects it and ends the action mode, and
     * tapping another group moves the selection to it. Otherwise the tap closes any action mode
     * and opens the group through the flow.
     */
    override fun onBindingClick(group: GroupObj) {
        if (isLongPress) {
            selectedGroup = if (selectedGroup?.id == group.id) {
                isLongPress = false
                actionMode?.finish()
                null
            } else {
                group
            }
            actionMode?.invalidate()
            adapter?.notifyDataSetChanged()
        } else {
            isLongPress = false
            actionMode?.finish()
            // A group without analytics data passes an empty value rather than null.
            flow?.onGroupSelected(
                GroupInfo(
                    id = group.id,
                    name = group.name,
                    source = PushNavigationSource.MESSENGER,
                    analytics = group.analytics.orEmpty(),
                    bgColor = group.bgColor,
                    iconUrl = group.iconUrl
                )
            )
        }
    }

    /**
     * The first long press enters selection mode with that group selected. Later long presses
     * behave like taps in selection mode. Returning true consumes the event, so no click follows
     * it.
     */
    override fun onBindingLongClick(group: GroupObj): Boolean {
        if (!isLongPress) {
            isLongPress = true
            selectedGroup = group
            actionMode = baseActivity?.startSupportActionMode(actionModeCallback)
            actionMode?.setCustomView(actionModeView)
        } else {
            selectedGroup = if (selectedGroup?.id == group.id) {
                actionMode?.finish()
                null
            } else {
                group
            }
        }
        actionMode?.invalidate()
        adapter?.notifyDataSetChanged()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the locale selector does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_change_locale, menu)
        val item = menu.findItem(R.id.item_change_local)
        val radioGroup = item?.actionView?.findViewById<RadioGroup>(R.id.locale_radio_group)
        // The menu's action view must contain the locale radio group, or the !! throws. The
        // current locale is checked before the listener is attached, so setting it does not
        // trigger setLocale.
        setChecked(LocaleManager.locale, radioGroup!!)
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            val locale = when (checkedId) {
                R.id.kz_locale -> Locale.KZ
                else -> Locale.RU
            }
            setLocale(locale)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = MessengerGroupListFragmentBinding.inflate(inflater, container, false)
        binding?.popupView?.setDelegate(this)
        repository = messengerUnit.repositories.getGroupsRepository(true)
        adapter = Adapter()
        binding?.swipeRecycler?.setAdapter(adapter!!)
        // Pull-to-refresh calls forceRefresh, while onStart uses the plain refresh.
        binding?.swipeRecycler?.allowRefresh {
            repository?.forceRefresh()
        }
        dataListener = object : ListDataListener<GroupWithLastMessage>(actor) {
            override fun onDataChanged(data: ListData<GroupWithLastMessage>) {
                adapter?.setData(data)
                // Non-loading data hides the indicator at once. Loading data starts a check only
                // when no timer is pending. For example, a load that finishes after 200 ms cancels
                // the timer before it fires, so no spinner ever appears.
                if (data !is ListData.Loading) {
                    loadingTimer.cancel()
                    binding?.swipeRecycler?.isRefreshing = false
                } else if (loadingTimer.isDone) {
                    // Show the refresh indicator only if loading lasts longer than a short delay
                    loadingTimer = actor.executeAfter(300) {
                        // The timer reads the adapter state when it fires, because newer data may
                        // have arrived during the delay.
                        if (adapter?.isDataLoading == true) {
                            binding?.swipeRecycler?.isRefreshing = true
                        } else {
                            loadingTimer.cancel()
                        }
                    }
                }
                if (data is ListData.Failed) {

                    // NEED_AUTHORIZE and NEED_PUSH_ENABLE do nothing here because the adapter
                    // draws dedicated rows for them. MESSENGER_AUTH_REQUIRED hands off to the
                    // flow, MEMORY_IS_FULL shows the error alert, and any other code shows a
                    // snackbar with the last successful update time.
                    when (data.error.code) {
                        "NEED_AUTHORIZE" -> {
                        }
                        "NEED_PUSH_ENABLE" -> {
                        }
                        "MESSENGER_AUTH_REQUIRED" -> {
                            flow?.onAuthRequired()
                        }
                        "MEMORY_IS_FULL" -> {
                            AlertPopup(data.error)
                                .showAlert(context)
                        }
                        else -> {
                            onLoadFailed(UserPreferences.lastMsgsUpdate)
                        }
                    }
                }
            }
        }
        // Inflated without a parent because setCustomView attaches it to the action mode bar.
        actionModeView = LayoutInflater.from(context).inflate(R.layout.messenger_action_mode_view, null)
        actionModeView?.findViewById<ImageButton>(R.id.img_btn_close)?.setOnClickListener {
            actionMode?.finish()
            isLongPress = false
        }
        messengerUnit.configController.refresh()
        // The push popup check runs only on first creation, so a fragment recreated with saved
        // state, for example after a locale switch, does not check again.
        if (savedInstanceState == null) {
            checkEnablePushNotification()
        }
        return binding?.root
    }

    override fun onDestroy() {
        // Releases the groups repository that onCreateView obtained from messengerUnit.
        messengerUnit.repositories.clearGroupsRepository()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancelling the timer stops a pending task from touching the view after it is gone, and
        // finishing the action mode runs the reset in onDestroyActionMode.
        loadingTimer.cancel()
        actionMode?.finish()
        super.onDestroyView()
    }

    override fun onEnablePush() {
        // When notifications are unavailable on the device, a platform request asks the user to
        // allow them. Otherwise push is enabled inside lockAsync and the analytics event is sent
        // after enablePushAsync.
        if (!messengerUnit.notifyUtils.isNotificationAvailable()) {
            actor.schedule {
                baseActivity?.runPlatformRequest(NotificationEnableRequest(actor), null)
            }
        } else {
            baseActivity?.lockAsync {
                messengerUnit.pushStateController.enablePushAsync()
                PushEnableEvent(PushEnableSource.MESSENGER_MAIN)?.send()
            }
        }
    }

    override fun onPopupHide() {
        // Rebuilds the options menu once the popup is gone, mirroring the invalidate call made
        // when it is shown.
        baseActivity?.invalidateOptionsMenu()
    }

    override fun onStart() {
        // Any change in badge counts redraws every row, because bindingForPosition reads each
        // group's count from this observer.
        disposable = messengerUnit.badgeManager.observer.observe(actor) {
            this@GroupsListFragment.adapter?.notifyDataSetChanged()
        }
        // Subscribing before refresh ensures the listener receives the refreshed data.
        repository?.subscribe(dataListener)
        repository?.refresh()
        super.onStart()
    }

    override fun onStop() {
        disposable?.dispose()
        disposable = null
        repository?.unsubscribe(dataListener)
        super.onStop()
    }

    override fun onWillAuthorize() {
        flow?.onAuthRequired()
    }

    override fun onWillEnablePush() {
        popupHide()
        onEnablePush()
    }

    // Offers to enable push notifications at most once a day while they are off
    private fun checkEnablePushNotification() {
        // The popup is suppressed when the push state is unknown, when pushes are neither DISABLED
        // nor DENIED and notifications are available, or when it was already shown today. For
        // example, with the state DISABLED and the last showing yesterday, the popup is shown.
        when {
            messengerUnit.pushStateController.data.pushState.let {
                it == null || (
                        it != PushState.DISABLED &&
                                it != PushState.DENIED &&
                                messengerUnit.notifyUtils.isNotificationAvailable()
                        )
            } || Dates.isToday(Date(messengerUnit.pushStateController.data.pushEnablePopupLastTime)) -> {
                binding?.popupView?.hide()
            }
            else -> {
                actor.schedule {
                    binding?.popupView?.show()
                    // Storing the current time makes the isToday check suppress the popup for the
                    // rest of the day.
                    messengerUnit.pushStateController.pushEnablePopupLastTime = Calendar.getInstance().timeInMillis
                    baseActivity?.invalidateOptionsMenu()
                }
            }
        }
    }

    private fun popupHide() {
        binding?.popupView?.hide()
    }

    private fun setChecked(locale: Locale, radioGroup: RadioGroup) {
        when (locale) {
            Locale.KZ -> {
                radioGroup.check(R.id.kz_locale)
            }
            Locale.RU -> radioGroup.check(R.id.ru_locale)
        }
    }

    private fun setLocale(locale: Locale) {
        // Choosing the locale already in use does nothing. Otherwise LocaleManager.recreate
        // restarts with the new locale and passes along the flow module's name.
        if (locale != LocaleManager.locale) {
            LocaleManager.recreate(requireContext(), locale, flow?.module?.name)
        }
    }

    /**
     * A positive time produces an "updated at" message with the formatted date, while zero or a
     * negative value produces the generic failure text.
     */
    fun onLoadFailed(lastSuccessServiceTime: Long) {
        val updateText = when {
            lastSuccessServiceTime > 0 -> {
                getString(R.string.common_updated_status, Dates.formatDateFlex(Date(lastSuccessServiceTime), requireContext()))
            }
            else -> getString(R.string.common_update_failed)
        }

        val snackbar = Snackbar.make(requireActivity().findViewById(R.id.content_container), updateText, Snackbar.LENGTH_LONG)
        val view = snackbar.view
        val snackTextView = view.findViewById<TextView>(R.id.snackbar_text)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorBackgroundDisabled))
        // Below API 23 only the Context overload of setTextAppearance exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            snackTextView.setTextAppearance(requireContext(), R.style.TextAppearance_Material_Garroro_Body1)
        } else {
            snackTextView.setTextAppearance(R.style.TextAppearance_Material_Garroro_Body1)
        }
        snackTextView.gravity = Gravity.CENTER
        snackbar.show()
    }

    /**
     * Maps the latest ListData to rows: group items, plus error, empty or authorization rows
     * depending on the state and error code.
     */
    inner class Adapter : BindingRecyclerAdapter() {
        /**
         * Starts as loading with no items, so the list shows zero rows until the first emission.
         */
        private var data: ListData<GroupWithLastMessage> = ListData.Loading(emptyList())
        /**
         * The order of the cases matters. For Failed NEED_AUTHORIZE with 3 items, positions 0 to 2
         * use the group row layout and position 3 uses the authorize layout, while
         * NEED_PUSH_ENABLE gives every row the push-enable layout.
         */
        override fun layoutIdForPosition(position: Int): Int = when {
            (data as? ListData.Failed)?.error?.code == "NEED_AUTHORIZE" && (data.items.isEmpty() || position > data.items.lastIndex) ->
                R.layout.messenger_groups_error_authorize
            (data as? ListData.Failed)?.error?.code == "NEED_PUSH_ENABLE" ->
                R.layout.messenger_groups_error_enable_push
            data.items.isEmpty() && data is ListData.Loading<*> ->
                R.layout.payments_main_common_list_loading_item
            data.items.isEmpty() ->
                R.layout.messenger_groups_error_empty
            else ->
                R.layout.messenger_groups_list_item
        }

        /**
         * Rows with no backing item get a null GroupObj. Each group row gets its selection flag
         * and unread badge count, and every row gets this fragment as its click handler.
         */
        override fun bindingForPosition(position: Int): Pair<GroupObj?, Any?> =
            (if (data.items.isEmpty() || position > data.items.lastIndex) null else MessageConverter
                .toGroupObj(
                    data.items[position], selectedGroup?.id == data.items[position].id,
                    messengerUnit.badgeManager.observer.data.groupCount(data.items[position].id)
                )) to this@GroupsListFragment

        val isDataLoading: Boolean
            get() = data is ListData.Loading

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
            // The selection state is set before the base bind, and only for rows that have a
            // backing item.
            if (data.items.isNotEmpty() && position < data.items.size) {
                holder.itemView.isSelected = data.items[position].id == selectedGroup?.id
            }
            super.onBindViewHolder(holder, position, payloads)
        }

        // An extra trailing row holds the authorization prompt
        override fun getItemCount(): Int = when {
            data.items.isEmpty() && data is ListData.Loading<*> -> 0
            // An empty list that is not loading still shows one row, which uses the push-enable,
            // authorize or empty layout.
            data.items.isEmpty() -> 1
            data.items.isNotEmpty() && (data as? ListData.Failed)?.error?.code == "NEED_AUTHORIZE" -> data.items.size.inc()
            else -> data.items.size
        }

        /**
         * Every emission triggers a full redraw rather than item-level updates.
         */
        fun setData(data: ListData<GroupWithLastMessage>) {
            this.data = data
            notifyDataSetChanged()
        }
    }

}
