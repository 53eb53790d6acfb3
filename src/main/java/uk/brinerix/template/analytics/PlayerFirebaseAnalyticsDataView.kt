/*
 * Contract for a view that supplies a PlayerFirebaseAnalyticsData object when asked.
 */
package uk.brinerix.template.analytics

import uk.brinerix.template.analytics.player.PlayerFirebaseAnalyticsData

interface PlayerFirebaseAnalyticsDataView {
    fun getPlayerFirebaseAnalyticsData(): PlayerFirebaseAnalyticsData
}
