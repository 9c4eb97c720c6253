/*
 * Lists the stages in which a web page load can be reported.
 */
package kz.garroro.mobile.core.web

enum class PageLoadStatus {
    LOADING, RENDERED, FAILED, FINISHED, WEB_VIEW_UPDATING
}
