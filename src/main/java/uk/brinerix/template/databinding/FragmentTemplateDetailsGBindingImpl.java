/*
 * Keeps the details screen's views in step with twenty-nine variables, one dirty bit each in
 * mDirtyFlags, plus bit 29 for a full refresh. Each setter records its value, sets its bit,
 * notifies property observers under the same id that setVariable accepts, and requests a rebind.
 * executeBindings then takes and clears the bits and runs each block whose mask overlaps them.
 * Every mask includes bit 29, so invalidateAll reapplies all blocks. Button rows, seasons,
 * episodes and related assets are built by adapter helpers, which receive the relevant variables
 * and this binding's views.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding of fragment_template_details_g. Each variable setter sets its own bit of
 * mDirtyFlags; executeBindings updates the views and lists whose variables changed: the texts
 * and rating from the asset, the trailer links, the button rows, the season picker and the
 * episodes from the asset's screen, and the related assets.
 */
public class FragmentTemplateDetailsGBindingImpl extends FragmentTemplateDetailsGBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order of the super arguments in the private constructor; for
        // example, R.id.rating_bar is slot 5 and is cast to SimpleRatingBar there.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.channel_iv, 2);
        sViewsWithIds.put(R.id.trailer_container_landscape_ll, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.rating_bar, 5);
        sViewsWithIds.put(R.id.users_rated_tv, 6);
        sViewsWithIds.put(R.id.description_tv, 7);
        sViewsWithIds.put(R.id.full_buttons_recycler_view, 8);
        sViewsWithIds.put(R.id.fab_buttons_recycler_view, 9);
        sViewsWithIds.put(R.id.trailer_container_ll, 10);
        sViewsWithIds.put(R.id.season_spinner, 11);
        sViewsWithIds.put(R.id.episodes_rv, 12);
        sViewsWithIds.put(R.id.show_all_episodes_bt, 13);
        sViewsWithIds.put(R.id.related_block_list, 14);
    }

    public FragmentTemplateDetailsGBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 15 slots: slot 0 for the root and slots 1 to 14 for the id views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentTemplateDetailsGBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.iarcuschin.simpleratingbar.SimpleRatingBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (uk.brinerix.template.mvp.details.widgets.CustomSpinner) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList) bindings[14]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Queues the first pass so every block runs once with the variables' starting values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any set bits with the full-refresh bit alone; every block in
                // executeBindings tests this bit.
                mDirtyFlags = 0x20000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // There are no included layouts, so only this binding's own bits count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each branch pairs an id with its typed setter. For a known id, a non-null value of the
        // wrong type throws ClassCastException from the cast. An unknown id changes nothing and
        // returns false, so the caller can tell that the variable is not part of this layout.
        boolean variableSet = true;
        if (2 == variableId) {
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs) variable);
        }
        else if (4 == variableId) {
            setAccountAssetInfoResponse((uk.brinerix.template.models.dto.AccountAssetInfoResponse) variable);
        }
        else if (17 == variableId) {
            setAssetId((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setAssetResponse((uk.brinerix.template.models.dto.AssetResponse) variable);
        }
        else if (45 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (51 == variableId) {
            setContent((uk.brinerix.template.models.dto.Contents) variable);
        }
        else if (60 == variableId) {
            setFragment((uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment) variable);
        }
        else if (81 == variableId) {
            setEpisodesListener((uk.brinerix.template.adapters.EpisodesAdapter.OnEpisodeItemClickListener) variable);
        }
        else if (84 == variableId) {
            setFabListener((uk.brinerix.template.adapters.FabButtonsAdapter.OnFabButtonItemClickListener) variable);
        }
        else if (89 == variableId) {
            setFullButtonsListener((uk.brinerix.template.adapters.FullButtonsAdapter.OnFullButtonItemClickListener) variable);
        }
        else if (94 == variableId) {
            setHasTrailer((java.lang.Boolean) variable);
        }
        else if (95 == variableId) {
            setHasTrailerStream((java.lang.Boolean) variable);
        }
        else if (102 == variableId) {
            setIsEntitled((java.lang.Boolean) variable);
        }
        else if (105 == variableId) {
            setIsLimitedEpisodes((java.lang.Boolean) variable);
        }
        else if (122 == variableId) {
            setLayout((uk.brinerix.template.models.dto.Layout) variable);
        }
        else if (160 == variableId) {
            setPresenter((uk.brinerix.template.mvp.details.DetailsPresenter) variable);
        }
        else if (167 == variableId) {
            setRating((java.lang.Integer) variable);
        }
        else if (172 == variableId) {
            setRelatedClickListener((uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener) variable);
        }
        else if (173 == variableId) {
            setRelatedLoadMoreListener((uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener) variable);
        }
        else if (184 == variableId) {
            setScaleType((java.lang.String) variable);
        }
        else if (189 == variableId) {
            setScreen((uk.brinerix.template.models.dto.Screen) variable);
        }
        else if (190 == variableId) {
            setSeasonId((java.lang.String) variable);
        }
        else if (191 == variableId) {
            setSeasonsListener((uk.brinerix.template.adapters.SeasonsAdapter.OnSeasonItemClickListener) variable);
        }
        else if (194 == variableId) {
            setSeriesId((java.lang.String) variable);
        }
        else if (198 == variableId) {
            setShowAllEpisodes((java.lang.String) variable);
        }
        else if (204 == variableId) {
            setShowNumberUsersRated((java.lang.Boolean) variable);
        }
        else if (235 == variableId) {
            setTouchListener((android.view.View.OnTouchListener) variable);
        }
        else if (249 == variableId) {
            setUsersRated((java.lang.Integer) variable);
        }
        else if (253 == variableId) {
            setVideoFeaturesView((uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            // Bit 0x1 is tested by both the season mask and the episode mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers using the same id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        // Schedules a pass instead of binding now, so a run of setter calls is applied together in
        // one executeBindings.
        super.requestRebind();
    }
    public void setAccountAssetInfoResponse(@Nullable uk.brinerix.template.models.dto.AccountAssetInfoResponse AccountAssetInfoResponse) {
        this.mAccountAssetInfoResponse = AccountAssetInfoResponse;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setAssetId(@Nullable java.lang.Integer AssetId) {
        this.mAssetId = AssetId;
        synchronized(this) {
            // Bit 0x4 appears only in the episode mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setAssetResponse(@Nullable uk.brinerix.template.models.dto.AssetResponse AssetResponse) {
        this.mAssetResponse = AssetResponse;
        synchronized(this) {
            // Bit 0x8 appears in the full-buttons, fab-buttons and episode masks.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x10 drives the listener block that covers four views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setContent(@Nullable uk.brinerix.template.models.dto.Contents Content) {
        this.mContent = Content;
        synchronized(this) {
            // Bit 0x20 drives the title and description block.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setFragment(@Nullable uk.brinerix.template.mvp.details.template.views.DetailsBaseFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x40 appears in both button-row masks and in the season mask.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    public void setEpisodesListener(@Nullable uk.brinerix.template.adapters.EpisodesAdapter.OnEpisodeItemClickListener EpisodesListener) {
        this.mEpisodesListener = EpisodesListener;
        synchronized(this) {
            // Bit 0x80 appears only in the episode mask.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public void setFabListener(@Nullable uk.brinerix.template.adapters.FabButtonsAdapter.OnFabButtonItemClickListener FabListener) {
        this.mFabListener = FabListener;
        synchronized(this) {
            // Bit 0x100 appears only in the fab-buttons mask.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setFullButtonsListener(@Nullable uk.brinerix.template.adapters.FullButtonsAdapter.OnFullButtonItemClickListener FullButtonsListener) {
        this.mFullButtonsListener = FullButtonsListener;
        synchronized(this) {
            // Bit 0x200 appears only in the full-buttons mask.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    public void setHasTrailer(@Nullable java.lang.Boolean HasTrailer) {
        this.mHasTrailer = HasTrailer;
        synchronized(this) {
            // Bits 0x400 and 0x800 share one visibility block, because trailer visibility depends
            // on both.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    public void setHasTrailerStream(@Nullable java.lang.Boolean HasTrailerStream) {
        this.mHasTrailerStream = HasTrailerStream;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(95);
        super.requestRebind();
    }
    public void setIsEntitled(@Nullable java.lang.Boolean IsEntitled) {
        this.mIsEntitled = IsEntitled;
        synchronized(this) {
            // Bit 0x1000 appears in the fab-buttons and episode masks.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setIsLimitedEpisodes(@Nullable java.lang.Boolean IsLimitedEpisodes) {
        this.mIsLimitedEpisodes = IsLimitedEpisodes;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    public void setLayout(@Nullable uk.brinerix.template.models.dto.Layout Layout) {
        this.mLayout = Layout;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    public void setPresenter(@Nullable uk.brinerix.template.mvp.details.DetailsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x8000 appears only in the season mask.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(160);
        super.requestRebind();
    }
    public void setRating(@Nullable java.lang.Integer Rating) {
        this.mRating = Rating;
        synchronized(this) {
            // Bit 0x10000 drives only the rating value block.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    public void setRelatedClickListener(@Nullable uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener RelatedClickListener) {
        this.mRelatedClickListener = RelatedClickListener;
        synchronized(this) {
            // Bit 0x20000 appears only in the related mask.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }
    public void setRelatedLoadMoreListener(@Nullable uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener RelatedLoadMoreListener) {
        this.mRelatedLoadMoreListener = RelatedLoadMoreListener;
        synchronized(this) {
            // Bit 0x40000 appears only in the related mask.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(173);
        super.requestRebind();
    }
    public void setScaleType(@Nullable java.lang.String ScaleType) {
        this.mScaleType = ScaleType;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    public void setScreen(@Nullable uk.brinerix.template.models.dto.Screen Screen) {
        this.mScreen = Screen;
        synchronized(this) {
            // Bit 0x100000 appears in the season, episode and related masks.
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    public void setSeasonId(@Nullable java.lang.String SeasonId) {
        this.mSeasonId = SeasonId;
        synchronized(this) {
            // Bit 0x200000 appears only in the season mask.
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(190);
        super.requestRebind();
    }
    public void setSeasonsListener(@Nullable uk.brinerix.template.adapters.SeasonsAdapter.OnSeasonItemClickListener SeasonsListener) {
        this.mSeasonsListener = SeasonsListener;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }
    public void setSeriesId(@Nullable java.lang.String SeriesId) {
        this.mSeriesId = SeriesId;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    public void setShowAllEpisodes(@Nullable java.lang.String ShowAllEpisodes) {
        this.mShowAllEpisodes = ShowAllEpisodes;
        synchronized(this) {
            // Bit 0x1000000 drives only the show-all-episodes text.
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(198);
        super.requestRebind();
    }
    public void setShowNumberUsersRated(@Nullable java.lang.Boolean ShowNumberUsersRated) {
        this.mShowNumberUsersRated = ShowNumberUsersRated;
        synchronized(this) {
            // Bit 0x2000000 and the usersRated bit 0x8000000 share one block, because visibility
            // needs both values.
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(204);
        super.requestRebind();
    }
    public void setTouchListener(@Nullable android.view.View.OnTouchListener TouchListener) {
        this.mTouchListener = TouchListener;
        synchronized(this) {
            // Bit 0x4000000 drives only the rating bar's touch listener.
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(235);
        super.requestRebind();
    }
    public void setUsersRated(@Nullable java.lang.Integer UsersRated) {
        this.mUsersRated = UsersRated;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(249);
        super.requestRebind();
    }
    public void setVideoFeaturesView(@Nullable uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView VideoFeaturesView) {
        this.mVideoFeaturesView = VideoFeaturesView;
        synchronized(this) {
            // Bit 0x10000000 appears only in the fab-buttons mask.
            mDirtyFlags |= 0x10000000L;
        }
        notifyPropertyChanged(253);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during the pass marks a fresh bit
            // for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x20000020 is the content bit or full refresh; with no content, both texts are set
        // to null, which TextView shows as empty.
        if ((dirtyFlags & 0x20000020L) != 0) {
            this.titleTv.setText(mContent != null ? mContent.getName() : null);
            this.descriptionTv.setText(mContent != null ? mContent.getDetailsDescription() : null);
        }
        if ((dirtyFlags & 0x20010000L) != 0) {
            // Mask 0x20010000 is the rating bit or full refresh; for example, setRating(null)
            // gives a bar set to 0.
            this.ratingBar.setRating(mRating != null ? mRating : 0);
        }
        // Mask 0x2a000000 combines showNumberUsersRated (0x2000000), usersRated (0x8000000) and
        // full refresh, so a change to either value rechecks both text and visibility.
        if ((dirtyFlags & 0x2a000000L) != 0) {
            uk.brinerix.template.utils.TextBindingAdaptersKt.usersThatHaveRated(this.usersRatedTv, mUsersRated);
            // Visible only for TRUE together with a non-null count: show true with a null count
            // gives GONE, and a null show flag counts as false.
            this.usersRatedTv.setVisibility(Boolean.TRUE.equals(mShowNumberUsersRated) && mUsersRated != null ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x20000c00L) != 0) {
            // A non-null stream flag decides alone; otherwise hasTrailer decides, with null
            // meaning false. For example, stream false and hasTrailer true gives false, while
            // stream null and hasTrailer true gives true.
            boolean trailer = mHasTrailerStream != null ? mHasTrailerStream : Boolean.TRUE.equals(mHasTrailer);
            this.trailerContainerLandscapeLl.setVisibility(trailer ? View.VISIBLE : View.GONE);
            this.trailerContainerLl.setVisibility(trailer ? View.VISIBLE : View.GONE);
        }
        // Mask 0x20000010: the same listener, or null, is set on all four views together.
        if ((dirtyFlags & 0x20000010L) != 0) {
            this.trailerContainerLandscapeLl.setOnClickListener(mClickListener);
            this.trailerContainerLl.setOnClickListener(mClickListener);
            this.ratingBar.setOnClickListener(mClickListener);
            this.showAllEpisodesBt.setOnClickListener(mClickListener);
        }
        // Mask 0x24000000 is the touch listener bit or full refresh.
        if ((dirtyFlags & 0x24000000L) != 0) {
            this.ratingBar.setOnTouchListener(mTouchListener);
        }
        if ((dirtyFlags & 0x21000000L) != 0) {
            // Mask 0x21000000 is the show-all-episodes bit or full refresh; a null string is shown
            // as empty text.
            this.showAllEpisodesBt.setText(mShowAllEpisodes);
        }
        // 0x20000248 is full refresh plus fullButtonsListener 0x200, fragment 0x40 and
        // assetResponse 0x8, which are the three variables passed to setFullButtons.
        if ((dirtyFlags & 0x20000248L) != 0) {
            uk.brinerix.template.utils.DetailsBindingAdaptersKt.setFullButtons(this.fullButtonsRecyclerView, mAssetResponse, mFullButtonsListener, mFragment);
        }
        // 0x30001148 adds videoFeaturesView 0x10000000, isEntitled 0x1000 and fabListener 0x100 to
        // assetResponse 0x8 and fragment 0x40.
        if ((dirtyFlags & 0x30001148L) != 0) {
            uk.brinerix.template.utils.DetailsBindingAdaptersKt.setFabButtons(this.fabButtonsRecyclerView, mAssetResponse, mVideoFeaturesView, mFabListener, mIsEntitled, mFragment);
        }
        // 0x20308041 covers seasonId 0x200000, screen 0x100000, presenter 0x8000, fragment 0x40
        // and accessibilityIDs 0x1.
        if ((dirtyFlags & 0x20308041L) != 0) {
            uk.brinerix.template.utils.DetailsBindingAdaptersKt.setSeasons(this.seasonSpinner, mScreen, mSeasonId, mAccessibilityIDs, mPresenter, mFragment);
        }
        // 0x2010108d decomposes as 0x20000000 + 0x100000 + 0x1000 + 0x80 + 0x8 + 0x4 + 0x1: full
        // refresh, screen, isEntitled, episodesListener, assetResponse, assetId and
        // accessibilityIDs.
        if ((dirtyFlags & 0x2010108dL) != 0) {
            uk.brinerix.template.utils.DetailsBindingAdaptersKt.setEpisodes(this.episodesRv, mAssetResponse, mIsEntitled, mEpisodesListener, mAssetId, mAccessibilityIDs);
        }
        if ((dirtyFlags & 0x20160000L) != 0) {
            // Mask 0x20160000 covers screen 0x100000, relatedLoadMoreListener 0x40000 and
            // relatedClickListener 0x20000.
            uk.brinerix.template.utils.DetailsBindingAdaptersKt.setRelated(this.relatedBlockList, mScreen, mRelatedClickListener, mRelatedLoadMoreListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessibilityIDs
        flag 1 (0x2L): accountAssetInfoResponse
        flag 2 (0x4L): assetId
        flag 3 (0x8L): assetResponse
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): content
        flag 6 (0x40L): fragment
        flag 7 (0x80L): episodesListener
        flag 8 (0x100L): fabListener
        flag 9 (0x200L): fullButtonsListener
        flag 10 (0x400L): hasTrailer
        flag 11 (0x800L): hasTrailerStream
        flag 12 (0x1000L): isEntitled
        flag 13 (0x2000L): isLimitedEpisodes
        flag 14 (0x4000L): layout
        flag 15 (0x8000L): presenter
        flag 16 (0x10000L): rating
        flag 17 (0x20000L): relatedClickListener
        flag 18 (0x40000L): relatedLoadMoreListener
        flag 19 (0x80000L): scaleType
        flag 20 (0x100000L): screen
        flag 21 (0x200000L): seasonId
        flag 22 (0x400000L): seasonsListener
        flag 23 (0x800000L): seriesId
        flag 24 (0x1000000L): showAllEpisodes
        flag 25 (0x2000000L): showNumberUsersRated
        flag 26 (0x4000000L): touchListener
        flag 27 (0x8000000L): usersRated
        flag 28 (0x10000000L): videoFeaturesView
        flag 29 (0x20000000L): null
    flag mapping end*/
}
