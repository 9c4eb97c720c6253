/*
 * States of the local search cache, sent as the cache analytics parameter.
 */
package kz.garroro.mobile.modules.common.globalsearch.analytics.model

enum class CacheStatus {
    ACTUAL,
    EXPIRED,
    MISSING
}
