/*
 * Concrete binding that sets a channel item's image description from the Content name and its
 * background colour from the view model's bSelected flag. setContent marks 0x2,
 * setContentViewModel marks 0x4, a bSelected change marks 0x1 through onFieldChange, and
 * invalidateAll marks 0x8. executeBindings clears these flags under the lock, then runs the name
 * block under mask 0xa and the colour block under mask 0xd. Only bSelected is observed, so a
 * change inside Content shows only after setContent is called again.
 */
package se.melravel.tvepg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

public class HorizontalListItemBindingImpl extends HorizontalListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // itemLy and addSakeImage carry no binding expressions, so mapBindings finds them by id
        // and stores them in slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemLy, 2);
        sViewsWithIds.put(R.id.addSakeImage, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public HorizontalListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 is channelImage, and 2 and 3 are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HorizontalListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because bSelected is the only observable this layout
        // registers.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Only channelImage and the root receive values from expressions, so only their tags are
        // cleared.
        this.channelImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both 0xa and 0xd, so the first pass sets the description and the
                // background.
                mDirtyFlags = 0x8L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // content and contentViewModel are the only variables here; any other id returns false.
        if (BR.content == variableId) {
            setContent((se.melravel.tvepg.model.Content) variable);
        }
        else if (BR.contentViewModel == variableId) {
            setContentViewModel((se.melravel.tvepg.viewmodel.ChannelListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable se.melravel.tvepg.model.Content Content) {
        this.mContent = Content;
        synchronized(this) {
            // 0x2 only passes mask 0xa, so a new Content updates the description without
            // recomputing the background.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }
    @Override
    public void setContentViewModel(@Nullable se.melravel.tvepg.viewmodel.ChannelListViewModel ContentViewModel) {
        this.mContentViewModel = ContentViewModel;
        synchronized(this) {
            // 0x4 only passes mask 0xd, so a new view model changes the background but not the
            // description.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contentViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, bSelected, is registered; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentViewModelBSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentViewModelBSelected(androidx.databinding.ObservableBoolean ContentViewModelBSelected, int fieldId) {
        // ObservableBoolean reports a set with BR._all; any other id requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps a change made during binding for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        se.melravel.tvepg.model.Content content = mContent;
        se.melravel.tvepg.viewmodel.ChannelListViewModel contentViewModel = mContentViewModel;
        java.lang.String contentViewModelContentName = null;
        androidx.databinding.ObservableBoolean contentViewModelBSelected = null;
        boolean contentViewModelBSelectedGet = false;
        int contentViewModelBSelectedBooleanColorHorizontalListItemSelColorColorChannelBackgroundColor = 0;

        // 0xa is 0x2 | 0x8: content was set or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {


                // The name is read from content. With a null content, the description becomes
                // null.
                if (content != null) {
                    // read content.name
                    contentViewModelContentName = content.getName();
                }
        }
        // 0xd is 0x1 | 0x4 | 0x8: bSelected changed, the view model was replaced, or everything
        // was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {


                if (contentViewModel != null) {
                    // read contentViewModel.bSelected
                    contentViewModelBSelected = contentViewModel.bSelected;
                }
                // Registers the current view model's flag; null removes any listener left on an
                // earlier one.
                updateRegistration(0, contentViewModelBSelected);


                // With no view model, the value stays false, so the channel background colour is
                // used.
                if (contentViewModelBSelected != null) {
                    // read contentViewModel.bSelected.get()
                    contentViewModelBSelectedGet = contentViewModelBSelected.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(contentViewModelBSelectedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read contentViewModel.bSelected.get() ? R.color.horizontal_listItem_sel_color : R.color.channel_background_color
                contentViewModelBSelectedBooleanColorHorizontalListItemSelColorColorChannelBackgroundColor = getColorFromResource(rootLayout, contentViewModelBSelectedGet ? R.color.horizontal_listItem_sel_color : R.color.channel_background_color);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The description is set only when the reported build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.channelImage.setContentDescription(contentViewModelContentName);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The colour int becomes a drawable for setBackground. bSelected true gives
            // horizontal_listItem_sel_color; false or no model gives channel_background_color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(contentViewModelBSelectedBooleanColorHorizontalListItemSelColorColorChannelBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentViewModel.bSelected
        flag 1 (0x2L): content
        flag 2 (0x4L): contentViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
