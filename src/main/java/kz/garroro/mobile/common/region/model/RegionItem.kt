/*
 * Pairs a region with its group's id and name.
 */
package kz.garroro.mobile.common.region.model

data class RegionItem(
    val region: Region,
    val groupId: Long,
    val groupName: String
)
