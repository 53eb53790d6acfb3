/*
 * Fills a device row from four variables: the device name into one text view, the active label's
 * visibility from a Boolean, the last-used text, and the text of deleteImageView from closeIcon.
 * Each setter stores its value, sets its own bit (0x1, 0x2, 0x4 or 0x8) and requests a rebind, and
 * invalidateAll sets 0x10. executeBindings copies and clears the flags under the lock, then
 * updates only the views whose mask matches. Each mask is one variable's bit plus 0x10.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AccountSessionsResponse;

public class ListItemDeviceBindingImpl extends ListItemDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // delete_image_view is found by id and placed in slot 4. Slots 0 to 3 hold the root
        // LinearLayout and the three tagged text views, which is why mapBindings is given a size
        // of 5.
        sViewsWithIds.put(R.id.delete_image_view, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ListItemDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 goes to the base class as deleteImageView; the other three text views stay
        // private here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 on its own refreshes every view, since all four masks in executeBindings
                // include it.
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
        // The variables (device, showActiveLabel, lastTimeUsed, closeIcon) are set by their setters.
        return false;
    }

    public void setDevice(@Nullable AccountSessionsResponse.Data Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter ORs in only its own bit, so several calls before the next pass all take
        // effect in that one pass.
        super.requestRebind();
    }

    public void setShowActiveLabel(@Nullable Boolean ShowActiveLabel) {
        this.mShowActiveLabel = ShowActiveLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setLastTimeUsed(@Nullable String LastTimeUsed) {
        this.mLastTimeUsed = LastTimeUsed;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setCloseIcon(@Nullable String CloseIcon) {
        this.mCloseIcon = CloseIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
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
        // A null device shows null text instead of failing.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mDevice != null ? mDevice.getDeviceName() : null);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns a null Boolean into false, so the label stays GONE until
            // showActiveLabel is set to true.
            boolean showActive = androidx.databinding.ViewDataBinding.safeUnbox(mShowActiveLabel);
            this.mboundView2.setVisibility(showActive ? View.VISIBLE : View.GONE);
        }
        // Example: a later setLastTimeUsed leaves the flags at 0x4. Only 0x14 & 0x4 is non-zero,
        // so only the last-used text changes and the other three views are not touched.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mLastTimeUsed);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // deleteImageView is a TextView, so closeIcon is shown as its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteImageView, mCloseIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): showActiveLabel
        flag 2 (0x4L): lastTimeUsed
        flag 3 (0x8L): closeIcon
        flag 4 (0x10L): null
    flag mapping end*/
}
