/*
 * Binds an EPG screen's layout to an EPGNewViewModel and to a favourites string. The constructor
 * collects the views from the inflated hierarchy and asks for a first full bind. Setters and
 * observable-change callbacks then record what changed as bits in mDirtyFlags, and executeBindings
 * later reads those bits, pulls fresh values and pushes text, visibility and click listeners into
 * the views. Each of the view model's ten observables owns a slot 0 to 9: the same number is
 * passed to updateRegistration, chosen in onFieldChange, and used as the bit 1<<slot. Flag reads
 * and writes happen under the instance lock.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.viewmodel.EPGNewViewModel;

/**
 * Holds three views that the parent does not expose, plus one cached click listener per view-model
 * action, and turns dirty bits into view updates.
 */
public class ActivityEpgNewBindingImpl extends ActivityEpgNewBinding  {

    /**
     * No layouts are included from other files, so this stays null and mapBindings gets no include
     * information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their index in the bindings array for views that carry an id but no bound
     * expression, so they can still be found and handed to the parent constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices 17 to 28 here sit after 0 to 16, the slots used by views with bound expressions;
        // together they fill the 29 entries requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cast_layout, 17);
        sViewsWithIds.put(R.id.genres, 18);
        sViewsWithIds.put(R.id.genresList, 19);
        sViewsWithIds.put(R.id.image_space_reserver_iv, 20);
        sViewsWithIds.put(R.id.epg_player_view, 21);
        sViewsWithIds.put(R.id.player_loading_pb, 22);
        sViewsWithIds.put(R.id.image, 23);
        sViewsWithIds.put(R.id.text_container_ll, 24);
        sViewsWithIds.put(R.id.buttonLayout, 25);
        sViewsWithIds.put(R.id.tabs, 26);
        sViewsWithIds.put(R.id.tabsWithBg, 27);
        sViewsWithIds.put(R.id.epg, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // listeners
    private OnClickListenerImpl mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener;
    /**
     * Shared by both btnWatchNow and expandPlayerTv, so a tap on either calls the same view-model
     * method.
     */
    private OnClickListenerImpl1 mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root's view tree once and returns an array of 29 view references
     * indexed as described above; the private constructor then casts each entry to its expected
     * type.
     */
    public ActivityEpgNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityEpgNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable registration slots, matching slots 0 to 9 in
        // onFieldChange; the view arguments must stay in the exact order of the parent
        // constructor's parameters, since each index picks one specific view.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.View) bindings[17]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (se.melravel.tvepg.epg.EPG) bindings[28]
            , (uk.brinerix.multiplayerview.MultiPlayerView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ProgressBar) bindings[22]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[26]
            , (se.melravel.tvepg.epgUtils.widget.DaysTabLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // The tags the views carried are cleared once their references are held in fields.
        this.btnFavorite.setTag(null);
        this.btnFavoriteIcon.setTag(null);
        this.btnFavoriteLabel.setTag(null);
        this.btnReminder.setTag(null);
        this.btnReminderLabel.setTag(null);
        this.btnWatchNow.setTag(null);
        this.castRootLayout.setTag(null);
        this.channelView.setTag(null);
        this.coordinatorContent.setTag(null);
        this.day.setTag(null);
        this.desc.setTag(null);
        this.expandPlayerTv.setTag(null);
        // The root, the watch-button label and the video container are kept only in this class
        // because bindings write to them but the parent has no field for them.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Runs last, after every view field is set, because the scheduled bind writes into those
        // views.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x1000 alone; every update block in executeBindings tests
     * that bit, so the next pass recomputes and reapplies every value, including the constant
     * button labels.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is set; the lock makes the read consistent with writers
     * that set bits on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id; an id not used by this layout returns false so the caller knows the
     * variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.epgTabletViewModel == variableId) {
            setEpgTabletViewModel((se.melravel.tvepg.viewmodel.EPGNewViewModel) variable);
        }
        else if (BR.favouritesStr == variableId) {
            setFavouritesStr((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x400. Every view-model block in executeBindings
     * tests 0x400, so a swap rereads all ten observables and moves their registrations to the new
     * instance. A null view model leaves every read at its default, for example false, which hides
     * btnReminder.
     */
    @Override
    public void setEpgTabletViewModel(@Nullable EPGNewViewModel EpgTabletViewModel) {
        this.mEpgTabletViewModel = EpgTabletViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.epgTabletViewModel);
        super.requestRebind();
    }
    /**
     * Sets bit 0x800, which only the favourites-text block (mask 0x1800) tests, so a new string
     * redraws btnFavoriteIcon and btnFavoriteLabel and nothing else.
     */
    @Override
    public void setFavouritesStr(@Nullable String FavouritesStr) {
        this.mFavouritesStr = FavouritesStr;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.favouritesStr);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot the observable was registered under with updateRegistration, and it
     * decides which bit gets set. For example, a change to nameField arrives as slot 3, sets 0x8,
     * and only the blocks masked with 0x1408 run, so only the title text is rewritten.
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
                return onChangeEpgTabletViewModelNameField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeEpgTabletViewModelBshowWatchBtn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEpgTabletViewModelTimeField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeEpgTabletViewModelDayField((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeEpgTabletViewModelBshowChannelDetail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeEpgTabletViewModelBFavourites((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeEpgTabletViewModelDescField((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks a change only when fieldId is BR._all, meaning the observable reports its whole value
     * changed; any other field id returns false and triggers no rebind.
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
    private boolean onChangeEpgTabletViewModelBReminder(androidx.databinding.ObservableBoolean EpgTabletViewModelBReminder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelBDateTabs(androidx.databinding.ObservableBoolean EpgTabletViewModelBDateTabs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelNameField(androidx.databinding.ObservableField<String> EpgTabletViewModelNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelBshowWatchBtn(androidx.databinding.ObservableBoolean EpgTabletViewModelBshowWatchBtn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelTimeField(androidx.databinding.ObservableField<String> EpgTabletViewModelTimeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelDayField(androidx.databinding.ObservableField<String> EpgTabletViewModelDayField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelBshowChannelDetail(androidx.databinding.ObservableBoolean EpgTabletViewModelBshowChannelDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelBFavourites(androidx.databinding.ObservableBoolean EpgTabletViewModelBFavourites, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEpgTabletViewModelDescField(androidx.databinding.ObservableField<String> EpgTabletViewModelDescField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads every needed value first and writes to the views only afterwards, in the section after
     * the batch-finished marker; a block runs only when its mask shares a bit with the pending
     * flags.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them in one locked step; a change that arrives
        // during this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String favouritesStrFavoritesIconAndroidStringBlankSpace = null;
        java.lang.String stringAddRemainderButtonLabel = null;
        int epgTabletViewModelBshowWatchBtnViewVISIBLEViewGONE = 0;
        java.lang.String epgTabletViewModelDescFieldGet = null;
        int epgTabletViewModelBshowChannelDetailViewVISIBLEViewGONE = 0;
        int epgTabletViewModelBVideoViewVisibilityViewVISIBLEViewGONE = 0;
        int epgTabletViewModelBDateTabsViewGONEViewVISIBLE = 0;
        java.lang.String epgTabletViewModelNameFieldGet = null;
        int epgTabletViewModelBReminderViewVISIBLEViewGONE = 0;
        int epgTabletViewModelBFavouritesViewVISIBLEView4 = 0;
        java.lang.String epgTabletViewModelDayFieldGet = null;
        java.lang.String stringWatchButtonLabel = null;
        java.lang.String favouritesStrFavoritesLabel = null;
        java.lang.String epgTabletViewModelTimeFieldGet = null;
        boolean epgTabletViewModelBVideoViewVisibilityGet = false;
        boolean epgTabletViewModelBReminderGet = false;
        boolean epgTabletViewModelBDateTabsGet = false;
        boolean epgTabletViewModelBshowWatchBtnGet = false;
        boolean epgTabletViewModelBshowChannelDetailGet = false;
        boolean epgTabletViewModelBFavouritesGet = false;
        java.lang.String[] favouritesStrSplitS = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowWatchBtn = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelDescField = null;
        se.melravel.tvepg.viewmodel.EPGNewViewModel epgTabletViewModel = mEpgTabletViewModel;
        androidx.databinding.ObservableBoolean epgTabletViewModelBVideoViewVisibility = null;
        java.lang.String favouritesStr = mFavouritesStr;
        androidx.databinding.ObservableBoolean epgTabletViewModelBReminder = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBDateTabs = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelNameField = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBFavourites = null;
        java.lang.String favouritesStrFavoritesIcon = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelTimeField = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelDayField = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowChannelDetail = null;
        se.melravel.tvepg.databinding.ActivityEpgNewBindingImpl.OnClickListenerImpl epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = null;
        se.melravel.tvepg.databinding.ActivityEpgNewBindingImpl.OnClickListenerImpl2 epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = null;
        se.melravel.tvepg.databinding.ActivityEpgNewBindingImpl.OnClickListenerImpl1 epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = null;

        // Mask 0x1401 is the video-visibility bit plus the view-model and full-refresh bits. For
        // example, a pending 0x400 gives 0x400 & 0x1401 = 0x400, so the block runs.
        if ((dirtyFlags & 0x1401L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bVideoViewVisibility
                    epgTabletViewModelBVideoViewVisibility = epgTabletViewModel.bVideoViewVisibility;
                }
                // Attaches a listener to this observable under slot 0 and replaces whatever that
                // slot held before. When the view model is null, null is passed here, which leaves
                // the slot with nothing attached.
                updateRegistration(0, epgTabletViewModelBVideoViewVisibility);


                // If the view model or its observable is null, the boolean stays false, so the
                // video container falls back to GONE.
                if (epgTabletViewModelBVideoViewVisibility != null) {
                    // read epgTabletViewModel.bVideoViewVisibility.get()
                    epgTabletViewModelBVideoViewVisibilityGet = epgTabletViewModelBVideoViewVisibility.get();
                }
            if((dirtyFlags & 0x1401L) != 0) {
                if(epgTabletViewModelBVideoViewVisibilityGet) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }


                // read epgTabletViewModel.bVideoViewVisibility.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBVideoViewVisibilityViewVISIBLEViewGONE = ((epgTabletViewModelBVideoViewVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1402L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bReminder
                    epgTabletViewModelBReminder = epgTabletViewModel.bReminder;
                }
                updateRegistration(1, epgTabletViewModelBReminder);


                if (epgTabletViewModelBReminder != null) {
                    // read epgTabletViewModel.bReminder.get()
                    epgTabletViewModelBReminderGet = epgTabletViewModelBReminder.get();
                }
            if((dirtyFlags & 0x1402L) != 0) {
                if(epgTabletViewModelBReminderGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read epgTabletViewModel.bReminder.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBReminderViewVISIBLEViewGONE = ((epgTabletViewModelBReminderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The date-tabs value is used inverted further on: true hides coordinatorContent with GONE
        // and false shows it.
        if ((dirtyFlags & 0x1404L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bDateTabs
                    epgTabletViewModelBDateTabs = epgTabletViewModel.bDateTabs;
                }
                updateRegistration(2, epgTabletViewModelBDateTabs);


                if (epgTabletViewModelBDateTabs != null) {
                    // read epgTabletViewModel.bDateTabs.get()
                    epgTabletViewModelBDateTabsGet = epgTabletViewModelBDateTabs.get();
                }
            if((dirtyFlags & 0x1404L) != 0) {
                if(epgTabletViewModelBDateTabsGet) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read epgTabletViewModel.bDateTabs.get() ? View.GONE : View.VISIBLE
                epgTabletViewModelBDateTabsViewGONEViewVISIBLE = ((epgTabletViewModelBDateTabsGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The click listeners depend only on which view model is bound, so they are rebuilt just
        // on a new view model or a full refresh. When the view model is null the locals stay null,
        // and the later setOnClickListener calls remove any listeners set before.
        if ((dirtyFlags & 0x1400L) != 0) {



                // Each listener object is created once and then reused, only pointing it at the
                // current view model. setValue returns the listener itself, or null when given
                // null.
                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel::onFavourite
                    epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    // read epgTabletViewModel::onWatchClick
                    epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    // read epgTabletViewModel::onReminderClick
                    epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                }
        }
        // Text blocks such as this one store the observable's current string as is; a null
        // observable leaves the string null.
        if ((dirtyFlags & 0x1408L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.nameField
                    epgTabletViewModelNameField = epgTabletViewModel.nameField;
                }
                updateRegistration(3, epgTabletViewModelNameField);


                if (epgTabletViewModelNameField != null) {
                    // read epgTabletViewModel.nameField.get()
                    epgTabletViewModelNameFieldGet = epgTabletViewModelNameField.get();
                }
        }
        if ((dirtyFlags & 0x1410L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bshowWatchBtn
                    epgTabletViewModelBshowWatchBtn = epgTabletViewModel.bshowWatchBtn;
                }
                updateRegistration(4, epgTabletViewModelBshowWatchBtn);


                if (epgTabletViewModelBshowWatchBtn != null) {
                    // read epgTabletViewModel.bshowWatchBtn.get()
                    epgTabletViewModelBshowWatchBtnGet = epgTabletViewModelBshowWatchBtn.get();
                }
            if((dirtyFlags & 0x1410L) != 0) {
                if(epgTabletViewModelBshowWatchBtnGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read epgTabletViewModel.bshowWatchBtn.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBshowWatchBtnViewVISIBLEViewGONE = ((epgTabletViewModelBshowWatchBtnGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1420L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.timeField
                    epgTabletViewModelTimeField = epgTabletViewModel.timeField;
                }
                updateRegistration(5, epgTabletViewModelTimeField);


                if (epgTabletViewModelTimeField != null) {
                    // read epgTabletViewModel.timeField.get()
                    epgTabletViewModelTimeFieldGet = epgTabletViewModelTimeField.get();
                }
        }
        if ((dirtyFlags & 0x1440L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.dayField
                    epgTabletViewModelDayField = epgTabletViewModel.dayField;
                }
                updateRegistration(6, epgTabletViewModelDayField);


                if (epgTabletViewModelDayField != null) {
                    // read epgTabletViewModel.dayField.get()
                    epgTabletViewModelDayFieldGet = epgTabletViewModelDayField.get();
                }
        }
        if ((dirtyFlags & 0x1480L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bshowChannelDetail
                    epgTabletViewModelBshowChannelDetail = epgTabletViewModel.bshowChannelDetail;
                }
                updateRegistration(7, epgTabletViewModelBshowChannelDetail);


                if (epgTabletViewModelBshowChannelDetail != null) {
                    // read epgTabletViewModel.bshowChannelDetail.get()
                    epgTabletViewModelBshowChannelDetailGet = epgTabletViewModelBshowChannelDetail.get();
                }
            if((dirtyFlags & 0x1480L) != 0) {
                if(epgTabletViewModelBshowChannelDetailGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read epgTabletViewModel.bshowChannelDetail.get() ? View.VISIBLE : View.GONE
                epgTabletViewModelBshowChannelDetailViewVISIBLEViewGONE = ((epgTabletViewModelBshowChannelDetailGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only bit 0x1000 reaches this block, so the two constant labels are written on the first
        // bind and after invalidateAll, and never because of a property change.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read Constants.ADD_REMINDER_BUTTON_LABEL
                stringAddRemainderButtonLabel = Constants.ADD_REMINDER_BUTTON_LABEL;
                // read Constants.WATCH_BUTTON_LABEL
                stringWatchButtonLabel = Constants.WATCH_BUTTON_LABEL;
        }
        // favouritesStr is split at its first run of whitespace into an icon part and a label part.
        // Example: "X Add Favourite" becomes the icon text "X " and the label "Add Favourite".
        if ((dirtyFlags & 0x1800L) != 0) {



                // With a limit of 2 the split gives at most two parts, so every word after the
                // first stays in the label. A string starting with whitespace, such as " A B",
                // gives "" and "A B", so the icon text becomes just " ".
                if (favouritesStr != null) {
                    // read favouritesStr.split("\\s+", 2)
                    favouritesStrSplitS = favouritesStr.split("\\s+", 2);
                }


                // getFromArray returns null for an index past the end of the array. A single word
                // with no whitespace therefore gives a null label while the icon still gets the
                // word.
                if (favouritesStrSplitS != null) {
                    // read getFromArray(favouritesStr.split("\\s+", 2), 0)
                    favouritesStrFavoritesIcon = getFromArray(favouritesStrSplitS, 0);
                    // read getFromArray(favouritesStr.split("\\s+", 2), 1)
                    favouritesStrFavoritesLabel = getFromArray(favouritesStrSplitS, 1);
                }


                // read (getFromArray(favouritesStr.split("\\s+", 2), 0)) + (" ")
                favouritesStrFavoritesIconAndroidStringBlankSpace = (favouritesStrFavoritesIcon) + (" ");
        }
        // Unlike the other visibility bindings, this one uses INVISIBLE for false, so btnFavorite
        // keeps its space in the layout while hidden.
        if ((dirtyFlags & 0x1500L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.bFavourites
                    epgTabletViewModelBFavourites = epgTabletViewModel.bFavourites;
                }
                updateRegistration(8, epgTabletViewModelBFavourites);


                if (epgTabletViewModelBFavourites != null) {
                    // read epgTabletViewModel.bFavourites.get()
                    epgTabletViewModelBFavouritesGet = epgTabletViewModelBFavourites.get();
                }
            if((dirtyFlags & 0x1500L) != 0) {
                if(epgTabletViewModelBFavouritesGet) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }


                // read epgTabletViewModel.bFavourites.get() ? View.VISIBLE : View.INVISIBLE
                epgTabletViewModelBFavouritesViewVISIBLEView4 = ((epgTabletViewModelBFavouritesGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x1600L) != 0) {


                if (epgTabletViewModel != null) {
                    // read epgTabletViewModel.descField
                    epgTabletViewModelDescField = epgTabletViewModel.descField;
                }
                updateRegistration(9, epgTabletViewModelDescField);


                if (epgTabletViewModelDescField != null) {
                    // read epgTabletViewModel.descField.get()
                    epgTabletViewModelDescFieldGet = epgTabletViewModelDescField.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {

            // From here on, each block applies values computed above under the same mask, so a
            // view is touched only when one of its inputs changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReminderLabel, stringAddRemainderButtonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, stringWatchButtonLabel);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            // btnFavorite gets its visibility here and its click listener in the 0x1400 block
            // further down; both come from the same view model.
            this.btnFavorite.setVisibility(epgTabletViewModelBFavouritesViewVISIBLEView4);
        }
        if ((dirtyFlags & 0x1800L) != 0) {

            // The icon view gets the first word followed by one space, which separates it visually
            // from the label view next to it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteIcon, favouritesStrFavoritesIconAndroidStringBlankSpace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteLabel, favouritesStrFavoritesLabel);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            this.btnFavorite.setOnClickListener(epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener);
            this.btnReminder.setOnClickListener(epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener);
            this.btnWatchNow.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
            // expandPlayerTv shares the watch listener with btnWatchNow, so both route taps to
            // onWatchClick.
            this.expandPlayerTv.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            this.btnReminder.setVisibility(epgTabletViewModelBReminderViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            this.btnWatchNow.setVisibility(epgTabletViewModelBshowWatchBtnViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1480L) != 0) {

            this.channelView.setVisibility(epgTabletViewModelBshowChannelDetailViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            // Hidden when bDateTabs is true, the opposite of the other boolean bindings.
            this.coordinatorContent.setVisibility(epgTabletViewModelBDateTabsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day, epgTabletViewModelDayFieldGet);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, epgTabletViewModelDescFieldGet);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            // mboundView2 is the video container, shown only when bVideoViewVisibility is true.
            this.mboundView2.setVisibility(epgTabletViewModelBVideoViewVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, epgTabletViewModelTimeFieldGet);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, epgTabletViewModelNameFieldGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that receives the tap; it is replaced on every bind that sees a new
         * view model.
         */
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        /**
         * Returning null for a null view model lets the caller pass the result straight to
         * setOnClickListener, which then removes the listener.
         */
        public OnClickListenerImpl setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to the view model's favourite handler.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFavourite(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but routes taps to onWatchClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        public OnClickListenerImpl1 setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Called from both the watch button and the expand-player view, so the view model may
            // receive either view as the argument.
            this.value.onWatchClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but routes taps from btnReminder to onReminderClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        public OnClickListenerImpl2 setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's reminder handler.
            this.value.onReminderClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): epgTabletViewModel.bVideoViewVisibility
        flag 1 (0x2L): epgTabletViewModel.bReminder
        flag 2 (0x4L): epgTabletViewModel.bDateTabs
        flag 3 (0x8L): epgTabletViewModel.nameField
        flag 4 (0x10L): epgTabletViewModel.bshowWatchBtn
        flag 5 (0x20L): epgTabletViewModel.timeField
        flag 6 (0x40L): epgTabletViewModel.dayField
        flag 7 (0x80L): epgTabletViewModel.bshowChannelDetail
        flag 8 (0x100L): epgTabletViewModel.bFavourites
        flag 9 (0x200L): epgTabletViewModel.descField
        flag 10 (0x400L): epgTabletViewModel
        flag 11 (0x800L): favouritesStr
        flag 12 (0x1000L): ADD_REMINDER_BUTTON_LABEL, WATCH_BUTTON_LABEL
        flag 13 (0x2000L): epgTabletViewModel.bshowWatchBtn ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): epgTabletViewModel.bshowWatchBtn ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): epgTabletViewModel.bshowChannelDetail ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): epgTabletViewModel.bshowChannelDetail ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): epgTabletViewModel.bReminder ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): epgTabletViewModel.bReminder ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): epgTabletViewModel.bVideoViewVisibility ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): epgTabletViewModel.bVideoViewVisibility ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): epgTabletViewModel.bDateTabs ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): epgTabletViewModel.bDateTabs ? View.GONE : View.VISIBLE
        flag 23 (0x800000L): epgTabletViewModel.bFavourites ? View.VISIBLE : View.INVISIBLE
        flag 24 (0x1000000L): epgTabletViewModel.bFavourites ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
