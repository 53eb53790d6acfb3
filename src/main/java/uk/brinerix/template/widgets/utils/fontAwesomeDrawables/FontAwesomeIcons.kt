package uk.brinerix.template.widgets.utils.fontAwesomeDrawables

/**
 * The Font Awesome glyphs: Iconify's own set, whose codes are those of the font the module names
 * (assets/fonts/fontawesome.ttf is Iconify's Font Awesome font).
 */
typealias FontAwesomeIcons = com.joanzapata.iconify.fonts.FontAwesomeIcons
