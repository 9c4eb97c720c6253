/*
 * Decodes messenger extension payloads held as JSObject trees into typed models, using reader
 * lambdas of type (JSObject) -> T grouped under Blocks and Multipart. The entry points
 * BLOCKS_READER and MULTIPART_READER walk an array and pass each element to a nested reader. Each
 * nested reader hands its sub-objects and arrays on to further readers through getObject,
 * getObjectOpt and the array getters. Block parts are only tagged with their type here and keep
 * their data as a raw JSObject, while the public per-type readers turn such payloads into PartData
 * variants. The readers hold no state of their own.
 */
package kz.garroro.mobile.modules.messenger.views.widgets.converters

import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.BlockViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ButtonViewType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.IconStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartAmountStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButton
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoButtonStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonInfoStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartButtonStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartDateStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartOriginMessageStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartReplyStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartSeparatorStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartTextStyle
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartType
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.ProductPaymentData
import kz.garroro.mobile.modules.messenger.entities.extensions.blocks.StepData
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.MultipartExt
import kz.garroro.mobile.modules.messenger.entities.extensions.multipart.PartText
import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlockObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.BlocksExtObj
import kz.garroro.mobile.modules.messenger.views.widgets.converters.model.Part
import kz.garroro.mobile.utils.json.JSObject

object JsConverter {

    /**
     * Readers refer to sibling properties only inside their lambda bodies, so those properties are
     * read when the lambda runs, not when the object is initialised. That is why a reader may use
     * one declared further down, such as PART_READER in BLOCK_READER.
     */
    object Blocks {

        /**
         * The four colours are read with getString. iconStyle is read with the Opt getter, so
         * IconStyle.fromStringValue may receive null and must map it to a value.
         */
        private val BLOCK_STYLE_READER: (JSObject) -> BlockStyle = {
            BlockStyle(
                bgColor = it.getString("bgColor"),
                fgColor = it.getString("fgColor"),
                dateColor = it.getString("dateColor"),
                linkColor = it.getString("linkColor"),
                iconStyle = IconStyle.fromStringValue(it.getStringOpt("iconStyle"))
            )
        }

        /**
         * The JSON keys are the lowercase "hpos" and "vpos", unlike the hPos and vPos field names.
         * Width and height are read as doubles.
         */
        private val ICON_DATA: (JSObject) -> IconData = {
            IconData(
                url = it.getString("url"),
                hPos = it.getString("hpos"),
                vPos = it.getString("vpos"),
                width = it.getDouble("width"),
                height = it.getDouble("height")
            )
        }

        /**
         * A reply icon carries only a url and a single position string, with no separate axes or
         * size as in ICON_DATA.
         */
        private val ICON_DATA_REPLY: (JSObject) -> IconDataReply = {
            IconDataReply(
                url = it.getString("url"),
                position = it.getString("position")
            )
        }

        private val PART_AMOUNT_STYLE_READER: (JSObject) -> PartAmountStyle = {
            PartAmountStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom"),
            )
        }

        /**
         * The style sub-object is optional and is decoded by PART_BUTTON_INFO_BUTTON_STYLE_READER.
         * That reader is declared below, which works because the property is looked up only when
         * this lambda runs.
         */
        private val PART_BUTTON_INFO_BUTTON_READER: (JSObject) -> PartButtonInfoButton = {
            PartButtonInfoButton(
                text = it.getString("text"),
                actionUrl = it.getString("actionUrl"),
                iconUrl = it.getStringOpt("iconUrl"),
                style = it.getObjectOpt(
                    name = "style",
                    reader = PART_BUTTON_INFO_BUTTON_STYLE_READER
                )
            )
        }

        private val PART_BUTTON_INFO_BUTTON_STYLE_READER: (JSObject) -> PartButtonInfoButtonStyle = {
            PartButtonInfoButtonStyle(
                bgColor = it.getStringOpt("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
            )
        }

        private val PART_BUTTON_INFO_STYLE_READER: (JSObject) -> PartButtonInfoStyle = {
            PartButtonInfoStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getStringOpt("top")?.toDouble(),
                bottom = it.getStringOpt("bottom")?.toDouble()
            )
        }

