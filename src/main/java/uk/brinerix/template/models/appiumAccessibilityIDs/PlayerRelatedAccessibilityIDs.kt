package uk.brinerix.template.models.appiumAccessibilityIDs

/**
 * The accessibility ids of the items of a player's related list, shared by the VOD and live
 * players.
 */
interface PlayerRelatedAccessibilityIDs {
    val relatedTitle: String
    val relatedPoster: String
    val relatedMetadata: String
    val relatedPlayIcon: String
    val relatedTime: String
}
