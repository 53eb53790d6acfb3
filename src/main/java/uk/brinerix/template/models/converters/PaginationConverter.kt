/*
 * Lets Room persist a Pagination column as JSON text through Gson, both ways.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.Pagination

class PaginationConverter : ObjectConverter<Pagination>() {

    override val convertObjectClass: Class<Pagination>
        get() = Pagination::class.java
}
