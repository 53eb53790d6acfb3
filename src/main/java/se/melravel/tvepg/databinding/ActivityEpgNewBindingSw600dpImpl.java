/*
 * Keeps a layout of EPG views in step with an EPGNewViewModel and a favourites caption string, by
 * setting text, visibility and click listeners. The constructor maps 29 view slots into fields and
 * then calls invalidateAll to schedule the first full bind. Setters and observable callbacks
 * record what changed as bits in mDirtyFlags, under the object lock, and then ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views tied to them. Bits
 * 0x1 to 0x200 stand for the ten observables registered as local fields 0 to 9, 0x400 for the view
 * model, 0x800 for the caption string and 0x1000 for a full invalidation.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

/**
 * Concrete binding that passes its views to ActivityEpgNewBinding by slot index. The variables
 * mEpgTabletViewModel and mFavouritesStr are assigned through this but not declared here, so they
 * live in that superclass.
 */
public class ActivityEpgNewBindingSw600dpImpl extends ActivityEpgNewBinding  {

    /**
     * Null tells mapBindings that the layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views in slots 17 to 28 are found by their resource id through this table. Slots 0 to 16 are
     * found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put links a view id to the slot where mapBindings stores that view. The constructor
        // casts bindings[index] using the same slots, so the two must stay in agreement.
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
    /**
     * Slot 10 TextView. It is written only when bit 0x1000 is set, and then receives
     * WATCH_BUTTON_LABEL.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Slot 2 RelativeLayout. Its visibility follows bVideoViewVisibility: VISIBLE when that is
     * true, GONE otherwise.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // variables
    @Nullable
    private OnClickListenerImpl mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener;
    /**
     * executeBindings creates each of these three listener caches the first time it needs one and
     * reuses it after that, pointing it at the current view model through setValue instead of
     * allocating a new listener.
     */
    @Nullable
    private OnClickListenerImpl1 mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener;

