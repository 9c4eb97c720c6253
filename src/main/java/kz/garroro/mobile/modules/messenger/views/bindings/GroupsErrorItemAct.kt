/*
 * Callbacks from a group-list error item for authorizing or enabling push.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface GroupsErrorItemAct {
    fun onWillAuthorize()
    fun onWillEnablePush()
}
