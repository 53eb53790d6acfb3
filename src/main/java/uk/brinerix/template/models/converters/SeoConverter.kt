/*
 * Room type converter storing a Seo object as Gson JSON.
 */
package uk.brinerix.template.models.converters

import uk.brinerix.template.models.dto.Seo

class SeoConverter : ObjectConverter<Seo>() {

    override val convertObjectClass: Class<Seo>
        get() = Seo::class.java
}
