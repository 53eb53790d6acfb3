package uk.brinerix.template.videoFeatures

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.R
import uk.brinerix.template.databinding.LayoutListItemDownloadStatusBinding
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs

/**
 * The app's video features adapters: their view holders show an item's download status in the
 * layout_list_item_download_status layout (the view with id download_status_layout).
 */
interface AppVideoFeaturesAdapter<U : PlaylistItemData, T : PlaylistData<U>, S> {

    /**
     * How the download status layout shows an item.
     *
     * @param showProgressBar whether a running download shows its progress bar
     * @param showNotDownloadedStatus whether an item not downloaded shows the download icon
     * (otherwise the layout hides until a download starts)
     */
    data class DownloadLayoutStatusConfig(
        val showProgressBar: Boolean,
        val showNotDownloadedStatus: Boolean
    ) {
        companion object {
            /**
             * The details screens: the download icon always shows, with the progress.
             */
            val detailsDownloadLayoutStatusHandler = DownloadLayoutStatusConfig(showProgressBar = true, showNotDownloadedStatus = true)

            /**
             * The lists of downloads: only items being (or already) downloaded show their status.
             */
            val downloadsListLayoutStatusHandler = DownloadLayoutStatusConfig(showProgressBar = true, showNotDownloadedStatus = false)
        }
    }

    interface ViewHolder<U : PlaylistItemData> {
        val containerView: View
        var layoutListItemDownloadStatusBinding: LayoutListItemDownloadStatusBinding?
        var downloadsLayoutVideoFeaturesView: VideoFeaturesView?
        var downloadLayoutStatusConfig: DownloadLayoutStatusConfig?
        var videoParams: VideoParams?
        var downloadsAccessibilityIDs: DownloadsAccessibilityIDs?
        var downloadClickListener: View.OnClickListener?

        val downloadStatusLayout: View?
            get() = layoutListItemDownloadStatusBinding?.root ?: containerView.findViewById(R.id.download_status_layout)
        val downloadStatusIcon: TextView?
            get() = layoutListItemDownloadStatusBinding?.downloadStatusIconTv
        val downloadProgressbar: ProgressBar?
            get() = layoutListItemDownloadStatusBinding?.downloadProgressBar

        /**
         * Binds the download status layout (the given view, or the holder's download_status_layout)
         * and hands it the values; without a layout the values are kept until one is bound.
         */
        fun setupDownloadStatusLayout(
            view: View?,
            videoFeaturesView: VideoFeaturesView?,
            downloadLayoutStatusConfig: DownloadLayoutStatusConfig?,
            onClickListener: View.OnClickListener?,
            downloadsAccessibilityIDs: DownloadsAccessibilityIDs?
        ) {
            val layout = view ?: containerView.findViewById(R.id.download_status_layout)
            if (layout != null && layoutListItemDownloadStatusBinding == null) {
                val storedVideoParams = videoParams
                layoutListItemDownloadStatusBinding = DataBindingUtil.getBinding(layout) ?: LayoutListItemDownloadStatusBinding.bind(layout)
                videoParams = storedVideoParams
            }
            this.downloadsLayoutVideoFeaturesView = videoFeaturesView
            this.downloadLayoutStatusConfig = downloadLayoutStatusConfig
            this.downloadClickListener = onClickListener
            this.downloadsAccessibilityIDs = downloadsAccessibilityIDs
        }

        /**
         * Shows the stored values on the bound layout.
         */
        fun updateDownloadStatusLayout() {
            layoutListItemDownloadStatusBinding?.invalidateAll()
        }

        /**
         * Shows the bound item's download state: its video on the layout.
         */
        fun onBindDownloadStatusLayout(playlistItemData: U) {
            videoParams = playlistItemData.videoParams
            updateDownloadStatusLayout()
        }

        fun onRemoveItem(playlistItemData: U)
    }
}
