/*
 * Update outcomes, sent as the update parameter of a global search event.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class UpdateResult {
    UPDATED,
    NOT_MODIFIED,
    ERROR,
    LOADING
}
