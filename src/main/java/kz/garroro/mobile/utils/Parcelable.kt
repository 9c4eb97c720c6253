package kz.garroro.mobile.utils

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.utils.json.JSObject

/**
 * Gets an ArrayList<String> from Parcel.
 *
 * Will log an error and return new empty ArrayList instead of null in case there are no strings to be read.
 */
fun Parcel.createStringArrayListExt(): ArrayList<String> {
    // The error is logged rather than thrown, so callers always get a list, possibly empty.
    return this.createStringArrayList() ?: Log("ParcelableExt").let {
        it.error(Exception("Expected arrayList<String>, got null"))
        ArrayList()
    }
}

/**
 * Gets an ArrayList<T> from Parcel.
 *
 * Will log an error and return new empty ArrayList instead of null in case there are no objects of type T to be read.
 */
inline fun <reified T> Parcel.createTypedArrayListExt(creator: Parcelable.Creator<T>): ArrayList<T> {
    // As with createStringArrayListExt, a null list is logged and replaced by an empty one.
    return this.createTypedArrayList(creator) ?: Log("ParcelableExt").let {
        it.error(Exception("Expected arrayList ${T::class.java.simpleName} , got null"))
        ArrayList()
    }
}

/**
 * Tries to get [T] Parcelable from Intent. Catches any exception and
 * returns null instead.
 *
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraOpt(name: String) =
    try {
        // Failures while unparcelling, such as a class mismatch or a missing class loader, come
        // back as null, the same as an absent extra.
        getParcelableExtra<T>(name)
    } catch (e: Exception) {
        null
    }

/**
 * Parcel helpers.
 */

/**
 * Reads BigDecimal from Parcel.
 *
 * Will throw IllegalStateException in case String representing BigDecimal was not written.
 *
 * @return [BigDecimal] read from the Parcel. Throws [IllegalStateException] if there is none.
 */
fun Parcel.readBigDecimalExt(): BigDecimal {
    // The string form from writeBigDecimal keeps scale, so 1.50 reads back as 1.50, not 1.5; a
    // non-numeric string throws NumberFormatException.
    return (readString() ?: throw IllegalStateException("Expected String, got null")).toBigDecimal()
}

/**
 * Reads BigDecimal from Parcel.
 *
 * Will return null in case String representing [BigDecimal] was not written.
 *
 * @return [BigDecimal] read from the Parcel. Returns null if there is none.
 */
fun Parcel.readBigDecimalOpt(): BigDecimal? {
    return readString()?.toBigDecimal()
}

/**
 * Writes null or string representation of BigDecimal to Parcel.
 */
fun Parcel.writeBigDecimal(value: BigDecimal?) {
    writeString(value?.toString())
}


/**
 * Reads boolean value from Parcel.
 *
 * Will throw in case boolean value was not written (represented by -1).
 *
 * @return Boolean read from the Parcel (written as an Int). Throws [IllegalStateException] if boolean not presented in Parcel.
 */
fun Parcel.readBooleanExt(): Boolean {
    val int = readInt()
    if (int == -1) {
        throw IllegalStateException("Expected Int, not null")
    }
    // Any value other than 1 and -1 reads as false, not only 0.
    return int == 1
}

/**
 * Reads boolean value from Parcel.
 *
 * Will read null in case boolean value was not written.
 *
 * @return Boolean read from the Parcel (written as an Int). Returns null if boolean not presented in Parcel.
 */
@Deprecated("consider using default values for Booleans")
fun Parcel.readBooleanOpt(): Boolean? {
    val int = readInt()
    return when (int) {
        -1 -> null
        // Any value other than 1 and -1 reads as false.
        1 -> true
        else -> false
    }
}

/**
 * Writes null or boolean as int (true represented by 1, false by 0, null by -1) value to Parcel.
 */
fun Parcel.writeBooleanExt(value: Boolean?) {
    this.writeInt(
        when (value) {
            true -> 1
            false -> 0
            else -> -1
        }
    )
}

/**
 * Reads date from Parcel as its long value (`Date#getTime()`).
 *
 * Will throw in case Date wasn't written (represented by -1).
 *
 * @return [Date] read from the Parcel. Throws [IllegalStateException] in case there is none.
 */
fun Parcel.readDateExt(): Date {
    val int = readLong()
    // A date whose time is exactly -1 ms (one millisecond before the epoch) cannot be told apart
    // from the missing marker.
    if (int == -1L) {
        throw IllegalStateException("Expected Date, got null")
    }
    return Date(int)
}

