/*
 * Finds the message view and retry button in an inflated layout_search_error hierarchy and copies
 * the two string variables onto them. Each setter stores its string, sets its dirty bit and
 * requests a rebind. executeBindings then takes the flags and writes only the views whose bits are
 * set.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding of layout_search_error: errorText and tryAgainText set the message and the
 * button's text.
 */
public class LayoutSearchErrorBindingImpl extends LayoutSearchErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 1 and 2; the root takes index 0, hence the array size of 3.
        sViewsWithIds.put(R.id.error_text, 1);
        sViewsWithIds.put(R.id.try_again_bt, 2);
    }

    public LayoutSearchErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSearchErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks tested in executeBindings, so a full invalidation
                // rewrites both the message and the button text.
                mDirtyFlags = 0x4L;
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
        // Returns false for every id, so the two strings can only be changed through their typed
        // setters.
        return false;
    }

    public void setErrorText(@Nullable String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setTryAgainText(@Nullable String TryAgainText) {
        this.mTryAgainText = TryAgainText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter racing with this pass set a
        // new bit rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is errorText or a full invalidation; for example, after only setTryAgainText the
        // flags are 0x2 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.errorTextView.setText(mErrorText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.tryAgainBt.setText(mTryAgainText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorText
        flag 1 (0x2L): tryAgainText
        flag 2 (0x3L): null
    flag mapping end*/
}
