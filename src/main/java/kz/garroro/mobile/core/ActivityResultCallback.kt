/*
 * Abstract callback for another activity's result that also saves its own state to a Bundle and
 * restores it with an Actor.
 */
package kz.garroro.mobile.core

import android.content.Intent
import android.os.Bundle

import kz.garroro.mobile.common.Log

@Suppress("ConvertSecondaryConstructorToPrimary")
abstract class ActivityResultCallback {

    init {
        try {
            // getConstructor finds only a public no-argument constructor; if none exists, the
            // error is logged and construction still succeeds.
            javaClass.getConstructor()
        } catch (e: Exception) {
            Log(this).error(Exception("Missing default constructor for activity callback '${javaClass.simpleName}'", e))
        }
    }

    abstract fun onSaveInstanceState(state: Bundle)

    abstract fun onRestoreInstanceState(actor: Actor, bundle: Bundle)

    /**
     * Задача, которая выполняется при получении<br></br>
     * ***результата от другой деятельности***
     */
    abstract fun onComplete(resultCode: Int, result: Intent?)

}
