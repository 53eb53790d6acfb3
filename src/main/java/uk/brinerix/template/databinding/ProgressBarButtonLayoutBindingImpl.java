/*
 * Values arrive either through the four typed setters or through setVariable, which maps ids 30,
 * 51, 79 and 160 to them. Each setter stores its value, sets one dirty bit, fires
 * notifyPropertyChanged with the same id and requests a rebind. executeBindings copies and clears
 * the flags under the lock and acts only when they hit 0x19 (button, presenter or invalidateAll).
 * A content or episode change on its own therefore repaints nothing.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.adapters.ProgressBarButtonsAdapter;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BasePresenter;

/**
 * Concrete binding of progress_bar_button_layout: button sets the icon and the title (the
 * presenter's text for the title key); content and episode are kept for the layout's variants.
 */
public class ProgressBarButtonLayoutBindingImpl extends ProgressBarButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_button_icon_tv, 1);
        // The icon and title views take slots 1 and 2. Slot 0 is the root, which keeps no field
        // and only has its tag cleared.
        sViewsWithIds.put(R.id.progress_button_title_tv, 2);
    }

    public ProgressBarButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProgressBarButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x10, which lies in the 0x19 mask, so the first
        // pass draws the button if one has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Any id other than the four returns false. A value of the wrong type for a known id fails
        // its cast with ClassCastException.
        boolean variableSet = true;
        if (30 == variableId) {
            setButton((AssetLayout.IconButton) variable);
        }
        else if (51 == variableId) {
            setContent((Contents) variable);
        }
        else if (79 == variableId) {
            setEpisode((Contents) variable);
        }
        else if (160 == variableId) {
            setPresenter((BasePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButton(@Nullable AssetLayout.IconButton Button) {
        this.mButton = Button;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding that id 30 changed, separately from the view
        // update that requestRebind schedules.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setContent(@Nullable Contents Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    public void setEpisode(@Nullable Contents Episode) {
        this.mEpisode = Episode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    public void setPresenter(@Nullable BasePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(160);
        // A new presenter sets 0x8, which is in the 0x19 mask, so the title is translated again on
        // the next pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setPresenter with a button already stored leaves the flags at 0x8. 0x8 & 0x19
        // is non-zero, so the icon and title are redone with the new presenter. With a null button
        // nothing is written, and the views keep what they showed before.
        if ((dirtyFlags & 0x19L) != 0 && mButton != null) {
            ProgressBarButtonsAdapter.setIcon(this.progressButtonIconTv, mButton);
            String title = mButton.getTitle();
            // Falls back to the raw title when there is no presenter or no title; a null title
            // sets null text.
            this.progressButtonTitleTv.setText(mPresenter != null && title != null ? mPresenter.loadString(title) : title);
            // The button's action string becomes the root view's content description.
            this.getRoot().setContentDescription(mButton.getAction());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): button
        flag 1 (0x2L): content
        flag 2 (0x4L): episode
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
    flag mapping end*/
}
