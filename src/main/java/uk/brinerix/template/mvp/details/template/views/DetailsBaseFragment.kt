/*
 * Provides the shared base for details-screen fragments built on a data-binding layout. It holds
 * the asset and episode state that subclasses display, and it declares the callbacks each subclass
 * must implement for asset details, episodes, ratings, favourites and entitlements. On creation it
 * sets up the download view. On every resume it invalidates the binding so bound values refresh.
 * Assigning a different current episode first passes the outgoing one to savePreviousEpisode.
 */
package uk.brinerix.template.mvp.details.template.views

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs
import uk.brinerix.template.models.dto.AccountAssetInfoResponse
import uk.brinerix.template.models.dto.AssetEntitlementResponse
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.EpisodesResponse
import uk.brinerix.template.mvp.details.DetailsPresenter
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment

abstract class DetailsBaseFragment<T : ViewDataBinding> : AppVideoFeaturesFragment() {

    /**
     * Nullable so the binding can be absent; onResume skips invalidation when it is null.
     */
    protected var binding: T? = null

    /**
     * When true, getUserRateOrDefaultAssetRate prefers the asset's own rating over the user's.
     */
    var updateUserRateWithAssetRate = true

    var assetName: String? = null
    var assetType: String? = null
    var isFavourite = false

    var currentEpisode: Contents? = null
        set(value) {
            if (field != value) {
                savePreviousEpisode(field)
            }

            field = value
        }
    /**
     * No-op by default; subclasses override it to act on the episode being replaced.
     */
    open fun savePreviousEpisode(contents: Contents?) {}

    var currentContent: Contents? = null
    var detailsPresenter: DetailsPresenter? = null
    protected var accessibilityIDs: DetailsAccessibilityIDs? = null

    /**
     * Starts as an empty list; callers replace the whole list rather than adding to it.
     */
    var episodesToPlay: List<Contents> = mutableListOf()
    var seasonId: String? = null

    abstract fun onError()
    abstract fun displayLoading()
    abstract fun displayEpisodes(episodesResponse: EpisodesResponse?, isEntitled: Boolean, loadLimitedEpisodes: Boolean)

    open fun updateAccountAssetInfoResponse(accountAssetInfoResponse: AccountAssetInfoResponse?) { }

    /**
     * With the flag set and a response present, the asset's rating wins: userRate 3 and asset
     * rating 5 return 5. If either condition fails, 3 is returned.
     */
    fun getUserRateOrDefaultAssetRate(userRate: Int, assetResponse: AssetResponse?): Int {
        return if (updateUserRateWithAssetRate && assetResponse != null) {
            assetResponse.data.asset.rating
        } else {
            userRate
        }
    }

    abstract fun displayAssetDetails(assetResponse: AssetResponse?)
    abstract fun onMoreEpisodes(newEpisodes: List<Contents>?, nextUrl: String?)
    abstract fun updateUserRating(assetId: Int, rating: Int)
    abstract fun updateFavourite(assetId: Int, isFavourite: Boolean)
    abstract fun onCheckEntitlements(assetEntitlementResponse: AssetEntitlementResponse?)

    open fun onFabsAdapterSet() {}
    open fun onFullAdapterSet() {}
    open fun onSeasonAdapterSet() {}
    open fun setTitle(assetName: String?, assetType: String?, screenType: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The download view is configured once per fragment creation, before any view is shown.
        setupDownloadView(DownloadSettings.enabledVideoFeaturesAdapterDownloadSettings)
    }

    override fun onResume() {
        super.onResume()

        // Invalidating all bindings forces every bound expression to be re-evaluated when the
        // fragment returns to the foreground.
        binding?.invalidateAll()
    }

    fun setOnDownloadTaskFabButtonAdapters(isLoadingImages: Boolean, contents: Contents?) {}
    fun setDownloadTaskOnFullButtonsAdapters(isLoadingImages: Boolean, contents: Contents?) {}

    fun setDownloadTaskOnEpisodesAdapter(contents: Contents?) {}
}
