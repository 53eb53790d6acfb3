/*
 * Fills the fragment_my_stuff_category_a binding: mapBindings finds the four views by id, and the
 * one text variable is written into noContentTv. setNoContentText sets dirty bit 0x1 and
 * invalidateAll sets 0x2, each followed by a rebind request; executeBindings takes and clears the
 * flags under the lock on this and writes the text if either bit was set.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public class FragmentMyStuffCategoryABindingImpl extends FragmentMyStuffCategoryABinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4; slot 0 is the root FrameLayout, which is why mapBindings is told 5.
        sViewsWithIds.put(R.id.block_list, 1);
        sViewsWithIds.put(R.id.loading_pb, 2);
        sViewsWithIds.put(R.id.login_bt, 3);
        sViewsWithIds.put(R.id.no_content_tv, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMyStuffCategoryABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyStuffCategoryABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass write noContentTv even if setNoContentText is never called;
        // it then writes the null that mNoContentText holds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Returns false for every id, so a generic setVariable call never reaches setNoContentText.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variables are set by their setters.
        return false;
    }

    /**
     * The field is written before the bit is set, so the pass that requestRebind schedules reads
     * the new text; no property-change notice is sent.
     */
    public void setNoContentText(@Nullable String NoContentText) {
        this.mNoContentText = NoContentText;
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
        // Copying and clearing in one locked step means a setter running after this point sets its
        // bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers the setter bit 0x1 and the invalidateAll bit 0x2; e.g. flags 0x2 right after
        // construction pass this test.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noContentTv, mNoContentText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
