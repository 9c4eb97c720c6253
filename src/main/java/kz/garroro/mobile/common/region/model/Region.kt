/*
 * Models a region that round-trips through JSObject: toJSObject writes id, localized names and
 * externalId under the keys below, and READER rebuilds a Region from those same keys.
 */
package kz.garroro.mobile.common.region.model

import kz.garroro.mobile.common.LocalizedString
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

data class Region(
    val id: String,
    val name: LocalizedString,
    val externalId: String?
) : JSConvertible {

    /**
     * Equality looks only at id, so two regions with the same id but different names or externalId
     * count as equal.
     */
    override fun equals(other: Any?): Boolean = other is Region && id == other.id

    override fun hashCode(): Int = id.hashCode()

    override fun toJSObject(): JSObject = JSObject().apply {
        putString(FLD_ID, id)
        putObject(FLD_NAMES, name)
        putString(FLD_EXTERNAL_ID, externalId)
    }

    companion object {
        private const val FLD_ID = "id"
        private const val FLD_NAMES = "names"
        private const val FLD_EXTERNAL_ID = "externalId"

        /**
         * externalId uses the Opt getter to match its nullable type, while id and names use the
         * plain getters.
         */
        val READER: (JSObject) -> Region = { Region(
            id = it.getString(FLD_ID),
            name = it.getObject(FLD_NAMES, LocalizedString.READER),
            externalId = it.getStringOpt(FLD_EXTERNAL_ID)
        ) }
    }
}
