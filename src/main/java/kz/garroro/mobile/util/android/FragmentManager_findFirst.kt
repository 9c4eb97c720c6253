/*
 * Returns the first fragment in the manager whose type is T, or null if none is.
 */
package kz.garroro.mobile.util.android

import androidx.fragment.app.FragmentManager
import kz.garroro.mobile.core.BaseFragment

inline fun <reified T : BaseFragment> FragmentManager.findFirst(): T? {
    return fragments.firstOrNull { it is T } as T?
}
