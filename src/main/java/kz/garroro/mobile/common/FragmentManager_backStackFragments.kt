/*
 * Returns the fragments whose tags match the back stack entry names, in back stack order. Names
 * with no matching fragment are skipped, and the result is null when nothing is found.
 */
package kz.garroro.mobile.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun FragmentManager.backStackFragments(): List<Fragment>? {
    val prevTags = (0 until backStackEntryCount).map { getBackStackEntryAt(it).name }

    val fragments = prevTags
        .map { findFragmentByTag(it) }
        .filterNotNull()

    return if (fragments.size > 0) fragments else null
}
