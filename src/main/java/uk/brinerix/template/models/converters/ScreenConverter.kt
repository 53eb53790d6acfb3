/*
 * Room type converter turning a Screen into Gson JSON text and back.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.Screen

class ScreenConverter : ObjectConverter<Screen>() {

    override val convertObjectClass: Class<Screen>
        get() = Screen::class.java

}
