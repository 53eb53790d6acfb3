package uk.brinerix.template.analytics.player

/**
 * What the player view reports with its Firebase events: the player type (live or VOD) and the
 * parameters of the item playing, read anew on each use so that later assets are reported.
 */
class PlayerFirebaseAnalyticsData(
    val playerType: String,
    private val parameters: () -> Map<String, Any>
) {
    fun getParameters(): Map<String, Any> = parameters()
}
