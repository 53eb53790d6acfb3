/*
 * Concrete binding of the downloads layout that joins the included background binding to its own
 * rebind cycle. The constructor maps the root and three id'd views into a four-slot array and
 * wraps slot 1 in LayoutBackgroundBinding. It then calls invalidateAll, which marks this binding
 * dirty, invalidates the child and schedules a rebind. Pending checks, invalidation and execution
 * each also reach the child, so callers can treat the pair as one binding.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding: the selection mode is kept for the screen; the background is bound through its include.
 */
public class ActivityDownloadsBindingImpl extends ActivityDownloadsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 to 3 of the bindings array; slot 0 is the root, which is why
        // mapBindings is asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.fragment, 3);
    }

    public ActivityDownloadsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , LayoutBackgroundBinding.bind((android.view.View) bindings[1])
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root view so a later bind call on the same view returns it
        // instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; setIsSelectableMode sets 0x1.
                mDirtyFlags = 0x2L;
        }
        // Cascades so the included layout also rebinds in full on the same request.
        backgroundLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (backgroundLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for every id, including the selection mode's, so only the typed setter changes
     * that value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variables are set by their setters.
        return false;
    }

    public void setIsSelectableMode(@Nullable java.lang.Boolean IsSelectableMode) {
        this.mIsSelectableMode = IsSelectableMode;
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
        synchronized(this) {
            // The flags are cleared before the child runs, so a setter called during the child's
            // pass sets a fresh bit and leaves another pass pending instead of being lost.
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work inside this pass.
        executeBindingsOn(backgroundLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelectableMode
        flag 1 (0x2L): null
    flag mapping end*/
}
