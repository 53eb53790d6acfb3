/*
 * Data binding calls these adapters with the attribute values a layout sets. With requireAll =
 * false any of those values may be null, so most adapters return early or hide their view when
 * their data is missing. The two button adapters set a horizontal layout manager only when none is
 * set, replace the adapter on every binding and then notify the fragment. The season picker
 * instead keeps its adapter while the seasons are unchanged. fetchDownloadStatus is the shared
 * step that swaps an item's video parameters for a stored copy before asking the download handler
 * for its state.
 */
package uk.brinerix.template.utils

import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.R
import uk.brinerix.template.adapters.EpisodesAdapter
import uk.brinerix.template.adapters.EpisodesAdapterDetailsG
import uk.brinerix.template.adapters.FabButtonsAdapter
import uk.brinerix.template.adapters.FullButtonsAdapter
import uk.brinerix.template.adapters.SeasonsSpinnerAdapter
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Screen
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment
import uk.brinerix.template.mvp.details.widgets.CustomSpinner
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList

// The binding adapters of the details templates' layouts: each fills a list of the screen from the
// asset's details and tells the template that its adapter is set.

@BindingAdapter("fullButtons", "fullButtonsListener", "fragment", requireAll = false)
fun setFullButtons(recyclerView: RecyclerView, assetResponse: AssetResponse?,
                   listener: FullButtonsAdapter.OnFullButtonItemClickListener?, fragment: DetailsBaseFragment<*>?) {
    // Nothing is bound until the asset arrives, and the list keeps whatever adapter it already
    // had.
    if (assetResponse == null) return
    // The layout manager is set only once and kept on later bindings, so one set in the layout is
    // not overwritten.
    if (recyclerView.layoutManager == null) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    }
    // toMutableList copies the filtered buttons, so the adapter's list is separate from the
    // asset's.
    recyclerView.adapter = FullButtonsAdapter(assetResponse.filteredFullButtons.toMutableList(), listener)
    fragment?.onFullAdapterSet()
}

@BindingAdapter("fabButtons", "videoFeaturesView", "fabListener", "isEntitled", "fragment", requireAll = false)
fun setFabButtons(recyclerView: RecyclerView, assetResponse: AssetResponse?, videoFeaturesView: VideoFeaturesView?,
                  listener: FabButtonsAdapter.OnFabButtonItemClickListener?, isEntitled: Boolean?, fragment: DetailsBaseFragment<*>?) {
    // The view is needed as well as the asset, because both the adapter and the download lookup
    // use it.
    if (assetResponse == null || videoFeaturesView == null) return
    if (recyclerView.layoutManager == null) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    }
    recyclerView.adapter = FabButtonsAdapter(videoFeaturesView, assetResponse.filteredIconButtons.toMutableList(), listener, isEntitled)
    // The download state is looked up after the adapter is set; the lambda puts the stored video's
    // parameters into each button's videoParams.
    fetchDownloadStatus(videoFeaturesView, assetResponse.filteredIconButtons) { videoParams = it }
    fragment?.onFabsAdapterSet()
}

/**
 * The download state of the items (buttons, episodes): a download the store holds gives its item
 * the stored video (in its player account), whose state the offline catalogue then tells.
 */
fun <T : PlaylistItemData> fetchDownloadStatus(videoFeaturesView: VideoFeaturesView, items: List<T>, keep: T.(VideoParams) -> Unit) {
    // Items without video data are skipped by return@forEach, which moves on to the next item
    // instead of leaving the function.
    items.forEach { item ->
        videoFeaturesView.fetchVideoDataFromLocalStorage(item.videoParams?.videoData ?: return@forEach) { stored ->
            if (stored?.isValidVideoData() == true) {
                // The item's parameters are replaced, and the download handler asked, only for a
                // valid stored record; a missing or invalid one leaves the item untouched.
                item.keep(VideoParams(stored))
                videoFeaturesView.downloadHandler?.fetchDownloadStatus(item)
            }
        }
    }
}

