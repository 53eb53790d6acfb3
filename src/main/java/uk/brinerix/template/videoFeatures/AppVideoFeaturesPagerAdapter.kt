/*
 * An abstract pager adapter that joins the library's VideoFeaturesPagerAdapter with the app's
 * AppVideoFeaturesAdapter contract, and passes the playlist data, the features view and the
 * cached-data flag to the base constructor. Its nested ViewHolder keeps download-status settings
 * in one of two places. When a LayoutListItemDownloadStatusBinding is present, the getters read
 * from the binding and most setters write to it. Otherwise the values stay in backing fields and
 * the holder's own views are updated directly. Subclasses supply the concrete holder type S.
 */
package uk.brinerix.template.videoFeatures

import android.view.View
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.multiplayerview.videoFeaturesViews.adapters.VideoFeaturesPagerAdapter
import uk.brinerix.template.databinding.LayoutListItemDownloadStatusBinding
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs

abstract class AppVideoFeaturesPagerAdapter<U : PlaylistItemData, T : PlaylistData<U>, S: AppVideoFeaturesPagerAdapter.ViewHolder<U>> (videoFeaturesView: VideoFeaturesView, playlistData: T, useCachedDataOnLoading: Boolean)
    : VideoFeaturesPagerAdapter<U, T, S>(playlistData, videoFeaturesView, useCachedDataOnLoading), AppVideoFeaturesAdapter<U, T, S> {

    abstract class ViewHolder<U: PlaylistItemData>(itemView: View): VideoFeaturesPagerAdapter.ViewHolder<U>(itemView),
        AppVideoFeaturesAdapter.ViewHolder<U>{
        /**
         * Each getter below returns its backing field only when this binding is null or the
         * binding's matching value is null.
         */
        override var layoutListItemDownloadStatusBinding: LayoutListItemDownloadStatusBinding? = null

        override fun onRemoveItem(playlistItemData: U) {
            //Do nothing
        }

        override var downloadsLayoutVideoFeaturesView: VideoFeaturesView? = null
            get() {
                return layoutListItemDownloadStatusBinding?.videoFeaturesView ?: field
            }
            set(value) {
                // Unlike the other setters, this one always stores the value and refreshes the
                // layout, even when a binding exists. The getter still prefers the binding's view,
                // so the stored value shows only if the binding has none.
                field = value
                updateDownloadStatusLayout()
            }

        override var downloadLayoutStatusConfig: AppVideoFeaturesAdapter.DownloadLayoutStatusConfig? = null
            get() {
                return layoutListItemDownloadStatusBinding?.downloadLayoutStatusHandler ?: field
            }
            set(value) {
                // With a binding, the value goes into the binding and no refresh is called here.
                // Without one, the value is stored and updateDownloadStatusLayout redraws the
                // holder's views.
                if (layoutListItemDownloadStatusBinding != null) {
                    layoutListItemDownloadStatusBinding?.downloadLayoutStatusHandler = value
                } else {
                    field = value
                    updateDownloadStatusLayout()
                }
            }

        override var videoParams: VideoParams? = null
            get() {
                return layoutListItemDownloadStatusBinding?.videoParams ?: field
            }
            set(value) {
                if (layoutListItemDownloadStatusBinding != null) {
                    layoutListItemDownloadStatusBinding?.videoParams = value
                } else {
                    field = value
                    updateDownloadStatusLayout()
                }
            }

        override var downloadsAccessibilityIDs: DownloadsAccessibilityIDs? = null
            get() {
                return layoutListItemDownloadStatusBinding?.accessibilityIDs ?: field
            }
            set(value) {
                if (layoutListItemDownloadStatusBinding != null) {
                    layoutListItemDownloadStatusBinding?.accessibilityIDs = value
                } else {
                    // A null value clears both content descriptions, and views that are null are
                    // skipped.
                    downloadStatusIcon?.contentDescription = value?.statusIcon
                    downloadProgressbar?.contentDescription = value?.progressBar
                    field = value
                }
            }

        override var downloadClickListener: View.OnClickListener? = null
            get() {
                return layoutListItemDownloadStatusBinding?.onClickListener ?: field
            }
            set(value) {
                if (layoutListItemDownloadStatusBinding != null) {
                    layoutListItemDownloadStatusBinding?.onClickListener = value
                } else {
                    // Passing null detaches any earlier listener from the status layout.
                    downloadStatusLayout?.setOnClickListener(value)
                    field = value
                }
            }
    }
}
