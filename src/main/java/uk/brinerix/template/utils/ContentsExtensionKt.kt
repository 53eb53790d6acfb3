/*
 * Two contents are the same season when their seasonId values are equal.
 */
package uk.brinerix.template.utils

import uk.brinerix.template.models.dto.Contents

fun Contents.isSameSeason(contents: Contents?): Boolean {
    return this.seasonId.equals(contents?.seasonId)
}
