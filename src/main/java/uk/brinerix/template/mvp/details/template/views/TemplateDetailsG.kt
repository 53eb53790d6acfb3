/*
 * Shows the details screen for one asset (a movie, series or episode) inside a DetailsActivity. It
 * reads its data from the fragment arguments in onCreate and binds it once the view exists.
 * onViewCreated calls displayAssetDetails, which stores the AssetResponse, sets the data binding
 * variables, picks the header image and wires the season spinner. It may also open a pending
 * episode. Later calls such as displayEpisodes, onMoreEpisodes, updateFavourite and
 * updateUserRating refresh parts of that state. Most click, touch and adapter callbacks are
 * forwarded to the host activity after local bookkeeping of currentContent, currentEpisode,
 * seasonId and totalSize. The code assumes a fixed screen block layout: block 0 holds the season
 * or main-content playlist and block 1 holds the episode playlist.
 */
package uk.brinerix.template.mvp.details.template.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.parceler.Parcels
import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.adapters.EpisodesAdapter
import uk.brinerix.template.adapters.EpisodesAdapterDetailsG
import uk.brinerix.template.adapters.FabButtonsAdapter
import uk.brinerix.template.adapters.FullButtonsAdapter
import uk.brinerix.template.adapters.SeasonsAdapter
import uk.brinerix.template.adapters.SeasonsSpinnerAdapter
import uk.brinerix.template.databinding.FragmentTemplateDetailsGBinding
import uk.brinerix.template.extensions.addViewObserver
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs
import uk.brinerix.template.models.dto.AccountAssetInfoResponse
import uk.brinerix.template.models.dto.AssetEntitlementResponse
import uk.brinerix.template.models.dto.AssetLayout
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.EpisodesResponse
import uk.brinerix.template.mvp.details.DetailsActivity
import uk.brinerix.template.mvp.details.DetailsUtils
import uk.brinerix.template.mvp.details.widgets.CustomSpinner
import uk.brinerix.template.utils.ImageUtils
import uk.brinerix.template.utils.setCommonAssetDetailsBindingVariables
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

