/*
 * Pages a playlist in a ViewPager, with a subclass creating one holder per page and this class
 * keeping the live holders in a map keyed by position. The adapter registers with the video
 * features view when its first page is made and unregisters when its last page is destroyed, so
 * notices arrive only while pages exist. Each notice sets the item's video params and, for pages
 * on screen, calls onPlaylistItemDataStateChanged. A removal shifts the map's keys so that
 * getItemPosition reports the new positions after notifyDataSetChanged.
 */
package uk.brinerix.multiplayerview.videoFeaturesViews.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView

/**
 * A view pager adapter over a playlist, working with a [VideoFeaturesView]: each page has a view
 * holder, told of the download state of its item's video. Subclasses create the holders.
 */
abstract class VideoFeaturesPagerAdapter<U : PlaylistItemData, T : PlaylistData<U>, S : VideoFeaturesPagerAdapter.ViewHolder<U>>(
    private var playlistData: T,
    var videoFeaturesView: VideoFeaturesView,
    val useCachedDataOnLoading: Boolean
) : PagerAdapter(), VideoFeaturesAdapterListener {

    /**
     * The holders of the pages now instantiated, by position; this map also decides when the
     * adapter is registered.
     */
    private val holders = mutableMapOf<Int, S>()

    abstract class ViewHolder<U : PlaylistItemData>(val itemView: View) {
        open var videoParams: VideoParams? = null

        val context: Context
            get() = itemView.context

        val containerView: View
            get() = itemView

        abstract fun onRemoveItem(playlistItemData: U)
    }

    fun getPlaylistData(): T = playlistData

    fun getPlaylistContent(): MutableList<U> = playlistData.contents

    open fun updatePlaylist(playlistData: T) {
        this.playlistData = playlistData
        notifyDataSetChanged()
    }

    abstract fun onCreateViewHolder(container: ViewGroup, position: Int): S

    open fun onBindViewHolder(holder: S, position: Int) {
        holder.videoParams = getPlaylistContent().getOrNull(position)?.videoParams
    }

    open fun onPlaylistItemDataStateChanged(videoFeatureView: VideoFeatureView, holder: S, playlistItemData: U) {
        holder.videoParams = playlistItemData.videoParams
    }

    override fun getCount(): Int = getPlaylistContent().size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = onCreateViewHolder(container, position)
        container.addView(holder.itemView)
        onBindViewHolder(holder, position)
        // Runs before the holder is stored: an empty map means this is the first live page, so the
        // adapter joins the view's list once for each run of pages.
        if (holders.isEmpty()) videoFeaturesView.addVideoFeaturesAdapter(this)
        holders[position] = holder
        return holder
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        @Suppress("UNCHECKED_CAST")
        container.removeView((item as S).itemView)
        // Matched by identity rather than by key, because a removal may have shifted the holder's
        // key; once no page is left, the adapter stops taking notices.
        holders.values.removeAll { it === item }
        if (holders.isEmpty()) videoFeaturesView.removeVideoFeaturesAdapter(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun isViewFromObject(view: View, item: Any): Boolean = (item as S).itemView === view

    /**
     * A holder that has left the map answers POSITION_NONE, so after notifyDataSetChanged the
     * pager destroys its page; the remaining holders answer their possibly shifted key.
     */
    override fun getItemPosition(item: Any): Int =
        holders.entries.firstOrNull { it.value === item }?.key ?: POSITION_NONE

    override fun onDownloadStateChanged(videoFeaturesView: VideoFeaturesView, videoData: VideoData, downloadStatus: DownloadStatus) {
        // Updates every matching item, since one video may sit at several positions; items without
        // videoParams are skipped, and only positions with a live holder are redrawn.
        getPlaylistContent().forEachIndexed { index, item ->
            val videoParams = item.videoParams ?: return@forEachIndexed
            if (videoParams.videoData?.isSameVideoData(videoData) == true) {
                videoParams.downloadStatus = downloadStatus
                holders[index]?.let { onPlaylistItemDataStateChanged(videoFeaturesView, it, item) }
            }
        }
    }

    override fun onPlaylistItemDataChanged(videoFeaturesView: VideoFeaturesView, playlistItemData: PlaylistItemData) {
        val index = getPlaylistContent().indexOf(playlistItemData)
        if (index >= 0) holders[index]?.let { onPlaylistItemDataStateChanged(videoFeaturesView, it, getPlaylistContent()[index]) }
    }

    override fun onRemovePlaylistItemData(playlistItemData: PlaylistItemData) {
        val index = getPlaylistContent().indexOf(playlistItemData)
        if (index < 0) return
        // Example: with holders at 0 to 3 and item 1 removed, holder 1 leaves the map and gets
        // onRemoveItem, holders 2 and 3 move to keys 1 and 2, and the refresh keeps them there.
        val item = getPlaylistContent().removeAt(index)
        holders.remove(index)?.onRemoveItem(item)
        val shifted = holders.filterKeys { it > index }
        holders.keys.removeAll(shifted.keys)
        shifted.forEach { (position, holder) -> holders[position - 1] = holder }
        notifyDataSetChanged()
    }
}
