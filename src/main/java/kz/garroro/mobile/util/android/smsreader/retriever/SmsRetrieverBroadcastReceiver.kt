/*
 * Handles the SMS Retriever broadcast by turning its status into an SmsReaderResult. It logs an
 * analytics event for each outcome and passes the result, with the actor it was built with, to
 * onSmsReaderResultImmediate. On success, the message text from the extras goes to
 * SmsParser.parseSmsCode. A missing message and a message without a code both become
 * SmsCodeMissing, but they are logged under different error codes. Timeout, error and developer
 * error each have their own result. Any other status, or a broadcast with another action, produces
 * no result and no event.
 */
package kz.garroro.mobile.util.android.smsreader.retriever

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsProcessType
import kz.garroro.mobile.util.android.smsreader.SmsParser
import kz.garroro.mobile.util.android.smsreader.onSmsReaderResultImmediate
import kz.garroro.mobile.util.android.smsreader.analytics.SmsReaderAnalyticsLogger
import kz.garroro.mobile.util.android.smsreader.analytics.retriever.SmsRetrieverAnalyticsEvent
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderState
import kz.garroro.mobile.util.android.smsreader.retriever.model.SmsRetrieverErrorCode

/**
 * actor may be null and is only passed through to onSmsReaderResultImmediate. smsProcessType only
 * tags the analytics events.
 */
class SmsRetrieverBroadcastReceiver(
    val actor: Actor? = null,
    val smsProcessType: SmsProcessType?
) : BroadcastReceiver() {

    private val log = Log(this)

    override fun onReceive(context: Context?, intent: Intent?) {
        log.info("Received intent")

        // A null intent makes this comparison false, so such calls return without doing anything.
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            // The status is read with a safe cast. A missing or differently typed extra gives a
            // null status code, which matches no branch, so the broadcast is dropped silently.
            when((intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status)?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val smsMessage = intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // Parsing runs before any null check, so parseSmsCode also receives a null
                    // message. The when below decides on smsMessage first.
                    val smsCode = SmsParser.parseSmsCode(smsMessage)
                    log.info("Got new message")
                    // Branch order matters here. A null message is always reported as
                    // WRONG_VERSION, even though its parsed code is probably null as well.
                    // CODE_NOT_FOUND applies only when text arrived but held no code.
                    val result = when {
                        smsMessage == null -> {
                            SmsReaderAnalyticsLogger.log(
                                SmsRetrieverAnalyticsEvent(
                                    state = SmsReaderState.FAIL,
                                    smsProcessType = smsProcessType,
                                    errorCode = SmsRetrieverErrorCode.WRONG_VERSION
                                )
                            )
                            SmsReaderResult.SmsCodeMissing
                        }

                        smsCode == null -> {
                            SmsReaderAnalyticsLogger.log(
                                SmsRetrieverAnalyticsEvent(
                                    state = SmsReaderState.FAIL,
                                    smsProcessType = smsProcessType,
                                    errorCode = SmsRetrieverErrorCode.CODE_NOT_FOUND
                                )
                            )
                            SmsReaderResult.SmsCodeMissing
                        }

                        else -> {
                            SmsReaderAnalyticsLogger.log(
                                SmsRetrieverAnalyticsEvent(
                                    state = SmsReaderState.SUCCESS,
                                    smsProcessType = smsProcessType
                                )
                            )
                            SmsReaderResult.SmsCodeRetrieved(smsCode)
                        }
                    }
                    // The result is logged through its string form before being delivered.
                    log.info("Receiver's result: $result")
                    onSmsReaderResultImmediate(actor, result)
                }

                CommonStatusCodes.TIMEOUT -> {
                    log.info("Sms Retriever Timeout")
                    SmsReaderAnalyticsLogger.log(
                        SmsRetrieverAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsRetrieverErrorCode.TIMEOUT
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderTimeout)
                }

                CommonStatusCodes.ERROR -> {
                    log.info("Sms Retriever Error")
                    SmsReaderAnalyticsLogger.log(
                        SmsRetrieverAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsRetrieverErrorCode.ERROR
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderError(
                        "The operation failed with no more detailed information. " +
                                "Maybe the AppCode collides with other installed apps")
                    )
                }
                // This branch logs the same text and the same ERROR analytics code as the ERROR
                // branch. Only the message handed to the actor differs.
                CommonStatusCodes.DEVELOPER_ERROR -> {
                    log.info("Sms Retriever Error")
                    SmsReaderAnalyticsLogger.log(
                        SmsRetrieverAnalyticsEvent(
                            state = SmsReaderState.FAIL,
                            smsProcessType = smsProcessType,
                            errorCode = SmsRetrieverErrorCode.ERROR
                        )
                    )
                    onSmsReaderResultImmediate(actor, SmsReaderResult.SmsReaderError(
                        "NOT RECOVERABLE ERROR. " +
                                "Determine more actionable information"
                    ))
                }
            }
        }
    }
}