class TemplateDetailsG : DetailsBaseFragment<FragmentTemplateDetailsGBinding>()
    , FabButtonsAdapter.OnFabButtonItemClickListener
    , FullButtonsAdapter.OnFullButtonItemClickListener
    , CustomSpinner.ItemSelectedListener
    , View.OnClickListener
    , View.OnTouchListener
    , OnItemClickedListener
    , OnLoadMoreListener
    , EpisodesAdapter.OnEpisodeItemClickListener
    , SeasonsAdapter.OnSeasonItemClickListener {

    // Set in onAttach by casting the context. Every forwarded callback goes through it, so it must
    // not be used before attach.
    lateinit var activity: DetailsActivity

    // Read from the arguments and passed on to setCommonAssetDetailsBindingVariables. It stays
    // null when the argument is absent.
    var seriesId: String? = null

    private var assetResponse: AssetResponse? = null
    var accountAssetInfoResponse: AccountAssetInfoResponse? = null

    private var assetEntitlementResponse: AssetEntitlementResponse? = null
    // Holds -1 until onCreate, and getInt yields 0 if the argument is missing. onViewCreated
    // passes it to updateFavourite and updateUserRating, which act only when it equals the asset
    // id inside assetResponse. displayAssetDetails also binds it as variable 17.
    var assetId: Int = -1

    // False until the first onItemSelected call. That call, and any call that reselects the
    // current season, only sets it to true instead of loading a season.
    var isSpinnerTapped = false

    // updateUserRating ignores values of 0 or below, so the -1 default and a missing argument (0)
    // leave the asset rating untouched.
    var userRating = -1

    // Id of the last episode opened through the four-argument onClickEpisodeDetails, used to drop
    // repeated calls for the same episode.
    var prevEpisodeId: Int? = -1

    // Episode total from the episode playlist's pagination, set in displayAssetDetails for series.
    // It is passed to the activity with each season load and controls the show-all button.
    var totalSize: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the fragment is hosted by any other activity.
        activity = context as DetailsActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be set before the fragment is created. Parcel-wrapped values are
        // unwrapped and cast with as?, so a missing or differently typed argument becomes null
        // instead of failing.
        arguments!!.apply {
            assetId = getInt("ARG_ASSET_ID")
            assetName = getString("ARG_ASSET_NAME")
            assetType = getString("ARG_ASSET_TYPE")
            seriesId = getString("ARG_ASSET_SERIES_ID")
            seasonId = getString("ARG_ASSET_SEASON_ID")
            isFavourite = getBoolean("ARG_IS_FAVOURITE")
            userRating = getInt("ARG_USER_RATING")
            assetEntitlementResponse = Parcels.unwrap(getParcelable("ARG_ENTITLEMENT_RESPONSE")) as? AssetEntitlementResponse
            accountAssetInfoResponse = Parcels.unwrap(getParcelable("ARG_ASSET_RESPONSE")) as? AccountAssetInfoResponse
            assetResponse = Parcels.unwrap(getParcelable("ARG_ASSET_MAIN_RESPONSE")) as? AssetResponse
            // A non-null value here is a pending selection, consumed later by the onResume
            // observer and by displayAssetDetails.
            currentEpisode =
                    Parcels.unwrap(getParcelable("ARG_CURRENT_EPISODE")) as? Contents
            accessibilityIDs = Parcels.unwrap(getParcelable("ARG_ACCESSIBILITY_IDS")) as? DetailsAccessibilityIDs
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_template_details_g, container, false
        )
        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        // currentEpisode is cleared before use. A later call of this callback therefore finds
        // nothing pending and does nothing.
        binding?.root?.addViewObserver {
            val adapter = binding?.episodesRv?.adapter as? EpisodesAdapterDetailsG
            currentEpisode?.let { episode ->
                currentEpisode = null

                // The pending episode is recorded in the account info and highlighted by id in the
                // list. The list scrolls to it when episodesToPlay is not empty, and the
                // activity's loading indicator is then hidden.
                accountAssetInfoResponse?.updateEpisode(episode)

                adapter?.selectItemById(episode.id)

                episodesToPlay?.apply {
                    if (isNotEmpty())
                        scrollToEpisode(episodesToPlay, episode)
                }

                activity.displayLoading(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Lets onClickEpisodeDetails accept the last opened episode again after the fragment is
        // resumed.
        prevEpisodeId = -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the response unwrapped in onCreate. The view must exist by now because
        // displayAssetDetails looks up views with requireView. Favourite and rating from the
        // arguments are applied afterwards.
        displayAssetDetails(
            assetResponse
        )

        updateFavourite(assetId, isFavourite)
        updateUserRating(assetId, userRating)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for this request code is handled. A missing extra defaults to
        // -1 and a null intent gives null, and both are ignored.
        if (requestCode == 13244 && resultCode == Activity.RESULT_OK) {
            val epIndex = data?.getIntExtra("ARG_POSITION_TO_PLAY", -1)
            if (epIndex != null && epIndex >= 0) {
                // The selection is applied only when the list uses EpisodesAdapterDetailsG.
                val adapter = requireView().findViewById<RecyclerView>(R.id.episodes_rv).adapter
                if (adapter is EpisodesAdapterDetailsG) {
                    adapter.selectItem(epIndex)
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val spinner = requireView().findViewById<CustomSpinner>(R.id.season_spinner)
        // A season is loaded only when the spinner was tapped before and the picked season's id
        // differs from seasonId, with null counting as 0. Example: seasonId "3" and a pick with id
        // 3 fall to the else branch and load nothing. A non-numeric seasonId makes toInt throw
        // NumberFormatException.
        if (isSpinnerTapped
            && spinner != null
            && (spinner.getItemAtPosition(position) as Contents).id != (seasonId ?: "0").toInt()
        ) {
            (spinner.adapter as SeasonsSpinnerAdapter).setSelectedPosition(position)
            onLoadSeasonItemClicked(spinner.getItemAtPosition(position) as Contents, position, null)
        } else
            isSpinnerTapped = true
    }

    override fun onCheckEntitlements(assetEntitlementResponse: AssetEntitlementResponse?) {
        // Only stored here. It is read as isEntitled the next time displayAssetDetails binds
        // variables.
        this.assetEntitlementResponse = assetEntitlementResponse
    }

    override fun updateFavourite(assetId: Int, isFavourite: Boolean) {
        // Applies only to the asset shown here. The full buttons adapter switches the "favorite"
        // button between its on and off images.
        if (assetResponse?.data?.asset?.id == assetId) requireView().findViewById<RecyclerView>(R.id.full_buttons_recycler_view)?.apply {
            if (this.adapter is FullButtonsAdapter) {
                (this.adapter as FullButtonsAdapter).setUseOnImage("favorite", isFavourite)
            }
        }
    }

    override fun updateUserRating(assetId: Int, rating: Int) {
        // Ratings of 0 or below are ignored. Otherwise the asset rating becomes whatever
        // getUserRateOrDefaultAssetRate returns, and binding variable 167 is refreshed with it.
        if (assetResponse?.data?.asset?.id == assetId && rating > 0) {
            assetResponse?.data?.asset?.rating = getUserRateOrDefaultAssetRate(rating, assetResponse)
            binding?.setVariable(167, assetResponse?.data?.asset?.rating)
        }
    }

    override fun updateAccountAssetInfoResponse(accountAssetInfoResponse: AccountAssetInfoResponse?) {
        // Only stored. It is read by later bindings in displayEpisodes and displayAssetDetails and
        // by the onResume observer.
        this.accountAssetInfoResponse = accountAssetInfoResponse
    }

    override fun displayEpisodes(
        episodesResponse: EpisodesResponse?,
        isEntitled: Boolean,
        loadLimitedEpisodes: Boolean
    ) {
        // Clearing currentEpisode cancels any pending selection, so the onResume observer will not
        // reselect it.
        currentEpisode = null

        // Writes the new episodes into the playlist of block 1, content 0. The response must have
        // a screen with at least two blocks, and block 1 must have content, or this line throws. A
        // missing data list becomes an empty list.
        assetResponse?.data?.screen!!.blocks.get(1)!!.content.get(0)?.playlist?.contents =
                episodesResponse?.data.orEmpty().toMutableList()
        // The binding variables are reset from the current state, and invalidateAll forces the
        // whole layout to rebind.
        binding?.setVariable(102, isEntitled)
        binding?.setVariable(105, loadLimitedEpisodes)
        binding?.setVariable(51, assetResponse?.data?.asset)
        binding?.setVariable(167, assetResponse?.data?.asset?.rating)
        binding?.setVariable(4, accountAssetInfoResponse)
        binding?.invalidateAll()

        // The season id is taken from the first episode, so an empty page leaves seasonId null.
        seasonId = episodesResponse?.data.orEmpty().let {
            var episodeSeasonId: String? = null
            if (it.size > 0) {
                episodeSeasonId = it.get(0).seasonId
            }

            episodeSeasonId
        }
        val showAllEpisodesButton = requireView().findViewById<Button>(R.id.show_all_episodes_bt)
        showAllEpisodesButton.visibility = View.GONE
        // Variable 17 goes back to -1 here, as in onLoadSeasonItemClicked, whereas
        // displayAssetDetails sets it to assetId.
        binding?.setVariable(17, -1)
        if (assetResponse?.dataAsset != null) {
            // Maps seasonId to a position in dataAsset.seasons for the background. Example:
            // seasons with ids 7 and 9 and seasonId "9" give index 1. No match or a null seasonId
            // gives -1, which leaves the image unchanged. A non-numeric seasonId gives 0, the
            // first season.
            val seasonIndex = try {
                val seasonIdInt = seasonId?.toInt()
                assetResponse?.dataAsset?.seasons?.indexOfFirst { season ->
                    season.id == seasonIdInt
                } ?: -1
            } catch (e: NumberFormatException) {
                0
            }
            setBackgroundImage(seasonIndex, assetResponse)
        }
    }

    override fun displayAssetDetails(assetResponse: AssetResponse?) {
        this.assetResponse = assetResponse

        binding?.setVariable(17, assetId)

        // For series, totalSize and currentContent are taken only when both playlists have items.
        // currentContent becomes the first item of block 0's playlist.
        if(assetResponse?.data?.asset?.type == "series") {
            if(assetResponse!!.data!!.screen!!.blocks[1].content.size > 0
                        && assetResponse!!.data!!.screen!!.blocks[1].content[0].playlist!!.contents.size > 0
                        && assetResponse!!.data!!.screen!!.blocks[0].content.size > 0) {
                totalSize = assetResponse!!.data!!.screen!!.blocks[1].content[0].playlist!!.pagination.totalSize ?: 0
                currentContent = assetResponse!!.data!!.screen!!.blocks[0].content[0].playlist!!.contents[0]
            }

            // The show-all button appears only when fewer episodes are loaded than totalSize.
            // Example: 10 loaded of 24 shows it. When block 1 has no content the size falls back
            // to totalSize, so the comparison is false and the button is hidden.
            if((assetResponse!!.data!!.screen!!.blocks[1].content.getOrNull(0)?.playlist?.contents?.size ?: totalSize) < totalSize)
                requireView().findViewById<Button>(R.id.show_all_episodes_bt).visibility = View.VISIBLE
            else
                requireView().findViewById<Button>(R.id.show_all_episodes_bt).visibility = View.GONE
        } else
            currentContent = assetResponse?.data?.asset

        // The channel logo is set only for a non-empty URL, and a null URL counts as length 0.
        if(assetResponse?.data?.asset?.videoProvider?.imageLogo?.url?.length?:0 > 0)
            ImageUtils.setImage(
                requireView().findViewById<ImageView>(R.id.channel_iv),
                assetResponse?.data?.asset?.videoProvider?.imageLogo?.url
            )

        if (assetResponse?.data?.asset?.type != "series")
            requireView().findViewById<Button>(R.id.show_all_episodes_bt).visibility = View.GONE

        // The same fragment instance is passed for each listener argument. seasonId may still be
        // null before any episodes arrive.
        setCommonAssetDetailsBindingVariables(
            binding,
            assetResponse,
            this,
            accountAssetInfoResponse,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            detailsPresenter,
            seriesId,
            seasonId,
            detailsPresenter?.loadString(getString(R.string.show_all_episodes)),
            this,
            accessibilityIDs,
            assetEntitlementResponse?.isEntitled
        )

        // Movies are matched exactly and load the layout's template image at full width with
        // "fit", which needs the screen layout's image data. Series are matched ignoring case, and
        // episodes by their flag; both use the first entry of block 0 as background.
        when {
            assetResponse?.data?.asset?.type == "movies" -> {
                DetailsUtils.loadImageWithResizeFullWidth(
                    requireView().findViewById<ImageView>
                        (R.id.image), assetResponse.data!!.asset!!.getImageByCode(
                        assetResponse.data!!.screen!!.layout!!.image!!.imageTemplate), "fit",
                    assetResponse.data!!.screen!!.layout!!.image!!.aspectRatio
                )
            }
            assetResponse?.data?.asset?.type.equals("series", true) -> {
                //Set background image for the first season
                setBackgroundImage(0, assetResponse)
            }
            assetResponse?.data?.asset?.isEpisode == true -> {
                setBackgroundImage(0, assetResponse)
            }
        }

        // When a pending episode is in episodesToPlay, its details are opened from the view
        // observer callback with isPinVerified false. prevEpisodeId blocks a repeat if that
        // episode was already opened.
        val spinner = requireView().findViewById<CustomSpinner>(R.id.season_spinner)
        spinner.setItemSelectedListener(this)
        episodesToPlay?.let {episodes ->
            if (currentContent != null && episodes.indexOf(currentEpisode) >= 0) {
                binding?.root?.addViewObserver {
                    onClickEpisodeDetails(false, episodes, episodes.indexOf(currentEpisode), currentEpisode)
                }
            }
        }
    }

    override fun onMoreEpisodes(newEpisodes: List<Contents>?, nextUrl: String?) {
        // New episodes are appended only when the list uses EpisodesAdapterDetailsG. nextUrl is
        // not used here.
        if (requireView().findViewById<RecyclerView>(R.id.episodes_rv).adapter is EpisodesAdapterDetailsG) {
            (requireView().findViewById<RecyclerView>(R.id.episodes_rv).adapter as EpisodesAdapterDetailsG).addItems(newEpisodes as MutableList<Contents>?)
        }
    }

    override fun displayLoading() {
        TODO("not implemented")
    }

    override fun onFullAdapterSet() {
        activity.onFullAdapterSet()
    }

    override fun onFabButtonItemClicked(button: AssetLayout.IconButton?) {
        // The download action is handled locally before the activity receives the click, with
        // currentContent as context.
        handleAPIButtonClick(button?.action)

        activity.onFabButtonItemClicked(button, currentContent)
    }

    override fun onFullButtonItemClicked(button: AssetLayout.FullButton?) {
        // Same order as the fab buttons: local action handling first, then the activity.
        handleAPIButtonClick(button?.action)

        activity.onFullButtonItemClicked(button, currentContent)
    }

    override fun onError() {
        TODO("not implemented")
    }

    override fun onClick(v: View?) {
        when {
            // Both trailer containers play the trailer. The show-all button starts from position 0
            // and passes totalSize to the activity.
            v?.id == R.id.trailer_container_landscape_ll || v?.id == com.freightwaves.R.id.trailer_container_ll -> {
                activity.playTrailer()
            }

            v?.id == R.id.rating_bar -> {
                activity.showRatingBar(currentContent)
            }

            v?.id == com.freightwaves.R.id.show_all_episodes_bt -> {
                activity.onLoadSeasonItemClicked(
                    currentContent,
                    0,
                    totalSize
                )
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // performClick is called on release so the view's click handling still runs.
        if (event?.action == MotionEvent.ACTION_UP) {
            v?.performClick()
            activity.showRatingOnTouch()
        }
        // Returning true consumes every touch event, not just the release.
        return true
    }

    override fun onItemClicked(
        widget: BasicWidget?,
        playListId: String?,
        position: Int,
        clickedObject: Contents?
    ) {
        activity.onItemClicked(widget, playListId, position, clickedObject)
    }

    override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {
        // Paging for other widgets is passed to the activity unchanged.
        activity.loadMore(widget, playlistId, nextPageUrl)
    }

    override fun loadMoreEpisodes() {
        activity.loadMoreEpisodes()
    }

    // This overload delegates directly, without the lifecycle and repeat checks of the
    // four-argument overload.
    override fun onClickEpisodeDetails(episodes: List<Contents>?, positionToShow: Int) {
        activity.onClickEpisodeDetails(episodes as MutableList<Contents>?, positionToShow)
    }

    override fun onClickEpisodeDetails(
        isPinVerified: Boolean,
        episodes: List<Contents>?,
        positionToShow: Int,
        episode: Contents?
    ) {
        // Calls are ignored unless the fragment is resumed, and also when the episode id equals
        // the previous call's. Two null episodes in a row also count as a repeat, since both ids
        // are null.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        if (prevEpisodeId == episode?.id) return

        // Recorded before delegating, so a call for the same episode made during the activity's
        // handling returns early.
        prevEpisodeId = episode?.id
        activity.onClickEpisodeDetails(isPinVerified, episodes as MutableList<Contents>?, positionToShow, episode)

        // The title and description show the chosen episode, and an empty description hides its
        // view.
        this.currentEpisode = episode
        binding?.titleTv?.text = episode?.name
        binding?.descriptionTv?.text = episode?.detailsDescription

        binding?.descriptionTv?.visibility = if (binding?.descriptionTv?.text.toString().isEmpty())
            View.GONE
        else
            View.VISIBLE

        // The list highlight and scroll use the episode's index in the given list, so episodes
        // must not be null here. The trailer flag is bound as variable 95 from
        // checkStreamExisting("trailer").
        var adapter = binding?.episodesRv?.adapter
        if (adapter is EpisodesAdapterDetailsG) {
            adapter.setSelectedItem(episodes!!.indexOf(episode))
            scrollToEpisode(episodes, episode)
            adapter.notifyDataSetChanged()
            assetResponse?.dataAsset?.let { responseDataAsset ->
                binding?.setVariable(
                    95,
                    responseDataAsset.checkStreamExisting("trailer")
                )
            }
        }
    }

    // Requires a non-null list, and an episode not in the list does nothing. Scrolling is posted
    // to run after the current message: smoothly on phones, as a jump on tablets.
    private fun scrollToEpisode(episodes: List<Contents>?, episode: Contents?) {
        val indexToScroll = episodes!!.indexOf(episode)
        if (indexToScroll >= 0) {
            Handler().post {
                if (App.isPhone) {
                    val itemHeight = ((binding?.episodesRv?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                            - (binding?.episodesRv?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()) / 2
                    binding?.episodesRv?.smoothScrollToPosition(indexToScroll)
                    binding?.episodesRv?.setScrollY(itemHeight)
                } else
                    binding?.episodesRv?.scrollToPosition(indexToScroll)
            }
        }
    }

    override fun onDownloadEpisodeItemClicked(content: Contents?) {
        activity.onDownloadEpisodeItemClicked(content)
    }

    override fun onPlayEpisodeItemClicked(
        episodes: MutableList<Contents>?,
        positionToPlay: Int
    ) {
        // positionToPlay must be a valid index, since get throws otherwise. A null item or id
        // gives -1.
        val episodeId = episodes?.get(positionToPlay)?.id ?: -1
        activity.onPlayEpisodeItemClicked(episodes, episodeId, currentContent)
    }

    override fun onShareEpisodeItemClicked(content: Contents?) {
        activity.onShareEpisodeItemClicked(content)
    }

    override fun onLoadSeasonItemClicked(
        content: Contents?,
        position: Int,
        smoothScroller: RecyclerView.SmoothScroller?
    ) {
        // The chosen season becomes currentContent, which later button clicks, the rating prompt
        // and the show-all button pass to the activity.
        currentContent = content
        binding?.setVariable(17, -1)

        activity.onLoadSeasonItemClicked(content, position, totalSize)
    }

    override fun onDownloadSeasonItemClicked(content: Contents?) {
        activity.onDownloadSeasonItemClicked(content)
    }

    override fun onShareSeasonItemClicked(content: Contents?) {
        activity.onShareSeasonItemClicked(content)
    }

    override fun onLoadSeasonAItemClicked(
        content: Contents?,
        position: Int,
        smoothScroller: RecyclerView.SmoothScroller?
    ) {

    }

    // seasonIdDetailsG is an index into block 0's playlist, not an id. An out-of-range index,
    // including -1, leaves the image unchanged because getOrNull returns null.
    private fun setBackgroundImage(seasonIdDetailsG: Int, assetResponse: AssetResponse?) {
        val accountScreenBlocks = assetResponse?.data?.screen?.blocks
        if (accountScreenBlocks != null && !accountScreenBlocks.isEmpty()) {
            if (accountScreenBlocks.get(0).content.isNotEmpty()) {
                accountScreenBlocks.get(0)
                    .content.get(0).playlist!!.contents.getOrNull(seasonIdDetailsG)?.image?.let { bgImage ->
                        val displayMetrics = DisplayMetrics()
                        // Real metrics cover the full display. Tablets take the width and divide
                        // it by 1.78 for the height, while phones take the height and multiply it
                        // by 1.78 for the width. Example: a 2340 pixel tall phone gives 2340 *
                        // 1.78 = 4165.2, rounded to 4165 wide. A 1280 pixel wide tablet gives 1280
                        // / 1.78 = 719.1, rounded to 719 tall.
                        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
                        var widthWithAspectRation = 0F
                        var heightWithAspectRation = 0F
                        if(App.isTablet) {
                            widthWithAspectRation = displayMetrics.widthPixels.toFloat()
                            heightWithAspectRation = (Math.round(widthWithAspectRation / 1.78)).toFloat()
                        } else {
                            heightWithAspectRation = displayMetrics.heightPixels.toFloat()
                            widthWithAspectRation = (Math.round(heightWithAspectRation * 1.78)).toFloat()
                        }

                        // The image is requested cropped at those pixel sizes and set on the same
                        // ImageView that movies use.
                        val imageProperties = uk.brinerix.template.widgets.utils.ImageUtils.ImageResizeProperties(
                            bgImage.imageUrl,
                            "crop",
                            widthWithAspectRation.toInt(),
                            heightWithAspectRation.toInt()
                        )
                        ImageUtils.setImage(requireView().findViewById<ImageView>(R.id.image), null, imageProperties)
                    }
            }
        }
    }

    // Only the "download" action does anything, and only while currentEpisode is set. In that case
    // the adapter's whole episode list is handed to DetailsUtils.setEpisodesList together with the
    // asset.
    private fun handleAPIButtonClick(action: String?) {
        when (action) {
            "download" -> {
                currentEpisode?.let {
                    requireView().findViewById<RecyclerView>(R.id.episodes_rv).adapter?.let { adapter ->
                        if (adapter is EpisodesAdapterDetailsG) {
                            val list = adapter.getAllItems()
                            DetailsUtils.setEpisodesList(
                                list,
                                assetResponse?.data?.asset
                            )
                        }
                    }
                }
            }
        }
    }
}
