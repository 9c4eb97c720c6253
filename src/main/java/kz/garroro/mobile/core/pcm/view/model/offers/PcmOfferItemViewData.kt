/*
 * UI model for one offer card, with value equality over its four fields.
 */
package kz.garroro.mobile.core.pcm.view.model.offers

class PcmOfferItemViewData(
    val title: String,
    val desc: String?,
    val imageUrl: String,
    val actionUrl: String,
) {

    /**
     * Two items are equal when actionUrl, imageUrl, title and desc all match, whatever their
     * object identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PcmOfferItemViewData) {
            return false
        }

        return actionUrl == other.actionUrl &&
            imageUrl == other.imageUrl &&
            title == other.title &&
            desc == other.desc
    }

    /**
     * Folds the same four fields with multiplier 31 and counts a null desc as 0, so equal items
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + actionUrl.hashCode()
        return result
    }
}
