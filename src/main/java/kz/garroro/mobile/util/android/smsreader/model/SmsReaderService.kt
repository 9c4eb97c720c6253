/*
 * Declares the start and end calls that an SMS reader service must implement.
 */
package kz.garroro.mobile.util.android.smsreader.model

interface SmsReaderService {

    fun startRead()
    fun endRead()
}
