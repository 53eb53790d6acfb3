/*
 * Keeps the search screen's views in step with two variables through a bit set. Each setter stores
 * its value, marks its own bit and asks for a rebind. executeBindings later takes and clears the
 * bits and reapplies only what they mark. Bit 0x4 stands for a full refresh and is part of both
 * checks in executeBindings, so invalidateAll reapplies everything. The included error layout is
 * invalidated with this binding and has its own pending bindings run at the end of each pass.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.SearchAccessibilityIDs;

/**
 * Concrete binding of fragment_search: isAdvancedSearch shows the filter button, accessibilityIDs
 * set the views' content descriptions.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
        // so there are five slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_layout_container, 1);
        sViewsWithIds.put(R.id.filter_results_button, 2);
        sViewsWithIds.put(R.id.search_block_list, 3);
        sViewsWithIds.put(R.id.search_view, 4);
    }

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the root and the four id views in one walk of the tree, then hands the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , LayoutSearchErrorBinding.bind((android.view.View) bindings[1])
            , (android.widget.Button) bindings[2]
            , (uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList) bindings[3]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Queues the first pass so the views reflect the variables' starting values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: it replaces the all-ones start value with the single
                // full-refresh bit.
                mDirtyFlags = 0x4L;
        }
        errorLayoutContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error layout also counts as pending here.
        return errorLayoutContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so both variables can only be set through their typed
        // setters.
        return false;
    }

    public void setAccessibilityIDs(@Nullable SearchAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public void setIsAdvancedSearch(boolean IsAdvancedSearch) {
        this.mIsAdvancedSearch = IsAdvancedSearch;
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
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during the pass marks a fresh bit
            // for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchAccessibilityIDs accessibilityIDs = mAccessibilityIDs;
        // 0x5 is the IDs bit or full refresh; with null IDs the three content descriptions keep
        // whatever they held before.
        if ((dirtyFlags & 0x5L) != 0 && accessibilityIDs != null) {
            this.searchView.setContentDescription(accessibilityIDs.getSearchField());
            this.filterResultsButton.setContentDescription(accessibilityIDs.getFilterResultsButton());
            this.searchBlockList.setContentDescription(accessibilityIDs.getResultsList());
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // 0x6 is the advanced-search bit or full refresh: true shows the button, false takes
            // it out of layout with GONE.
            this.filterResultsButton.setVisibility(mIsAdvancedSearch ? View.VISIBLE : View.GONE);
        }
        // Runs the included error layout's pending bindings as part of this pass.
        executeBindingsOn(errorLayoutContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessibilityIDs
        flag 1 (0x2L): isAdvancedSearch
        flag 2 (0x3L): null
    flag mapping end*/
}
