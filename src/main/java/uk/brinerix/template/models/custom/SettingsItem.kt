package uk.brinerix.template.models.custom

/**
 * One item of a settings list: a static page (slug) with its title, the item's type, the label of
 * its action, a description and a hint.
 */
data class SettingsItem(
    val slug: String?,
    val title: String?,
    val type: String?,
    val staticContent: String?,
    val description: String?,
    val hint: String?,
    val value: String?
)
