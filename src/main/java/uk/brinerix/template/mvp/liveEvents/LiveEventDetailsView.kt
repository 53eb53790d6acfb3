/*
 * Callbacks of a live event's details screen: loading, the asset's details, errors, favourite,
 * rating and status updates, whether a reminder is kept for the event, and its video info.
 */
package uk.brinerix.template.mvp.liveEvents

import uk.brinerix.template.models.custom.LiveEventReminder
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.VideoInfoResponse

interface LiveEventDetailsView {
    fun displayLoading(isLoading: Boolean)
    fun showAssetDetailsFrom(assetResponse: AssetResponse)
    fun onError(error: Error)
    fun updateFavourite(assetId: String, isFavourite: Boolean)
    fun showToastMessage(message: String?)
    fun displayUserRating(rating: Int)
    fun onStatusUpdated(status: String)
    /**
     * Both reminder callbacks carry the asset's data, so the screen can set the reminder button
     * with or without a kept reminder.
     */
    fun onReminderFound(reminder: LiveEventReminder, assetResponse: AssetResponse.Data)
    fun onReminderNotFound(assetResponse: AssetResponse.Data)
    fun onReminderExistsUpdateButton(reminder: LiveEventReminder)

    /**
     * The event's stream and its recording (VOD), each null when not asked or not found.
     */
    fun onVideoInfo(eventVideoInfo: VideoInfoResponse?, vodVideoInfo: VideoInfoResponse?)
}
