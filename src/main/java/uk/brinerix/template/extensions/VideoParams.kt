package uk.brinerix.template.extensions

import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.template.models.dto.AssetLayout

/**
 * True when the item stands for a movie: a button acting on a movie asset.
 */
fun PlaylistItemData.isMovie(): Boolean = (this as? AssetLayout.IconButton)?.content?.isMovie == true
