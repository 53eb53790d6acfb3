/*
 * Declares the binding for details template G: final references to the fourteen views that have
 * ids in the layout, plus nullable fields for the variables that drive them. The concrete binding
 * turns these variables into view state: texts, rating, visibility, listeners and list contents.
 * Each variable has an abstract setter and a getter that returns the stored field. Setters only
 * record a change; the views are updated in a later binding pass. The static inflate and bind
 * factories build the concrete class using the library's default component and the
 * fragment_template_details_g resource.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields and variables of the fragment_template_details_g layout (details template G:
 * image, title, rating, description, full and icon buttons, trailer, season picker, episodes and
 * related assets).
 */
public abstract class FragmentTemplateDetailsGBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.ImageView channelIv;

  /**
   * Landscape trailer link; it is shown together with trailerContainerLl and shares its click
   * listener.
   */
  @NonNull
  public final android.widget.LinearLayout trailerContainerLandscapeLl;

  /**
   * Shows the content's name, or empty text when no content is set.
   */
  @NonNull
  public final android.widget.TextView titleTv;

  /**
   * Gets the rating value (0 when none) and two listeners: the shared click listener and the touch
   * listener.
   */
  @NonNull
  public final com.iarcuschin.simpleratingbar.SimpleRatingBar ratingBar;

  /**
   * Its text comes from usersRated; it is visible only when showNumberUsersRated is true and a
   * count exists.
   */
  @NonNull
  public final android.widget.TextView usersRatedTv;

  /**
   * Shows the content's details description.
   */
  @NonNull
  public final android.widget.TextView descriptionTv;

  /**
   * Filled from the asset response, the full-buttons listener and the fragment.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fullButtonsRecyclerView;

  /**
   * Filled from the asset response, entitlement, the video features view, the fab listener and the
   * fragment.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView fabButtonsRecyclerView;

  /**
   * Portrait counterpart of trailerContainerLandscapeLl; both always get the same visibility and
   * the same click listener.
   */
  @NonNull
  public final android.widget.LinearLayout trailerContainerLl;

  /**
   * Season picker built from the screen, the selected season id, the accessibility IDs, the
   * presenter and the fragment.
   */
  @NonNull
  public final uk.brinerix.template.mvp.details.widgets.CustomSpinner seasonSpinner;

  /**
   * Episode list built from the asset response, entitlement, the episodes listener, the asset id
   * and the accessibility IDs.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView episodesRv;

  /**
   * Its text comes from showAllEpisodes; clicks go to the shared click listener.
   */
  @NonNull
  public final android.widget.Button showAllEpisodesBt;

  /**
   * Related assets built from the screen and the related click and load-more listeners.
   */
  @NonNull
  public final uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList relatedBlockList;

  /**
   * Read by both the season picker and the episode list, so a change rebuilds both.
   */
  @Nullable
  protected uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs mAccessibilityIDs;

  @Nullable
  protected uk.brinerix.template.models.dto.AccountAssetInfoResponse mAccountAssetInfoResponse;

  @Nullable
  protected java.lang.Integer mAssetId;

  /**
   * Feeds the full buttons, the fab buttons and the episode list, so replacing it rebuilds all
   * three.
   */
  @Nullable
  protected uk.brinerix.template.models.dto.AssetResponse mAssetResponse;

  /**
   * One listener shared by both trailer containers, the rating bar and the show-all-episodes
   * button; setting null removes it from all four.
   */
  @Nullable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * Source of both the title and the description texts.
   */
  @Nullable
  protected uk.brinerix.template.models.dto.Contents mContent;

  /**
   * Passed to both button rows and to the season picker.
   */
  @Nullable
  protected uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment mFragment;

  @Nullable
  protected uk.brinerix.template.adapters.EpisodesAdapter.OnEpisodeItemClickListener mEpisodesListener;

  @Nullable
  protected uk.brinerix.template.adapters.FabButtonsAdapter.OnFabButtonItemClickListener mFabListener;

  @Nullable
  protected uk.brinerix.template.adapters.FullButtonsAdapter.OnFullButtonItemClickListener mFullButtonsListener;

  /**
   * Consulted only when mHasTrailerStream is null; null here counts as false.
   */
  @Nullable
  protected java.lang.Boolean mHasTrailer;

  /**
   * Takes precedence over mHasTrailer whenever it is non-null: false hides the trailer links even
   * when mHasTrailer is true.
   */
  @Nullable
  protected java.lang.Boolean mHasTrailerStream;

  /**
   * Passed to the fab buttons and the episode list.
   */
  @Nullable
  protected java.lang.Boolean mIsEntitled;

  @Nullable
  protected java.lang.Boolean mIsLimitedEpisodes;

  @Nullable
  protected uk.brinerix.template.models.dto.Layout mLayout;

  /**
   * Used only by the season picker.
   */
  @Nullable
  protected uk.brinerix.template.mvp.details.DetailsPresenter mPresenter;

  /**
   * Null is shown as a rating of 0 rather than being unboxed.
   */
  @Nullable
  protected java.lang.Integer mRating;

  @Nullable
  protected uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener mRelatedClickListener;

  @Nullable
  protected uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener mRelatedLoadMoreListener;

  @Nullable
  protected java.lang.String mScaleType;

  @Nullable
  protected uk.brinerix.template.models.dto.Screen mScreen;

  @Nullable
  protected java.lang.String mSeasonId;

  @Nullable
  protected uk.brinerix.template.adapters.SeasonsAdapter.OnSeasonItemClickListener mSeasonsListener;

  @Nullable
  protected java.lang.String mSeriesId;

  @Nullable
  protected java.lang.String mShowAllEpisodes;

  /**
   * Null counts as false, which hides the users-rated text.
   */
  @Nullable
  protected java.lang.Boolean mShowNumberUsersRated;

  /**
   * Attached only to the rating bar.
   */
  @Nullable
  protected android.view.View.OnTouchListener mTouchListener;

  @Nullable
  protected java.lang.Integer mUsersRated;

  @Nullable
  protected uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView mVideoFeaturesView;

  protected FragmentTemplateDetailsGBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView image,
      android.widget.ImageView channelIv,
      android.widget.LinearLayout trailerContainerLandscapeLl,
      android.widget.TextView titleTv,
      com.iarcuschin.simpleratingbar.SimpleRatingBar ratingBar,
      android.widget.TextView usersRatedTv,
      android.widget.TextView descriptionTv,
      androidx.recyclerview.widget.RecyclerView fullButtonsRecyclerView,
      androidx.recyclerview.widget.RecyclerView fabButtonsRecyclerView,
      android.widget.LinearLayout trailerContainerLl,
      uk.brinerix.template.mvp.details.widgets.CustomSpinner seasonSpinner,
      androidx.recyclerview.widget.RecyclerView episodesRv,
      android.widget.Button showAllEpisodesBt,
      uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList relatedBlockList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.channelIv = channelIv;
    this.trailerContainerLandscapeLl = trailerContainerLandscapeLl;
    this.titleTv = titleTv;
    this.ratingBar = ratingBar;
    this.usersRatedTv = usersRatedTv;
    this.descriptionTv = descriptionTv;
    this.fullButtonsRecyclerView = fullButtonsRecyclerView;
    this.fabButtonsRecyclerView = fabButtonsRecyclerView;
    this.trailerContainerLl = trailerContainerLl;
    this.seasonSpinner = seasonSpinner;
    this.episodesRv = episodesRv;
    this.showAllEpisodesBt = showAllEpisodesBt;
    this.relatedBlockList = relatedBlockList;
  }

  /**
   * Implementations store the value, set its dirty bit, notify observers and request a rebind; the
   * views change in the next binding pass, not during this call.
   */
  public abstract void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs accessibilityIDs);

  @Nullable
  public uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  public abstract void setAccountAssetInfoResponse(@Nullable uk.brinerix.template.models.dto.AccountAssetInfoResponse accountAssetInfoResponse);

  @Nullable
  public uk.brinerix.template.models.dto.AccountAssetInfoResponse getAccountAssetInfoResponse() {
    return mAccountAssetInfoResponse;
  }

  public abstract void setAssetId(@Nullable java.lang.Integer assetId);

  @Nullable
  public java.lang.Integer getAssetId() {
    return mAssetId;
  }

  public abstract void setAssetResponse(@Nullable uk.brinerix.template.models.dto.AssetResponse assetResponse);

  @Nullable
  public uk.brinerix.template.models.dto.AssetResponse getAssetResponse() {
    return mAssetResponse;
  }

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setContent(@Nullable uk.brinerix.template.models.dto.Contents content);

  @Nullable
  public uk.brinerix.template.models.dto.Contents getContent() {
    return mContent;
  }

  public abstract void setFragment(@Nullable uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment fragment);

  @Nullable
  public uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment getFragment() {
    return mFragment;
  }

  public abstract void setEpisodesListener(@Nullable uk.brinerix.template.adapters.EpisodesAdapter.OnEpisodeItemClickListener episodesListener);

  @Nullable
  public uk.brinerix.template.adapters.EpisodesAdapter.OnEpisodeItemClickListener getEpisodesListener() {
    return mEpisodesListener;
  }

  public abstract void setFabListener(@Nullable uk.brinerix.template.adapters.FabButtonsAdapter.OnFabButtonItemClickListener fabListener);

  @Nullable
  public uk.brinerix.template.adapters.FabButtonsAdapter.OnFabButtonItemClickListener getFabListener() {
    return mFabListener;
  }

  public abstract void setFullButtonsListener(@Nullable uk.brinerix.template.adapters.FullButtonsAdapter.OnFullButtonItemClickListener fullButtonsListener);

  @Nullable
  public uk.brinerix.template.adapters.FullButtonsAdapter.OnFullButtonItemClickListener getFullButtonsListener() {
    return mFullButtonsListener;
  }

  public abstract void setHasTrailer(@Nullable java.lang.Boolean hasTrailer);

  @Nullable
  public java.lang.Boolean getHasTrailer() {
    return mHasTrailer;
  }

  public abstract void setHasTrailerStream(@Nullable java.lang.Boolean hasTrailerStream);

  @Nullable
  public java.lang.Boolean getHasTrailerStream() {
    return mHasTrailerStream;
  }

  public abstract void setIsEntitled(@Nullable java.lang.Boolean isEntitled);

  @Nullable
  public java.lang.Boolean getIsEntitled() {
    return mIsEntitled;
  }

  public abstract void setIsLimitedEpisodes(@Nullable java.lang.Boolean isLimitedEpisodes);

  @Nullable
  public java.lang.Boolean getIsLimitedEpisodes() {
    return mIsLimitedEpisodes;
  }

  public abstract void setLayout(@Nullable uk.brinerix.template.models.dto.Layout layout);

  @Nullable
  public uk.brinerix.template.models.dto.Layout getLayout() {
    return mLayout;
  }

  public abstract void setPresenter(@Nullable uk.brinerix.template.mvp.details.DetailsPresenter presenter);

  @Nullable
  public uk.brinerix.template.mvp.details.DetailsPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setRating(@Nullable java.lang.Integer rating);

  @Nullable
  public java.lang.Integer getRating() {
    return mRating;
  }

  public abstract void setRelatedClickListener(@Nullable uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener relatedClickListener);

  @Nullable
  public uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener getRelatedClickListener() {
    return mRelatedClickListener;
  }

  public abstract void setRelatedLoadMoreListener(@Nullable uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener relatedLoadMoreListener);

  @Nullable
  public uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener getRelatedLoadMoreListener() {
    return mRelatedLoadMoreListener;
  }

  public abstract void setScaleType(@Nullable java.lang.String scaleType);

  @Nullable
  public java.lang.String getScaleType() {
    return mScaleType;
  }

  public abstract void setScreen(@Nullable uk.brinerix.template.models.dto.Screen screen);

  @Nullable
  public uk.brinerix.template.models.dto.Screen getScreen() {
    return mScreen;
  }

  public abstract void setSeasonId(@Nullable java.lang.String seasonId);

  @Nullable
  public java.lang.String getSeasonId() {
    return mSeasonId;
  }

  public abstract void setSeasonsListener(@Nullable uk.brinerix.template.adapters.SeasonsAdapter.OnSeasonItemClickListener seasonsListener);

  @Nullable
  public uk.brinerix.template.adapters.SeasonsAdapter.OnSeasonItemClickListener getSeasonsListener() {
    return mSeasonsListener;
  }

  public abstract void setSeriesId(@Nullable java.lang.String seriesId);

  @Nullable
  public java.lang.String getSeriesId() {
    return mSeriesId;
  }

  public abstract void setShowAllEpisodes(@Nullable java.lang.String showAllEpisodes);

  @Nullable
  public java.lang.String getShowAllEpisodes() {
    return mShowAllEpisodes;
  }

  public abstract void setShowNumberUsersRated(@Nullable java.lang.Boolean showNumberUsersRated);

  @Nullable
  public java.lang.Boolean getShowNumberUsersRated() {
    return mShowNumberUsersRated;
  }

  public abstract void setTouchListener(@Nullable android.view.View.OnTouchListener touchListener);

  @Nullable
  public android.view.View.OnTouchListener getTouchListener() {
    return mTouchListener;
  }

  public abstract void setUsersRated(@Nullable java.lang.Integer usersRated);

  @Nullable
  public java.lang.Integer getUsersRated() {
    return mUsersRated;
  }

  public abstract void setVideoFeaturesView(@Nullable uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView videoFeaturesView);

  @Nullable
  public uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView getVideoFeaturesView() {
    return mVideoFeaturesView;
  }

  @NonNull
  public static FragmentTemplateDetailsGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding; with attachToRoot false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentTemplateDetailsGBinding>inflateInternal(inflater, R.layout.fragment_template_details_g, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentTemplateDetailsGBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_template_details_g.
    return (FragmentTemplateDetailsGBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_template_details_g);
  }
}
