/*
 * Delivers an SMS reader result to the actor's dialog or fragment, whichever implements
 * SmsReaderSystemCallback, and checks the dialog first. If neither implements it, an error is
 * logged under the activity's class name. The two functions differ only in whether delivery goes
 * through actor.schedule or actor.execute.
 */
package kz.garroro.mobile.util.android.smsreader

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.util.android.smsreader.model.SmsReaderResult

fun onSmsReaderResult(actor: Actor?, result: SmsReaderResult) {
    // The dialog is checked first, so when both implement the callback only the dialog receives
    // the result.
    if (actor?.asDialog() is SmsReaderSystemCallback) {
        // asDialog is read again inside the block, so if it no longer implements the callback at
        // that point, the result is dropped without logging.
        actor.schedule {
            (actor.asDialog() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
        }
    } else if (actor?.asFragment() is SmsReaderSystemCallback) {
        actor.schedule {
            (actor.asFragment() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
        }
    } else {
        // A null actor also ends here and is logged under the "SmsReaderUtils" tag.
        Log(actor?.asActivity()?.localClassName ?: "SmsReaderUtils")
            .error(Throwable("SmsReaderSystemCallback is not implemented to retrieve sms"))
    }
}

/**
 * Same dispatch as onSmsReaderResult, but it goes through actor.execute instead of actor.schedule.
 */
fun onSmsReaderResultImmediate(actor: Actor?, result: SmsReaderResult) {
    if (actor?.asDialog() is SmsReaderSystemCallback) {
        actor.execute {
            (actor.asDialog() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
        }
    } else if (actor?.asFragment() is SmsReaderSystemCallback) {
        actor.execute {
            (actor.asFragment() as? SmsReaderSystemCallback)?.onSmsReaderResult(result)
        }
    } else {
        Log(actor?.asActivity()?.localClassName ?: "SmsReaderUtils")
            .error(Throwable("SmsReaderSystemCallback is not implemented to retrieve sms"))
    }
}
