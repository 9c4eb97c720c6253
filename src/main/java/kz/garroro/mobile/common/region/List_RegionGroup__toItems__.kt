/*
 * Flattens region groups into one item list, tagging each region with its group's index as a Long
 * and the group's name, or an empty name when that is null.
 */
package kz.garroro.mobile.common.region

import kz.garroro.mobile.common.region.model.RegionGroup
import kz.garroro.mobile.common.region.model.RegionItem

fun List<RegionGroup>.toItems(): List<RegionItem> {
    val items = mutableListOf<RegionItem>()

    forEachIndexed { index, group ->
        items += group.regions.map { region -> RegionItem(region, index.toLong(), group.name ?: "") }
    }

    return items
}
