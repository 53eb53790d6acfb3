package uk.brinerix.template.extensions

/**
 * Lower case words joined by underscores, e.g. "My Stuff" gives "my_stuff"; null gives "".
 */
fun String?.toSnakeLowerCase(): String =
    this?.trim()?.lowercase()?.replace(Regex("[^a-z0-9]+"), "_")?.trim('_').orEmpty()
