/*
 * Turns the script result into a Boolean for the action's callback: only "true", in any letter
 * case, gives true, and null gives false.
 */
package kz.garroro.mobile.core.web

import android.webkit.ValueCallback

internal class IsBackOverrideValueCallback<T>(val isBackOverrideAction: IsBackOverrideAction) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        isBackOverrideAction.callback(value.toBoolean())
    }
}
