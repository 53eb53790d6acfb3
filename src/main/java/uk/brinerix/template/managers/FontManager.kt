/*
 * Defines font style codes as enum constants, each paired with its lowercase string, and resolves
 * a string back to its constant.
 */
package uk.brinerix.template.managers

object FontManager {
    enum class Fonts(val str: String) {
        H1("h1"),
        H2("h2"),
        H3("h3"),
        H4("h4"),
        H5("h5"),
        B1("b1"),
        B2("b2"),
        B3("b3"),
        B4("b4");

        companion object {
            /**
             * Case-insensitive linear scan: "H2" or "h2" yields H2, and an unknown string yields
             * null.
             */
            fun fromValue(value: String): Fonts?  {
                for (font in values()) {
                    if (font.str.toLowerCase() == value.toLowerCase()) {
                        return font
                    }
                }
                return null
            }
        }
    }

}
