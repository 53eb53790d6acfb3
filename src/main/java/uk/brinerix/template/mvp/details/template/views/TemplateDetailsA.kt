/*
 * Builds template A's details page from an asset response passed in the fragment's arguments, then
 * refreshes parts of it as results arrive. onCreate unwraps the asset and entitlement responses,
 * and onViewCreated gives the three lists their layout managers and draws the asset. The stored
 * asset response is the shared state: displayEpisodes writes a new season into its episodes
 * widget's playlist, and showEpisodes rebuilds the episode adapter from that widget. Taps from the
 * button, season and episode adapters are handed to the hosting activity, with the current content
 * or episode added where the activity needs it.
 */
package uk.brinerix.template.mvp.details.template.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import org.parceler.Parcels
import uk.brinerix.template.R
import uk.brinerix.template.adapters.EpisodesAdapter
import uk.brinerix.template.adapters.EpisodesDetailsAdapterA
import uk.brinerix.template.adapters.FullButtonsAdapter
import uk.brinerix.template.adapters.SeasonsAdapter
import uk.brinerix.template.models.dto.AssetEntitlementResponse
import uk.brinerix.template.models.dto.AssetLayout
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.EpisodesResponse
import uk.brinerix.template.mvp.details.DetailsActivity
import uk.brinerix.template.utils.fetchDownloadStatus

/**
 * The details template used when the screen's layout names none that is known: the asset's
 * title, rating and description, its full buttons, and for a series its seasons as tabs and the
 * episodes of the season shown. Every action goes to the hosting DetailsActivity.
 */
