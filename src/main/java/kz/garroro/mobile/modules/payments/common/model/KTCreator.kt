package kz.garroro.mobile.modules.payments.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable creator built from one read function; the class loader is null when the parcel is
 * read without one.
 */
@Suppress("FunctionName")
inline fun <reified T> KTCreator(crossinline create: (source: Parcel, classLoader: ClassLoader?) -> T): Parcelable.ClassLoaderCreator<T> =
    object : Parcelable.ClassLoaderCreator<T> {
        override fun createFromParcel(source: Parcel, classLoader: ClassLoader?): T = create(source, classLoader)

        override fun createFromParcel(source: Parcel): T = create(source, null)

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
