/*
 * Adapts the downloads list, starting from an empty playlist that DownloadsFragment later replaces
 * through updatePlaylist. Each new holder inflates list_item_download and binds its download
 * status layout with the downloads-list config. The holder is then passed to the base adapter's
 * onCreateViewHolder overload. On bind, the base adapter runs first, then the row sets its title,
 * its selection box and its listeners. isSelectableMode is only read at bind time, so a change
 * shows once rows rebind.
 */
package uk.brinerix.template.videoFeatures.downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.R
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs
import uk.brinerix.template.videoFeatures.AppVideoFeaturesAdapter
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter

/**
 * The items of the downloads list: each shows its name, its download status and, in selection
 * mode, whether it is selected. Taps and long presses go to the given listeners.
 */
class DownloadsAdapter(
    videoFeaturesView: VideoFeaturesView,
    private val accessibilityIDs: DownloadsAccessibilityIDs?,
    private val onItemClicked: (DownloadsItem) -> Unit,
    private val onItemLongClicked: (DownloadsItem) -> Unit
) : AppVideoFeaturesRecyclerViewAdapter<DownloadsItem, PlaylistData<DownloadsItem>, DownloadsAdapter.ViewHolder>(
    PlaylistData.createPlaylistData(emptyList()), videoFeaturesView, false
) {

    /**
     * Shows the items' selection boxes.
     */
    var isSelectableMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_download, parent, false))
        // With a null view, the holder looks up download_status_layout in the inflated row. The
        // downloads-list config hides the status of items that are not being downloaded.
        holder.setupDownloadStatusLayout(null, videoFeaturesView,
            AppVideoFeaturesAdapter.DownloadLayoutStatusConfig.downloadsListLayoutStatusHandler, null, accessibilityIDs)
        // The prepared holder goes to the base class's overload that takes it, and its result is
        // returned.
        return onCreateViewHolder(parent, viewType, holder)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base binding runs first, then the row's own views are set.
        super.onBindViewHolder(holder, position)
        // Indexes the same list that getItemCount sizes, so the position is always in range.
        holder.bind(getPlaylistContent()[position])
    }

    override fun getItemCount(): Int = getPlaylistContent().size

    inner class ViewHolder(itemView: View) : AppVideoFeaturesRecyclerViewAdapter.ViewHolder<DownloadsItem>(itemView) {
        private val selectedCb: CheckBox = itemView.findViewById(R.id.download_selected_cb)
        private val titleTv: TextView = itemView.findViewById(R.id.download_title_tv)

        fun bind(item: DownloadsItem) {
            titleTv.text = item.videoData?.assetName
            // Read at bind time, so changing isSelectableMode shows only after a rebind;
            // changeSelectableModeClickState calls notifyDataSetChanged for that.
            selectedCb.visibility = if (isSelectableMode) View.VISIBLE else View.GONE
            // Missing video data reads as unchecked.
            selectedCb.isChecked = item.videoData?.isSelected == true
            // Listeners are reset on every bind because holders are recycled, so each click
            // captures the item currently shown.
            itemView.setOnClickListener { onItemClicked(item) }
            itemView.setOnLongClickListener {
                onItemLongClicked(item)
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                true
            }
        }
    }
}
