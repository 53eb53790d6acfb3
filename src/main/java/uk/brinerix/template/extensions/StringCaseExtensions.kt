package uk.brinerix.template.extensions

import java.util.Locale

/**
 * The text in lower snake case, for accessibility ids: "My Stuff" gives "my_stuff", null gives "".
 */
fun String?.toSnakeLowerCase(): String =
    this?.trim()?.lowercase(Locale.ROOT)?.replace(Regex("[^a-z0-9]+"), "_")?.trim('_') ?: ""
