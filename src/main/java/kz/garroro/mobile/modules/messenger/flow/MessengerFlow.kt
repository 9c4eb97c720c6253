/*
 * Drives the messenger screens inside a host activity. On start it opens the group list and, when
 * a group came from init or restored state, pushes that group's messages on top of it. One group
 * field is read by the title setup, is saved only while the messages list shows, and is used to
 * refresh repositories when the user session opens or closes. Each back stack change updates the
 * back arrow and the action bar title image and text.
 */
package kz.garroro.mobile.modules.messenger.flow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.AuthOption
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule
import kz.garroro.mobile.modules.messenger.MessengerModule
import kz.garroro.mobile.modules.messenger.controller.reply.TransferReplyTypesController
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.views.GroupsListFragment
import kz.garroro.mobile.modules.messenger.views.MessagesListFragment
import kz.garroro.mobile.modules.messenger.views.RepliesSelectDialog
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class MessengerFlow(
	tag: String,
	flowManager: FlowManager,
	baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity) {

	companion object {
		/**
		 * This is the Bundle key under which the current group is saved and restored.
		 */
		const val ARG_GROUP = "kz.garroro.mobile.MessengerActivity#Group"
	}

	val log = Log(this)

	override val useLocalized: Boolean
		get() = true

	override val navigationItemId: Int
		get() = R.id.navigation_item_messenger

	override val module: Module
		get() = MessengerModule

	override val authOption = AuthOption.NONE

	/**
	 * Set by init, onGroupSelected or restored state, and never cleared on going back to the list,
	 * so it keeps the last group chosen.
	 */
	private var group: GroupInfo? = null

	/**
	 * Must be called before start for the flow to open straight into that group; null leaves start
	 * on the group list.
	 */
	fun init(groupInfo: GroupInfo?) {
		this.group = groupInfo
	}

	override fun start() {
		Analytics.Messenger.send()
		// The group list is always pushed first, so going back from the messages returns to it.
		// The elvis fallback runs only when group is null, because onGroupSelected returns Unit.
		flowManager.execute {
			TransferReplyTypesController.refresh()
			group?.let {
				push(GroupsListFragment())
				onGroupSelected(it)
			} ?: push(GroupsListFragment())
			messengerUnit.transferReplyController.syncReplies()
		}
	}

	private fun setupTitle() {
		val activity = baseActivity
		val lastFragment = activity.lastFragment
		val lastDialog = activity.lastDialog
		val supportActionBar = activity.supportActionBar
		val id = group?.id

		// The group icon shows only when the messages list or the replies dialog is on top and a
		// group id is known. Any other case resets the image to the logo and hides it.
		if (!(lastFragment is MessagesListFragment || lastDialog is RepliesSelectDialog) || id == null) {
			activity.titleImage?.setImageResource(R.drawable.actionbar_logo)
			activity.titleImage?.setPadding(0, 0, 0, 0)
			activity.titleImage?.visibility = View.GONE
		} else {
			// Visibility and up navigation are switched on only when the bitmap arrives; if the
			// load fails, the image keeps its previous state.
			activity.titleImage?.let { image ->
				Glide.with(image).asBitmap().load(group?.iconUrl)
					.into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(
							resource: Bitmap,
							transition: Transition<in Bitmap>?
						) {
							activity.titleImage?.setImageBitmap(resource)
							activity.titleImage?.visibility = View.VISIBLE
							supportActionBar?.setDisplayShowHomeEnabled(true)
							supportActionBar?.setDisplayHomeAsUpEnabled(true)
						}

						override fun onLoadCleared(placeholder: Drawable?) {}
					})
			}
		}

		// runCatching turns any exception from reading actor into null, and then the text is
		// skipped. The title is read from the top fragment when the block runs, not now, and falls
		// back to app_name.
		runCatching { lastFragment?.actor }.getOrNull()?.schedule {
			activity.titleText?.let { view ->
				view.text = activity.lastFragment?.title ?: activity.getString(R.string.app_name)
			}
		}
	}

	fun onGroupSelected(groupInfo: GroupInfo) {
		flowManager.execute {
			// Assigned before the push, so the field matches the messages fragment being shown.
			this@MessengerFlow.group = groupInfo
			push(MessagesListFragment.create(groupInfo))
		}
	}

	override fun onRestoreState(state: Bundle) {
		// A missing key yields null, so a flow restored while the list was on top has no group.
		group = state.getParcelable(ARG_GROUP)
	}

	override fun onSaveState(state: Bundle) {
		// Saved only while the messages list is on top, so a restore from any other screen leaves
		// the group null.
		if (baseActivity.lastFragment is MessagesListFragment) {
			state.putParcelable(ARG_GROUP, group)
		}
	}

	override fun onBackStackChanged(): Boolean {
		// The lambda builds the class names of the fragments on the back stack, in stack order.
		log.info {
			val fm = baseActivity.supportFragmentManager

			(0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it) }
				.map { entry ->
					fm.findFragmentByTag(entry.name)?.javaClass?.simpleName ?: "{$entry.name}"
				}
				.toString()
		}

		// With one entry or fewer there is nothing inside the flow to go back to, so the back
		// arrow is hidden.
		if (baseActivity.supportFragmentManager.backStackEntryCount <= 1) {
			baseActivity.hideBackNavigation()
		} else {
			baseActivity.showBackNavigation()
		}

		baseActivity.setupTitle()
		// This runs after the activity's own title setup, so the flow's image and text settings
		// are applied last.
		setupTitle()

		return true
	}

	override fun onSessionClosedDialogCancel(): Boolean {
		MainModule.start(baseActivity.actor)
		return true
	}

	/**
	 * Rebuilds the drawer and menu only when the host is a NavigationActivity, then reloads data
	 * and returns true.
	 */
	override fun onUserSessionClosed(info: SessionCloseInfo) = true.also {
		(baseActivity as? NavigationActivity)?.let { activity ->
			activity.setupDrawer()
			activity.invalidateOptionsMenu()
		}
		userSessionChange()
	}

	override fun onUserSessionOpened(configurationsChanged: Boolean) = true.also {
		(baseActivity as? NavigationActivity)?.let { activity ->
			activity.setupDrawer()
			activity.invalidateOptionsMenu()
		}
		userSessionChange()
	}

	private fun userSessionChange() {
		// Groups get a forced refresh, and messages are refreshed only for the current group. A
		// repository that is null is skipped.
		messengerUnit.repositories.getGroupsRepository()?.forceRefresh()
		group?.let { group ->
			messengerUnit.repositories.getMessagesRepository(group.id)?.refresh()
		}
	}

	fun onAuthRequired() {
		// A signed-in user has the session closed with the SESSION_TIMEOUT reason. Otherwise the
		// entrance screen opens for a result, tagged with the messenger module name for analytics.
		if (userUnit.userController.authorized) {
			userUnit.userController.close(SessionCloseReason.SESSION_TIMEOUT)
		} else {
			EntranceActivity.startForResult(baseActivity, null, AnalyticsData(MessengerModule.name))
		}
	}
}
