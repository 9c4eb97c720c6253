/*
 * Replaces each occurrence of two fixed characters with its paired replacement. The char array is
 * copied only on the first match, so a string with no match comes back as the same instance. Null
 * input returns null.
 */
package kz.garroro.mobile.utils

private inline fun substitute(string: String, chars: CharArray?, index: Int, char: Char): CharArray {
    // Copies the string only when no array exists yet. Later matches write into that same array.
    val chars = chars ?: string.toCharArray()

    chars[index] = char

    return chars
}

fun String?.substituteChars(): String? {
    if (this == null) {
        return null
    }

    var chars: CharArray? = null

    for (i in 0..this.lastIndex) {

        val char = this[i]

        when (char) {
            swap1.wrong -> {
                chars = substitute(this, chars, i, swap1.right)
            }

            swap2.wrong -> {
                chars = substitute(this, chars, i, swap2.right)
            }
        }
    }

    return if(chars != null) {
        String(chars)
    } else {
        this
    }
}

private val swap1 = Swap('\u0259', '\u04d9')
private val swap2 = Swap('\u018f', '\u04d8')

/**
 * Lets Java call the extension as a static method.
 */
object CharUtils {
    @JvmStatic fun substituteChars(string: String?) = string.substituteChars()
}
