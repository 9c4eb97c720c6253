/*
 * Models a named group of regions that converts to and from JSObject, writing and reading its
 * regions as an object array of Region entries.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class RegionGroup(
    val name: String?,
    val regions: List<Region>
) : JSConvertible {

    /**
     * Only name is compared, so groups with equal names, including two null names, are equal
     * whatever regions they hold.
     */
    override fun equals(other: Any?): Boolean = other is RegionGroup && name == other.name

    /**
     * For a null name this calls Kotlin's nullable hashCode extension, which returns 0.
     */
    override fun hashCode(): Int = name.hashCode()

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_NAME, name)
        putObjectArray(FLD_REGIONS, regions)
    }

    companion object {
        private const val FLD_NAME = "name"
        private const val FLD_REGIONS = "regions"

        val READER: (JSObject) -> RegionGroup = { RegionGroup(
            name = it.getStringOpt(FLD_NAME),
            regions = it.getObjectArray(FLD_REGIONS, Region.READER)
        ) }
    }
}
