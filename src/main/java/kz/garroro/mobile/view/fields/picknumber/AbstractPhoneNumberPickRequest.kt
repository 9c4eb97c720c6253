/*
 * Picks a phone number from the device contacts for the actor's activity and reports it through
 * onPlatformResult as Picked or Cancelled. run checks the READ_CONTACTS status and then opens the
 * contact picker, asks the system for the permission, or shows a popup that leads to the app
 * settings. The answers come back through onActivityResult (codes 2 and 8) and
 * onRequestPermissionsResult (code 7), which either open the picker or report Cancelled. Each
 * permission branch logs an analytics event tagged with the process alias. The popup texts,
 * process and useLocalized are kept across recreation by the save and restore callbacks, and
 * restore also reattaches the actor.
 */
package kz.garroro.mobile.view.fields.picknumber

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.PlatformRequest
import kz.garroro.mobile.core.permission.PermissionStatus
import kz.garroro.mobile.core.permission.hasPermission
import kz.garroro.mobile.core.permission.permissionDontAskAgain
import kz.garroro.mobile.core.permission.permissionStatus
import kz.garroro.mobile.utils.PhoneNumber
import kz.garroro.mobile.view.fields.PhoneNumberPickResult
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsEvent
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickAnalyticsLogger
import kz.garroro.mobile.view.fields.picknumber.analytics.PhoneNumberPickPermissionClickAnalyticsEvent
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * A null title or description falls back to string resources when the popup is built. useLocalized
 * switches both popup buttons to a different pair of label resources.
 */
