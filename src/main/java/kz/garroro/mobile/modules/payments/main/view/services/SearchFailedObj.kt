/*
 * Holds a search query text together with its search status, compared by value.
 */
package kz.garroro.mobile.modules.payments.main.view.services

import kz.garroro.mobile.modules.payments.search.AbstractSearchFragment

data class SearchFailedObj(val searchText: String,  val status: AbstractSearchFragment.Status)
