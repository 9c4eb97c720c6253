/*
 * Routes the result of the in-app update flow back to the current activity's AppUpdatePresenter,
 * keeping the actor so that routing still works after restoration.
 */
package kz.garroro.mobile.core.update

import android.content.Intent
import android.os.Bundle

import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.NavigationActivity

class InappResultCallback(var actor: Actor? = null) : ActivityResultCallback() {

    /**
     * Resolves the activity from the actor and forwards the result under request code 21. Nothing
     * happens if the actor is null or is not a NavigationActivity.
     */
    override fun onComplete(resultCode: Int, result: Intent?) {
        val activity = actor?.asActivity() as? NavigationActivity
        activity?.getAppUpdatePresenter()?.onActivityResult(
            resultCode = resultCode,
            requestCode = 21
        )
    }

    override fun onSaveInstanceState(state: Bundle) {}

    /**
     * Nothing is saved in the bundle, so only the actor handed back on restore is kept.
     */
    override fun onRestoreInstanceState(actor: Actor, bundle: Bundle) {
        this.actor = actor
    }
}
