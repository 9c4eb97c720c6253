/*
 * Base type for navigation destinations: a route builds a Target from a URL, and callers run it
 * through launch, which forwards to the subclass's onLaunch. Each target is Parcelable and carries
 * its menu item id and title resource.
 */
package kz.garroro.mobile.core.navigation

import android.content.Context
import androidx.annotation.StringRes
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.NavigationActivity
import kz.garroro.mobile.util.android.Res
import kz.garroro.mobile.utils.KParcelable

/**
 * Цель в навигационном процессе, в которую приложение может попасть по url.
 */
abstract class Target(
    val navigationItemId: Int,
    @param:StringRes val titleRes: Int
) : KParcelable {

    fun launch(caller: Actor, clearFlows: Boolean = false, isFirstLaunch: Boolean = false) =
        onLaunch(caller, clearFlows, isFirstLaunch)

    /**
     * Returns true only inside a NavigationActivity when the given id is non-null and equal to
     * this target's own id.
     */
    fun isInternal(context: Context?, navigationItemId: Int?): Boolean =
        context is NavigationActivity && navigationItemId != null && this.navigationItemId == navigationItemId

    open fun restart(caller: Actor) {}

    abstract val name: String

    val title: String = Res.string(titleRes)

    protected abstract fun onLaunch(caller: Actor, clearFlows: Boolean = false, isFirstLaunch: Boolean = false)
}
