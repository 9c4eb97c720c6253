/*
 * Sources sent as the from parameter of a global search event.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class UpdateSource {
    APP,
    MAIN;
}
