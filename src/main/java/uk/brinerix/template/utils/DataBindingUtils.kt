/*
 * Copies one details screen's state into whatever details layout binding it is given. The
 * fragment, the account and asset responses, parts of the asset data, every click, touch and
 * load-more listener, the presenter, the series and season ids and the video features view each go
 * to a numbered binding variable. Each setVariable call is null-safe on the binding, so a null
 * binding makes the whole function do nothing. A layout that lacks a variable just returns false
 * for that call. Presenter settings also decide whether the rating count is shown and whether the
 * rating bar is visible.
 */
package uk.brinerix.template.utils

import android.view.View

import androidx.databinding.ViewDataBinding

import com.iarcuschin.simpleratingbar.SimpleRatingBar

import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.BR
import uk.brinerix.template.R
import uk.brinerix.template.adapters.EpisodesAdapter
import uk.brinerix.template.adapters.FabButtonsAdapter
import uk.brinerix.template.adapters.FullButtonsAdapter
import uk.brinerix.template.adapters.SeasonsAdapter
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs
import uk.brinerix.template.models.dto.AccountAssetInfoResponse
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.extensions.hasTrailer
import uk.brinerix.template.mvp.details.DetailsPresenter
import uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener

// The numeric ids are the generated data binding variable ids of the details layouts
fun <T : ViewDataBinding> setCommonAssetDetailsBindingVariables(
    binding: ViewDataBinding?,
    assetResponse: AssetResponse?,
    detailsBaseFragment: DetailsBaseFragment<T>?,
    accountAssetInfoResponse: AccountAssetInfoResponse?,
    fullButtonsListener: FullButtonsAdapter.OnFullButtonItemClickListener?,
    fabListener: FabButtonsAdapter.OnFabButtonItemClickListener?,
    clickListener: View.OnClickListener?,
    touchListener: View.OnTouchListener?,
    loadMoreListener: OnLoadMoreListener?,
    relatedClickListener: OnItemClickedListener?,
    episodesListener: EpisodesAdapter.OnEpisodeItemClickListener?,
    seasonsListener: SeasonsAdapter.OnSeasonItemClickListener?,
    detailsPresenter: DetailsPresenter?,
    seriesId: String?,
    seasonId: String?,
    showAllEpisodes: String?,
    videoFeaturesView: VideoFeaturesView?,
    accessibilityIDs: DetailsAccessibilityIDs?,
    isEntitled: Boolean?
) {
    // Only this rating setting drives the rating bar below. A missing presenter, settings or
    // configuration anywhere in the chain leaves it null, which hides the bar.
    val profileFeatures =
        detailsPresenter?.appSettings?.userConfigurations?.profileFeatures?.rating
    // The rating bar is looked up by id in the inflated views rather than bound, so a layout
    // without it gives null and the visibility step is skipped.
    val ratingBar =
        if (binding != null) binding.root?.findViewById<SimpleRatingBar>(R.id.rating_bar) else null
    binding?.setVariable(60, detailsBaseFragment)
    binding?.setVariable(4, accountAssetInfoResponse)
    binding?.setVariable(18, assetResponse)
    binding?.setVariable(51, assetResponse?.data?.asset)
    binding?.setVariable(189, assetResponse?.data?.screen)
    binding?.setVariable(122, assetResponse?.data?.screen?.layout)
    binding?.setVariable(89, fullButtonsListener)
    binding?.setVariable(84, fabListener)
    binding?.setVariable(160, detailsPresenter)
    binding?.setVariable(45, clickListener)
    binding?.setVariable(235, touchListener)
    binding?.setVariable(172, relatedClickListener)
    binding?.setVariable(173, loadMoreListener)
    binding?.setVariable(81, episodesListener)
    binding?.setVariable(191, seasonsListener)
    // A fixed string, the same for every asset.
    binding?.setVariable(184, "crop")
    binding?.setVariable(167, assetResponse?.data?.asset?.rating)
    // Comparing to true turns a missing presenter, settings or flag into false instead of null.
    binding?.setVariable(
        204,
        detailsPresenter?.appSettings?.featureFlags?.supportsShowNumberUsersRated == true
    )
    binding?.setVariable(249, assetResponse?.data?.asset?.numberUsersRated)
    // A null entitlement is treated as not entitled.
    binding?.setVariable(
        102,
        isEntitled ?: false
    )
    // This variable is cleared on every call, whatever an earlier call bound.
    binding?.setVariable(95, null)
    binding?.setVariable(194, seriesId)
        binding?.setVariable(105, true)
    binding?.setVariable(190, seasonId)
    binding?.setVariable(198, showAllEpisodes)
    binding?.setVariable(253, videoFeaturesView)
    binding?.setVariable(BR.accessibilityIDs, accessibilityIDs)
    // For example, a rating setting of 1 shows the bar, while null, 0 or 2 hide it with GONE, so
    // it takes no layout space.
    ratingBar?.visibility = if (profileFeatures != null && profileFeatures == 1) {
        View.VISIBLE
    } else {
        View.GONE
    }
    // A missing response gives false rather than null.
    binding?.setVariable(94, assetResponse?.hasTrailer() ?: false)
}
