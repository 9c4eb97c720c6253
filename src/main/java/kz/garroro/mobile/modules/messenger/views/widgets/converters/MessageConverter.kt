/*
 * Turns database rows into messenger view models: group rows become GroupObj, and message rows
 * become Message objects that carry block-based extension data. Message conversion branches on the
 * stored extension type. "multipart" JSON is rebuilt into a single bubble block, "blocks" JSON is
 * decoded part by part into typed PartData, and rows without an extension get a generated text
 * bubble. A JSException during parsing is logged, and the row then gets a Message with no
 * extension. Colours are read from messengerUnit.configController each time a conversion runs.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.messenger.messengerUnit
import kz.garroro.mobile.modules.messenger.controller.config.model.MessageStyle
import kz.garroro.mobile.modules.messenger.entities.Message
import kz.garroro.mobile.modules.messenger.entities.extensions.ExtensionData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.Block
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.modules.messenger.repos.db.entities.GroupWithLastMessage
import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb
import kz.garroro.mobile.modules.messenger.views.bindings.GroupObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlocksExtObj
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object MessageConverter {

    /**
     * Every field comes straight from the row except selection and unread count, which the caller
     * supplies.
     */
    fun toGroupObj(groupDb: GroupWithLastMessage, isSelected: Boolean, unreadMessages: Int): GroupObj {
        return GroupObj(
                groupDb.id,
                groupDb.name,
                groupDb.updated,
                unreadMessages,
                isSelected,
                groupDb.muted,
                groupDb.text,
                groupDb.created,
                groupDb.analytics,
                groupDb.bgColor,
                groupDb.iconUrl
        )
    }

    fun toMessageObj(messageDb: MessageDb): Message = convert(messageDb)

    /**
     * For "multipart" rows, the Message is given "blocks" as its second argument and the original
     * "multipart" as its last. For "blocks" rows, the last argument is null.
     */
    private fun convert(msgDb: MessageDb): Message {
        // Both fields must be non-null to parse. A row that has ext but a null extType falls
        // through to the plain text bubble.
        if (msgDb.extType != null && msgDb.ext != null) {
            try {
                // An extType other than the two handled values gives a Message with no extension
                // data, not the fallback bubble.
                return when (msgDb.extType) {
                    "multipart" -> {
                        val ext = JsConverter.Multipart.MULTIPART_READER(JSObject(msgDb.ext))
                        val multipart = ExtensionData.Multipart(ext.parts)
                        Message(msgDb, "blocks", multiPartToBlocks(multipart, msgDb.iconUrl, messengerUnit.configController.getMessageStyle(msgDb.style)), msgDb.extType)
                    }
                    "blocks" -> {
                        val blocks = createBlockExtData(JsConverter.Blocks.BLOCKS_READER(JSObject(msgDb.ext)))
                        Message(msgDb, msgDb.extType, blocks, null)
                    }
                    else -> Message(msgDb, null, null, null)
                }
            } catch (e: JSException) {
                // Only JSException is caught here, so any other exception from the readers reaches
                // the caller.
                Log(this).error(e)
                return Message(msgDb, null, null, null)
            }
        } else {
            // Messages without an extension are shown as a plain text bubble
            return Message(msgDb, "blocks", fallbackExtData(msgDb), "multipart")
        }
    }

    /**
     * Each part is decoded by the reader that matches its PartType. Parts with null data are
     * dropped by mapNotNull, so a block whose parts all lack data keeps an empty item list.
     */
    private fun createBlockExtData(blocksData: BlocksExtObj): ExtensionData.Blocks {
        val blocks = blocksData.blocks.map {
            val items = it.parts.map { part ->
                when (part.type) {
                    PartType.TEXT -> part.data?.let { data ->
                        JsConverter.Blocks.PART_TEXT_READER(data)
                    }
                    PartType.BUTTON -> part.data?.let { data ->
                        JsConverter.Blocks.PART_BUTTON_READER(data)
                    }
                    PartType.BUTTON_INFO -> part.data?.let { data ->
                        JsConverter.Blocks.PART_BUTTON_INFO_READER(data)
                    }
                    PartType.DATE -> part.data?.let { data ->
                        JsConverter.Blocks.PART_DATE_READER(data)
                    }
                    PartType.SEPARATOR -> part.data?.let { data ->
                        JsConverter.Blocks.PART_SEPARATOR_READER(data)
                    }
                    PartType.ORIGIN_MESSAGE -> part.data?.let { data ->
                        JsConverter.Blocks.PART_ORIGIN_MESSAGE_READER(data)
                    }
                    PartType.REPLY -> part.data?.let { data ->
                        JsConverter.Blocks.PART_REPLY_READER(data)
                    }
                    PartType.AMOUNT -> part.data?.let { data ->
                        JsConverter.Blocks.PART_AMOUNT_READER(data)
                    }
                    PartType.BANNER -> part.data?.let { data ->
                        JsConverter.Blocks.PART_BANNER_READER(data)
                    }
                    PartType.PRODUCTS -> part.data?.let { data ->
                        JsConverter.Blocks.PART_PRODUCTS_READER(data)
                    }
                    PartType.STEPPER -> part.data?.let { data ->
                        JsConverter.Blocks.PART_STEPPER_READER(data)
                    }
                }
            }.mapNotNull { it }
            // The view type, icon and style of the block pass through unchanged, and only the
            // parts are rebuilt.
            Block(it.view, it.icon, it.style, items)
        }
        return ExtensionData.Blocks(blocks)
    }

    private fun fallbackExtData(msgDb: MessageDb): ExtensionData.Blocks {
        // The style is looked up from the row's style key, so the bubble colours follow
        // configuration rather than the message itself.
        val msgStyle = messengerUnit.configController.getMessageStyle(msgDb.style)

        // The result is always one bubble with two parts: the row text aligned "left", then a date
        // part with a null value.
        val block = Block(
                BlockViewType.BUBBLE,
                msgDb.iconUrl,
                BlockStyle(msgStyle.bgColor, msgStyle.fgColor, msgStyle.dateColor, msgStyle.linkColor, msgStyle.iconStyle),
                arrayListOf(
                        PartData.PartText(msgDb.text, null, null, PartTextStyle(
                                null, null, "left", false, null, null, 0.0, null, null
                        )),
                        PartData.PartDate(null)
                )
        )

        return ExtensionData.Blocks(arrayListOf(block))
    }

    /**
     * Every multipart part becomes a text part inside a single bubble. The bubble's colours and
     * icon come from msgStyle, which is looked up from the row's style.
     */
    private fun multiPartToBlocks(data: ExtensionData.Multipart, iconUrl: String?, msgStyle: MessageStyle): ExtensionData.Blocks {
        val blocks = arrayListOf<Block>()

        // Parts with null data are skipped. The index is still counted over the full list, so if
        // part 0 has no data, none of the kept parts gets the 0.0 value below.
        val items = data.parts
                .mapIndexedNotNull { index, mex ->
                    mex.data?.let { item ->
                        val txt = JsConverter.Multipart.PART_TEXT_READER(item)

                        // A per-part style key overrides the background and foreground colours. A
                        // missing key, or a missing colour in the looked-up style, falls back to
                        // the message-level colours.
                        val messageStyle = txt.style?.let { style -> messengerUnit.configController.getMessageStyle(style) }

                        PartData.PartText(
                                txt.text,
                                null,
                                null,
                                PartTextStyle(messageStyle?.bgColor
                                        ?: msgStyle.bgColor, messageStyle?.fgColor
                                        ?: msgStyle.fgColor, "left", false, null, null, if (index == 0) 0.0 else null, 0.0, 0.0)
                        )
                    }
                }
                .toMutableList<PartData>()

        // The date goes right after the first text part
        items.add(minOf(1, items.size), PartData.PartDate(null))

        // Before this step the date has been inserted at index minOf(1, size). With three text
        // parts the order is text, date, text, text. With no parts the date is the only item.
        blocks.add(
                Block(
                        BlockViewType.BUBBLE,
                        iconUrl,
                        BlockStyle(msgStyle.bgColor, msgStyle.fgColor, msgStyle.dateColor, msgStyle.linkColor, msgStyle.iconStyle),
                        items
                )
        )

        // The list always holds exactly one block.
        return ExtensionData.Blocks(blocks)
    }

}
