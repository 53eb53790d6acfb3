/*
 * Binds recycle_item to data: it copies a ScheduleItemViewModel's title, description and two
 * visibility flags onto the views, shows three label strings, and routes three clicks to a
 * ScheduleCallBack. Each setter and each observable change only ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits and updates just the
 * views whose mask overlaps them. Observable slots 0–3 are re-registered on reminderVisible,
 * descField, bNowShowing and titleField whenever the model or that field is dirty.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

public class RecycleItemBindingImpl extends RecycleItemBinding implements se.melravel.tvepg.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets a null include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 10–19 to views found by id; the views in slots 0–9 are the ones whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.devider1, 10);
        sViewsWithIds.put(R.id.info_layout, 11);
        sViewsWithIds.put(R.id.item, 12);
        sViewsWithIds.put(R.id.timeText, 13);
        sViewsWithIds.put(R.id.main_comment_layout, 14);
        sViewsWithIds.put(R.id.leavebehind, 15);
        sViewsWithIds.put(R.id.infoImg, 16);
        sViewsWithIds.put(R.id.devider, 17);
        sViewsWithIds.put(R.id.reminderImg, 18);
        sViewsWithIds.put(R.id.swipeable, 19);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Has no public field; only its content description is bound, to infoButtonLabel.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Shows infoButtonLabel, while mboundView2 shows onNowLabel.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    // listener callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback carries its own id (1, 2 or 3), so _internalCallbackOnClick can tell
     * leftImage, infoLayout and reminderLayout apart.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Collects the 20 views of the inflated tree into an array indexed by slot, with sViewsWithIds
     * placing slots 10–19, then hands the array to the private constructor.
     */
    public RecycleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private RecycleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares 4 observable slots and casts each array entry to the type of the matching
        // field; slot 0 is the ConstraintLayout root, itemList.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (com.daimajia.swipe.SwipeLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags on the ten views in slots 0–9, including the three without public
        // fields; setRootTag then ties the root to this binding.
        this.categoryText.setTag(null);
        this.discriptionText.setTag(null);
        this.infoLayout.setTag(null);
        this.itemList.setTag(null);
        this.leftImage.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.reminderLayout.setTag(null);
        this.reminderText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new se.melravel.tvepg.generated.callback.OnClickListener(this, 2);
        mCallback3 = new se.melravel.tvepg.generated.callback.OnClickListener(this, 3);
        mCallback1 = new se.melravel.tvepg.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x200, replacing the all-ones initial value of mDirtyFlags, so the first
        // executeBindings fills every view and attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask tested in executeBindings, so this forces a full
                // refresh. It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, even 0x20 from setListener, which changes no view; the next
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An id this layout does not use returns false and changes
        // nothing, while a value of the wrong type for a known id fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.channelDataListViewModel == variableId) {
            setChannelDataListViewModel((se.melravel.tvepg.viewmodel.ScheduleItemViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((se.melravel.tvepg.interfaces.ScheduleCallBack) variable);
        }
        else if (BR.onNowLabel == variableId) {
            setOnNowLabel((java.lang.String) variable);
        }
        else if (BR.remindButtonLabel == variableId) {
            setRemindButtonLabel((java.lang.String) variable);
        }
        else if (BR.infoButtonLabel == variableId) {
            setInfoButtonLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChannelDataListViewModel(@Nullable se.melravel.tvepg.viewmodel.ScheduleItemViewModel ChannelDataListViewModel) {
        // Bit 0x10 lies in masks 0x211, 0x212, 0x214 and 0x218, so the next pass re-reads and
        // re-registers all four observables of the new model.
        this.mChannelDataListViewModel = ChannelDataListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.channelDataListViewModel);
        super.requestRebind();
    }
    public void setListener(@Nullable se.melravel.tvepg.interfaces.ScheduleCallBack Listener) {
        // Bit 0x20 is in no mask in executeBindings, so no view changes; clicks read mListener
        // directly.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setOnNowLabel(@Nullable String OnNowLabel) {
        // Example: with dirty bits 0x40 only, the test against 0x21f fails and every model read is
        // skipped, while the test against 0x240 passes, so only mboundView2's text is set.
        this.mOnNowLabel = OnNowLabel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.onNowLabel);
        super.requestRebind();
    }
    public void setRemindButtonLabel(@Nullable String RemindButtonLabel) {
        // Bit 0x80 matches only mask 0x280, which updates reminderText.
        this.mRemindButtonLabel = RemindButtonLabel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.remindButtonLabel);
        super.requestRebind();
    }
    public void setInfoButtonLabel(@Nullable String InfoButtonLabel) {
        // Bit 0x100 matches mask 0x300, which updates both mboundView3's content description and
        // mboundView7's text.
        this.mInfoButtonLabel = InfoButtonLabel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.infoButtonLabel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each cast
        // matches the observable registered in that slot. A true result tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeChannelDataListViewModelReminderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeChannelDataListViewModelDescField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeChannelDataListViewModelBNowShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeChannelDataListViewModelTitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelReminderVisible(androidx.databinding.ObservableBoolean ChannelDataListViewModelReminderVisible, int fieldId) {
        // Only a whole-object notification (BR._all) sets bit 0x1; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelDescField(androidx.databinding.ObservableField<java.lang.String> ChannelDataListViewModelDescField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelBNowShowing(androidx.databinding.ObservableBoolean ChannelDataListViewModelBNowShowing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelTitleField(androidx.databinding.ObservableField<java.lang.String> ChannelDataListViewModelTitleField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits for another pass instead of being wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int channelDataListViewModelReminderVisibleShowElementsViewGone = 0;
        // Each bindable field is read once here, so every view in this pass sees the same values
        // even if a setter runs meanwhile.
        se.melravel.tvepg.viewmodel.ScheduleItemViewModel channelDataListViewModel = mChannelDataListViewModel;
        java.lang.String channelDataListViewModelDescField = null;
        java.lang.String channelDataListViewModelTitleField = null;
        androidx.databinding.ObservableBoolean channelDataListViewModelReminderVisible = null;
        java.lang.String onNowLabel = mOnNowLabel;
        java.lang.String infoButtonLabel = mInfoButtonLabel;
        androidx.databinding.ObservableField<java.lang.String> channelDataListViewModelDescField1 = null;
        androidx.databinding.ObservableField<java.lang.String> channelDataListViewModelTitleField1 = null;
        java.lang.String remindButtonLabel = mRemindButtonLabel;
        se.melravel.tvepg.interfaces.ScheduleCallBack listener = mListener;
        androidx.databinding.ObservableBoolean channelDataListViewModelBNowShowing = null;
        int channelDataListViewModelBNowShowingShowElementsViewVISIBLEViewGONE = 0;
        boolean channelDataListViewModelBNowShowingGet = false;
        boolean channelDataListViewModelReminderVisibleGet = false;

        // Mask 0x21f covers the four observable bits, the model bit 0x10 and the full-refresh bit
        // 0x200; when none of them is set, no view model field is read.
        if ((dirtyFlags & 0x21fL) != 0) {


            // Runs when the model, reminderVisible itself, or a full refresh is dirty. With a null
            // model the slot's registration is dropped and the value stays false, so
            // reminderLayout becomes GONE.
            if ((dirtyFlags & 0x211L) != 0) {

                    if (channelDataListViewModel != null) {
                        // read channelDataListViewModel.reminderVisible
                        channelDataListViewModelReminderVisible = channelDataListViewModel.reminderVisible;
                    }
                    // Moves slot 0's listener onto the current observable, so a later
                    // reminderVisible change reaches onFieldChange case 0 and sets only bit 0x1.
                    updateRegistration(0, channelDataListViewModelReminderVisible);


                    if (channelDataListViewModelReminderVisible != null) {
                        // read channelDataListViewModel.reminderVisible.get()
                        channelDataListViewModelReminderVisibleGet = channelDataListViewModelReminderVisible.get();
                    }
                if((dirtyFlags & 0x211L) != 0) {
                    if(channelDataListViewModelReminderVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read channelDataListViewModel.reminderVisible.get() ? View.VISIBLE : View.GONE
                    channelDataListViewModelReminderVisibleShowElementsViewGone = ((channelDataListViewModelReminderVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Re-reads descField when the model or that field changed; a null model or null field
            // leaves the text null.
            if ((dirtyFlags & 0x212L) != 0) {


                    if (channelDataListViewModel != null) {
                        // read channelDataListViewModel.descField
                        channelDataListViewModelDescField1 = channelDataListViewModel.descField;
                    }
                    updateRegistration(1, channelDataListViewModelDescField1);


                    if (channelDataListViewModelDescField1 != null) {
                        // read channelDataListViewModel.descField.get()
                        channelDataListViewModelDescField = channelDataListViewModelDescField1.get();
                    }
            }
            // Same pattern for bNowShowing: true gives View.VISIBLE for leftImage, and false or a
            // null model gives View.GONE.
            if ((dirtyFlags & 0x214L) != 0) {

                    if (channelDataListViewModel != null) {
                        // read channelDataListViewModel.bNowShowing
                        channelDataListViewModelBNowShowing = channelDataListViewModel.bNowShowing;
                    }
                    updateRegistration(2, channelDataListViewModelBNowShowing);


                    if (channelDataListViewModelBNowShowing != null) {
                        // read channelDataListViewModel.bNowShowing.get()
                        channelDataListViewModelBNowShowingGet = channelDataListViewModelBNowShowing.get();
                    }
                if((dirtyFlags & 0x214L) != 0) {
                    if(channelDataListViewModelBNowShowingGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read channelDataListViewModel.bNowShowing.get() ? View.VISIBLE : View.GONE

                    channelDataListViewModelBNowShowingShowElementsViewVISIBLEViewGONE = ((channelDataListViewModelBNowShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Re-reads titleField, which feeds discriptionText below.
            if ((dirtyFlags & 0x218L) != 0) {

                    if (channelDataListViewModel != null) {
                        // read channelDataListViewModel.titleField
                        channelDataListViewModelTitleField1 = channelDataListViewModel.titleField;
                    }
                    updateRegistration(3, channelDataListViewModelTitleField1);


                    if (channelDataListViewModelTitleField1 != null) {
                        // read channelDataListViewModel.titleField.get()
                        channelDataListViewModelTitleField = channelDataListViewModelTitleField1.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full refresh (bit 0x200). The callback objects
            // never change, so later passes need not set them again.
            this.infoLayout.setOnClickListener(mCallback2);
            this.leftImage.setOnClickListener(mCallback1);
            this.reminderLayout.setOnClickListener(mCallback3);
        }
        // Uses the same mask as the read above, so the visibility applied here was always computed
        // in this pass. Otherwise its default of 0, which equals View.VISIBLE, could be applied.
        if ((dirtyFlags & 0x214L) != 0) {

            this.leftImage.setVisibility(channelDataListViewModelBNowShowingShowElementsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, onNowLabel);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // The content description is set only when getBuildSdkInt() is at least 4;
            // mboundView7's text is set regardless.
            if (getBuildSdkInt() >= 4) {
                this.mboundView3.setContentDescription(infoButtonLabel);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, infoButtonLabel);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            this.reminderLayout.setVisibility(channelDataListViewModelReminderVisibleShowElementsViewGone);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reminderText, remindButtonLabel);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            // categoryText receives descField, while discriptionText below receives titleField.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, channelDataListViewModelDescField);
        }
        if ((dirtyFlags & 0x218L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discriptionText, channelDataListViewModelTitleField);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        se.melravel.tvepg.interfaces.ScheduleCallBack listener = mListener;
        se.melravel.tvepg.viewmodel.ScheduleItemViewModel channelDataListViewModel = mChannelDataListViewModel;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // channelDataListViewModel != null
        boolean channelDataListViewModelJavaLangObjectNull = false;



        // sourceId is the number given to each callback in the constructor: 1 for leftImage, 2 for
        // infoLayout, 3 for reminderLayout. Each case passes the view model's mData and does
        // nothing when the listener or the model is null.
        switch(sourceId) {
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    channelDataListViewModelJavaLangObjectNull = (channelDataListViewModel) != (null);
                    if (channelDataListViewModelJavaLangObjectNull) {




                        // callback arg channelDataListViewModel.mData
                        listener.onInfoClicked(channelDataListViewModel.mData);
                    }
                }
                break;
            }
            case 3: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    channelDataListViewModelJavaLangObjectNull = (channelDataListViewModel) != (null);
                    if (channelDataListViewModelJavaLangObjectNull) {




                        // callback arg channelDataListViewModel.mData
                        listener.onReminderClicked(channelDataListViewModel.mData);
                    }
                }
                break;
            }
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                channelDataListViewModelJavaLangObjectNull = (channelDataListViewModel) != (null);
                // Checks both nulls in one condition; the outcome matches the nested checks in
                // cases 2 and 3.
                if (listenerJavaLangObjectNull && channelDataListViewModelJavaLangObjectNull) {


                    listener.onPlayNowClicked(channelDataListViewModel.mData);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channelDataListViewModel.reminderVisible
        flag 1 (0x2L): channelDataListViewModel.descField
        flag 2 (0x4L): channelDataListViewModel.bNowShowing
        flag 3 (0x8L): channelDataListViewModel.titleField
        flag 4 (0x10L): channelDataListViewModel
        flag 5 (0x20L): listener
        flag 6 (0x40L): onNowLabel
        flag 7 (0x80L): remindButtonLabel
        flag 8 (0x100L): infoButtonLabel
        flag 9 (0x200L): null
        flag 10 (0x400L): channelDataListViewModel.bNowShowing.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): channelDataListViewModel.bNowShowing.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): channelDataListViewModel.reminderVisible.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): channelDataListViewModel.reminderVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
