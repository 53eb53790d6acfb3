/*
 * Binds one avatar row: a name label and an image are filled from an AvatarsResponse.Avatar.
 * setAvatar stores the object and sets bit 0x1, invalidateAll sets bit 0x2, and both then ask the
 * base class for a rebind. executeBindings copies and clears the flags under the binding's lock,
 * then pushes the name through TextViewBindingAdapter and the URL through ImageUtils.setImage. The
 * flags are the only state shared between the setters and the binding pass, and every access to
 * them after construction holds the binding's monitor.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvatarsResponse;

public class ListItemAvatarBindingImpl extends ListItemAvatarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ListItemAvatarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: mapBindings puts the root FrameLayout in index 0 and the tagged text and
        // image views in 1 and 2. With sIncludes and sViewsWithIds both null, no view is looked up
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemAvatarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view; the next two setTag calls do the
        // same for the label and the image.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with just 0x2, so the first pass updates both views
        // even if setAvatar is never called; a null avatar then gives null text and a null URL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped; nothing is lost,
                // because 0x2 alone already meets the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or invalidateAll until executeBindings has cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This binding has the one variable avatar; nothing sets it by id.
        return false;
    }

    public void setAvatar(@Nullable AvatarsResponse.Avatar Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        AvatarsResponse.Avatar avatar = mAvatar;
        String avatarName = null;
        String avatarUrl = null;
        // Example: after construction the flags are 0x2, and setAvatar makes them 0x3. This pass
        // copies 0x3 and clears the field to 0; 0x3 & 0x3 is non-zero, so both views are set. With
        // a null avatar, both values stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (avatar != null) {
                avatarName = avatar.getName();
                avatarUrl = avatar.getUrl();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, avatarName);
            uk.brinerix.template.utils.ImageUtils.setImage(this.mboundView2, avatarUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): null
    flag mapping end*/
}
