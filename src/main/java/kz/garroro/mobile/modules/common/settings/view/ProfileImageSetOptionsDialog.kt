/*
 * Shows a menu of profile photo actions anchored to the bottom of the screen and returns the
 * chosen action as a ChangeImageResult through the ResultDialog base. The theme is set in
 * onCreate, the window's size and position in onCreateDialog, and the buttons in onCreateView.
 * Each button and the cancel handler report their result with fireDialogResult.
 */
package kz.garroro.mobile.modules.common.settings.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.databinding.SettingsChangePhotoOptionsDialogBinding
import kz.garroro.mobile.modules.common.settings.view.profileimage.ChangeImageResult

class ProfileImageSetOptionsDialog : ResultDialog<ChangeImageResult>() {

    private lateinit var binding: SettingsChangePhotoOptionsDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this happens in
        // onCreate rather than later.
        setStyle(STYLE_NORMAL, R.style.Theme_Garroro_Dialog_Menu)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // Full width and content height, together with bottom gravity, make the dialog sit as
            // a sheet along the lower edge of the screen.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SettingsChangePhotoOptionsDialogBinding.inflate(inflater, container, false)

        // Cancelling reports Canceled, the same result as pressing the cancel button.
        setCancelable { fireDialogResult(ChangeImageResult.Canceled) }

        with(binding) {
            takePhoto.setOnClickListener { fireDialogResult(ChangeImageResult.TakePhoto) }
            changeProfileImage.setOnClickListener { fireDialogResult(ChangeImageResult.ChoosePhoto) }
            deleteProfileImage.setOnClickListener { fireDialogResult(ChangeImageResult.Deleted) }
            cancel.setOnClickListener { fireDialogResult(ChangeImageResult.Canceled) }

            // The label reads as change photo when a profile image file exists and as add photo
            // otherwise; the delete button stays active in both cases.
            changeProfileImage.text = getString(
                if (userUnit.userProfileImage.fileExists()) R.string.user_change_photo else R.string.user_add_photo
            )
        }

        return binding.root
    }

}
