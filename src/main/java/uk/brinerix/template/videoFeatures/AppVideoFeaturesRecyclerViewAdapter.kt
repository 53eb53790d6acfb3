package uk.brinerix.template.videoFeatures

import android.view.View
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.multiplayerview.videoFeaturesViews.adapters.VideoFeaturesRecyclerViewAdapter
import uk.brinerix.template.databinding.LayoutListItemDownloadStatusBinding
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs

/**
 * Recycler view adapter to be used in [VideoFeaturesView]
 *
 * Incorporates [AppVideoFeaturesAdapter]
 */
abstract class AppVideoFeaturesRecyclerViewAdapter<
        U: PlaylistItemData,
        T: PlaylistData<U>,
        S: AppVideoFeaturesRecyclerViewAdapter.ViewHolder<U>
        >

/**
 * @param playlistData The playlist data containing items
 * @param videoFeaturesView The video features view
 * @param useCachedDataOnLoading Whether to present the stored playlist layout while loading the new one
 */
    constructor(
        playlistData: T,
        videoFeaturesView: VideoFeaturesView,
        useCachedDataOnLoading: Boolean
    ) : VideoFeaturesRecyclerViewAdapter<U, T, S>(

    playlistData,
    videoFeaturesView,
    useCachedDataOnLoading
), AppVideoFeaturesAdapter<U, T, S> {

    /**
     * View holder to be used in recycler view adapter
     */
    abstract class ViewHolder<U: PlaylistItemData>

    /**
     * @param itemView view to be used
     */
    constructor(itemView: View)
        : VideoFeaturesRecyclerViewAdapter.ViewHolder<U>(itemView), AppVideoFeaturesAdapter.ViewHolder<U> {

        /**
         * Layout list item download status binding property
         */
        override var layoutListItemDownloadStatusBinding: LayoutListItemDownloadStatusBinding? = null

        /**
         * The getter prefers the binding's value and falls back to the stored field, so a value
         * set before the binding exists stays readable. The field is not updated once a binding is
         * present, so a null in the binding exposes the older stored value.
         */
        override var downloadsLayoutVideoFeaturesView: VideoFeaturesView? = null
            get() = layoutListItemDownloadStatusBinding?.videoFeaturesView ?: field
            set(value) {
                if (layoutListItemDownloadStatusBinding != null)
                    // Once the binding exists, it alone receives new values, and the backing field
                    // keeps whatever was stored earlier.
                    layoutListItemDownloadStatusBinding?.videoFeaturesView = value
                // Layout item not generated yet, therefore temporarily store the values
                else {
                    field = value
                    // With no binding yet, the layout is refreshed by hand so the stored value
                    // takes effect at once.
                    updateDownloadStatusLayout()
                }
            }

        /**
         * Data for updating layout elements when showing item download status
         */
        override var downloadLayoutStatusConfig: AppVideoFeaturesAdapter.DownloadLayoutStatusConfig? = null
            get() = layoutListItemDownloadStatusBinding?.downloadLayoutStatusHandler ?: field
            set(value) {
                if (layoutListItemDownloadStatusBinding != null)
                    layoutListItemDownloadStatusBinding?.downloadLayoutStatusHandler = value
                // Layout item not generated yet, therefore temporarily store the values
                else {
                    field = value
                    updateDownloadStatusLayout()
                }
            }

        /**
         * The video params of a download
         */
        override var videoParams: VideoParams? = null
            get() = layoutListItemDownloadStatusBinding?.videoParams ?: field
            set(value) {
                if (layoutListItemDownloadStatusBinding != null)
                    layoutListItemDownloadStatusBinding?.videoParams = value
                // Layout item not generated yet, therefore temporarily store the values
                else {
                    field = value
                    updateDownloadStatusLayout()
                }
            }

        /**
         * The accessibility IDs used for related elements
         */
        override var downloadsAccessibilityIDs: DownloadsAccessibilityIDs? = null
            get() = layoutListItemDownloadStatusBinding?.accessibilityIDs ?: field
            set(value) {
                if (layoutListItemDownloadStatusBinding != null)
                    layoutListItemDownloadStatusBinding?.accessibilityIDs = value
                // Layout item not generated yet, therefore temporarily store the values
                else {
                    field = value
                    // The getter falls back to the field here because the binding is null, so this
                    // reads the value just stored.
                    downloadStatusIcon?.contentDescription = downloadsAccessibilityIDs?.statusIcon
                    downloadProgressbar?.contentDescription = downloadsAccessibilityIDs?.progressBar
                }
            }

        /**
         * Click listener on the download status layout
         */
        override var downloadClickListener: View.OnClickListener? = null
            get() = layoutListItemDownloadStatusBinding?.onClickListener ?: field
            set(value) {
                if (layoutListItemDownloadStatusBinding != null)
                    layoutListItemDownloadStatusBinding?.onClickListener = value
                // Layout item not generated yet, therefore temporarily store the values
                else {
                    // Without a binding, the listener goes straight onto the layout view. Passing
                    // null clears it.
                    downloadStatusLayout?.setOnClickListener(value)
                    field = value
                }
            }

        override fun onRemoveItem(playlistItemData: U) {
        }
    }
}
