@file:JvmName("TranslationKeyKt")

package uk.brinerix.template.extensions

/**
 * True when the text reads as a translation key rather than as text: it holds an underscore
 * ("downloads_key") or its letters are all uppercase ("HOME").
 */
fun String.hasUppercaseFormatOrIncludesUnderscore(): Boolean {
    if (contains('_')) return true

    return any { it.isLetter() } && none { it.isLowerCase() }
}
