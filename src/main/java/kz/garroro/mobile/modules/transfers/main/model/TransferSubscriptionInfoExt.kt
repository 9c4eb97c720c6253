/*
 * Describes a transfer subscription as one of two parcelable shapes, each of which can be read
 * from JSON by its READER. Simple carries a single launch URL. Inverted carries an icon and a
 * launch URL for each side, source and target. Each variant writes its strings in a fixed order,
 * and its CREATOR must read them back in that same order.
 */
package kz.garroro.mobile.modules.transfers.main.model

import android.os.Parcel
import android.os.Parcelable
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

/**
 * Being sealed, the class allows only Simple and Inverted as subtypes, so a `when` over it can
 * cover every case.
 */
sealed class TransferSubscriptionInfoExt : KParcelable {

    class Simple(val launchUrl: String) : TransferSubscriptionInfoExt() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // createFromParcel reads this single string back.
            dest.writeString(launchUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Simple> {
                // A null string in the parcel throws IllegalStateException instead of building a
                // Simple.
                override fun createFromParcel(source: Parcel): Simple = Simple(
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )

                override fun newArray(size: Int): Array<Simple?> = arrayOfNulls(size)
            }

            /**
             * Builds a Simple from the "launchUrl" key.
             */
            val READER: (JSObject) -> Simple = {
                Simple(
                    launchUrl = it.getString("launchUrl"),
                )
            }
        }
    }


    class Inverted(
        val sourceIconUrl: String, // источник
        val targetIconUrl: String, // получатель
        val sourceToTargetLaunchUrl: String, //launchUrl клика со стороны источника
        val targetToSourceLaunchUrl: String // launchUrl клика со стороны получателя
    ) : TransferSubscriptionInfoExt() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order is source icon, target icon, source-to-target URL, then target-to-source
            // URL. The four readString calls in createFromParcel follow the same order, and
            // swapping either side would mix up the fields.
            dest.writeString(sourceIconUrl)
            dest.writeString(targetIconUrl)
            dest.writeString(sourceToTargetLaunchUrl)
            dest.writeString(targetToSourceLaunchUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Inverted> {
                // Any null among the four strings throws IllegalStateException.
                override fun createFromParcel(source: Parcel): Inverted = Inverted(
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null"),
                    source.readString() ?: throw IllegalStateException("Expected String, got null")
                )

                override fun newArray(size: Int): Array<Inverted?> = arrayOfNulls(size)
            }

            /**
             * Each field comes from the JSON key of the same name.
             */
            val READER: (JSObject) -> Inverted = {
                Inverted(
                    sourceIconUrl = it.getString("sourceIconUrl"),
                    targetIconUrl = it.getString("targetIconUrl"),
                    sourceToTargetLaunchUrl = it.getString("sourceToTargetLaunchUrl"),
                    targetToSourceLaunchUrl = it.getString("targetToSourceLaunchUrl"),
                )
            }
        }
    }
}
