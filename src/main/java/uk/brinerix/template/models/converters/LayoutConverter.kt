/*
 * Room type converter storing a Layout as a Gson JSON string.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.Layout

class LayoutConverter : ObjectConverter<Layout>() {
    override val convertObjectClass: Class<Layout>
        get() = Layout::class.java
}
