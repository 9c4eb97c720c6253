/*
 * Pairs each group delete action with the string sent to the server.
 */
package kz.garroro.mobile.modules.messenger.repos.groups.model

enum class DeleteActionType(val serverValue: String) {
    REMOVE_GROUP("remove-group"),
    REMOVE_MESSAGES("remove-messages")
}
