/*
 * Removes four stored SMS-code entries from the app's shared preferences when moving from version
 * 10 to 11. Absent keys are skipped, and apply writes the change asynchronously.
 */
package kz.garroro.mobile.core

import android.content.Context

/**
 * - Remove caches of sms code handler.
 */
internal class MIGRATION_10_11(private val context: Context) : ConfigsMigration(10, 11) {

    /**
     * Key names as they were stored; they must match exactly for remove to take effect.
     */
    companion object {
        private const val SMS_NUMBER = "SmsNumber"
        private const val READ_SMS_STATUS = "ReadSms"
        private const val HASH_READ_SMS = "HashReadSms"
        private const val SMS_CODE_TEMPLATE = "SmsCodeTemplate"
    }

    override fun migrate() {
        context.run {
            getSharedPreferences("kz.garroro.mobile.app", Context.MODE_PRIVATE)
                .edit()
                .remove(SMS_NUMBER)
                .remove(READ_SMS_STATUS)
                .remove(HASH_READ_SMS)
                .remove(SMS_CODE_TEMPLATE)
                .apply()
        }
    }
}
