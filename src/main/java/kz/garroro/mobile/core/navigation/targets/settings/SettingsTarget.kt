/*
 * Opens the settings screen through a SettingsFlow when the user is signed in, and otherwise sends
 * the user to EntranceActivity for a result first. The target is parcelled as only its navigation
 * item id, which CREATOR reads back with readInt in the same order. AuthResultCallback carries the
 * caller across the sign-in screen and saves and restores its clearFlows flag in a Bundle. When
 * sign-in completes, it either starts the settings flow or falls back to the main module.
 */
package kz.garroro.mobile.core.navigation.targets.settings

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes

import kz.garroro.mobile.R
import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.core.navigation.Target
import kz.garroro.mobile.core.user.userUnit
import kz.garroro.mobile.modules.common.settings.flow.SettingsFlow
import kz.garroro.mobile.modules.entrance.flow.EntranceActivity
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.modules.main.MainModule

class SettingsTarget(
    @IdRes navigationItemId: Int,
) : Target(
    navigationItemId = navigationItemId,
    titleRes = R.string.settings,
) {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SettingsTarget> = object : Parcelable.Creator<SettingsTarget> {

            public override fun createFromParcel(source: Parcel): SettingsTarget = SettingsTarget(
                navigationItemId = source.readInt(),
            )

            public override fun newArray(size: Int): Array<SettingsTarget?> = kotlin.arrayOfNulls(size)
        }

        /**
         * This extension on SingleActivity lets both onLaunch and AuthResultCallback open settings
         * the same way. When createFlow returns null, nothing is started.
         */
        fun SingleActivity.start(clearFlows: Boolean) {
            val flow = flowController.createFlow(SettingsFlow::class.java, clearFlows)
            if (flow != null) {
                flow.start()
            }
        }
    }

    override val name: String get() = "settings"

    /**
     * Each branch does nothing when the caller is not the kind of activity it needs: a
     * SingleActivity for the direct start, or an Activity for the sign-in screen.
     */
    public override fun onLaunch(caller: Actor, clearFlows: Boolean, isFirstLaunch: Boolean) {
        if (userUnit.userController.authorized) {
            caller.asSingleActivity()?.run { start(clearFlows) }
        } else {
            // Sign in first; the callback opens settings once authorized
            caller.asActivity()?.let { activity ->
                EntranceActivity.startForResult(
                    context = activity,
                    callback = AuthResultCallback(
                        actor = caller,
                    ),
                    analyticsData = AnalyticsData(
                        startedFrom = name,
                    ),
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(navigationItemId)
    }

    /**
     * onLaunch builds this callback without clearFlows, so the flag stays null and both reads
     * below fall back to true.
     */
    class AuthResultCallback(
        private var actor: Actor? = null,
        private var clearFlows: Boolean? = null,
    ) : ActivityResultCallback() {
        companion object {
            private const val ARGS_SERVICE_URL =
                "kz.garroro.mobile.core.navigation.targets.settings#AuthResultCallback.clearFlows"
        }

        override fun onComplete(resultCode: Int, result: Intent?) {
            if (userUnit.userController.authorized) {
                this.actor
                ?.asSingleActivity()
                ?.run {
                    // with(SettingsTarget) brings the companion's SingleActivity.start extension
                    // into scope for the restored actor.
                    with(SettingsTarget) {
                        start(this@AuthResultCallback.clearFlows ?: true)
                    }
                }
            } else {
                this.actor
                ?.asActivity()
                ?.run {
                    // When sign-in was not completed, the main module is opened only if this
                    // activity has at most one back stack entry; with a deeper stack the user
                    // stays where they were.
                    if (this.supportFragmentManager.backStackEntryCount <= 1) {
                        MainModule.start(this.actor)
                    }
                }
            }
        }

        /**
         * After a restore clearFlows is never null, because getBoolean returns false for a missing
         * key.
         */
        override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
            this.actor = actor
            this.clearFlows = bundle.getBoolean(ARGS_SERVICE_URL)
        }

        override fun onSaveInstanceState(state: Bundle) {
            state.putBoolean(
                ARGS_SERVICE_URL,
                this.clearFlows ?: true,
            )
        }
    }
}
