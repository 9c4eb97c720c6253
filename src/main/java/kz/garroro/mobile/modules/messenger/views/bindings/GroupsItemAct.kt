/*
 * Click and long-click handlers for a group row, each given its GroupObj.
 */
package kz.garroro.mobile.modules.messenger.views.bindings

interface GroupsItemAct {
    fun onBindingClick(group: GroupObj)
    fun onBindingLongClick(group: GroupObj): Boolean
}
