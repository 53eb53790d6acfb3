/*
 * Holds a list of string resource IDs and a map of replacement values.
 */
package uk.brinerix.template.models.custom

import java.util.HashMap

data class CCPAData(
    val stringResources: List<Int>,
    val replaceableKeyValue: HashMap<String, Any>
)