        /**
         * An unrecognised view string, one for which fromStringValue returns null, falls back to
         * ButtonViewType.ACTION instead of failing. Margins are read as ints.
         */
        private val PART_BUTTON_STYLE_READER: (JSObject) -> PartButtonStyle = {
            PartButtonStyle(
                view = ButtonViewType.fromStringValue(it.getString("view"))
                    ?: ButtonViewType.ACTION,
                bgColor = it.getStringOpt("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                rippleColor = it.getStringOpt("rippleColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * The foreground colour is read from the key "color", not "fgColor" as in the other style
         * readers.
         */
        private val PART_DATE_STYLE_READER: (JSObject) -> PartDateStyle = {
            PartDateStyle(
                fgColor = it.getStringOpt("color"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom"),
            )
        }

        /**
         * type is optional and is resolved by OriginMessageType.fromStringValue. bgColor and
         * markerColor use getString, while fgColor and the size and margin values use Opt getters.
         */
        private val PART_ORIGIN_STYLE_READER: (JSObject) -> PartOriginMessageStyle = {
            PartOriginMessageStyle(
                type = OriginMessageType.fromStringValue(it.getStringOpt("type")),
                bgColor = it.getString("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                markerColor = it.getString("markerColor"),
                size = it.getIntOpt("size"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom")
            )
        }

        /**
         * The arguments are passed by position, so this order must match the ProductData
         * constructor. A missing badges array becomes an empty list, and price and payment may be
         * null.
         */
        private val PART_PRODUCT_READER: (JSObject) -> ProductData = {
            val id = it.getString("id")
            val title = it.getString("title")
            val imageUrl = it.getString("imageUrl")
            val targetUrl = it.getStringOpt("targetUrl")
            val price = it.getBigDecimalOpt("price")
            val payment = it.getObjectOpt("payment", PRODUCT_PAYMENT_DATA_READER)
            val badges = it.getStringArrayOpt("badges") ?: emptyList()
            ProductData(
                id, title, imageUrl, targetUrl, price, payment, badges
            )
        }

        private val PART_REPLY_STYLE_READER: (JSObject) -> PartReplyStyle = {
            PartReplyStyle(
                fgColor = it.getStringOpt("fgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom"),
            )
        }

        private val PART_SEPARATOR_STYLE_READER: (JSObject) -> PartSeparatorStyle = {
            PartSeparatorStyle(
                bgColor = it.getStringOpt("bgColor"),
                top = it.getIntOpt("top"),
                bottom = it.getIntOpt("bottom"),
            )
        }

        /**
         * underlineLinks defaults to false when absent. The four margins are doubles here, whereas
         * most other styles read top and bottom as ints.
         */
        private val PART_TEXT_STYLE_READER: (JSObject) -> PartTextStyle = {
            PartTextStyle(
                bgColor = it.getStringOpt("bgColor"),
                fgColor = it.getStringOpt("fgColor"),
                align = it.getStringOpt("align"),
                underlineLinks = it.getBooleanOpt("underlineLinks") ?: false,
                size = it.getIntOpt("size"),
                top = it.getDoubleOpt("top"),
                bottom = it.getDoubleOpt("bottom"),
                left = it.getDoubleOpt("left"),
                right = it.getDoubleOpt("right"),
            )
        }

        /**
         * amount is read as a BigDecimal through the non-Opt getter, but months is kept as a
         * string.
         */
        private val PRODUCT_PAYMENT_DATA_READER: (JSObject) -> ProductPaymentData = {
            ProductPaymentData(
                amount = it.getBigDecimal("amount"),
                months = it.getString("months")
            )
        }

        /**
         * A view string that fromStringValue cannot map falls back to BlockViewType.BUBBLE. The
         * style object is read with getObject. Parts go through getSafeObjectArray with
         * PART_READER, so the effect of a part with an unknown type on the block depends on how
         * that getter handles the exception PART_READER throws.
         */
        val BLOCK_READER: (JSObject) -> BlockObj = {
            val view = BlockViewType.fromStringValue(it.getString("view"))
                ?: BlockViewType.BUBBLE

            BlockObj(
                view = view,
                icon = it.getStringOpt("iconUrl"),
                style = it.getObject("style", BLOCK_STYLE_READER),
                parts = it.getSafeObjectArray("parts", PART_READER)
            )
        }

        /**
         * The amount is kept as its raw string rather than parsed into a number, unlike the
         * BigDecimal used for product prices.
         */
        val PART_AMOUNT_READER: (JSObject) -> PartData.PartAmount = {
            PartData.PartAmount(
                text = it.getString("text"),
                amount = it.getString("amount"),
                currency = it.getStringOpt("currency"),
                style = it.getObjectOpt("style", PART_AMOUNT_STYLE_READER)
            )
        }

        val PART_BANNER_READER: (JSObject) -> PartData.PartBanner = {
            PartData.PartBanner(
                imageUrl = it.getString("imageUrl"),
                targetUrl = it.getStringOpt("targetUrl")
            )
        }

        /**
         * The nested button is read with getObject, while its style is optional.
         */
        val PART_BUTTON_INFO_READER: (JSObject) -> PartData.PartButtonInfo = {
            PartData.PartButtonInfo(
                text = it.getString("text"),
                button = it.getObject("button", PART_BUTTON_INFO_BUTTON_READER),
                style = it.getObjectOpt("style", PART_BUTTON_INFO_STYLE_READER)
            )
        }

        /**
         * Unlike PART_BUTTON_INFO_READER, the style here is read with getObject rather than
         * getObjectOpt.
         */
        val PART_BUTTON_READER: (JSObject) -> PartData.PartButton = {
            PartData.PartButton(
                text = it.getString("text"),
                url = it.getString("url"),
                iconUrl = it.getStringOpt("iconUrl"),
                style = it.getObject("style", PART_BUTTON_STYLE_READER)
            )
        }

        val PART_DATE_READER: (JSObject) -> PartData.PartDate = {
            PartData.PartDate(
                style = it.getObjectOpt("style", PART_DATE_STYLE_READER)
            )
        }

        val PART_ORIGIN_MESSAGE_READER: (JSObject) -> PartData.PartOriginMessage = {
            PartData.PartOriginMessage(
                text = it.getString("text"),
                style = it.getObject("style", PART_ORIGIN_STYLE_READER)
            )
        }

        /**
         * Products are read with getObjectArray rather than the safe variant used for block parts.
         */
        val PART_PRODUCTS_READER: (JSObject) -> PartData.PartProducts = {
            PartData.PartProducts(
                products = it.getObjectArray("products", PART_PRODUCT_READER)
            )
        }

        val PART_REPLY_READER: (JSObject) -> PartData.PartReply = {
            PartData.PartReply(
                icon = it.getObjectOpt("icon", ICON_DATA_REPLY),
                text = it.getStringOpt("text"),
                style = it.getObjectOpt("style", PART_REPLY_STYLE_READER)
            )
        }

        val PART_SEPARATOR_READER: (JSObject) -> PartData.Separator = {
            PartData.Separator(
                style = it.getObject("style", PART_SEPARATOR_STYLE_READER)
            )
        }

        /**
         * Each step is decoded by StepData.STEP_READER, which is defined alongside StepData.
         */
        val PART_STEPPER_READER: (JSObject) -> PartData.PartStepper = {
            PartData.PartStepper(
                steps = it.getObjectArray("steps", StepData.STEP_READER),
            )
        }

        /**
         * Only text uses getString; url, icon and style are optional, and the icon is decoded with
         * ICON_DATA.
         */
        val PART_TEXT_READER: (JSObject) -> PartData.PartText = {
            PartData.PartText(
                text = it.getString("text"),
                url = it.getStringOpt("url"),
                icon = it.getObjectOpt("icon", ICON_DATA),
                style = it.getObjectOpt("style", PART_TEXT_STYLE_READER)
            )
        }

        /**
         * A part is tagged with its PartType, but its data is kept as an undecoded JSObject for a
         * per-type reader to parse later.
         */
        private val PART_READER: (JSObject) -> Part = {
            val type = PartType.fromStringValue(it.getString("type"))
            if (type == null) {
                // A type string that PartType does not recognise aborts this part with a SYSTEM
                // AsyncException instead of producing a Part with a null type.
                throw AsyncException(error = AsyncError(type = AsyncErrorType.SYSTEM))
            }
            Part(
                type = type,
                data = it.getJSObject("data")
            )
        }

        /**
         * Entry point for block payloads: each element of "blocks" goes through BLOCK_READER.
         */
        val BLOCKS_READER: (JSObject) -> BlocksExtObj = {
            BlocksExtObj(
                blocks = it.getObjectArray("blocks", BLOCK_READER)
            )
        }
    }

    object Multipart {

        /**
         * The fully qualified name is needed because the imported Part is the block Part from
         * converters.model. Here the type stays a plain string with no validation, and data is
         * optional, unlike Blocks.PART_READER, which rejects unknown types and reads data with the
         * non-Opt getter.
         */
        val PART_READER: (JSObject) -> kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part =
            {
                kz.garroro.mobile.modules.messenger.entities.extensions.multipart.Part(
                    type = it.getString("type"),
                    data = it.getJSObjectOpt("data")
                )
            }

        /**
         * style is kept as an optional raw string rather than decoded into a style object.
         */
        val PART_TEXT_READER: (JSObject) -> PartText = {
            PartText(
                text = it.getString("text"),
                style = it.getStringOpt("style")
            )
        }

        /**
         * Entry point for multipart payloads: each element of "parts" is read through
         * getSafeObjectArray with PART_READER.
         */
        val MULTIPART_READER: (JSObject) -> MultipartExt = {
            MultipartExt(
                parts = it.getSafeObjectArray("parts", PART_READER)
            )
        }
    }
}
