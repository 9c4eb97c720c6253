/*
 * Lets subclasses write doInBackground with no arguments; the vararg Unit override forwards to it.
 */
package kz.garroro.mobile.common

import android.os.AsyncTask

abstract class VoidAsyncTask(): AsyncTask<Unit, Unit, Unit>() {
    override fun doInBackground(vararg params: Unit) {
        doInBackground()
    }

    abstract fun doInBackground()
}
