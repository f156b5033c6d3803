/*
 * Title-cases text through a static helper that rebuilds the string word by word and passes null
 * through unchanged.
 */
package app.common2

import java.util.Locale

object TextUtil {
    // Capitalizes the first letter of each space-separated word and lowercases the rest.
    @JvmStatic
    fun toTitleCase(text: String?): String? {
        if (text == null) {
            return null
        }
        val builder = StringBuilder(text.length)
        val words = Regex(" ").split(text, 0).toTypedArray()
        for (word in words) {
            if (word.length > 0) {
                builder.append(Character.toUpperCase(word[0]))
                builder.append(word.substring(1).lowercase(Locale.getDefault()))
            }
            // Adds the separator space until the output reaches the input length, so "ab cd"
            // becomes "Ab Cd" with no trailing space.
            if (builder.length != text.length) {
                builder.append(" ")
            }
        }
        return builder.toString()
    }
}
