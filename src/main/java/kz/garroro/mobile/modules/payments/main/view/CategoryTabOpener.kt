/*
 * Declares a single-method contract that implementers use to open a category tab.
 */
package kz.garroro.mobile.modules.payments.main.view

interface CategoryTabOpener {
    fun openCategoryTab()
}