/**
 * Reads date from Parcel as its long value (`Date#getTime()`).
 *
 * Will read null in case Date wasn't written.
 *
 * @return [Date] read from the Parcel. Returns null in case there is none.
 */
fun Parcel.readDateOpt(): Date? {
    val int = readLong()
    return if (int == -1L) null else Date(int)
}

/**
 * Writes Date's long value (`Date#getTime()`) to Parcel.
 *
 * Will put -1 to Parcel if Date is not set.
 */
fun Parcel.writeDate(value: Date?) {
    this.writeLong(value?.time ?: -1)
}

/**
 * Reads Enum representation from Bundle.
 *
 * @return Enum value was saved in Bundle. Null if there is none.
 */
inline fun <reified T : Enum<T>> Bundle.readEnum(name: String): T? {
    // Stored by name, so reordering constants is harmless here, but a renamed constant makes
    // enumValueOf throw IllegalArgumentException.
    return getCharSequence(name)
        ?.let { enumValueOf<T>(it.toString()) }
}

/**
 * Reads Enum representation from Parcel.
 *
 * Will throw in case Enum wasn't written (represented by -1).
 *
 * @return [Enum] read by its ordinal value. Throws [IllegalStateException] if there is none.
 */
inline fun <reified T : Enum<T>> Parcel.readEnumExt(): T {
    val int = readInt()
    if (int == -1) {
        throw IllegalStateException("Expected ${T::class.java.simpleName}, got null")
    }
    // The ordinal indexes declaration order, so reordering or inserting enum constants changes
    // what already-written parcels decode to; an ordinal out of range throws
    // ArrayIndexOutOfBoundsException.
    return enumValues<T>()[int]
}

/**
 * Reads Enum representation from Parcel.
 *
 * Will read null in case Enum wasn't present in Parcel.
 *
 * @return [Enum] read by its ordinal value. Returns null if there is none.
 */
@Deprecated("consider using default values for enums")
inline fun <reified T : Enum<T>> Parcel.readEnumOpt(): T? {
    val int = readInt()
    // Same ordinal rule as readEnumExt: enum declaration order must stay fixed between write and
    // read.
    return if (int == -1) null else enumValues<T>()[int]
}

/**
 * Writes Enum's name to Bundle.
 *
 * Will put null to Bundle if Enum is not set.
 */
fun <T : Enum<T>> Bundle.writeEnum(name: String, value: T?) {
    putCharSequence(name, value?.name)
}


/**
 * Writes Enum's ordinal to Parcel.
 *
 * Will put -1 to Parcel if Enum is not set.
 */
fun <T : Enum<T>> Parcel.writeEnum(value: T?) {
    this.writeInt(value?.ordinal ?: -1)
}

/**
 * Reads int from Parcel.
 *
 * Will read null in case Int wasn't written (represented by -1).
 *
 * @return [Int] value read from the Parcel. Returns null if there is none.
 */
@Deprecated("consider using default values for Ints")
fun Parcel.readIntOpt(): Int? {
    // Reads a marker then the value, matching writeIntOpt; a present value costs two ints, so this
    // must not be paired with a plain writeInt.
    return if (readInt() == -1) null else readInt()
}

/**
 * Writes nullable Int to Parcel as a presence marker (1) followed by the value.
 *
 * Will put -1 to Parcel if Int is not set.
 */
@Deprecated("consider using default values for Ints")
fun Parcel.writeIntOpt(value: Int?) {
    // A real value of -1 is still kept, because the marker 1 is written before it and the reader
    // only checks the marker.
    value?.let {
        writeInt(1)
        writeInt(it)
    } ?: writeInt(-1)
}

/**
 * Reads JSObject from Parcel.
 *
 * Reads JSObject written as serialized String via [JSObject.toString]. If there is no String, null will be returned.
 *
 * @return [JSObject] parsed from the serialized string.
 */
fun Parcel.readJSObject(): JSObject? {
    return readString()?.let { JSObject(it) }
}

/**
 * Writes JSObject as a serialized [String] via [JSObject.toString].
 */
fun Parcel.writeJSObject(value: JSObject?) {
    writeString(value?.toString())
}

/**
 * Reads String from Parcel.
 *
 * Will throw [IllegalStateException] in case there is no String in Parcel.
 *
 * @return Next value in Parcel. Throws [IllegalStateException] if there is none.
 *
 */
