package uk.brinerix.template.videoFeatures.downloads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.multiplayerview.data.models.PlaylistData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.R
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Image
import uk.brinerix.template.models.dto.VideoInfo
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.player.PlayerActivity
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment

/**
 * An item of the downloads list: a download (a movie or an episode, the only one of [downloads]),
 * or a series or season with the downloads it holds, which opens the level [nextViewType].
 */
class DownloadsItem(
    videoData: VideoData?,
    val downloads: List<VideoData>,
    val nextViewType: DownloadsCollectionViewType?
) : VideoParams(videoData)

/**
 * The downloads kept on the device (the local store) at one level of [DownloadsCollectionViewType]:
 * the movies and series, the seasons of a series, the episodes of a season. An episode's video data
 * holds its series and its season (their asset ids and names) as its first two asset containers.
 * A series or season opens its level in a new downloads screen; a finished download plays from
 * the device. In selection mode (or on a long press) a tap selects an item, telling the hosting
 * screen; the selected items' downloads are deleted together, from the offline catalogue and the
 * store.
 */
class DownloadsFragment : AppVideoFeaturesFragment() {

    companion object {
        private const val ARG_IS_SELECTABLE = "ARG_IS_SELECTABLE"
        private const val ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID"
        private const val ARG_PLAYLIST_TITLE = "ARG_PLAYLIST_TITLE"
        private const val ARG_ASSET_ID = "ARG_ASSET_ID"
        private const val ARG_VIEW_TYPE = "ARG_VIEW_TYPE"

        /**
         * @param isSelectable whether items can be selected, to delete them together
         * @param playlistId the series (seasons level) or season (episodes level) listed
         * @param playlistTitle its name, the screen's title ("downloads" without one)
         * @param assetId the asset whose item the list scrolls to
         */
        fun newInstance(isSelectable: Boolean, accessibilityIDs: DownloadsAccessibilityIDs?, playlistId: String?,
                        playlistTitle: String?, assetId: String?, viewType: DownloadsCollectionViewType?): DownloadsFragment =
            DownloadsFragment().apply {
                this.accessibilityIDs = accessibilityIDs
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_SELECTABLE, isSelectable)
                    putString(ARG_PLAYLIST_ID, playlistId)
                    putString(ARG_PLAYLIST_TITLE, playlistTitle)
                    putString(ARG_ASSET_ID, assetId)
                    putSerializable(ARG_VIEW_TYPE, viewType)
                }
            }

        private fun seriesOf(videoData: VideoData) = videoData.assetContainerList.getOrNull(0)?.assetObject?.videoParams?.videoData
        private fun seasonOf(videoData: VideoData) = videoData.assetContainerList.getOrNull(1)?.assetObject?.videoParams?.videoData
    }

    var accessibilityIDs: DownloadsAccessibilityIDs? = null

    /**
     * True once the stored downloads are listed.
     */
    var isDataLoaded = false
        private set

    private val adapter by lazy { DownloadsAdapter(this, accessibilityIDs, ::onItemClicked, ::onItemLongClicked) }
    private var recyclerView: RecyclerView? = null

    // The deletions not finished yet, and what runs once they all are
    private var pendingDeletions = 0
    private var onItemsDeleted: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lists and deletes the downloads kept; none starts here
        setupDownloadView(DownloadSettings.disableDownloadsFeaturesSettings)
        activity?.title = arguments?.getString(ARG_PLAYLIST_TITLE) ?: BasePresenter.getInstance().loadString(getString(R.string.downloads_key))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_downloads, container, false) as RecyclerView
        view.layoutManager = LinearLayoutManager(context)
        view.adapter = adapter
        recyclerView = view
        return view
    }

    override fun onResume() {
        super.onResume()
        // Read again on each return, as a deeper level may have deleted some
        fetchAllVideoDataFromLocalStorage { displayDownloads(it.orEmpty()) }
    }

    private fun displayDownloads(stored: List<VideoData>) {
        val playlistId = arguments?.getString(ARG_PLAYLIST_ID)
        val items = when (arguments?.getSerializable(ARG_VIEW_TYPE) as DownloadsCollectionViewType?) {
            DownloadsCollectionViewType.ALL_SEASONS_FROM_SERIES -> group(stored.filter { seriesOf(it)?.assetId?.toString() == playlistId },
                DownloadsCollectionViewType.ALL_EPISODES_FROM_SEASON, ::seasonOf)
            DownloadsCollectionViewType.ALL_EPISODES_FROM_SEASON -> group(stored.filter { seasonOf(it)?.assetId?.toString() == playlistId }, null) { null }
            else -> group(stored, DownloadsCollectionViewType.ALL_SEASONS_FROM_SERIES, ::seriesOf)
        }
        adapter.updatePlaylist(PlaylistData.createPlaylistData(items))
        isDataLoaded = true
        fetchDownloadStatus(adapter.getPlaylistData())
        val assetId = arguments?.getString(ARG_ASSET_ID)
        val position = items.indexOfFirst { item -> item.downloads.any { it.assetId.toString() == assetId } }
        if (position >= 0) recyclerView?.scrollToPosition(position)
        activity?.invalidateOptionsMenu()
    }

    /**
     * The downloads of one parent (series or season) make one item; those without one stand alone.
     */
    private fun group(list: List<VideoData>, nextViewType: DownloadsCollectionViewType?, parentOf: (VideoData) -> VideoData?): List<DownloadsItem> =
        list.groupBy { parentOf(it)?.assetId ?: it }.values.map { downloads ->
            parentOf(downloads[0])?.let { DownloadsItem(it, downloads, nextViewType) } ?: DownloadsItem(downloads[0], downloads, null)
        }

    private fun onItemClicked(item: DownloadsItem) {
        val videoData = item.videoData
        if (adapter.isSelectableMode) {
            changeItemSelection(item)
        } else if (item.nextViewType != null && videoData != null) {
            DownloadsActivity.startActivity(activity, videoData.assetId.toString(), videoData.assetName, null, true, item.nextViewType)
        } else if (item.isDownloadFinished && videoData != null) {
            // A finished download plays from the device
            PlayerActivity.startActivity(requireContext(), offlineContents(videoData), true)
        }
    }

    /**
     * The asset of a download, its stream the video the download keeps.
     */
    private fun offlineContents(videoData: VideoData): Contents {
        val stream = VideoInfo(videoData.videoId.toString(), "stream", videoData.videoStreamURL).apply {
            accountId = videoData.accountData?.accountId
            policyKey = videoData.accountData?.policyKey
        }
        return Contents(videoData.assetId.toInt(), videoData.assetName.orEmpty(), null, null, null,
            Image(videoData.landscapeImage?.defaultUrl), listOf(stream), 0, 0)
    }

    private fun onItemLongClicked(item: DownloadsItem) {
        changeItemSelection(item)
    }

    private fun changeItemSelection(item: DownloadsItem) {
        val videoData = item.videoData ?: return
        if (arguments?.getBoolean(ARG_IS_SELECTABLE) != true) return
        videoData.isSelected = !videoData.isSelected
        adapter.notifyItemChanged(adapter.getPlaylistContent().indexOf(item))
        val host = activity as? VideoFeaturesView
        if (videoData.isSelected) host?.onSelectItem(item) else host?.onUnSelectItem(item)
    }

    /**
     * Shows or hides the items' selection; leaving selection mode unselects them all.
     */
    fun changeSelectableModeClickState(isSelectableMode: Boolean) {
        if (!isSelectableMode) getAllPlaylistItems().forEach { it.videoData?.isSelected = false }
        adapter.isSelectableMode = isSelectableMode
        adapter.notifyDataSetChanged()
        activity?.invalidateOptionsMenu()
    }

    fun getAllPlaylistItems(): List<DownloadsItem> = adapter.getPlaylistContent()

    fun getAllSelectedItems(): List<DownloadsItem> = getAllPlaylistItems().filter { it.videoData?.isSelected == true }

    /**
     * Removes the selected items from the list and deletes their downloads; [onDone] runs once
     * every deletion is over.
     */
    fun deleteSelectedItems(onDone: () -> Unit) {
        val selected = getAllSelectedItems()
        val downloads = selected.flatMap { it.downloads }
        selected.forEach { adapter.onRemovePlaylistItemData(it) }
        pendingDeletions += downloads.size
        onItemsDeleted = onDone
        if (pendingDeletions == 0) onDone()
        downloads.forEach { deleteVideoDownload(VideoParams(it)) }
    }

    override fun onDownloadRemoveData(videoData: VideoData?) {
        // The hosting screen learns of each deletion
        (activity as? VideoFeaturesView)?.onDownloadRemoveData(videoData)
        if (--pendingDeletions == 0) onItemsDeleted?.invoke()
    }
}
