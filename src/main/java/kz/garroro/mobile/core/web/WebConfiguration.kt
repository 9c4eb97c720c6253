/*
 * Holds the settings for a web view screen and moves them across a Parcel: a title, the root,
 * landing, entrance and optional anonymous URLs, cookie settings, toolbar visibility and a tag.
 * writeToParcel and CREATOR must handle the fields in the same order, because the reader consumes
 * values by position. The companion also exposes the configured webview domain and a shared set of
 * entrance path patterns.
 */
package kz.garroro.mobile.core.web

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.configuration.ConfigurationController
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.readBooleanExt
import kz.garroro.mobile.utils.readParcelableExt
import kz.garroro.mobile.utils.readStringExt

data class WebConfiguration(
    val title: String,
    val rootUrls: List<UrlWrap>,
    val landingUrl: UrlWrap,
    val entranceUrls: List<UrlWrap>,
    val anonymUrls: List<UrlWrap>?,
    val cookieConfig: CookieConfig?,
    val hideToolbar: Boolean,
    val tag: String
) : KParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebConfiguration?> = object : Parcelable.Creator<WebConfiguration?> {
            override fun createFromParcel(source: Parcel): WebConfiguration {
                return WebConfiguration(
                    title = source.readStringExt(),
                    // A missing list is logged and replaced with an empty one
                    rootUrls = source.createTypedArrayList(UrlWrap.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${UrlWrap::class.java.simpleName} , got null")
                        )
                        arrayListOf()
                    },
                    landingUrl = source.readParcelableExt(),
                    entranceUrls = source.createTypedArrayList(UrlWrap.CREATOR) ?: run {
                        Log("ParcelableExt").error(
                            Exception("Expected arrayList ${UrlWrap::class.java.simpleName} , got null")
                        )
                        arrayListOf()
                    },
                    anonymUrls = source.createTypedArrayList(UrlWrap.CREATOR),
                    cookieConfig = source.readParcelable(CookieConfig::class.java.classLoader),
                    hideToolbar = source.readBooleanExt(),
                    tag = source.readStringExt()
                )
            }

            override fun newArray(size: Int): Array<WebConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Read on every access rather than cached, so it follows the current value in
         * ConfigurationController.
         */
        val domain get() = ConfigurationController.webviewDomain

        /**
         * Each checkout and bank entrance path is listed both with and without a trailing slash.
         */
        val commonEntrancePaths = arrayOf(
            "/entrance",
            "/entrance/*",
            "/shop/login/checkout",
            "/shop/login/checkout/",
            "/shop/*/login/checkout",
            "/shop/*/login/checkout/",
            "/bank/entrance",
            "/bank/entrance/"
        )
    }

    /**
     * The field order here mirrors createFromParcel; reordering or adding a field on only one side
     * would shift every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(rootUrls)
        dest.writeParcelable(landingUrl, flags)
        dest.writeTypedList(entranceUrls)
        dest.writeTypedList(anonymUrls)
        dest.writeParcelable(cookieConfig, flags)
        dest.writeInt(if (hideToolbar) 1 else 0)
        dest.writeString(tag)
    }
}