fun Parcel.readStringExt(): String {
    return readString() ?: throw IllegalStateException("Expected String, got null")
}

/**
 * Reads String from Parcel.
 *
 * Will read null in case there is no String in Parcel.
 *
 * @return Next value in Parcel. Returns null if there is none.
 *
 */
fun Parcel.readStringOpt(): String? = readString()

/**
 * Reads Parcelable from Parcel
 *
 * Will throw exception in case there is no Parcelable in Parcel
 *
 * @return Next value in Parcel. Throws [Exception] if there is none.
 *
 */
inline fun <reified T : Parcelable> Parcel.readParcelableExt(): T {
    // The class loader of T is used so that app-defined Parcelable classes can be found.
    return readParcelable<T>(T::class.java.classLoader) ?: throw Exception("Expected ${T::class.java.simpleName}, got null")
}

/**
 * Reads Parcelable from Parcel
 *
 * Will read null in case there is no Parcelable in Parcel
 *
 * @return Next value in Parcel. Returns null if there is none.
 *
 */
inline fun <reified T : Parcelable> Parcel.readParcelableOpt(): T? {
    return readParcelable<T>(T::class.java.classLoader)
}

/**
 * Reads List<String> from Parcel.
 */
fun Parcel.readStringListExt(): List<String> {
    val result = mutableListOf<String>()
    // Entries are appended to the freshly created list, so the result holds only what was read.
    readStringList(result)
    return result
}

/**
 * Writes Map<String, String> to Parcel.
 */
fun Parcel.writeStringToStringMap(map: Map<String, String>) {
    val size = map.size
    writeInt(size)
    for ((key, value) in map) {
        // Key then value for every entry, after the count; the readers depend on exactly this
        // order.
        writeString(key)
        writeString(value)
    }
}

/**
 * Writes Map<String, String?> to Parcel.
 */
fun Parcel.writeStringToStringMapOpt(map: Map<String, String?>) {
    val size = map.size
    writeInt(size)
    for ((key, value) in map) {
        writeString(key)
        writeString(value)
    }
}


/**
 * Reads Map<String, String> from Parcel.
 *
 * @return Map<String, String> from Parcel
 */
fun Parcel.readStringToStringMapExt(): Map<String, String> {
    val size = readInt()

    // Capacity is twice the entry count so the default 0.75 load factor does not force a rehash
    // while filling; e.g. 10 entries allocate room for 20.
    val map = HashMap<String, String>(2 * size)

    for (i in 0 until size) {
        // Keys and values must be read in the same alternating order writeStringToStringMap wrote
        // them; a null anywhere aborts the whole read.
        val key = readString() ?: throw IllegalStateException("Expected String, got null")
        val value = readString() ?: throw IllegalStateException("Expected String, got null")
        map[key] = value
    }
    return map
}

/**
 * Reads Map<String, String?> from Parcel.
 *
 * @return Map<String, String?> from Parcel
 */
fun Parcel.readStringToStringMapOpt(): Map<String, String?> {
    val size = readInt()

    // Capacity is twice the entry count to avoid rehashing while filling.
    val map = HashMap<String, String?>(2 * size)

    for (i in 0 until size) {
        val key = readString() ?: throw IllegalStateException("Expected String, got null")
        // A null value is kept as a null entry, unlike readStringToStringMapExt.
        val value = readString()
        map[key] = value
    }
    return map
}

/**
 * Writes a Boolean as an Int: 1 for true, 0 for false.
 */
fun Parcel.writeAsInt(value: Boolean) = writeInt(if (value) 1 else 0)

/**
 * Reads a Boolean written by [writeAsInt].
 */
fun Parcel.readAsBoolean(): Boolean = readInt() == 1

/**
 * Writes a presence marker (1, or -1 when value is null) and then, when present, the value
 * through writer.
 */
inline fun <T> Parcel.writeNullable(value: T?, writer: Parcel.(T) -> Unit) {
    if (value == null) {
        writeInt(-1)
    } else {
        writeInt(1)
        writer(value)
    }
}

/**
 * Reads a value written by [writeNullable].
 */
inline fun <T> Parcel.readNullable(reader: Parcel.() -> T): T? = if (readInt() == -1) null else reader()

/**
 * Reads an Enum written by its ordinal.
 */
inline fun <reified T : Enum<T>> Parcel.readInstance(): T = enumValues<T>()[readInt()]