abstract class AbstractPhoneNumberPickRequest(
    actor: Actor? = null,
    private var permissionRequestTitle: String? = null,
    private var permissionRequestDesc: String? = null,
    private var process: PhoneNumberPickProcess? = null,
    private var useLocalized: Boolean = false
) : PlatformRequest<PhoneNumberPickResult>(actor) {

    /**
     * These keys are written only by onSaveInstanceState and read only by onRestoreInstanceState.
     */
    companion object {
        /** Ключ сохранённого состояния. Процесс, из которого выбирается номер */
        private const val STATE_PHONE_NUMBER_PICK_PROCESS = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PhoneNumberPickProcess"
        /** Ключ сохранённого состояния. Заголовок запроса разрешения */
        private const val STATE_PERMISSION_REQUEST_TITLE = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestTitle"
        /** Ключ сохранённого состояния. Описание запроса разрешения */
        private const val STATE_PERMISSION_REQUEST_DESC = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#PermissionRequestDesc"
        /** Ключ сохранённого состояния. Используются адаптированные тексты кнопок */
        private const val STATE_USE_LOCALIZED = "kz.garroro.mobile.AbstractPhoneNumberPickRequest#UseLocalized"
    }

    /** Результат запроса пользователю на разрешение с системы доступа к контактам */
    private val IntArray.isGranted
        get() = isNotEmpty() && this[0] == PackageManager.PERMISSION_GRANTED

    /**
     * The picker is restricted to phone entries, so the returned URI points at a phone row whose
     * NUMBER column queryPhoneNumber can read. Request code 2 is matched in onActivityResult.
     */
    private fun BaseActivity.pickPhoneNumber() {
        // 2 — код запроса выбора номера из контактов
        startActivityForResult(Intent(Intent.ACTION_PICK).apply {
            type = Phone.CONTENT_TYPE
        }, 2)
    }

    /**
     * Reads NUMBER from the first row of the returned URI. Only a non-null value that
     * refinePhoneNumber also maps to non-null becomes Picked. A non-OK result, a null intent or
     * URI, an empty cursor, a null value or an exception all end in Cancelled.
     */
    private fun BaseActivity.queryPhoneNumber(resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            try {
                intent.data?.let { uri ->
                    contentResolver?.query(uri, arrayOf(Phone.NUMBER), null, null, null)
                        ?.use {
                            // An empty cursor skips the pick and falls through to Cancelled.
                            if (it.moveToFirst()) {
                                val index = it.getColumnIndex(Phone.NUMBER)
                                // A null from refinePhoneNumber is treated the same as a missing
                                // number.
                                it.getString(index)?.let { number -> PhoneNumber.refinePhoneNumber(number) }?.let { number ->
                                    onPlatformResult(PhoneNumberPickResult.Picked(number))
                                    // This is a non-local return through the inline let and use
                                    // lambdas, so it also closes the cursor and skips the
                                    // Cancelled call at the end.
                                    return
                                }
                            }
                        }
                } ?: onPlatformResult(PhoneNumberPickResult.Cancelled)
            } catch (e: Exception) {
                // The error is logged before the pick is reported as Cancelled.
                Log(this).error(e)
                onPlatformResult(PhoneNumberPickResult.Cancelled)
            }
        }
        // Reached for every outcome except a successful pick.
        onPlatformResult(PhoneNumberPickResult.Cancelled)
    }

    private fun BaseActivity.requestPermission() {
        val permissionStatus = permissionStatus(READ_CONTACTS)
        when(permissionStatus){
            // With the permission already granted, no analytics event is logged and the picker
            // opens directly.
            PermissionStatus.PermissionGranted -> pickPhoneNumber()
            PermissionStatus.SystemPermissionRequired -> {
                PhoneNumberPickAnalyticsLogger.log(
                    PhoneNumberPickAnalyticsEvent(
                        process = process?.alias
                    )
                )
                // 7 — код системного запроса разрешения на чтение контактов
                requestPermissionsResult(arrayOf(READ_CONTACTS), 7)
            }
            // Here the popup, not the system dialog, asks for access. Its settings button opens
            // the app details screen, and the return from that screen is handled under code 8.
            PermissionStatus.CustomPermissionRequired -> {
                PhoneNumberPickAnalyticsLogger.log(
                        PhoneNumberPickAnalyticsEvent(
                                action = "custom-access-request",
                                process = process?.alias
                        )
                )
                // A null custom text falls back to the default resource string for both the title
                // and the description.
                val title = permissionRequestTitle ?:
                getString(R.string.read_contact_permission_alert_title)
                val desc = permissionRequestDesc ?:
                getString(R.string.open_settings_for_granted_permission)
                AlertPopup(
                        title = title,
                        description = desc)
                        .addButton(
                                buttonLabel = getString(if (useLocalized) R.string.common_cancel else R.string.cancel)
                        ).addButton(
                                buttonLabel = getString(if (useLocalized) R.string.app_settings else R.string.settings),
                                buttonCallback = {
                                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                                    // 8 — код возврата из настроек приложения
                                    startActivityForResult(intent, 8)

                                }).showAlert(actor)
            }
        }
    }

    /**
     * Nothing is reported if the actor has no activity. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = actor?.asActivity() ?: return
        when (requestCode) {
            2 -> activity.queryPhoneNumber(resultCode, data)
            8 -> {
                // Returning from the settings screen says nothing about what the user did there,
                // so the permission is checked again.
                if (activity.hasPermission(READ_CONTACTS)){
                    PhoneNumberPickAnalyticsLogger.log(
                            PhoneNumberPickAnalyticsEvent(
                                    action = "custom-access-request",
                                    process = process?.alias,
                                    response = "yes"
                            )
                    )
                    activity.pickPhoneNumber()
                }else{
                    PhoneNumberPickAnalyticsLogger.log(
                            PhoneNumberPickAnalyticsEvent(
                                    action = "custom-access-request",
                                    process = process?.alias,
                                    response = "no"
                            )
                    )
                    activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                }
            }
        }
    }

    /**
     * Only code 7 is handled. isGranted looks at the first entry only, which is enough because
     * just READ_CONTACTS is requested. An empty grantResults array counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val activity = actor?.asActivity() ?: return
        when (requestCode) {
            7 -> {
                if(grantResults.isGranted){
                    PhoneNumberPickAnalyticsLogger.log(
                            PhoneNumberPickPermissionClickAnalyticsEvent(
                                    dontAskAgain = false,
                                    response = "yes",
                                    process = process?.alias
                            )
                    )
                    activity.pickPhoneNumber()
                }else{
                    PhoneNumberPickAnalyticsLogger.log(
                            PhoneNumberPickPermissionClickAnalyticsEvent(
                                    dontAskAgain = activity.permissionDontAskAgain(READ_CONTACTS),
                                    response = "no",
                                    process = process?.alias
                            )
                    )
                    activity.onPlatformResult(PhoneNumberPickResult.Cancelled)
                }
            }
        }
    }

    /**
     * Missing title or description keys restore as null, so the resource defaults are used again.
     * A missing or unknown process alias leaves process unchanged.
     */
    override fun onRestoreInstanceState(actor: Actor, state: Bundle) {
        this.actor = actor
        permissionRequestTitle = state.getString(STATE_PERMISSION_REQUEST_TITLE)
        permissionRequestDesc = state.getString(STATE_PERMISSION_REQUEST_DESC)
        state.getString(STATE_PHONE_NUMBER_PICK_PROCESS)?.let {
            process = PhoneNumberPickProcess.forString(it)
        }
        useLocalized = state.getBoolean(STATE_USE_LOCALIZED, false)
    }

    /**
     * Null title, description and process values are not written, while useLocalized is always
     * written.
     */
    override fun onSaveInstanceState(state: Bundle) {
        permissionRequestTitle?.let {
            state.putString(STATE_PERMISSION_REQUEST_TITLE, it)
        }
        permissionRequestDesc?.let {
            state.putString(STATE_PERMISSION_REQUEST_DESC, it)
        }
        process?.let {
            state.putString(STATE_PHONE_NUMBER_PICK_PROCESS, it.alias)
        }
        state.putBoolean(STATE_USE_LOCALIZED, useLocalized)
    }

    /**
     * This is the entry point. It does nothing, and reports nothing, when the actor has no
     * activity.
     */
    override fun run() {
        actor?.asActivity()?.requestPermission()
    }
}
