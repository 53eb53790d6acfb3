/*
 * Replaces a placeholder resource id with the app's banner placeholder unless it resolves to a
 * drawable of this app's own package.
 */
package uk.brinerix.template.utils

import android.content.Context
import android.content.res.Resources

import uk.brinerix.template.R

fun Context.getPlaceholderOrDefault(placeholder: Int): Int {
    var placeholderName: String? = null
    try {
        placeholderName = resources.getResourceName(placeholder)
    } catch (ignored: Resources.NotFoundException) {
    }
    var result = placeholder

    // An unknown id or a name such as a color or another package's drawable fails this prefix test
    // and falls back.
    if (placeholderName == null || !placeholderName.startsWith("${packageName}:drawable/")) {
        result = R.drawable.placeholder_banner
    }

    return result
}
