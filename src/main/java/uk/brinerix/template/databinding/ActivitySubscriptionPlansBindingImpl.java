/*
 * Implements the subscription-plans binding with a three-bit dirty mask: one bit for the skip
 * label, one for the action, and one for a full refresh. Setters and invalidateAll set bits under
 * the object lock and request a rebind. executeBindings takes and clears the mask, updates the
 * skip button's text and visibility only for the bits that concern each, and finally runs the
 * included background binding. Pending work in that included binding also counts as pending here.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding: the skip label is the skip button's text; the skip button shows unless the screen manages the subscriptions.
 */
public class ActivitySubscriptionPlansBindingImpl extends ActivitySubscriptionPlansBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers in the mapBindings array. 0 is the root and 1 to 8 are passed to the
        // constructor in this order, so 9 slots are requested.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.subscription_plans_rv, 2);
        sViewsWithIds.put(R.id.skip_button, 3);
        sViewsWithIds.put(R.id.background_layout, 4);
        sViewsWithIds.put(R.id.subscription_plans_rl, 5);
        sViewsWithIds.put(R.id.loading_container, 6);
        sViewsWithIds.put(R.id.no_available_subscriptions, 7);
        sViewsWithIds.put(R.id.no_subscriptions_label, 8);
    }

    public ActivitySubscriptionPlansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySubscriptionPlansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 since no variable is observed for field changes. Slot 4 is the
        // included background layout, turned into its own binding with
        // LayoutBackgroundBinding.bind.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[3]
            , LayoutBackgroundBinding.bind((android.view.View) bindings[4])
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes text and visibility from the
        // current, possibly null, variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough for a full refresh because both tests in executeBindings
                // include it: 0x5 and 0x6 each contain 0x4.
                mDirtyFlags = 0x4L;
        }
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
        // Delegates to the included binding, so this returns true while either binding has
        // unapplied changes.
        if (backgroundLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variables are set by their setters.
        return false;
    }

    public void setSkipLabel(@Nullable String SkipLabel) {
        this.mSkipLabel = SkipLabel;
        synchronized(this) {
            // Label bit only, tested by the 0x5 mask. It leaves the visibility test untouched when
            // nothing else is pending.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setAction(@Nullable uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction Action) {
        this.mAction = Action;
        synchronized(this) {
            // Action bit only, tested by the 0x6 mask.
            mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock, so a setter running during this pass marks a
            // fresh bit and triggers another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setAction alone the mask is 0x2. 0x2 & 0x5 is 0, so the text is skipped;
        // 0x2 & 0x6 is 0x2, so only visibility is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skipButton, mSkipLabel);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE only for MANAGE_SUBSCRIPTION. Any other action, including null, leaves the
            // button VISIBLE.
            this.skipButton.setVisibility(mAction == uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction.MANAGE_SUBSCRIPTION ? View.GONE : View.VISIBLE);
        }
        // Runs after this binding's own updates on every pass, so the background include is
        // handled along with the screen.
        executeBindingsOn(backgroundLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skipLabel
        flag 1 (0x2L): action
        flag 2 (0x4L): null
    flag mapping end*/
}
