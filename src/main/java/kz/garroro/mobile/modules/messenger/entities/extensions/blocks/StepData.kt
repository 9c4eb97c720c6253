/*
 * Builds StepData from JSON: STEP_READER picks a parser by "type" and hands it the "data" object,
 * and "text" is the only type it accepts.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.utils.json.JSObject

sealed class StepData() {
    class Text(text: String) : StepData() {
        val text: String = text
    }

    companion object {
        /**
         * A missing or unrecognized type throws AsyncException with a SYSTEM error, so each new
         * subclass needs its own branch here.
         */
        val STEP_READER: (JSObject) -> StepData = { jsObject ->
            when (jsObject.getStringOpt("type")) {
                "text" -> jsObject.getObject("data", STEP_TEXT)
                else -> throw AsyncException(AsyncError(AsyncErrorType.SYSTEM))
            }
        }

        /**
         * STEP_READER can use this later-declared value because its lambda body runs only when
         * called, after the companion is initialized.
         */
        private val STEP_TEXT: (JSObject) -> StepData.Text = { jsObject ->
            StepData.Text(
                jsObject.getString("text")
            )
        }
    }
}
