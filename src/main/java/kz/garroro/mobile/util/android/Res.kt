/*
 * Reads resources through the application-wide App.context, so callers need no Context of their
 * own; values follow that context's configuration, not an activity's.
 */
package kz.garroro.mobile.util.android

import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import kz.garroro.mobile.core.app.App

object Res {
    fun string(@StringRes id: Int): String {
        return App.context.resources.getString(id)
    }

    /**
     * Format arguments are strings only and fill the resource's placeholders in order, e.g. "%1$s
     * of %2$s" with "2" and "5" gives "2 of 5".
     */
    fun string(@StringRes id: Int, vararg args: String): String {
        return App.context.resources.getString(id, *args)
    }

    fun stringArray(@ArrayRes id: Int): Array<String> {
        return App.context.resources.getStringArray(id)
    }

    fun integer(@IntegerRes id: Int): Int {
        return App.context.resources.getInteger(id)
    }

    fun color(@ColorRes id: Int): Int {
        return ContextCompat.getColor(App.context, id)
    }

    fun boolean(@BoolRes id: Int): Boolean {
        return App.context.resources.getBoolean(id)
    }
}
