/*
 * Describes the icon font to Iconify: the bundled TTF asset path, with every FontAwesomeIcons
 * constant as its characters.
 */
package uk.brinerix.template.widgets.utils.fontAwesomeDrawables

import com.joanzapata.iconify.IconFontDescriptor

class FontAwesomeModule : IconFontDescriptor {
    override fun ttfFileName(): String {
        return "fonts/fontawesome.ttf"
    }

    override fun characters(): Array<FontAwesomeIcons> {
        return FontAwesomeIcons.values()
    }
}