    /**
     * Public entry point. mapBindings walks the root view and fills an array of 29 slots (0 to
     * 28), and the private constructor takes its views from that array.
     */
    public ActivityEpgNewBindingSw600dpImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and hands the views to the superclass in the order its
     * constructor declares. Changing the layout requires changing the slot numbers here and in
     * sViewsWithIds together.
     */
    private ActivityEpgNewBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local fields, ids 0 to 9, that onFieldChange and
        // updateRegistration use.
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
        // Clears the binding tags that mapBindings used to locate these views, so the tags no
        // longer appear on the views.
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
        // Slot 0 holds the root RelativeLayout. The slot 2 and slot 10 views kept here are not
        // among the superclass fields, so this class stores them itself.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        // setRootTag ties this binding to the root view. invalidateAll then replaces the all-ones
        // initial value of mDirtyFlags with 0x1000 and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting exactly 0x1000 marks the whole layout as stale. Every mask tested in executeBindings
     * contains 0x1000, so the next pass rereads every value and rewrites every view, including the
     * two constant labels that no other bit writes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any dirty bit is set, whether it comes from a setter, an observable
     * change or invalidateAll. The flags are read under the same lock that the writers use.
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
     * Routes a variable set by BR id to its typed setter. It returns false for any other id so the
     * caller knows this layout does not declare that variable. A value of the wrong type fails at
     * the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.epgTabletViewModel == variableId) {
            setEpgTabletViewModel((se.melravel.tvepg.viewmodel.EPGNewViewModel) variable);
        }
        else if (BR.favouritesStr == variableId) {
            setFavouritesStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x400 is part of every view-model mask in executeBindings. A new or null view model
     * therefore makes the next pass reread all ten observables, move their registrations to the
     * new instances and point the three cached listeners at it.
     */
    public void setEpgTabletViewModel(@Nullable se.melravel.tvepg.viewmodel.EPGNewViewModel EpgTabletViewModel) {
        this.mEpgTabletViewModel = EpgTabletViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.epgTabletViewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x800 drives only the favourites caption split, so changing this string leaves the
     * view-model part of executeBindings untouched.
     */
    public void setFavouritesStr(@Nullable java.lang.String FavouritesStr) {
        this.mFavouritesStr = FavouritesStr;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.favouritesStr);
        super.requestRebind();
    }

    /**
     * updateRegistration in executeBindings registers each observable under a local field id, and
     * the framework calls back here with that id when the observable notifies. An id outside 0 to
     * 9 returns false and nothing is marked.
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
     * Each of these handlers marks its observable's bit only when the notification carries
     * BR._all. For any other fieldId it returns false and leaves the flags as they are, so no
     * rebind follows.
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
    /**
     * 0x200 is the last observable bit. Together with 0x400 and 0x1000 it forms the 0x1600 mask
     * that guards the desc text.
     */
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
     * Runs on a rebind. Every step is skipped unless one of its bits is set. The first half reads
     * values into locals, and the second half writes them to the views.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock. A change that arrives during this pass
        // therefore sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        se.melravel.tvepg.viewmodel.EPGNewViewModel epgTabletViewModel = mEpgTabletViewModel;
        androidx.databinding.ObservableBoolean epgTabletViewModelBVideoViewVisibility = null;
        int epgTabletViewModelBVideoViewVisibilityViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBReminder = null;
        android.view.View.OnClickListener epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBDateTabs = null;
        java.lang.String epgTabletViewModelNameField = null;
        int epgTabletViewModelBReminderViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowWatchBtn = null;
        java.lang.String favouritesStr = mFavouritesStr;
        int epgTabletViewModelBshowWatchBtnViewGONEViewVISIBLE = 0;
        java.lang.String[] favouritesStrSplit = null;
        java.lang.String stringFromArrayFavouritesStrZero = null;
        java.lang.String stringFromArrayFavouritesStrOne = null;
        java.lang.String stringFromArrayFavouritesStrZeroJavaLangString = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelNameField1 = null;
        int epgTabletViewModelBFavouritesViewINVISIBLEViewVISIBLE = 0;
        android.view.View.OnClickListener epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = null;
        java.lang.String epgTabletViewModelDayField1 = null;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelDayField = null;
        java.lang.String epgTabletViewModelDescFieldJavaLangString = null;
        java.lang.String epgTabletViewModelTimeFieldJavaLangString = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBshowChannelDetail = null;
        int epgTabletViewModelBshowChannelDetailViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelDescField = null;
        int epgTabletViewModelBDateTabsViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> epgTabletViewModelTimeField1 = null;
        androidx.databinding.ObservableBoolean epgTabletViewModelBFavourites = null;

        // 0x17ff is 0x1000 plus bits 0x1 to 0x400 and leaves out 0x800. For example, when only
        // setFavouritesStr has run, the flags are 0x800, 0x800 & 0x17ff is 0, and this whole
        // view-model block is skipped.
        if ((dirtyFlags & 0x17ffL) != 0) {


            // 0x1401 means full invalidation, a new view model, or a change to
            // bVideoViewVisibility. With a null view model the observable stays null, get() is
            // treated as false, and mboundView2 becomes GONE.
            if ((dirtyFlags & 0x1401L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bVideoViewVisibility
                        epgTabletViewModelBVideoViewVisibility = epgTabletViewModel.bVideoViewVisibility;
                    }
                    // Registers the current observable as local field 0, or moves the registration
                    // to it, so that its later changes reach onFieldChange case 0. Passing null
                    // removes any earlier registration.
                    updateRegistration(0, epgTabletViewModelBVideoViewVisibility);


                    if ((dirtyFlags & 0x1401L) != 0) {
                        if (epgTabletViewModelBVideoViewVisibility != null) {
                            // read epgTabletViewModel.bVideoViewVisibility.get()
                            if (epgTabletViewModelBVideoViewVisibility.get()) {
                                dirtyFlags |= 0x100000L;
                            }
                            else {
                                dirtyFlags |= 0x80000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bVideoViewVisibility.get() ? View.VISIBLE : View.GONE
                    epgTabletViewModelBVideoViewVisibilityViewGONEViewVISIBLE = ((epgTabletViewModelBVideoViewVisibility != null) ? epgTabletViewModelBVideoViewVisibility.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // With a null view model or a false bReminder, btnReminder becomes GONE.
            if ((dirtyFlags & 0x1402L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bReminder
                        epgTabletViewModelBReminder = epgTabletViewModel.bReminder;
                    }
                    updateRegistration(1, epgTabletViewModelBReminder);


                    if ((dirtyFlags & 0x1402L) != 0) {
                        if (epgTabletViewModelBReminder != null) {
                            // read epgTabletViewModel.bReminder.get()
                            if (epgTabletViewModelBReminder.get()) {
                                dirtyFlags |= 0x40000L;
                            }
                            else {
                                dirtyFlags |= 0x20000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bReminder.get() ? View.VISIBLE : View.GONE
                    epgTabletViewModelBReminderViewGONEViewVISIBLE = ((epgTabletViewModelBReminder != null) ? epgTabletViewModelBReminder.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The mapping is inverted here: a true bDateTabs makes coordinatorContent GONE, and a
            // false or missing value leaves it VISIBLE.
            if ((dirtyFlags & 0x1404L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bDateTabs
                        epgTabletViewModelBDateTabs = epgTabletViewModel.bDateTabs;
                    }
                    updateRegistration(2, epgTabletViewModelBDateTabs);


                    if ((dirtyFlags & 0x1404L) != 0) {
                        if (epgTabletViewModelBDateTabs != null) {
                            // read epgTabletViewModel.bDateTabs.get()
                            if (epgTabletViewModelBDateTabs.get()) {
                                dirtyFlags |= 0x400000L;
                            }
                            else {
                                dirtyFlags |= 0x200000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bDateTabs.get() ? View.GONE : View.VISIBLE
                    epgTabletViewModelBDateTabsViewVISIBLEViewGONE = ((epgTabletViewModelBDateTabs != null) ? epgTabletViewModelBDateTabs.get() : false) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // The text read here is written to title. A missing view model or a missing field
            // leaves the text null.
            if ((dirtyFlags & 0x1408L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.nameField
                        epgTabletViewModelNameField1 = epgTabletViewModel.nameField;
                    }
                    updateRegistration(3, epgTabletViewModelNameField1);


                    if (epgTabletViewModelNameField1 != null) {
                        // read epgTabletViewModel.nameField.get()
                        epgTabletViewModelNameField = epgTabletViewModelNameField1.get();
                    }
            }
            // With a missing observable, btnWatchNow becomes GONE, the same as when bshowWatchBtn
            // is false.
            if ((dirtyFlags & 0x1410L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bshowWatchBtn
                        epgTabletViewModelBshowWatchBtn = epgTabletViewModel.bshowWatchBtn;
                    }
                    updateRegistration(4, epgTabletViewModelBshowWatchBtn);


                    if ((dirtyFlags & 0x1410L) != 0) {
                        if (epgTabletViewModelBshowWatchBtn != null) {
                            // read epgTabletViewModel.bshowWatchBtn.get()
                            if (epgTabletViewModelBshowWatchBtn.get()) {
                                dirtyFlags |= 0x4000L;
                            }
                            else {
                                dirtyFlags |= 0x2000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bshowWatchBtn.get() ? View.VISIBLE : View.GONE
                    epgTabletViewModelBshowWatchBtnViewGONEViewVISIBLE = ((epgTabletViewModelBshowWatchBtn != null) ? epgTabletViewModelBshowWatchBtn.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The time text is read here and later written to the time view. With no view model it
            // stays null.
            if ((dirtyFlags & 0x1420L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.timeField
                        epgTabletViewModelTimeField1 = epgTabletViewModel.timeField;
                    }
                    updateRegistration(5, epgTabletViewModelTimeField1);


                    if (epgTabletViewModelTimeField1 != null) {
                        // read epgTabletViewModel.timeField.get()
                        epgTabletViewModelTimeFieldJavaLangString = epgTabletViewModelTimeField1.get();
                    }
            }
            // dayField is read under bit 0x40 plus the view-model and full-invalidation bits, and
            // its text goes to the day view.
            if ((dirtyFlags & 0x1440L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.dayField
                        epgTabletViewModelDayField = epgTabletViewModel.dayField;
                    }
                    updateRegistration(6, epgTabletViewModelDayField);


                    if (epgTabletViewModelDayField != null) {
                        // read epgTabletViewModel.dayField.get()
                        epgTabletViewModelDayField1 = epgTabletViewModelDayField.get();
                    }
            }
            // bshowChannelDetail controls channelView: VISIBLE when true, GONE otherwise.
            if ((dirtyFlags & 0x1480L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bshowChannelDetail
                        epgTabletViewModelBshowChannelDetail = epgTabletViewModel.bshowChannelDetail;
                    }
                    updateRegistration(7, epgTabletViewModelBshowChannelDetail);


                    if ((dirtyFlags & 0x1480L) != 0) {
                        if (epgTabletViewModelBshowChannelDetail != null) {
                            // read epgTabletViewModel.bshowChannelDetail.get()
                            if (epgTabletViewModelBshowChannelDetail.get()) {
                                dirtyFlags |= 0x10000L;
                            }
                            else {
                                dirtyFlags |= 0x8000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bshowChannelDetail.get() ? View.VISIBLE : View.GONE
                    epgTabletViewModelBshowChannelDetailViewGONEViewVISIBLE = ((epgTabletViewModelBshowChannelDetail != null) ? epgTabletViewModelBshowChannelDetail.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // A false or missing bFavourites gives INVISIBLE rather than GONE, so btnFavorite
            // keeps its place in the layout while hidden.
            if ((dirtyFlags & 0x1500L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.bFavourites
                        epgTabletViewModelBFavourites = epgTabletViewModel.bFavourites;
                    }
                    updateRegistration(8, epgTabletViewModelBFavourites);


                    if ((dirtyFlags & 0x1500L) != 0) {
                        if (epgTabletViewModelBFavourites != null) {
                            // read epgTabletViewModel.bFavourites.get()
                            if (epgTabletViewModelBFavourites.get()) {
                                dirtyFlags |= 0x1000000L;
                            }
                            else {
                                dirtyFlags |= 0x800000L;
                            }
                        }
                    }

                    // read epgTabletViewModel.bFavourites.get() ? View.VISIBLE : View.INVISIBLE
                    epgTabletViewModelBFavouritesViewINVISIBLEViewVISIBLE = ((epgTabletViewModelBFavourites != null) ? epgTabletViewModelBFavourites.get() : false) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
            // Only the view-model and full-invalidation bits reach this block, because a listener
            // depends only on which view model is set. With a null view model the three locals
            // stay null, and the later setOnClickListener calls remove any earlier listeners.
            if ((dirtyFlags & 0x1400L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel::onFavourite
                        epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mEpgTabletViewModelOnFavouriteAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                        // read epgTabletViewModel::onWatchClick
                        epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mEpgTabletViewModelOnWatchClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                        // read epgTabletViewModel::onReminderClick
                        epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = (((mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener == null) ? (mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mEpgTabletViewModelOnReminderClickAndroidViewViewOnClickListener).setValue(epgTabletViewModel));
                    }
            }
            // 0x1600 covers descField (0x200), the view model (0x400) and full invalidation.
            if ((dirtyFlags & 0x1600L) != 0) {

                    if (epgTabletViewModel != null) {
                        // read epgTabletViewModel.descField
                        epgTabletViewModelDescField = epgTabletViewModel.descField;
                    }
                    updateRegistration(9, epgTabletViewModelDescField);


                    if (epgTabletViewModelDescField != null) {
                        // read epgTabletViewModel.descField.get()
                        epgTabletViewModelDescFieldJavaLangString = epgTabletViewModelDescField.get();
                    }
            }
        }
        // favouritesStr is split at its first run of whitespace. The first word, plus a trailing
        // space, goes to btnFavoriteIcon and the rest goes to btnFavoriteLabel. For example "Add
        // Favourite" gives "Add " and "Favourite". "Remove from favourites" gives "Remove " and
        // "from favourites". A leading space makes the first element the empty string.
        if ((dirtyFlags & 0x1800L) != 0) {

                // A null favouritesStr leaves the split array null, so neither piece is read from
                // it.
                if (favouritesStr != null) {
                    // read favouritesStr.split("\\s+", 2)
                    favouritesStrSplit = favouritesStr.split("\\s+", 2);
                }


                // getFromArray returns null when the index is past the end of the array. For a
                // one-word caption such as "Favourite", the split has one element and the label
                // piece is null.
                if (favouritesStrSplit != null) {
                    // read favouritesStr.split("\\s+", 2)[1] and [0]
                    stringFromArrayFavouritesStrOne = getFromArray(favouritesStrSplit, 1);
                    stringFromArrayFavouritesStrZero = getFromArray(favouritesStrSplit, 0);
                }

                // read (favouritesStr.split("\\s+", 2)[0]) + (" ")
                stringFromArrayFavouritesStrZeroJavaLangString = (stringFromArrayFavouritesStrZero) + (" ");
        }
        // expandPlayerTv and btnWatchNow receive the same watch listener, so both clicks reach
        // onWatchClick.
        if ((dirtyFlags & 0x1400L) != 0) {

            this.btnFavorite.setOnClickListener(epgTabletViewModelOnFavouriteAndroidViewViewOnClickListener);
            this.btnReminder.setOnClickListener(epgTabletViewModelOnReminderClickAndroidViewViewOnClickListener);
            this.btnWatchNow.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
            this.expandPlayerTv.setOnClickListener(epgTabletViewModelOnWatchClickAndroidViewViewOnClickListener);
        }
        // Applies the INVISIBLE-or-VISIBLE value computed under 0x1500.
        if ((dirtyFlags & 0x1500L) != 0) {

            this.btnFavorite.setVisibility(epgTabletViewModelBFavouritesViewINVISIBLEViewVISIBLE);
        }
        // Both halves of the split caption are written under the same 0x800 or 0x1000 bits that
        // computed them.
        if ((dirtyFlags & 0x1800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteIcon, stringFromArrayFavouritesStrZeroJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteLabel, stringFromArrayFavouritesStrOne);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            this.btnReminder.setVisibility(epgTabletViewModelBReminderViewGONEViewVISIBLE);
        }
        // These two labels come from Constants and not from a variable, so only a full
        // invalidation rewrites them.
        if ((dirtyFlags & 0x1000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReminderLabel, se.melravel.tvepg.epgUtils.Constants.ADD_REMINDER_BUTTON_LABEL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, se.melravel.tvepg.epgUtils.Constants.WATCH_BUTTON_LABEL);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            this.btnWatchNow.setVisibility(epgTabletViewModelBshowWatchBtnViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1480L) != 0) {

            this.channelView.setVisibility(epgTabletViewModelBshowChannelDetailViewGONEViewVISIBLE);
        }
        // Applies the inverted bDateTabs value, so date tabs turned on hide coordinatorContent.
        if ((dirtyFlags & 0x1404L) != 0) {

            this.coordinatorContent.setVisibility(epgTabletViewModelBDateTabsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.day, epgTabletViewModelDayField1);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.desc, epgTabletViewModelDescFieldJavaLangString);
        }
        // mboundView2 is the slot 2 layout held in this class, and it is toggled by
        // bVideoViewVisibility.
        if ((dirtyFlags & 0x1401L) != 0) {

            this.mboundView2.setVisibility(epgTabletViewModelBVideoViewVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, epgTabletViewModelTimeFieldJavaLangString);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, epgTabletViewModelNameField);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives click calls. setValue replaces it each time executeBindings
         * passes through the listener block.
         */
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        /**
         * Returns null for a null view model, so the caller installs no listener instead of one
         * that would call a method on null.
         */
        public OnClickListenerImpl setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's onFavourite.
            this.value.onFavourite(arg0); 
        }
    }
    /**
     * Same pattern for the watch action. One instance serves both btnWatchNow and expandPlayerTv.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        public OnClickListenerImpl1 setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Both watch-related buttons arrive here, and arg0 tells the view model which one was
            // clicked.
            this.value.onWatchClick(arg0); 
        }
    }
    /**
     * Same pattern for btnReminder, forwarding to onReminderClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private se.melravel.tvepg.viewmodel.EPGNewViewModel value;
        public OnClickListenerImpl2 setValue(se.melravel.tvepg.viewmodel.EPGNewViewModel value) {
            this.value = value;
            // A null view model yields null, which clears the reminder button's listener when it
            // is applied.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReminderClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
