/*
 * One typed part of a block, with its optional raw JSON data.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters.model

import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.utils.json.JSObject

data class Part(
    val type: PartType,
    val data: JSObject?
)
