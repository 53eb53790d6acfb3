/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): binds the fragment_live_player_d layout. Every view is found by id; the accessibility ids
 * are only kept, as no view of the layout reads them.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Binds a layout with one variable and no bound expressions, so each pass that requestRebind
 * schedules only clears the dirty flags and writes nothing to the views.
 */
public class FragmentLivePlayerDBindingImpl extends FragmentLivePlayerDBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the bindings array that mapBindings fills; slot 0 is the root
        // CoordinatorLayout, so the highest slot 12 needs the array size 13 passed below.
        sViewsWithIds.put(R.id.ad_player_layout, 1);
        sViewsWithIds.put(R.id.live_player_layout, 2);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 3);
        sViewsWithIds.put(R.id.back_bt, 4);
        sViewsWithIds.put(R.id.channel_up, 5);
        sViewsWithIds.put(R.id.channel_down, 6);
        sViewsWithIds.put(R.id.info_container_rl, 7);
        sViewsWithIds.put(R.id.related_button_container, 8);
        sViewsWithIds.put(R.id.related_label, 9);
        sViewsWithIds.put(R.id.programs_rv, 10);
        sViewsWithIds.put(R.id.channels_rv, 11);
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 12);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentLivePlayerDBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the 13-slot array; the
        // private constructor then casts each slot to the type its base field expects, so a layout
        // edit that changes a view's type fails there with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLivePlayerDBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag mapBindings read from the root, then setRootTag stores this binding on
        // the root view so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it replaces the all-ones value the field starts
                // with; bit 0x2 is the full-rebind flag.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false so a caller can tell the
        // value went nowhere.
        if (2 == variableId) {
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs AccessibilityIDs) {
        // Stores the value only: no dirty bit is set and no rebind is scheduled.
        this.mAccessibilityIDs = AccessibilityIDs;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings
            // consistent: it turns false once this pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessibilityIDs
        flag 1 (0x2L): null
    flag mapping end*/
}
