/*
 * Parses a region list reply into groups, status and hash, with all three read through Opt getters
 * and groups built by RegionGroup.READER.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.utils.json.JSObject

data class RegionListResponse(
    val groups: List<RegionGroup> = emptyList(),
    val status: String?,
    val hash: String?
) {
    companion object {
        val READER: (JSObject) -> RegionListResponse = { RegionListResponse(
            groups = it.getSafeObjectArrayOpt("groups", RegionGroup.READER),
            status = it.getStringOpt("status"),
            hash = it.getStringOpt("hash")
        ) }
    }
}
