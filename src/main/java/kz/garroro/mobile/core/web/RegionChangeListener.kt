/*
 * Reloads the fragment's page on every region value change; the new region value itself is not
 * used.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ValueListener

class RegionChangeListener(
    actor: Actor,
    private val fragment: WebPageFragment
) : ValueListener<Region>(actor) {

    override fun onValueChanged(region: Region) {
        fragment.reloadPage()
    }
}
