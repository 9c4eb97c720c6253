/*
 * Title and optional description for an error; the description defaults to null.
 */
package kz.garroro.mobile.modules.publicservices.model

class PublicServicesErrorObj(val title: String?, val description: String? = null)
