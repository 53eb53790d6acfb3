package uk.brinerix.multiplayerview.videoFeaturesViews.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brightcove.player.network.DownloadStatus
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeatureView
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView

/**
 * A recycler view adapter over a playlist, working with a [VideoFeaturesView]: while on screen it
 * is told of the download state of its items' videos and rebinds the items concerned.
 *
 * @param useCachedDataOnLoading whether to keep showing the stored playlist while a new one loads
 */
abstract class VideoFeaturesRecyclerViewAdapter<U : PlaylistItemData, T : PlaylistData<U>, S : VideoFeaturesRecyclerViewAdapter.ViewHolder<U>>(
    private var playlistData: T,
    videoFeaturesView: VideoFeaturesView,
    val useCachedDataOnLoading: Boolean
) : RecyclerView.Adapter<S>(), VideoFeaturesAdapterListener {

    private var recyclerView: RecyclerView? = null

    var videoFeaturesView: VideoFeaturesView = videoFeaturesView
        set(value) {
            if (recyclerView != null) {
                field.removeVideoFeaturesAdapter(this)
                value.addVideoFeaturesAdapter(this)
            }
            field = value
        }

    abstract class ViewHolder<U : PlaylistItemData>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The video of the bound item (its download state shows on the item).
         */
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

    /**
     * For the subclasses' onCreateViewHolder: the holder they created.
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int, holder: S): S = holder

    /**
     * Binds the item's video to the holder; subclasses call it first, then bind their views. A
     * position beyond the playlist (a "view all" cell) binds no video.
     */
    override fun onBindViewHolder(holder: S, position: Int) {
        val content = getPlaylistContent()
        holder.videoParams = if (content.isNotEmpty()) content[position % content.size].videoParams else null
    }

    /**
     * The item's download state changed while bound to the holder.
     */
    open fun onPlaylistItemDataStateChanged(videoFeatureView: VideoFeatureView, holder: S, playlistItemData: U) {
        holder.videoParams = playlistItemData.videoParams
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        videoFeaturesView.addVideoFeaturesAdapter(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
        videoFeaturesView.removeVideoFeaturesAdapter(this)
    }

    override fun onDownloadStateChanged(videoFeaturesView: VideoFeaturesView, videoData: VideoData, downloadStatus: DownloadStatus) {
        getPlaylistContent().forEachIndexed { index, item ->
            val videoParams = item.videoParams ?: return@forEachIndexed
            if (videoParams.videoData?.isSameVideoData(videoData) == true) {
                videoParams.downloadStatus = downloadStatus
                notifyItemStateChanged(videoFeaturesView, index, item)
            }
        }
    }

    override fun onPlaylistItemDataChanged(videoFeaturesView: VideoFeaturesView, playlistItemData: PlaylistItemData) {
        val index = getPlaylistContent().indexOf(playlistItemData)
        if (index >= 0) notifyItemStateChanged(videoFeaturesView, index, getPlaylistContent()[index])
    }

    override fun onRemovePlaylistItemData(playlistItemData: PlaylistItemData) {
        val index = getPlaylistContent().indexOf(playlistItemData)
        if (index < 0) return
        val item = getPlaylistContent().removeAt(index)
        @Suppress("UNCHECKED_CAST")
        (recyclerView?.findViewHolderForAdapterPosition(index) as? S)?.onRemoveItem(item)
        notifyItemRemoved(index)
    }

    /**
     * Rebinds the holders showing the item (a carousel may show it at several positions).
     */
    private fun notifyItemStateChanged(videoFeaturesView: VideoFeaturesView, index: Int, item: U) {
        val recycler = recyclerView ?: return
        for (i in 0 until recycler.childCount) {
            @Suppress("UNCHECKED_CAST")
            val holder = recycler.getChildViewHolder(recycler.getChildAt(i)) as? S ?: continue
            if (holder.videoParams === item.videoParams || holder.adapterPosition == index) {
                onPlaylistItemDataStateChanged(videoFeaturesView, holder, item)
            }
        }
    }
}
