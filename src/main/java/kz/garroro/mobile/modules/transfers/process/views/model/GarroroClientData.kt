/*
 * Three states of client data: loading, failed, or loaded with a nullable name and an optional
 * card name and avatar URL.
 */
package kz.garroro.mobile.modules.transfers.process.views.model

sealed class GarroroClientData {

    object Loading : GarroroClientData()

    object Failed : GarroroClientData()

    data class Loaded(
        val name: String?,
        val cardName: String? = null,
        val avatarUrl: String? = null
    ) : GarroroClientData()

}