open class TemplateDetailsA : DetailsBaseFragment<ViewDataBinding>()
    , FullButtonsAdapter.OnFullButtonItemClickListener
    , EpisodesAdapter.OnEpisodeItemClickListener
    , SeasonsAdapter.OnSeasonItemClickListener {

    // Set in onAttach with a plain cast, so a host that is not a DetailsActivity makes attaching
    // throw.
    private lateinit var detailsActivity: DetailsActivity

    // Starts as the response from the arguments and is replaced by each displayAssetDetails.
    // showEpisodes and the rating and favourite updates read it.
    private var assetResponse: AssetResponse? = null
    // Only its isEntitled flag is used, to build the episode rows, and a null response counts as
    // not entitled.
    private var assetEntitlementResponse: AssetEntitlementResponse? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        detailsActivity = context as DetailsActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both responses are cast with as?, so a value of another type leaves the field null
        // instead of throwing.
        requireArguments().apply {
            assetName = getString("ARG_ASSET_NAME")
            assetType = getString("ARG_ASSET_TYPE")
            seasonId = getString("ARG_ASSET_SEASON_ID")
            isFavourite = getBoolean("ARG_IS_FAVOURITE")
            assetEntitlementResponse = Parcels.unwrap(getParcelable("ARG_ENTITLEMENT_RESPONSE")) as? AssetEntitlementResponse
            assetResponse = Parcels.unwrap(getParcelable("ARG_ASSET_MAIN_RESPONSE")) as? AssetResponse
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_template_details_a, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buttons and seasons scroll sideways and episodes scroll down. The managers are set here,
        // before displayAssetDetails attaches the adapters.
        view.findViewById<RecyclerView>(R.id.details_a_buttons_rv).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.details_a_seasons_rv).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.details_a_episodes_rv).layoutManager = LinearLayoutManager(context)
        // Before onViewCreated the view is null, so an earlier displayAssetDetails would only
        // store the response and draw nothing.
        displayAssetDetails(assetResponse)
    }

    override fun displayAssetDetails(assetResponse: AssetResponse?) {
        this.assetResponse = assetResponse
        // With no asset the response is still stored, but nothing is drawn and currentContent
        // keeps its old value.
        val asset = assetResponse?.data?.asset ?: return
        currentContent = asset
        // currentContent is set before this check, so a call without a view still updates what
        // button taps send to the activity.
        val root = view ?: return
        root.findViewById<TextView>(R.id.details_a_title_tv).text = asset.name
        root.findViewById<TextView>(R.id.details_a_description_tv).text = asset.detailsDescription
        root.findViewById<SimpleRatingBar>(R.id.details_a_rating_bar).rating = asset.rating.toFloat()
        root.findViewById<RecyclerView>(R.id.details_a_buttons_rv).adapter =
            FullButtonsAdapter(assetResponse.filteredFullButtons.toMutableList(), this)
        onFullAdapterSet()

        // Seasons are the contents of the first playlist of the first block typed "seasons". Any
        // missing step gives null, which hides the list.
        val seasons = assetResponse.data?.screen?.blocks?.firstOrNull { it.type == "seasons" }?.content?.firstOrNull()?.playlist?.contents
        val seasonsList = root.findViewById<RecyclerView>(R.id.details_a_seasons_rv)
        seasonsList.visibility = if (seasons.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!seasons.isNullOrEmpty()) {
            // The selected season is the current episode's season, otherwise seasonId; a missing
            // or non-numeric id gives -1. For example, a current episode in season "12" selects 12
            // even when seasonId is "3".
            seasonsList.adapter = SeasonsAdapter(seasons, (currentEpisode?.seasonId ?: seasonId)?.toIntOrNull() ?: -1, this)
        }
        // Entitlement is read from the stored response, so an onCheckEntitlements that arrives
        // later only takes effect on the next redraw.
        showEpisodes(assetEntitlementResponse?.isEntitled == true, false)
    }

    /**
     * The episodes widget's playlist, with the current episode selected; a season picked shows
     * only the few episodes from it on.
     */
    private fun showEpisodes(isEntitled: Boolean, loadLimitedEpisodes: Boolean) {
        // Without a view there is nothing to fill, but a playlist change made by displayEpisodes
        // stays in the response for the next draw.
        val episodesList = view?.findViewById<RecyclerView>(R.id.details_a_episodes_rv) ?: return
        val widget = assetResponse?.getEpisodePlaylistWidget()
        episodesList.visibility = if (widget == null) View.GONE else View.VISIBLE
        if (widget != null) {
            // Download state is set on the episodes before the adapter is built, so the rows start
            // with it.
            fetchEpisodesDownloadStatus(widget.playlist.contents)
            // The image aspect ratio and the row count fall back to 0 when the layout gives none.
            val adapter = EpisodesDetailsAdapterA(widget.playlist, this, accessibilityIDs, this, isEntitled, "crop",
                assetResponse?.data?.screen?.layout?.image?.aspectRatio ?: 0f, widget.layout?.rows?.toInt() ?: 0, detailsPresenter)
            // The initial rows are chosen from loadLimitedEpisodes and the current episode's id,
            // which is -1 when no episode is current.
            adapter.setInitialRows(loadLimitedEpisodes, currentEpisode?.id ?: -1)
            episodesList.adapter = adapter
        }
    }

    override fun displayEpisodes(episodesResponse: EpisodesResponse?, isEntitled: Boolean, loadLimitedEpisodes: Boolean) {
        // Replaces the widget's playlist contents inside the stored response, so later redraws
        // also show the new season. A null response or null data empties the list.
        assetResponse?.getEpisodePlaylistWidget()?.playlist?.contents = episodesResponse?.data?.toMutableList() ?: mutableListOf()
        // The season id is taken from the first episode, so an empty page sets it to null. With no
        // current episode, the next season draw then selects -1.
        seasonId = episodesResponse?.data?.firstOrNull()?.seasonId
        showEpisodes(isEntitled, loadLimitedEpisodes)
    }

    override fun onMoreEpisodes(newEpisodes: List<Contents>?, nextUrl: String?) {
        // Works only on the adapter built by showEpisodes; if the list has no such adapter, the
        // page is dropped.
        val adapter = view?.findViewById<RecyclerView>(R.id.details_a_episodes_rv)?.adapter as? EpisodesDetailsAdapterA ?: return
        fetchEpisodesDownloadStatus(newEpisodes.orEmpty())
        // The new episodes are appended to the adapter's own playlist list, and the whole list is
        // redrawn.
        adapter.getPlaylistContent().addAll(newEpisodes.orEmpty())
        adapter.notifyDataSetChanged()
    }

    // Each episode's download video, so its row shows the download's state
    private fun fetchEpisodesDownloadStatus(episodes: List<Contents>) {
        // Only episodes without video params get new ones, built with the series asset.
        // fetchDownloadStatus is then given this fragment, the episodes and a callback that
        // assigns its result to videoParams.
        episodes.filter { it.videoParams == null }.forEach { episode ->
            episode.videoParams = episode.createDownloadVideoParams(assetResponse?.data?.asset)
        }
        fetchDownloadStatus(this, episodes) { videoParams = it }
    }

    override fun updateUserRating(assetId: Int, rating: Int) {
        // Applies only to the asset shown and to a rating above 0. Any other call leaves both the
        // stored rating and the bar unchanged.
        if (assetResponse?.data?.asset?.id == assetId && rating > 0) {
            // The stored rating becomes whatever getUserRateOrDefaultAssetRate returns for this
            // rating, and the bar shows that stored value.
            assetResponse?.data?.asset?.rating = getUserRateOrDefaultAssetRate(rating, assetResponse)
            view?.findViewById<SimpleRatingBar>(R.id.details_a_rating_bar)?.rating = (assetResponse?.data?.asset?.rating ?: rating).toFloat()
        }
    }

    override fun updateFavourite(assetId: Int, isFavourite: Boolean) {
        // Ignored for any other asset. For this one, the adapter's "favorite" button is given the
        // new on state.
        if (assetResponse?.data?.asset?.id == assetId) {
            (view?.findViewById<RecyclerView>(R.id.details_a_buttons_rv)?.adapter as? FullButtonsAdapter)?.setUseOnImage("favorite", isFavourite)
        }
    }

    override fun onCheckEntitlements(assetEntitlementResponse: AssetEntitlementResponse?) {
        // Only stored here; nothing is redrawn until the next displayAssetDetails or
        // displayEpisodes.
        this.assetEntitlementResponse = assetEntitlementResponse
    }

    // This template shows neither errors nor loading.
    override fun onError() {}

    override fun displayLoading() {}

    override fun onFullAdapterSet() {
        detailsActivity.onFullAdapterSet()
    }

    override fun onFullButtonItemClicked(button: AssetLayout.FullButton?) {
        detailsActivity.onFullButtonItemClicked(button, currentContent)
    }

    override fun loadMoreEpisodes() {
        detailsActivity.loadMoreEpisodes()
    }

    override fun onClickEpisodeDetails(episodes: List<Contents>?, positionToShow: Int) {
        detailsActivity.onClickEpisodeDetails(episodes, positionToShow)
    }

    override fun onClickEpisodeDetails(isPinVerified: Boolean, episodes: List<Contents>?, positionToShow: Int, episode: Contents?) {
        // Kept before forwarding, so a later redraw selects this episode's season and row.
        currentEpisode = episode
        detailsActivity.onClickEpisodeDetails(isPinVerified, episodes, positionToShow, episode)
    }

    override fun onDownloadEpisodeItemClicked(content: Contents?) {
        detailsActivity.onDownloadEpisodeItemClicked(content)
    }

    override fun onPlayEpisodeItemClicked(episodes: MutableList<Contents>?, positionToPlay: Int) {
        // The activity gets the id of the episode at that position, or -1 when the list is null or
        // the position is out of range.
        val episodeId = episodes?.getOrNull(positionToPlay)?.id ?: -1
        detailsActivity.onPlayEpisodeItemClicked(episodes, episodeId, currentContent)
    }

    override fun onShareEpisodeItemClicked(content: Contents?) {
        detailsActivity.onShareEpisodeItemClicked(content)
    }

    override fun onLoadSeasonItemClicked(content: Contents?, position: Int, smoothScroller: RecyclerView.SmoothScroller?) {
        // The smooth scroller is dropped and the activity is given 0.
        detailsActivity.onLoadSeasonItemClicked(content, position, 0)
    }

    override fun onDownloadSeasonItemClicked(content: Contents?) {
        detailsActivity.onDownloadSeasonItemClicked(content)
    }

    override fun onShareSeasonItemClicked(content: Contents?) {
        detailsActivity.onShareSeasonItemClicked(content)
    }

    // The A-style season item is handled exactly like a plain season item.
    override fun onLoadSeasonAItemClicked(content: Contents?, position: Int, smoothScroller: RecyclerView.SmoothScroller?) {
        detailsActivity.onLoadSeasonItemClicked(content, position, 0)
    }
}
