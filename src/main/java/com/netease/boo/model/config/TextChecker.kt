/*
 * Holds optional text rules that validate applies in a fixed order. It first normalizes the
 * string, then checks its length and pattern. It returns the normalized text, or throws
 * ValidationException with the caller's message for the first rule broken.
 */
package com.netease.boo.model.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

@JsonClass(generateAdapter = true)
data class TextChecker(
    @Json(name = "minLength") val minLength: Int? = null,
    @Json(name = "maxLength") val maxLength: Int? = null,
    @Json(name = "pattern") val pattern: String? = null,
    @Json(name = "trim") val trim: Boolean = true,
    @Json(name = "toUpper") val toUpper: Boolean = false,
    @Json(name = "toLower") val toLower: Boolean = false
) {
    class ValidationException(override val message: String) : IllegalArgumentException(message)

    fun validate(
        value: String, emptyMessage: String, tooShortMessage: String, tooLongMessage: String, patternMessage: String
    ): String {
        var result = value
        if (trim)
            result = result.trim()
        /**
         * If toUpper and toLower are both set, lowercase wins because it runs last; Locale.ENGLISH
         * keeps the case mapping independent of the device locale.
         */
        if (toUpper)
            result = result.uppercase(Locale.ENGLISH)
        if (toLower)
            result = result.lowercase(Locale.ENGLISH)
        minLength?.let {
            // Example: with minLength 2, "  a " trims to "a" and fails as too short, and "   "
            // trims to empty and fails as empty; minLength 0 accepts an empty result.
            if (result.isEmpty() && it > 0)
                throw ValidationException(emptyMessage)

            if (result.length < it)
                throw ValidationException(tooShortMessage)
        }
        maxLength?.let {
            if (result.length > it)
                throw ValidationException(tooLongMessage)
        }
        pattern?.let {
            try {
                // matches() needs the whole string to match; the pattern is compiled again on
                // every call.
                if (!Pattern.compile(it).matcher(result).matches())
                    throw ValidationException(patternMessage)
            } catch (e: PatternSyntaxException) {
                // an invalid pattern skips the pattern check
            }
        }
        return result
    }
}
