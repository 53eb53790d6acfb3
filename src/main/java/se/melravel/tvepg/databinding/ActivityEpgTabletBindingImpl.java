/*
 * Pushes state from an EPGTabletViewModel and a favourites label string into the views of the
 * tablet EPG screen, and sends clicks on its buttons back to that ViewModel. The constructor maps
 * the layout's views into slots and calls invalidateAll, which sets one dirty bit that forces a
 * full first bind. The two setters, and the eleven observable handlers when a value changes, each
 * OR a bit into mDirtyFlags. executeBindings later takes and clears those bits under the lock,
 * re-reads only the affected ViewModel fields, moves its listeners onto them and writes only the
 * views whose mask matches. Four listener stubs hold the current ViewModel and forward onClick to
 * one of its handler methods.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;
import se.melravel.tvepg.epgUtils.Constants;

/**
 * Its own state is mDirtyFlags, four cached click listener stubs and four views kept only in this
 * class; the two bound variables live in the base type, and every view field is fixed once the
 * constructor returns.
 */
public class ActivityEpgTabletBindingImpl extends ActivityEpgTabletBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings
     * for this screen.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 21 to 28 of the bindings array so that mapBindings can find these
        // views by id; it fills slots 0 to 20 itself. None of these eight views is touched in
        // executeBindings: they are only handed to the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must agree with the index read in the private constructor; for example
        // R.id.epg lands in slot 28 and is cast to EPGTabletViews there, and R.id.epg_player_view
        // lands in slot 24 and is cast to MultiPlayerView.
        sViewsWithIds.put(R.id.cast_layout, 21);
        sViewsWithIds.put(R.id.genresList, 22);
        sViewsWithIds.put(R.id.image_space_reserver_iv, 23);
        sViewsWithIds.put(R.id.epg_player_view, 24);
        sViewsWithIds.put(R.id.player_loading_pb, 25);
        sViewsWithIds.put(R.id.image, 26);
        sViewsWithIds.put(R.id.buttonLayout, 27);
        sViewsWithIds.put(R.id.epg, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Views reached only through this class: mboundView10 takes its visibility from imageVisible,
     * mboundView15 shows the watch button label, and mboundView6 takes its visibility from
     * bVideoViewVisibility.
     */
    @Nullable
    private final android.widget.FrameLayout mboundView10;
    @Nullable
    private final android.widget.TextView mboundView15;
    @Nullable
    private final android.widget.RelativeLayout mboundView6;
    // listeners
    private OnClickListenerImpl mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener;
    /**
     * One stub per ViewModel handler, created on first need in executeBindings and then reused;
     * each pass that rebinds listeners points every stub at the ViewModel current at that pass.
     */
    private OnClickListenerImpl1 mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mEpgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener;

    /**
     * Entry point for an inflated root: mapBindings walks root and returns a 29-element array,
     * slots 0 to 28, which the private constructor then unpacks into fields.
     */
    public ActivityEpgTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityEpgTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 tells the base class how many observable slots to track, matching registration
        // ids 0 to 10 in executeBindings and the cases of onFieldChange; the casts must follow the
        // base constructor's parameter order exactly, or a view lands in the wrong field or fails
        // its cast.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[21]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (se.melravel.tvepg.epgTabletViews.EPGTabletViews) bindings[28]
            , (uk.brinerix.multiplayerview.MultiPlayerView) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ProgressBar) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[3]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Each bound view has its tag cleared now that mapBindings has placed it in its slot.
        this.btnFavorite.setTag(null);
        this.btnFavoriteIcon.setTag(null);
        this.btnFavoriteLabel.setTag(null);
        this.btnReminder.setTag(null);
        this.btnReminderLabel.setTag(null);
        this.btnWatchNow.setTag(null);
        this.castRootLayout.setTag(null);
        this.channelView.setTag(null);
        this.coordinatorContent.setTag(null);
        this.desc.setTag(null);
        this.expandPlayerTv.setTag(null);
        this.genres.setTag(null);
        // The root RelativeLayout sits in slot 0; like the other three views kept here it is read
        // from the array and has its tag cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.settingsBt.setTag(null);
        this.tabs.setTag(null);
        this.tabsWithBg.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Stores this binding on root, so the binding can later be fetched back from the view.
        setRootTag(root);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Marks every binding stale and asks for a pass.
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: flag 13 alone is enough, because every mask tested in
        // executeBindings includes 0x2000, so the next pass re-reads every field and rewrites
        // every view, including the two fixed button labels that only this flag sets.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // executeBindings runs later and clears all flags at once, so several invalidations before
        // then cost a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag, variable or observable, is still set; executeBindings zeroes
            // them at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the two variables this layout declares, epgTabletViewModel and
     * favouritesStr; any other id leaves all state untouched and yields false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.epgTabletViewModel == variableId) {
            // A value of another type throws ClassCastException here rather than being ignored;
            // null is accepted and binds as an empty ViewModel.
            setEpgTabletViewModel((se.melravel.tvepg.viewmodel.EPGTabletViewModel) variable);
        }
        else if (BR.favouritesStr == variableId) {
            setFavouritesStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEpgTabletViewModel(@Nullable se.melravel.tvepg.viewmodel.EPGTabletViewModel EpgTabletViewModel) {
        this.mEpgTabletViewModel = EpgTabletViewModel;
        synchronized(this) {
            // Flag 11 (0x800) is part of every ViewModel-dependent mask, so swapping the ViewModel
            // re-reads all eleven observables, moves their registrations and rebinds the four
            // click listeners.
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that the variable changed, then posts the rebind.
        notifyPropertyChanged(BR.epgTabletViewModel);
        super.requestRebind();
    }
    @Override
    public void setFavouritesStr(@Nullable String FavouritesStr) {
        this.mFavouritesStr = FavouritesStr;
        synchronized(this) {
            // Flag 12 (0x1000) reaches only the 0x3000 mask, so a new label string re-splits the
            // text and rewrites btnFavoriteIcon and btnFavoriteLabel and nothing else.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.favouritesStr);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable fires, with localFieldId being the id
     * used in updateRegistration; a true result makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEpgTabletViewModelBVideoViewVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEpgTabletViewModelBReminder((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEpgTabletViewModelBDateTabs((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEpgTabletViewModelBShowGenres((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeEpgTabletViewModelNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEpgTabletViewModelBshowWatchBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeEpgTabletViewModelTimeField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeEpgTabletViewModelImageVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeEpgTabletViewModelBshowChannelDetail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeEpgTabletViewModelBFavourites((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeEpgTabletViewModelDescField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // Unknown slot ids are ignored and cause no rebind.
        return false;
    }
    /**
     * ObservableBoolean and ObservableField report a changed value as BR._all, so this test passes
     * on each change; bit 0x1 then selects the mboundView6 visibility block. Every handler below
     * follows this pattern with its own bit.
     */
    private boolean onChangeEpgTabletViewModelBVideoViewVisibility(androidx.databinding.ObservableBoolean EpgTabletViewModelBVideoViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the btnReminder visibility block.
     */
    private boolean onChangeEpgTabletViewModelBReminder(androidx.databinding.ObservableBoolean EpgTabletViewModelBReminder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects coordinatorContent, whose visibility is the inverse of bDateTabs.
     */
    private boolean onChangeEpgTabletViewModelBDateTabs(androidx.databinding.ObservableBoolean EpgTabletViewModelBDateTabs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives genres, tabs and tabsWithBg together.
     */
    private boolean onChangeEpgTabletViewModelBShowGenres(androidx.databinding.ObservableBoolean EpgTabletViewModelBShowGenres, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the title text.
     */
    private boolean onChangeEpgTabletViewModelNameField(androidx.databinding.ObservableField<java.lang.String> EpgTabletViewModelNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 updates btnWatchNow's visibility.
     */
    private boolean onChangeEpgTabletViewModelBshowWatchBtn(androidx.databinding.ObservableBoolean EpgTabletViewModelBshowWatchBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the time text.
     */
    private boolean onChangeEpgTabletViewModelTimeField(androidx.databinding.ObservableField<java.lang.String> EpgTabletViewModelTimeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 updates mboundView10's visibility.
     */
    private boolean onChangeEpgTabletViewModelImageVisible(androidx.databinding.ObservableBoolean EpgTabletViewModelImageVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 updates channelView's visibility.
     */
    private boolean onChangeEpgTabletViewModelBshowChannelDetail(androidx.databinding.ObservableBoolean EpgTabletViewModelBshowChannelDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 updates btnFavorite, which hides as INVISIBLE rather than GONE.
     */
    private boolean onChangeEpgTabletViewModelBFavourites(androidx.databinding.ObservableBoolean EpgTabletViewModelBFavourites, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 refreshes the desc text.
     */
    private boolean onChangeEpgTabletViewModelDescField(androidx.databinding.ObservableField<java.lang.String> EpgTabletViewModelDescField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass in two phases: first every value whose flag is set is read into
     * locals, then the views are written from those locals, each guarded by the same mask as its
     * read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; a change that arrives during the pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are copied once so every block in this pass uses the same ViewModel and
        // string even if a setter runs meanwhile.
        se.melravel.tvepg.viewmodel.EPGTabletViewModel epgTabletViewModel = mEpgTabletViewModel;
        java.lang.String favouritesStr = mFavouritesStr;
        // These defaults stand when the ViewModel is null: false for booleans, null for strings
        // and listeners, which decides what each view shows in that case.
        androidx.databinding.ObservableBoolean epgTabletViewModelBVideoViewVisibility = null;
        boolean epgTabletViewModelBVideoViewVisibilityGet = false;
        int epgTabletViewModelBVideoViewVisibilityGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBReminder = null;
        boolean epgTabletViewModelBReminderGet = false;
        int epgTabletViewModelBReminderGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBDateTabs = null;
        boolean epgTabletViewModelBDateTabsGet = false;
        int epgTabletViewModelBDateTabsGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBShowGenres = null;
        boolean epgTabletViewModelBShowGenresGet = false;
        int epgTabletViewModelBShowGenresGetViewGONEViewVISIBLE = 0;
        int epgTabletViewModelBShowGenresGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelNameField = null;
        java.lang.String epgTabletViewModelNameFieldGet = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowWatchBtn = null;
        boolean epgTabletViewModelBshowWatchBtnGet = false;
        int epgTabletViewModelBshowWatchBtnGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelTimeField = null;
        java.lang.String epgTabletViewModelTimeFieldGet = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelImageVisible = null;
        boolean epgTabletViewModelImageVisibleGet = false;
        int epgTabletViewModelImageVisibleGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowChannelDetail = null;
        boolean epgTabletViewModelBshowChannelDetailGet = false;
        int epgTabletViewModelBshowChannelDetailGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBFavourites = null;
        boolean epgTabletViewModelBFavouritesGet = false;
        int epgTabletViewModelBFavouritesGetViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelDescField = null;
        java.lang.String epgTabletViewModelDescFieldGet = null;
        android.view.View.OnClickListener epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener epgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = null;
        java.lang.String reminderButtonLabel = null;
        java.lang.String watchButtonLabel = null;
        java.lang.String[] favouritesStrSplit = null;
        java.lang.String favouritesStrSplitGetFromArray0 = null;
        java.lang.String favouritesStrSplitGetFromArray1 = null;
        java.lang.String favouritesStrSplitGetFromArray0PlusSpace = null;

        // 0x2fff covers flags 0 to 11 and 13, that is any ViewModel field, the ViewModel itself or
        // a full invalidation; a change to favouritesStr alone skips every read inside.
        if ((dirtyFlags & 0x2fffL) != 0) {


            // Mask 0x2801 means this observable changed, the ViewModel was replaced, or everything
            // was invalidated; each block below uses the same three-way 0x28xx pattern with its
            // own low bit.
            if ((dirtyFlags & 0x2801L) != 0) {

                // read epgTabletViewModel.bVideoViewVisibility
                epgTabletViewModelBVideoViewVisibility = (epgTabletViewModel != null) ? epgTabletViewModel.bVideoViewVisibility : null;
                // Moves slot 0's listener onto the current observable, or drops it when the
                // ViewModel is null, so onFieldChange case 0 keeps firing for the right object.
                updateRegistration(0, epgTabletViewModelBVideoViewVisibility);

                // With no ViewModel or no observable the value stays false, so mboundView6
                // resolves to GONE.
                if(epgTabletViewModelBVideoViewVisibility != null) {
                    // read epgTabletViewModel.bVideoViewVisibility.get()
                    epgTabletViewModelBVideoViewVisibilityGet = epgTabletViewModelBVideoViewVisibility.get();
                }
                if(epgTabletViewModelBVideoViewVisibilityGet) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

                // read epgTabletViewModel.bVideoViewVisibility.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBVideoViewVisibilityGetViewVISIBLEViewGONE = ((epgTabletViewModelBVideoViewVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null ViewModel or a false bReminder hides btnReminder with GONE.
            if ((dirtyFlags & 0x2802L) != 0) {

                // read epgTabletViewModel.bReminder
                epgTabletViewModelBReminder = (epgTabletViewModel != null) ? epgTabletViewModel.bReminder : null;
                updateRegistration(1, epgTabletViewModelBReminder);

                if(epgTabletViewModelBReminder != null) {
                    // read epgTabletViewModel.bReminder.get()
                    epgTabletViewModelBReminderGet = epgTabletViewModelBReminder.get();
                }
                if(epgTabletViewModelBReminderGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                // read epgTabletViewModel.bReminder.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBReminderGetViewVISIBLEViewGONE = ((epgTabletViewModelBReminderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Inverted mapping: bDateTabs true gives GONE for coordinatorContent, false gives
            // VISIBLE, which is also the result with no ViewModel.
            if ((dirtyFlags & 0x2804L) != 0) {

                // read epgTabletViewModel.bDateTabs
                epgTabletViewModelBDateTabs = (epgTabletViewModel != null) ? epgTabletViewModel.bDateTabs : null;
                updateRegistration(2, epgTabletViewModelBDateTabs);

                if(epgTabletViewModelBDateTabs != null) {
                    // read epgTabletViewModel.bDateTabs.get()
                    epgTabletViewModelBDateTabsGet = epgTabletViewModelBDateTabs.get();
                }
                if(epgTabletViewModelBDateTabsGet) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }

                // read epgTabletViewModel.bDateTabs.get() ? View.GONE : View.VISIBLE
                epgTabletViewModelBDateTabsGetViewGONEViewVISIBLE = ((epgTabletViewModelBDateTabsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Listeners depend only on the ViewModel reference, so they are rebound on flags 11
            // and 13 alone; with no ViewModel each local stays null and the views below have their
            // click listeners cleared.
            if ((dirtyFlags & 0x2800L) != 0) {

                    // The stub is created once and then retargeted with setValue, which returns
                    // the stub itself because the ViewModel is non-null here.
                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel::onFavourite
                        epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    }

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel::onWatchClick
                        epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    }

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel::onSettingsClick
                        epgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEpgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    }

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel::onReminderClick
                        epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    }
            }
            // One read feeds two opposite values: with bShowGenres true, genres and tabs get
            // VISIBLE and tabsWithBg GONE; with false, or with no ViewModel, the reverse.
            if ((dirtyFlags & 0x2808L) != 0) {

                // read epgTabletViewModel.bShowGenres
                epgTabletViewModelBShowGenres = (epgTabletViewModel != null) ? epgTabletViewModel.bShowGenres : null;
                updateRegistration(3, epgTabletViewModelBShowGenres);

                if(epgTabletViewModelBShowGenres != null) {
                    // read epgTabletViewModel.bShowGenres.get()
                    epgTabletViewModelBShowGenresGet = epgTabletViewModelBShowGenres.get();
                }
                if(epgTabletViewModelBShowGenresGet) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }

                // read epgTabletViewModel.bShowGenres.get() ? View.GONE : View.VISIBLE
                epgTabletViewModelBShowGenresGetViewGONEViewVISIBLE = ((epgTabletViewModelBShowGenresGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read epgTabletViewModel.bShowGenres.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBShowGenresGetViewVISIBLEViewGONE = ((epgTabletViewModelBShowGenresGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Only the text is read; a null field or null ViewModel leaves the title text null.
            if ((dirtyFlags & 0x2810L) != 0) {

                // read epgTabletViewModel.nameField
                epgTabletViewModelNameField = (epgTabletViewModel != null) ? epgTabletViewModel.nameField : null;
                updateRegistration(4, epgTabletViewModelNameField);

                if(epgTabletViewModelNameField != null) {
                    // read epgTabletViewModel.nameField.get()
                    epgTabletViewModelNameFieldGet = epgTabletViewModelNameField.get();
                }
            }
            // btnWatchNow is shown only when bshowWatchBtn is true; otherwise it is GONE.
            if ((dirtyFlags & 0x2820L) != 0) {

                // read epgTabletViewModel.bshowWatchBtn
                epgTabletViewModelBshowWatchBtn = (epgTabletViewModel != null) ? epgTabletViewModel.bshowWatchBtn : null;
                updateRegistration(5, epgTabletViewModelBshowWatchBtn);

                if(epgTabletViewModelBshowWatchBtn != null) {
                    // read epgTabletViewModel.bshowWatchBtn.get()
                    epgTabletViewModelBshowWatchBtnGet = epgTabletViewModelBshowWatchBtn.get();
                }
                if(epgTabletViewModelBshowWatchBtnGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }

                // read epgTabletViewModel.bshowWatchBtn.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBshowWatchBtnGetViewVISIBLEViewGONE = ((epgTabletViewModelBshowWatchBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reads the time string; a missing field or ViewModel leaves it null.
            if ((dirtyFlags & 0x2840L) != 0) {

                // read epgTabletViewModel.timeField
                epgTabletViewModelTimeField = (epgTabletViewModel != null) ? epgTabletViewModel.timeField : null;
                updateRegistration(6, epgTabletViewModelTimeField);

                if(epgTabletViewModelTimeField != null) {
                    // read epgTabletViewModel.timeField.get()
                    epgTabletViewModelTimeFieldGet = epgTabletViewModelTimeField.get();
                }
            }
            // imageVisible false or missing gives GONE for mboundView10.
            if ((dirtyFlags & 0x2880L) != 0) {

                // read epgTabletViewModel.imageVisible
                epgTabletViewModelImageVisible = (epgTabletViewModel != null) ? epgTabletViewModel.imageVisible : null;
                updateRegistration(7, epgTabletViewModelImageVisible);

                if(epgTabletViewModelImageVisible != null) {
                    // read epgTabletViewModel.imageVisible.get()
                    epgTabletViewModelImageVisibleGet = epgTabletViewModelImageVisible.get();
                }
                if(epgTabletViewModelImageVisibleGet) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }

                // read epgTabletViewModel.imageVisible.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelImageVisibleGetViewVISIBLEViewGONE = ((epgTabletViewModelImageVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // channelView is VISIBLE only when bshowChannelDetail is true.
            if ((dirtyFlags & 0x2900L) != 0) {

                // read epgTabletViewModel.bshowChannelDetail
                epgTabletViewModelBshowChannelDetail = (epgTabletViewModel != null) ? epgTabletViewModel.bshowChannelDetail : null;
                updateRegistration(8, epgTabletViewModelBshowChannelDetail);

                if(epgTabletViewModelBshowChannelDetail != null) {
                    // read epgTabletViewModel.bshowChannelDetail.get()
                    epgTabletViewModelBshowChannelDetailGet = epgTabletViewModelBshowChannelDetail.get();
                }
                if(epgTabletViewModelBshowChannelDetailGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                // read epgTabletViewModel.bshowChannelDetail.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBshowChannelDetailGetViewVISIBLEViewGONE = ((epgTabletViewModelBshowChannelDetailGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Unlike the other toggles, false maps to INVISIBLE, so btnFavorite keeps its space in
            // the layout while hidden.
            if ((dirtyFlags & 0x2a00L) != 0) {

                // read epgTabletViewModel.bFavourites
                epgTabletViewModelBFavourites = (epgTabletViewModel != null) ? epgTabletViewModel.bFavourites : null;
                updateRegistration(9, epgTabletViewModelBFavourites);

                if(epgTabletViewModelBFavourites != null) {
                    // read epgTabletViewModel.bFavourites.get()
                    epgTabletViewModelBFavouritesGet = epgTabletViewModelBFavourites.get();
                }
                if(epgTabletViewModelBFavouritesGet) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }

                // read epgTabletViewModel.bFavourites.get() ? View.VISIBLE : View.INVISIBLE
                epgTabletViewModelBFavouritesGetViewVISIBLEViewINVISIBLE = ((epgTabletViewModelBFavouritesGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // Reads descField for the desc view; the text may be null.
            if ((dirtyFlags & 0x2c00L) != 0) {

                // read epgTabletViewModel.descField
                epgTabletViewModelDescField = (epgTabletViewModel != null) ? epgTabletViewModel.descField : null;
                updateRegistration(10, epgTabletViewModelDescField);

                if(epgTabletViewModelDescField != null) {
                    // read epgTabletViewModel.descField.get()
                    epgTabletViewModelDescFieldGet = epgTabletViewModelDescField.get();
                }
            }
        }
        // Only flag 13 reaches this block, so the two labels are read from Constants on a full
        // invalidation, such as the constructor's, and are not refreshed when the ViewModel
        // changes.
        if ((dirtyFlags & 0x2000L) != 0) {

                // static button labels
                reminderButtonLabel = Constants.ADD_REMINDER_BUTTON_LABEL;
                watchButtonLabel = Constants.WATCH_BUTTON_LABEL;
        }
        // favouritesStr is split at its first run of whitespace. The first word plus a trailing
        // space goes to btnFavoriteIcon and the rest goes to btnFavoriteLabel. For example, "+
        // Favourites" gives "+ " and "Favourites". A leading space yields an empty first word, so
        // " + Fav" gives "" and "+ Fav".
        if ((dirtyFlags & 0x3000L) != 0) {


                // read favouritesStr.split("\\s+", 2)
                favouritesStrSplit = ((favouritesStr != null) ? favouritesStr.split("\\s+", 2) : null);

                // getFromArray yields null for an index past the end, so a string without
                // whitespace, such as "Fav", gives "Fav " for the icon and null for the label.
                if (favouritesStrSplit != null) {
                    // read favouritesStr.split("\\s+", 2)[1]
                    favouritesStrSplitGetFromArray1 = getFromArray(favouritesStrSplit, 1);
                    // read favouritesStr.split("\\s+", 2)[0]
                    favouritesStrSplitGetFromArray0 = getFromArray(favouritesStrSplit, 0);
                }

                // read favouritesStr.split("\\s+", 2)[0] + " "
                favouritesStrSplitGetFromArray0PlusSpace = (favouritesStrSplitGetFromArray0) + (" ");
        }
        // Writes start here; each uses the same mask as the read block that produced its value, so
        // a view is never written from a local that was skipped.
        if ((dirtyFlags & 0x2804L) != 0) {

            this.coordinatorContent.setVisibility(epgTabletViewModelBDateTabsGetViewGONEViewVISIBLE);
        }
        // Runs on a ViewModel swap or full invalidation; null locals here remove the listeners
        // from all five views.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.btnFavorite.setOnClickListener(epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener);
            this.btnReminder.setOnClickListener(epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener);
            this.btnWatchNow.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
            // expandPlayerTv shares the watch listener, so tapping it calls the same onWatchClick
            // as btnWatchNow.
            this.expandPlayerTv.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
            this.settingsBt.setOnClickListener(epgTabletViewModelOnSettingsClickAndroidViewViewOnClickListener);
        }
        // INVISIBLE or VISIBLE from bFavourites, computed in the 0x2a00 read block.
        if ((dirtyFlags & 0x2a00L) != 0) {

            this.btnFavorite.setVisibility(epgTabletViewModelBFavouritesGetViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when the new text equals its
            // current text, so rewriting both on each label change is cheap.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteIcon, favouritesStrSplitGetFromArray0PlusSpace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteLabel, favouritesStrSplitGetFromArray1);
        }
        // GONE unless bReminder is true.
        if ((dirtyFlags & 0x2802L) != 0) {

            this.btnReminder.setVisibility(epgTabletViewModelBReminderGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

            // mboundView15 receives the watch label because that text view is held only by this
            // class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReminderLabel, reminderButtonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, watchButtonLabel);
        }
        // Visibility from bshowWatchBtn, GONE when false or missing.
        if ((dirtyFlags & 0x2820L) != 0) {

            this.btnWatchNow.setVisibility(epgTabletViewModelBshowWatchBtnGetViewVISIBLEViewGONE);
        }
        // Visibility from bshowChannelDetail, GONE when false or missing.
        if ((dirtyFlags & 0x2900L) != 0) {

            this.channelView.setVisibility(epgTabletViewModelBshowChannelDetailGetViewVISIBLEViewGONE);
        }
        // desc text from descField, null when the ViewModel or field is missing.
        if ((dirtyFlags & 0x2c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, epgTabletViewModelDescFieldGet);
        }
        if ((dirtyFlags & 0x2808L) != 0) {

            // genres and tabs share one value while tabsWithBg takes the opposite, so exactly one
            // of tabs and tabsWithBg is visible after this block.
            this.genres.setVisibility(epgTabletViewModelBShowGenresGetViewVISIBLEViewGONE);
            this.tabs.setVisibility(epgTabletViewModelBShowGenresGetViewVISIBLEViewGONE);
            this.tabsWithBg.setVisibility(epgTabletViewModelBShowGenresGetViewGONEViewVISIBLE);
        }
        // mboundView10 is the image container; GONE unless imageVisible is true.
        if ((dirtyFlags & 0x2880L) != 0) {

            this.mboundView10.setVisibility(epgTabletViewModelImageVisibleGetViewVISIBLEViewGONE);
        }
        // bVideoViewVisibility true shows mboundView6; false or missing hides it with GONE.
        if ((dirtyFlags & 0x2801L) != 0) {

            this.mboundView6.setVisibility(epgTabletViewModelBVideoViewVisibilityGetViewVISIBLEViewGONE);
        }
        // time text from timeField.
        if ((dirtyFlags & 0x2840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, epgTabletViewModelTimeFieldGet);
        }
        // title text from nameField.
        if ((dirtyFlags & 0x2810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, epgTabletViewModelNameFieldGet);
        }
    }


    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The ViewModel that clicks go to, replaced on each pass that rebinds listeners.
         */
        private se.melravel.tvepg.viewmodel.EPGTabletViewModel value;
        /**
         * Returns null for a null ViewModel so the caller installs no listener, otherwise this
         * same instance.
         */
        public OnClickListenerImpl setValue(se.melravel.tvepg.viewmodel.EPGTabletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to onFavourite; executeBindings sets value before the stub is
         * attached to btnFavorite.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavourite(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl but forwards to onWatchClick; one instance serves both
     * btnWatchNow and expandPlayerTv.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGTabletViewModel value;
        /**
         * Null for a null ViewModel, otherwise this instance retargeted.
         */
        public OnClickListenerImpl1 setValue(se.melravel.tvepg.viewmodel.EPGTabletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onWatchClick(arg0); 
        }
    }
    /**
     * Forwards to onSettingsClick; attached to settingsBt.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGTabletViewModel value;
        /**
         * Null for a null ViewModel, otherwise this instance retargeted.
         */
        public OnClickListenerImpl2 setValue(se.melravel.tvepg.viewmodel.EPGTabletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSettingsClick(arg0); 
        }
    }
    /**
     * Forwards to onReminderClick; attached to btnReminder.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGTabletViewModel value;
        /**
         * Null for a null ViewModel, otherwise this instance retargeted.
         */
        public OnClickListenerImpl3 setValue(se.melravel.tvepg.viewmodel.EPGTabletViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReminderClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): epgTabletViewModel.bVideoViewVisibility
        flag 1 (0x2L): epgTabletViewModel.bReminder
        flag 2 (0x4L): epgTabletViewModel.bDateTabs
        flag 3 (0x8L): epgTabletViewModel.bShowGenres
        flag 4 (0x10L): epgTabletViewModel.nameField
        flag 5 (0x20L): epgTabletViewModel.bshowWatchBtn
        flag 6 (0x40L): epgTabletViewModel.timeField
        flag 7 (0x80L): epgTabletViewModel.imageVisible
        flag 8 (0x100L): epgTabletViewModel.bshowChannelDetail
        flag 9 (0x200L): epgTabletViewModel.bFavourites
        flag 10 (0x400L): epgTabletViewModel.descField
        flag 11 (0x800L): epgTabletViewModel
        flag 12 (0x1000L): favouritesStr
        flag 13 (0x2000L): null
        flag 14 (0x4000L): {@code epgTabletViewModel.bshowWatchBtn.get() ? View.VISIBLE : View.GONE}
        flag 15 (0x8000L): {@code epgTabletViewModel.bshowWatchBtn.get() ? View.VISIBLE : View.GONE}
        flag 16 (0x10000L): {@code epgTabletViewModel.bshowChannelDetail.get() ? View.VISIBLE : View.GONE}
        flag 17 (0x20000L): {@code epgTabletViewModel.bshowChannelDetail.get() ? View.VISIBLE : View.GONE}
        flag 18 (0x40000L): {@code epgTabletViewModel.bReminder.get() ? View.VISIBLE : View.GONE}
        flag 19 (0x80000L): {@code epgTabletViewModel.bReminder.get() ? View.VISIBLE : View.GONE}
        flag 20 (0x100000L): {@code epgTabletViewModel.bVideoViewVisibility.get() ? View.VISIBLE : View.GONE}
        flag 21 (0x200000L): {@code epgTabletViewModel.bVideoViewVisibility.get() ? View.VISIBLE : View.GONE}
        flag 22 (0x400000L): {@code epgTabletViewModel.bDateTabs.get() ? View.GONE : View.VISIBLE}
        flag 23 (0x800000L): {@code epgTabletViewModel.bDateTabs.get() ? View.GONE : View.VISIBLE}
        flag 24 (0x1000000L): {@code epgTabletViewModel.bShowGenres.get() ? View.GONE : View.VISIBLE}
        flag 25 (0x2000000L): {@code epgTabletViewModel.bShowGenres.get() ? View.GONE : View.VISIBLE}
        flag 26 (0x4000000L): {@code epgTabletViewModel.bShowGenres.get() ? View.VISIBLE : View.GONE}
        flag 27 (0x8000000L): {@code epgTabletViewModel.bShowGenres.get() ? View.VISIBLE : View.GONE}
        flag 28 (0x10000000L): {@code epgTabletViewModel.bFavourites.get() ? View.VISIBLE : View.INVISIBLE}
        flag 29 (0x20000000L): {@code epgTabletViewModel.bFavourites.get() ? View.VISIBLE : View.INVISIBLE}
        flag 30 (0x40000000L): {@code epgTabletViewModel.imageVisible.get() ? View.VISIBLE : View.GONE}
        flag 31 (0x80000000L): {@code epgTabletViewModel.imageVisible.get() ? View.VISIBLE : View.GONE}
    flag mapping end*/
}
