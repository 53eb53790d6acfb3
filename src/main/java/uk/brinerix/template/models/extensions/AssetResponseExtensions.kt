package uk.brinerix.template.models.extensions

import uk.brinerix.template.models.dto.AssetResponse

/**
 * True when the asset has a trailer stream.
 */
fun AssetResponse.hasTrailer(): Boolean = data?.asset?.checkStreamExisting("trailer") ?: false
