package kz.garroro.mobile.view

import kz.garroro.mobile.core.Actor

interface PopupPresenter {
    /**
     * Shows a popup for the actor and returns a handle for dismissing it, or null when nothing is shown.
     */
    fun present(actor: Actor, useLocalized: Boolean, inSecure: Boolean = false): Popup?
}
