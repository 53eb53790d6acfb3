/*
 * Room type converter that serialises WidgetAccessibilityIDs to JSON text with Gson and parses it
 * back on read.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.appiumAccessibilityIDs.WidgetAccessibilityIDs

class WidgetAccessibilityIDsConverter : ObjectConverter<WidgetAccessibilityIDs>() {

    override val convertObjectClass: Class<WidgetAccessibilityIDs>
        get() = WidgetAccessibilityIDs::class.java
}
