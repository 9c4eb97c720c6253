/*
 * Models the kinds of content part a messenger block can hold as a closed set of variants, each
 * carrying its own data plus a shareText string for sharing the part as plain text. Most variants
 * also hold fixed default spacing numbers for top, bottom, left and right. Because the class is
 * sealed, a when over PartData can cover every variant without an else branch.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import kz.garroro.mobile.modules.messenger.controller.reply.model.IconDataReply

sealed class PartData {
    /**
     * Each variant sets this once at construction from its constructor values; parts with nothing
     * textual to share use an empty string.
     */
    abstract val shareText: String

    data class PartAmount(
        val text: String,
        val amount: String?,
        val currency: String?,
        val style: PartAmountStyle?
    ) : PartData() {
        /**
         * For example, text "Total", amount "500" and currency "KZT" give "Total", a line break,
         * then "500 KZT".
         */
        override val shareText: String = "$text\n$amount $currency"

        val defaultTop = 15
        val defaultBottom = 0
        val defaultFirstTop = 10
        val defaultLeft = 16
        val defaultRight = 16
    }

    data class PartBanner(
        val imageUrl: String,
        val targetUrl: String?,
    ) : PartData() {
        override val shareText: String = ""

        val defaultLeft = 16
        val defaultRight = 16
        val defaultBottom = 0
        val defaultTop = 0
    }

    data class PartButton(
        val text: String,
        val url: String,
        val iconUrl: String?,
        val style: PartButtonStyle,
    ) : PartData() {
        override val shareText: String = ""

        val defaultRight = 16
        val defaultLeft = 16
        /**
         * Separate top and bottom pairs exist for action, link and info spacing; this class does
         * not pick between them.
         */
        val defaultActionTop = 15
        val defaultActionBottom = 5
        val defaultLinkTop = 10
        val defaultLinkBottom = 0
        val defaultInfoTop = 15
        val defaultInfoBottom = 5
    }

    data class PartButtonInfo(
        val text: String,
        val button: PartButtonInfoButton,
        val style: PartButtonInfoStyle?,
    ) : PartData() {
        /**
         * For example, text "Questions?" with button text "Contact" gives "Questions? Contact".
         */
        override val shareText: String = "$text ${button.text}"
    }

    data class PartDate(
        val style: PartDateStyle?,
    ) : PartData() {
        override val shareText: String = ""

        val defaultTop = 5
        val defaultBottom = 5
        /**
         * The last date part gets a larger bottom default of 10 instead of 5.
         */
        val defaultLastBottom = 10
        val defaultLeft = 16
        val defaultRight = 16
    }

    data class PartOriginMessage(
        val text: String,
        val style: PartOriginMessageStyle,
    ) : PartData() {
        override val shareText: String = text

        val defaultTop = 10
        val defaultBottom = 10
        val defaultLeft = 16
        val defaultRight = 16
    }

    /**
     * Not a data class, so equality is by reference and there is no copy or component functions.
     */
    class PartProducts(
        val products: List<ProductData>
    ) : PartData() {
        override val shareText: String = ""

        val defaultLeft = 16
        val defaultRight = 16
        val defaultBottom = 0
        val defaultTop = 0
    }

    data class PartReply(
        val icon: IconDataReply?,
        val text: String?,
        val style: PartReplyStyle?,
    ) : PartData() {
        /**
         * A null text shares as an empty string.
         */
        override val shareText: String = text ?: ""

        val defaultLeft = 16
        val defaultRight = 16
        val defaultBottom = 0
        val defaultTop = 0
    }

    class PartStepper(
        val steps: List<StepData>
    ) : PartData() {
        override val shareText: String = ""
    }

    data class PartText(
        val text: String,
        val url: String?,
        val icon: IconData?,
        val style: PartTextStyle?,
    ) : PartData() {
        override val shareText: String = text

        val defaultTop = 10
        /**
         * Separate bottom defaults exist for the first and last text part, besides the plain
         * defaultBottom of 0.
         */
        val defaultBottomFirst = 10
        val defaultBottomLast = 10
        val defaultRight = 16
        val defaultLeft = 16
        val defaultBottom = 0
    }

    data class Separator(
        val style: PartSeparatorStyle
    ) : PartData() {
        override val shareText: String = ""

        val defaultLeft = 16
        val defaultRight = 16
        val defaultBottom = 0
        val defaultTop = 0
    }
}
