/*
 * Binds the EPG activity layout to an EPGViewModel. It resolves the layout's views once, then
 * keeps their visibility and two click listeners in step with five ObservableBoolean fields and
 * with the view model itself. Each change sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and recomputes only the
 * view properties whose mask includes a set bit. Bits 0x1 to 0x10 stand for the five observables,
 * 0x20 for a replaced view model and 0x40 for a full invalidation, so setEpgViewModel or
 * invalidateAll reaches every block.
 */
package se.melravel.tvepg.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

public class ActivityEpgBindingImpl extends ActivityEpgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expression to slots 10 to 16 of the bindings
     * array; slots 0 to 9 are the views that do carry expressions and are found by mapBindings
     * through the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null means the layout has no included layouts for mapBindings to resolve.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cast_layout, 10);
        sViewsWithIds.put(R.id.genresList, 11);
        sViewsWithIds.put(R.id.image_space_reserver_iv, 12);
        sViewsWithIds.put(R.id.epg_player_view, 13);
        sViewsWithIds.put(R.id.horizontalList, 14);
        sViewsWithIds.put(R.id.channelView, 15);
        sViewsWithIds.put(R.id.scheduleList, 16);
    }
    /**
     * The layout root from slot 0; only its tag is cleared, and no expression writes to it.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Cached listener wrappers, created on the first bind that has a model and reused afterwards,
     * so a rebind only changes which view model they forward to.
     */
    @Nullable
    private OnClickListenerImpl mEpgViewModelOnSettingsClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mEpgViewModelExpandPlayerClickAndroidViewViewOnClickListener;

    public ActivityEpgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total slot count, indices 0 to 16, covering both the tagged views and the id
        // map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEpgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable slots, matching ids 0 to 4 used with
        // updateRegistration and onFieldChange. The views are passed in the parent constructor's
        // parameter order, and each cast fixes the view type expected at that slot.
        super(bindingComponent, root, 5
            , (android.view.View) bindings[10]
            , (android.widget.FrameLayout) bindings[6]
            , (se.melravel.tvepg.epgUtils.widget.CustomRecycleView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (uk.brinerix.multiplayerview.MultiPlayerView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[8]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the binding tags mapBindings used to locate these views, so the views carry no
        // leftover tag afterwards.
        this.castRootLayout.setTag(null);
        this.coordinatorContent.setTag(null);
        this.expandPlayerTv.setTag(null);
        this.genres.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingsBt.setTag(null);
        this.tabs.setTag(null);
        this.tabsWithBg.setTag(null);
        this.videoView.setTag(null);
        // Ties this binding to the root view so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first full bind; the views show no bound state until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough to run every update block, because each block's mask (0x61,
                // 0x60, 0x62, 0x64, 0x68, 0x70) includes it.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left, including the all-ones value the field starts with, means executeBindings
        // still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id so the caller knows this layout declares no such
        // variable; a value of the wrong type for epgViewModel fails with a ClassCastException.
        boolean variableSet = true;
        if (BR.epgViewModel == variableId) {
            setEpgViewModel((se.melravel.tvepg.viewmodel.EPGViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpgViewModel(@Nullable se.melravel.tvepg.viewmodel.EPGViewModel EpgViewModel) {
        // The field is written before the lock is taken; the 0x20 bit then makes the next pass
        // re-read all five observables from the new model and rebuild both listeners. A null model
        // is accepted: every boolean then reads false, each view takes its false-state visibility
        // and both click listeners are removed.
        this.mEpgViewModel = EpgViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of this binding's epgViewModel property before the rebind is queued.
        notifyPropertyChanged(BR.epgViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 channel
        // detail, 1 date tabs, 2 image, 3 video view, 4 genres. Returning true tells the base
        // class a rebind is needed; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEpgViewModelBshowChannelDetail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEpgViewModelBDateTabs((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEpgViewModelImageVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEpgViewModelBVideoViewVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeEpgViewModelBShowGenres((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEpgViewModelBshowChannelDetail(androidx.databinding.ObservableBoolean EpgViewModelBshowChannelDetail, int fieldId) {
        // An ObservableBoolean reports its changes with BR._all, so only that id marks bit 0x1;
        // any other field id requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgViewModelBDateTabs(androidx.databinding.ObservableBoolean EpgViewModelBDateTabs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgViewModelImageVisible(androidx.databinding.ObservableBoolean EpgViewModelImageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgViewModelBVideoViewVisibility(androidx.databinding.ObservableBoolean EpgViewModelBVideoViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgViewModelBShowGenres(androidx.databinding.ObservableBoolean EpgViewModelBShowGenres, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean epgViewModelBshowChannelDetail = null;
        int epgViewModelBshowChannelDetailVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBDateTabs = false;
        int epgViewModelBDateTabsInt0GONE = 0;
        androidx.databinding.ObservableBoolean epgViewModelBDateTabs = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEpgViewModelImageVisible = false;
        androidx.databinding.ObservableBoolean epgViewModelImageVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBVideoViewVisibility = false;
        androidx.databinding.ObservableBoolean epgViewModelBVideoViewVisibility = null;
        int epgViewModelBVideoViewVisibilityVISIBLEEpgViewModelBVideoViewVisibilityGONE = 0;
        androidx.databinding.ObservableBoolean epgViewModelBShowGenres = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBShowGenres = false;
        int epgViewModelBShowGenresInt0GONE = 0;
        int epgViewModelBShowGenresVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBshowChannelDetail = false;
        int epgViewModelImageVisibleInt0GONE = 0;
        OnClickListenerImpl epgViewModelOnSettingsClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 epgViewModelExpandPlayerClickAndroidViewViewOnClickListener = null;

        // Read once so the whole pass works from one model, even if setEpgViewModel runs
        // meanwhile.
        se.melravel.tvepg.viewmodel.EPGViewModel epgViewModel = mEpgViewModel;

        // 0x7f covers the seven source bits; if none is set, nothing below runs and no view is
        // touched.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Runs when the channel-detail observable changed (0x1), the model was replaced (0x20)
            // or everything was invalidated (0x40). For example, a change to genres alone sets
            // only 0x10, and 0x10 & 0x61 is 0, so this block and the videoView update are skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.bshowChannelDetail
                            epgViewModelBshowChannelDetail = epgViewModel.bshowChannelDetail;
                        }
                        // Registering under slot 0 starts listening to the current observable and
                        // drops any earlier one; passing null when the model is null only removes
                        // the old registration.
                        updateRegistration(0, epgViewModelBshowChannelDetail);


                        // A null observable leaves the value false, so videoView ends up GONE.
                        if (epgViewModelBshowChannelDetail != null) {
                            // read epgViewModel.bshowChannelDetail.get()
                            androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBshowChannelDetail = epgViewModelBshowChannelDetail.get();
                        }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBshowChannelDetail) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.bshowChannelDetail.get()) ? View.VISIBLE : View.GONE
                    epgViewModelBshowChannelDetailVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBshowChannelDetail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x60L) != 0) {



                        // setValue returns the cached listener only for a non-null model. With no
                        // model both locals stay null, and the later setOnClickListener calls
                        // remove the listeners from the views.
                        if (epgViewModel != null) {
                            // read epgViewModel::onSettingsClick
                            epgViewModelOnSettingsClickAndroidViewViewOnClickListener = ((mEpgViewModelOnSettingsClickAndroidViewViewOnClickListener == null) ? (mEpgViewModelOnSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEpgViewModelOnSettingsClickAndroidViewViewOnClickListener).setValue(epgViewModel);
                        }

                        if (epgViewModel != null) {
                            // read epgViewModel::expandPlayerClick
                            epgViewModelExpandPlayerClickAndroidViewViewOnClickListener = ((mEpgViewModelExpandPlayerClickAndroidViewViewOnClickListener == null) ? (mEpgViewModelExpandPlayerClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEpgViewModelExpandPlayerClickAndroidViewViewOnClickListener).setValue(epgViewModel);
                        }
            }
            // The mapping here is inverted: a true bDateTabs makes coordinatorContent GONE, and
            // false makes it VISIBLE.
            if ((dirtyFlags & 0x62L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.bDateTabs
                            epgViewModelBDateTabs = epgViewModel.bDateTabs;
                        }
                        updateRegistration(1, epgViewModelBDateTabs);


                        if (epgViewModelBDateTabs != null) {
                            // read epgViewModel.bDateTabs.get()
                            androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBDateTabs = epgViewModelBDateTabs.get();
                        }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBDateTabs) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.bDateTabs.get()) ? View.GONE : View.VISIBLE
                    epgViewModelBDateTabsInt0GONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBDateTabs) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // False gives GONE rather than INVISIBLE, so a hidden image also gives up its layout
            // space.
            if ((dirtyFlags & 0x64L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.imageVisible
                            epgViewModelImageVisible = epgViewModel.imageVisible;
                        }
                        updateRegistration(2, epgViewModelImageVisible);


                        if (epgViewModelImageVisible != null) {
                            // read epgViewModel.imageVisible.get()
                            androidxDatabindingViewDataBindingSafeUnboxEpgViewModelImageVisible = epgViewModelImageVisible.get();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxEpgViewModelImageVisible) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.imageVisible.get()) ? View.VISIBLE : View.GONE
                    epgViewModelImageVisibleInt0GONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelImageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This observable drives expandPlayerTv, not the player view; videoView follows
            // bshowChannelDetail instead.
            if ((dirtyFlags & 0x68L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.bVideoViewVisibility
                            epgViewModelBVideoViewVisibility = epgViewModel.bVideoViewVisibility;
                        }
                        updateRegistration(3, epgViewModelBVideoViewVisibility);


                        if (epgViewModelBVideoViewVisibility != null) {
                            // read epgViewModel.bVideoViewVisibility.get()
                            androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBVideoViewVisibility = epgViewModelBVideoViewVisibility.get();
                        }
                    if((dirtyFlags & 0x68L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBVideoViewVisibility) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.bVideoViewVisibility.get()) ? View.VISIBLE : View.GONE
                    epgViewModelBVideoViewVisibilityVISIBLEEpgViewModelBVideoViewVisibilityGONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBVideoViewVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One value drives two opposite visibilities. True shows genres and tabs and hides
            // tabsWithBg, and false does the reverse, so exactly one of the two day-tab layouts is
            // visible.
            if ((dirtyFlags & 0x70L) != 0) {
                        if (epgViewModel != null) {
                            // read epgViewModel.bShowGenres
                            epgViewModelBShowGenres = epgViewModel.bShowGenres;
                        }
                        updateRegistration(4, epgViewModelBShowGenres);


                        if (epgViewModelBShowGenres != null) {
                            // read epgViewModel.bShowGenres.get()
                            androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBShowGenres = epgViewModelBShowGenres.get();
                        }
                    if((dirtyFlags & 0x70L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBShowGenres) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.bShowGenres.get()) ? View.GONE : View.VISIBLE
                    epgViewModelBShowGenresInt0GONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBShowGenres) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(epgViewModel.bShowGenres.get()) ? View.VISIBLE : View.GONE
                    epgViewModelBShowGenresVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEpgViewModelBShowGenres) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Views are written only after every value is computed, and each write uses the same mask
        // as its computation, so a view whose sources did not change keeps its current state.
        if ((dirtyFlags & 0x7fL) != 0) {

                if ((dirtyFlags & 0x61L) != 0) {

                    this.videoView.setVisibility(epgViewModelBshowChannelDetailVISIBLEViewGONE);
                }
                if ((dirtyFlags & 0x62L) != 0) {

                    this.coordinatorContent.setVisibility(epgViewModelBDateTabsInt0GONE);
                }
                // Both listeners depend only on the model bit 0x20 and the full-invalidation bit
                // 0x40, so they are set together and observable changes never reach them.
                if ((dirtyFlags & 0x60L) != 0) {

                    this.expandPlayerTv.setOnClickListener(epgViewModelExpandPlayerClickAndroidViewViewOnClickListener);
                    this.settingsBt.setOnClickListener(epgViewModelOnSettingsClickAndroidViewViewOnClickListener);
                }
                if ((dirtyFlags & 0x68L) != 0) {

                    this.expandPlayerTv.setVisibility(epgViewModelBVideoViewVisibilityVISIBLEEpgViewModelBVideoViewVisibilityGONE);
                }
                if ((dirtyFlags & 0x64L) != 0) {

                    this.image.setVisibility(epgViewModelImageVisibleInt0GONE);
                }
                if ((dirtyFlags & 0x70L) != 0) {

                    this.genres.setVisibility(epgViewModelBShowGenresVISIBLEViewGONE);
                    this.tabs.setVisibility(epgViewModelBShowGenresVISIBLEViewGONE);
                    this.tabsWithBg.setVisibility(epgViewModelBShowGenresInt0GONE);
                }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose onSettingsClick receives the click, as last passed to setValue.
         */
        private se.melravel.tvepg.viewmodel.EPGViewModel value;
        public OnClickListenerImpl setValue(se.melravel.tvepg.viewmodel.EPGViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener to clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is attached to a view, because setValue
            // hands out the instance only for a non-null model.
            this.value.onSettingsClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but it forwards the click to expandPlayerClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGViewModel value;
        public OnClickListenerImpl1 setValue(se.melravel.tvepg.viewmodel.EPGViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.expandPlayerClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
