/*
 * Binds an expanded schedule row to a ScheduleItemViewModel and an on-now label. It copies the
 * model's description and title into two text views and shows or hides the label view according to
 * the model's now-showing flag. Each setter or observed-field change ORs a bit into mDirtyFlags
 * under a lock and schedules a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose mask they hit. The model's three observables are registered as
 * local fields 0 to 2 so that their changes reach onFieldChange, and invalidateAll sets bit 0x100,
 * which every mask includes, to force a full pass.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

public class RecycleItemExpandedBindingImpl extends RecycleItemExpandedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 17 of the bindings array. These views carry no binding
     * expression and are found by id, while slots 0 to 3 are found through the tags on the views
     * that have expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.timeText, 6);
        sViewsWithIds.put(R.id.recording_icon, 7);
        sViewsWithIds.put(R.id.favorite_icon, 8);
        sViewsWithIds.put(R.id.expanded_area_layout, 9);
        sViewsWithIds.put(R.id.previewLayout, 10);
        sViewsWithIds.put(R.id.player, 11);
        sViewsWithIds.put(R.id.channel_thumbnail, 12);
        sViewsWithIds.put(R.id.channel_event_progress_start, 13);
        sViewsWithIds.put(R.id.channel_event_progress_visual, 14);
        sViewsWithIds.put(R.id.channel_event_progress_text, 15);
        sViewsWithIds.put(R.id.event_button_list, 16);
        sViewsWithIds.put(R.id.devider1, 17);
    }
    /**
     * Slot 0 is the root. Slot 1 is the view that shows onNowLabel and whose visibility follows
     * bNowShowing.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * mapBindings walks the root and fills an 18-slot array, indexed 0 to 17, from tags and
     * sViewsWithIds, then hands it to the private constructor.
     */
    public RecycleItemExpandedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RecycleItemExpandedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 matches the three observables registered in executeBindings. A slot holding
        // a view of another type throws ClassCastException here.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (uk.brinerix.multiplayerview.MultiPlayerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Resets the tags that were used to locate the views with expressions, now that they are
        // held in fields.
        this.categoryText.setTag(null);
        this.discriptionText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so a later lookup by that view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-invalidation bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x100, so the next pass reads the
                // model and the label and writes both texts, the label text and the label
                // visibility.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the dirty bits are checked, because sIncludes is null and so there is no child
            // binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a value by its BR id to the typed setter, and a value of the wrong type throws
        // ClassCastException. An id this layout does not know changes nothing and returns false.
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

    @Override
    public void setChannelDataListViewModel(@Nullable se.melravel.tvepg.viewmodel.ScheduleItemViewModel ChannelDataListViewModel) {
        this.mChannelDataListViewModel = ChannelDataListViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x109, 0x10a and 0x10c, so a new model rereads all three of its
            // observables. The old model's observables stay registered until executeBindings calls
            // updateRegistration with the new ones.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.channelDataListViewModel);
        super.requestRebind();
    }
    /**
     * This setter and the remind and info label setters only store the value. They set no dirty
     * bit, and executeBindings reads none of these fields, so no rebind follows.
     */
    @Override
    public void setListener(@Nullable se.melravel.tvepg.interfaces.ScheduleCallBack Listener) {
        this.mListener = Listener;
    }
    @Override
    public void setOnNowLabel(@Nullable java.lang.String OnNowLabel) {
        this.mOnNowLabel = OnNowLabel;
        synchronized(this) {
            // Bit 0x20 appears only in mask 0x120, so a new label rewrites mboundView1's text
            // without rereading the model or touching the visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.onNowLabel);
        super.requestRebind();
    }
    @Override
    public void setRemindButtonLabel(@Nullable java.lang.String RemindButtonLabel) {
        this.mRemindButtonLabel = RemindButtonLabel;
    }
    @Override
    public void setInfoButtonLabel(@Nullable java.lang.String InfoButtonLabel) {
        this.mInfoButtonLabel = InfoButtonLabel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is descField, 1 is bNowShowing
        // and 2 is titleField. Returning true tells the base class that a rebind is needed, and
        // any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChannelDataListViewModelDescField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChannelDataListViewModelBNowShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeChannelDataListViewModelTitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelDescField(androidx.databinding.ObservableField<java.lang.String> ChannelDataListViewModelDescField, int fieldId) {
        // ObservableField and ObservableBoolean report a set with BR._all, and only that id marks
        // bit 0x1. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelBNowShowing(androidx.databinding.ObservableBoolean ChannelDataListViewModelBNowShowing, int fieldId) {
        // Among the inner masks only 0x10a includes bit 0x2, so a flag change recomputes only the
        // label's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelDataListViewModelTitleField(androidx.databinding.ObservableField<java.lang.String> ChannelDataListViewModelTitleField, int fieldId) {
        // Bit 0x4 feeds mask 0x10c, so a title change rewrites only discriptionText.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> channelDataListViewModelDescField = null;
        java.lang.String channelDataListViewModelDescFieldGet = null;
        // Fields are read once into locals so the whole pass works from one model and one label.
        java.lang.String onNowLabel = mOnNowLabel;
        androidx.databinding.ObservableBoolean channelDataListViewModelBNowShowing = null;
        androidx.databinding.ObservableField<java.lang.String> channelDataListViewModelTitleField = null;
        int channelDataListViewModelBNowShowingVisibilityMboundView1Int = 0;
        se.melravel.tvepg.viewmodel.ScheduleItemViewModel channelDataListViewModel = mChannelDataListViewModel;
        boolean channelDataListViewModelBNowShowingGet = false;
        java.lang.String channelDataListViewModelTitleFieldGet = null;

        // 0x10f covers bits 0x1, 0x2, 0x4, 0x8 and 0x100, which are all the bits that need the
        // model read. A label-only change, bit 0x20, skips this block.
        if ((dirtyFlags & 0x10fL) != 0) {


                // For example, a description change alone leaves dirtyFlags at 0x1. That passes
                // 0x109 but fails 0x10a and 0x10c, so only categoryText is reread and rewritten.
                if ((dirtyFlags & 0x109L) != 0) {

                        if (channelDataListViewModel != null) {
                            // read channelDataListViewModel.descField
                            channelDataListViewModelDescField = channelDataListViewModel.descField;
                        }
                        // Moves the slot 0 listener to this observable, or unregisters it when the
                        // model or field is null, so later set calls on descField reach
                        // onFieldChange.
                        updateRegistration(0, channelDataListViewModelDescField);


                        if (channelDataListViewModelDescField != null) {
                            // read channelDataListViewModel.descField.get()
                            channelDataListViewModelDescFieldGet = channelDataListViewModelDescField.get();
                        }
                }
                if ((dirtyFlags & 0x10aL) != 0) {

                        if (channelDataListViewModel != null) {
                            // read channelDataListViewModel.bNowShowing
                            channelDataListViewModelBNowShowing = channelDataListViewModel.bNowShowing;
                        }
                        // Slot 1 listens to bNowShowing in the same way.
                        updateRegistration(1, channelDataListViewModelBNowShowing);


                        // With no model or no flag the value stays false, so the label's
                        // visibility becomes GONE.
                        if (channelDataListViewModelBNowShowing != null) {
                            // read channelDataListViewModel.bNowShowing.get()
                            channelDataListViewModelBNowShowingGet = channelDataListViewModelBNowShowing.get();
                        }
                    if((dirtyFlags & 0x10aL) != 0) {
                        if(channelDataListViewModelBNowShowingGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read channelDataListViewModel.bNowShowing.get() ? View.VISIBLE : View.GONE
                        channelDataListViewModelBNowShowingVisibilityMboundView1Int = ((channelDataListViewModelBNowShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x10cL) != 0) {

                        if (channelDataListViewModel != null) {
                            // read channelDataListViewModel.titleField
                            channelDataListViewModelTitleField = channelDataListViewModel.titleField;
                        }
                        // Slot 2 listens to titleField in the same way.
                        updateRegistration(2, channelDataListViewModelTitleField);


                        if (channelDataListViewModelTitleField != null) {
                            // read channelDataListViewModel.titleField.get()
                            channelDataListViewModelTitleFieldGet = channelDataListViewModelTitleField.get();
                        }
                }
        }
        // Each view is written only when its own mask matches, so a change leaves the views that
        // do not depend on it alone.
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, channelDataListViewModelDescFieldGet);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discriptionText, channelDataListViewModelTitleFieldGet);
        }
        // Mask 0x120 pairs the onNowLabel bit with the full-invalidation bit.
        if ((dirtyFlags & 0x120L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, onNowLabel);
        }
        // The visibility uses the bNowShowing mask, so it is rewritten whenever the flag or the
        // model changes.
        if ((dirtyFlags & 0x10aL) != 0) {

            this.mboundView1.setVisibility(channelDataListViewModelBNowShowingVisibilityMboundView1Int);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
