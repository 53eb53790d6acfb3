package uk.brinerix.template.extensions

/**
 * True for a whole number above 0, e.g. "12"; false for "0", "-3", "12a" or "".
 */
fun String.isPositiveNumber(): Boolean = toIntOrNull()?.let { it > 0 } ?: false