/**
 * The season picker: shown for a screen with a seasons block, on the season of seasonId.
 */
@BindingAdapter("seasons", "seasonId", "accessibilityIDs", "presenter", "fragment", requireAll = false)
fun setSeasons(spinner: CustomSpinner, screen: Screen?, seasonId: String?, accessibilityIDs: DetailsAccessibilityIDs?,
               presenter: BasePresenter?, fragment: DetailsBaseFragment<*>?) {
    // The seasons are the playlist contents of the first content of the first block whose type is
    // seasons; a null anywhere along that chain gives null.
    val seasons = screen?.blocks?.firstOrNull { it.type == "seasons" }?.content?.firstOrNull()?.playlist?.contents
    if (seasons.isNullOrEmpty()) {
        spinner.visibility = View.GONE
        return
    }
    spinner.visibility = View.VISIBLE
    // The same seasons keep their adapter and the season picked.
    val shown = spinner.adapter as? SeasonsSpinnerAdapter
    // Seasons count as unchanged when the count matches and the id agrees at every position, e.g.
    // ids 5,6 against 5,6. Reordered or added seasons build a new adapter, which selects seasonId
    // again.
    if (shown != null && shown.count == seasons.size && seasons.indices.all { shown.getItemId(it) == seasons[it].id.toLong() }) return
    val seasonString = spinner.context.getString(R.string.details_season)
    // The label goes through presenter.loadString when there is a presenter; if there is none, or
    // loadString gives null, the resource text is used as it is.
    val adapter = SeasonsSpinnerAdapter(seasons, presenter?.loadString(seasonString) ?: seasonString,
        seasonId?.toIntOrNull() ?: -1, accessibilityIDs)
    spinner.adapter = adapter
    // The false turns off the selection animation.
    spinner.setSelection(adapter.selectedPosition, false)
    fragment?.onSeasonAdapterSet()
}

/**
 * The episodes of the screen's episodes block, with the episode of selectedId highlighted.
 */
@BindingAdapter("episodes", "isEntitled", "episodesListener", "selectedId", "accessibilityIDs", requireAll = false)
fun setEpisodes(recyclerView: RecyclerView, assetResponse: AssetResponse?, isEntitled: Boolean?,
                listener: EpisodesAdapter.OnEpisodeItemClickListener?, selectedId: Int?, accessibilityIDs: DetailsAccessibilityIDs?) {
    val episodes = assetResponse?.getEpisodePlaylist()
    // The list is hidden only when there is no episode playlist; an empty playlist still shows it.
    if (episodes == null) {
        recyclerView.visibility = View.GONE
        return
    }
    recyclerView.visibility = View.VISIBLE
    if (recyclerView.layoutManager == null) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
    // A null isEntitled counts as not entitled.
    val adapter = EpisodesAdapterDetailsG(episodes, listener, isEntitled == true, accessibilityIDs)
    recyclerView.adapter = adapter
    // The highlight goes to the first episode whose id equals selectedId; when no episode matches,
    // this call highlights nothing.
    val selected = episodes.indexOfFirst { it.id == selectedId }
    if (selected >= 0) adapter.setSelectedItem(selected)
}

/**
 * The related assets: the screen's related block.
 */
@BindingAdapter("related", "relatedClickListener", "relatedLoadMoreListener", requireAll = false)
fun setRelated(blockList: BlockList, screen: Screen?, clickListener: OnItemClickedListener?, loadMoreListener: OnLoadMoreListener?) {
    // A null click listener leaves the list's current one in place, whereas a null load-more
    // listener clears the current one.
    clickListener?.let { blockList.setOnItemClickListener(it) }
    blockList.onLoadMoreListener = loadMoreListener
    // Every related block is passed, not only the first; a null screen or a null block list passes
    // null.
    blockList.setItems(screen?.blocks?.filter { it.type == "related" })
}
