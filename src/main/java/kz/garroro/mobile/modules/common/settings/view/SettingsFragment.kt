/*
 * Settings screen for a signed-in user, covering the profile image, push notifications, password,
 * pin code, fingerprint login, phone number change and logout. onCreateView wires the controls
 * only when user info exists. Most actions go to the settings flow, while server calls run inside
 * the activity's lockAsync and report errors through an AlertPopup. The profile image stays
 * current through an observer that is added in onCreateView and removed in onDestroyView. onResume
 * resyncs the push switch and reports a session timeout to the flow once the user is no longer
 * authorized.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Analytics
import kz.garroro.mobile.common.AnalyticsAuthMethod
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.ScalarObserver
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.core.user.model.SessionCloseReason
import kz.garroro.mobile.databinding.SettingsFragmentBinding
import kz.garroro.mobile.modules.common.settings.actions.GetSettingsPdcUrlAction
import kz.garroro.mobile.modules.common.settings.actions.PinCodeOffAction
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.common.settings.flow.model.PincodeDisableResult
import kz.garroro.mobile.modules.common.settings.flow.model.SettingsActionResult
import kz.garroro.mobile.modules.common.settings.view.profileimage.ChangeImageResult
import kz.garroro.mobile.modules.common.settings.view.profileimage.ProfileImageRequest
import kz.garroro.mobile.modules.entrance.AuthPreferences
import kz.garroro.mobile.modules.entrance.utils.fingerprint.FingerprintController
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.PushState
import kz.garroro.mobile.modules.messenger.analytics.events.PushDisableEvent
import kz.garroro.mobile.modules.messenger.analytics.events.PushEnableEvent
import kz.garroro.mobile.modules.messenger.analytics.model.PushEnableSource
import kz.garroro.mobile.utils.loadImage
import kz.garroro.mobile.view.widgets.AlertPopup

class SettingsFragment : BaseFragment() {
	override val flow by Flow.FlowDelegate(SettingsFlow::class.java)

	/**
	 * Assigned in onCreateView. onResume and updateProfileImage read it, so they depend on the
	 * view having been created first.
	 */
	private lateinit var bindings: SettingsFragmentBinding
	override val title: String
		get() = getString(R.string.settings)

	/**
	 * Stays null when there is no user info, and onDestroyView then passes that null to
	 * removeObserver.
	 */
	private var avatarObserver: ScalarObserver<ByteArray?>? = null

	/**
	 * TakePhoto and ChoosePhoto both start a ProfileImageRequest, differing only in isTakePhoto.
	 */
	class ChangeImageCallback(actor: Actor? = null) : FragmentResultCallback<SettingsFragment, ChangeImageResult>(actor) {
		/**
		 * The fragment argument is ignored and the callback's own actor is used. With a null actor
		 * both photo options do nothing, while Deleted still removes the image and sends the
		 * analytics event.
		 */
		override fun onComplete(fragment: SettingsFragment?, result: ChangeImageResult) {
			when (result) {
				ChangeImageResult.TakePhoto -> this@ChangeImageCallback.actor?.asFragment()?.runPlatformRequest(ProfileImageRequest(this@ChangeImageCallback.actor, true, isTakePhoto = true))
				ChangeImageResult.ChoosePhoto -> this@ChangeImageCallback.actor?.asFragment()?.runPlatformRequest(ProfileImageRequest(this@ChangeImageCallback.actor, true))
				ChangeImageResult.Deleted -> {
					userUnit.userProfileImage.delete()
					Analytics.ProfileImage.Removed.send()
				}
				ChangeImageResult.Canceled -> {}
			}
		}
	}

	/**
	 * Shared by the image and the change-photo text. The result of the options dialog is routed to
	 * a ChangeImageCallback built with this fragment's actor.
	 */
	private val profileListener = View.OnClickListener { pushDialogForResult(ProfileImageSetOptionsDialog(), ChangeImageCallback(actor)) }

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		bindings = SettingsFragmentBinding.inflate(inflater, container, false)

		// Without user info, none of the listeners or the avatar observer below are set up, and
		// the view is returned inert.
		if (userUnit.userController.userInfo != null) {
			bindings.profileImage.setOnClickListener(profileListener)
			bindings.changeProfileImage.setOnClickListener(profileListener)

			// The initial state is set before the listener is attached, so it does not trigger
			// changePushState.
			bindings.switchPush.isChecked = messengerUnit.pushStateController.data.pushState == PushState.ENABLED
			bindings.switchPush.setOnCheckedChangeListener { _, isChecked ->
				changePushState(isChecked)
			}

			bindings.changePassword.setOnClickListener { flow?.onSettingsAction(SettingsActionResult.SetPassword) }

			// Read once and captured by the lambdas below. After the pin code is disabled, the
			// fingerprint prompt still picks its message from this value.
			val hasCredentials = AuthPreferences.hasCredentials
			bindings.changePincode.text = getString(if (hasCredentials) R.string.auth_pin_code_change
			else R.string.auth_pin_code_set)
			bindings.changePincode.setOnClickListener { flow?.onSettingsAction(SettingsActionResult.SetPincode) }

			if (FingerprintController.isAvailable()) {
				bindings.fingerPrintLayout.visibility = View.VISIBLE
				bindings.switchFingerPrint.isChecked = AuthPreferences.fingerprintEnabled
				// Pressing Cancel unchecks the switch, which calls this listener again with false,
				// so fingerprint gets disabled and the auth method is set to PIN. Pressing OK
				// below API M leaves the switch checked with no action taken.
				bindings.switchFingerPrint.setOnCheckedChangeListener { _, isChecked ->
					if (isChecked) {
						val message = if (hasCredentials) R.string.auth_finger_print_use_title else R.string.auth_finger_print_use_title_not_pin
						AlertPopup(message)
								.addButton(getString(R.string.cancel)) { bindings.switchFingerPrint.isChecked = false }
								.addButton(getString(R.string.ok_caps)) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										flow?.onSettingsAction(SettingsActionResult.EnableFingerprint)
									}
								}
								.showAlert(context)
					} else {
						flow?.controller?.disableFingerPrint()
						Analytics.setAuthMethod(AnalyticsAuthMethod.PIN)
					}
				}
			}

			// On success, the callback relabels the change button to "set" and swaps the layout
			// for its placeholder. It also unchecks the fingerprint switch, and if that listener
			// was attached, this runs the disable-fingerprint branch as well.
			bindings.disablePincode.setOnClickListener {
				AlertPopup(titleRes = R.string.auth_pin_code_disable_confirm, messageRes = R.string.auth_sign_in_hint)
						.addButton(getString(R.string.cancel))
						.addButton(getString(R.string.disable), buttonCallback = {
							onDisablePinCode {
								bindings.changePincode.setText(R.string.auth_pin_code_set)
								bindings.disablePincodeLayout.visibility = View.GONE
								bindings.disablePincodePlaceholder.visibility = View.VISIBLE
								bindings.switchFingerPrint.isChecked = false
								Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
							}

						})
						.showAlert(context)
			}
			// Exactly one of the layout and its placeholder is visible, depending on
			// hasCredentials.
			bindings.disablePincodeLayout.visibility = if (hasCredentials) View.VISIBLE else View.GONE
			bindings.disablePincodePlaceholder.visibility = if (hasCredentials) View.GONE else View.VISIBLE

			bindings.changePhoneNumber.setOnClickListener {
				Analytics.SideMenu.ChangePhoneNumber.send()
				// The URL is fetched first and handed to the flow only on success.
				getSettingsPdcUrl{
					flow?.onSettingsAction( SettingsActionResult.ChangePhoneNumber(it) )
				}
			}


			bindings.logout.setOnClickListener {
				Analytics.Logout.send()
				userUnit.userController.close(SessionCloseReason.USER_SESSION_CLOSE)
			}

			// Errors are ignored, so the last shown image stays in place.
			avatarObserver = object : ScalarObserver<ByteArray?>(actor) {
				override fun onChanged(data: ByteArray?) {
					updateProfileImage(data)
				}

				override fun onError(error: AsyncError) {

				}
			}
			userUnit.userProfileImage.observer.addObserver(avatarObserver)
		}

		return bindings.root

	}

	override fun onDestroyView() {
		userUnit.userProfileImage.observer.removeObserver(avatarObserver)
		super.onDestroyView()
	}

	/**
	 * The callback runs only if the action succeeds. On failure, an analytics error event is sent,
	 * a warning is logged and an alert is shown.
	 */
	internal fun getSettingsPdcUrl(callback : (pdcUrl : String) -> Unit) {
		baseActivity?.lockAsync {
			try {
				val res = GetSettingsPdcUrlAction.call().awaitAsync()
				callback(res.url)
			} catch (e: AsyncException) {
				Analytics.SideMenu.ChangePhoneNumber.Error.send(e.message)
				log.warn("Failed to get pdc url", e)
				AlertPopup(e.error).addButton(getString(R.string.ok_caps)).showAlert(actor)
			}
		}
	}

	internal fun onDisablePinCode(callback : () -> Unit) {
		baseActivity?.lockAsync {
			try {
				// The UI callback runs before the flow is told the pin code is off. The same order
				// is kept in the success path below.
				PinCodeOffAction.call().awaitAsync()
				callback()
				flow?.onPincodeDisable(PincodeDisableResult.SUCCEED)
				Analytics.setAuthMethod(AnalyticsAuthMethod.PASSWORD)
			} catch (e: AsyncException) {
				// On failure the callback does not run, so the pin code controls stay as they are.
				log.error(Exception("Failed to disable pin code, message=${e.message}"))
				AlertPopup(e.error).addButton(getString(R.string.ok_caps)).showAlert(actor)
			}
		}
	}

	/**
	 * Each branch sets the switch from the real outcome. Enabling sets it true on Success and
	 * false on Failure. Disabling sets it false on Success and true on Failure, which restores the
	 * "on" state. If notifications are unavailable, the switch is reset and the flow opens its
	 * notification step instead.
	 */
	private fun changePushState(isChecked: Boolean) {
		if (isChecked) {
			if (messengerUnit.notifyUtils.isNotificationAvailable()) {
				onEnablePush {
					// проверяем, включен push или пока что нет
					bindings.switchPush.setCheck(it is AsyncResult.Success)
				}
			} else {
				// уведомления выключены, отображаем экран с разрешеним пользователем пушей
				bindings.switchPush.setCheck(false)
				flow?.onSettingsAction(SettingsActionResult.EnableNotification)
			}
		} else {
			onDisablePush {
				// проверяем, выключен push или пока что нет
				bindings.switchPush.setCheck(it is AsyncResult.Failure)
			}
		}
	}

	/**
	 * Failures are not rethrown. An alert without buttons is shown and the error is passed to the
	 * callback as a Failure.
	 */
	private fun onDisablePush(callback: (AsyncResult<Unit>) -> Unit) {
		baseActivity?.lockAsync {
			try {
				messengerUnit.pushStateController.disablePushAsync()
				PushDisableEvent(PushEnableSource.SETTINGS).send()
				callback(AsyncResult.Success(Unit))
			} catch (e: AsyncException) {
				AlertPopup(e.error).showAlert(actor)
				callback(AsyncResult.Failure(e.error))
			}
		}
	}

	/**
	 * Mirrors onDisablePush. An enable failure shows an alert and reports a Failure, so the caller
	 * unchecks the switch.
	 */
	private fun onEnablePush(callback : (AsyncResult<Unit>) -> Unit) {
		baseActivity?.lockAsync {
			try {
				messengerUnit.pushStateController.enablePushAsync()
				PushEnableEvent(PushEnableSource.SETTINGS).send()
				callback(AsyncResult.Success(Unit))
			} catch (e: AsyncException) {
				AlertPopup(e.error).showAlert(actor)
				callback(AsyncResult.Failure(e.error))
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// The state is synced before it is read, so the switch reflects any change made while the
		// screen was not resumed.
		messengerUnit.pushStateController.syncState()
		bindings.switchPush.setCheck(messengerUnit.pushStateController.data.pushState == PushState.ENABLED)

		// This is checked on every resume. An unauthorized user is reported to the flow as a
		// session timeout.
		if (!userUnit.userController.authorized) {
			showSessionClosedDialog(SessionCloseInfo(SessionCloseReason.SESSION_TIMEOUT))
		}
	}

	private fun showSessionClosedDialog(sessionCloseReason: SessionCloseInfo) = flow?.onSessionClosed(sessionCloseReason)

	/**
	 * Non-null bytes are loaded into the image view and the text becomes "change photo". The load
	 * is skipped if there is no context, but the text is still set. Null bytes show the
	 * placeholder avatar and the "add photo" text.
	 */
	internal fun updateProfileImage(byteArray: ByteArray?) {
		bindings.changeProfileImage.text =
				// если байт-аррей не нулл, загружаем картинку в виджет
				if (byteArray != null) {
					context?.let {
						it.loadImage(byteArray, bindings.profileImage)
					}
					getString(R.string.user_change_photo)
				}
					// если нулл, устанавливаем аватар-заглушку и заменяем текст
				else {
					bindings.profileImage.setImageResource(R.drawable.ic_avatar)
					getString(R.string.user_add_photo)
				}
	}


}
