/*
 * Starts the messenger flow for this navigation target with the optional group info, and stores
 * that group info in a Parcel for CREATOR to restore.
 */
package kz.garroro.mobile.core.navigation.targets.messenger

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.R
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.modules.messenger.MessengerModule
import kz.garroro.mobile.modules.messenger.flow.MessengerFlow
import kz.garroro.mobile.modules.messenger.views.model.GroupInfo

class MessengerTarget(
	private val groupInfo: GroupInfo? = null
) : Target(R.id.navigation_item_messenger, R.string.garroro_messenger_menu) {

	override val name: String
		get() = MessengerModule.name

	override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
		val activity = caller.asSingleActivity()
		val flowController = activity?.flowController
		// If the caller is not a SingleActivity or has no flow controller, flow stays null and the
		// init and start calls below are skipped.
		val flow = activity?.takeIf { flowController != null }?.run {
			flowController?.createFlow(MessengerFlow::class.java, clearFlows)
		}
		flow?.init(groupInfo)
		flow?.start()
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A null groupInfo is written as null and read back as null, which gives a target with no
		// group.
		dest.writeParcelable(groupInfo, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MessengerTarget> = object : Parcelable.Creator<MessengerTarget> {
			override fun createFromParcel(source: Parcel): MessengerTarget =
				MessengerTarget(source.readParcelable<GroupInfo>(GroupInfo::class.java.classLoader))

			override fun newArray(size: Int): Array<MessengerTarget?> = arrayOfNulls(size)
		}
	}

}
