/*
 * Turns the seven values set on the binding into view updates on the next binding pass. Each
 * setter stores its value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears the flags and updates only the views whose bit is set, while bit 0x80
 * makes every block run. The constructor looks up the views by id through sViewsWithIds, hands
 * them to the parent, then invalidates everything, so the first pass writes all values and the
 * nested background binding's too.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding: the texts go to their labels, fields and button; the accessibility ids are the views' content descriptions.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    /**
     * No included layouts are declared; the background view is found by id like the others and
     * wrapped in its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * the ids take slots 1 to 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_toolbar, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.change_password_rl, 4);
        sViewsWithIds.put(R.id.background_layout, 5);
        sViewsWithIds.put(R.id.fields_container_ll, 6);
        sViewsWithIds.put(R.id.profile_image_ll, 7);
        sViewsWithIds.put(R.id.uploaded_image_iv, 8);
        sViewsWithIds.put(R.id.fields_container_fields_ll, 9);
        sViewsWithIds.put(R.id.enter_password_tv, 10);
        sViewsWithIds.put(R.id.old_password_tiet, 11);
        sViewsWithIds.put(R.id.old_error, 12);
        sViewsWithIds.put(R.id.new_password_tiet, 13);
        sViewsWithIds.put(R.id.new_error, 14);
        sViewsWithIds.put(R.id.change_bt, 15);
        sViewsWithIds.put(R.id.visit_tv, 16);
    }

    /**
     * 17 slots: the root at 0 plus the 16 views listed in sViewsWithIds.
     */
    public ActivityChangePasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 5 is wrapped with LayoutBackgroundBinding.bind rather than cast, and the local field
     * count is 0 because no field is observed.
     */
    private ActivityChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , LayoutBackgroundBinding.bind((android.view.View) bindings[5])
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        ((android.view.View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so that a later lookup on the same view finds it.
        setRootTag(root);
        // Schedules a first pass that writes every value, even the ones still null.
        invalidateAll();
    }

    /**
     * 0x80 is the one bit no variable owns; every mask in executeBindings includes it, so setting
     * it alone makes all views update. The nested binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        backgroundLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending while any bit is set here or the nested background binding still has work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (backgroundLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Any id, known or not, gets false here, and nothing changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variables are set by their setters.
        return false;
    }

    /**
     * The field is written before its bit is raised, so a pass that sees the bit also sees the new
     * value.
     */
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.ChangePasswordOrPinAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setChangeButtonText(@Nullable String ChangeButtonText) {
        this.mChangeButtonText = ChangeButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setOldPasswordText(@Nullable String OldPasswordText) {
        this.mOldPasswordText = OldPasswordText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setNewPasswordText(@Nullable String NewPasswordText) {
        this.mNewPasswordText = NewPasswordText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    public void setVisitText(@Nullable String VisitText) {
        this.mVisitText = VisitText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    public void setEnterPasswordText(@Nullable String EnterPasswordText) {
        this.mEnterPasswordText = EnterPasswordText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    public void setErrorText(@Nullable String ErrorText) {
        this.mErrorText = ErrorText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    /**
     * Nothing is observed, so no change notification ever marks a value dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock, so a setter that runs during the pass raises
     * its bit for the next pass and the change is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setAccessibilityIDs alone the flags are 0x1, and 0x81 & 0x1 is non-zero,
        // so only this block runs; after invalidateAll the flags are 0x80, and every block runs.
        if ((dirtyFlags & 0x81L) != 0) {
            // A null ids object leaves the previous content descriptions in place.
            if (mAccessibilityIDs != null) {
                this.oldPasswordTiet.setContentDescription(mAccessibilityIDs.getOldPassword());
                this.newPasswordTiet.setContentDescription(mAccessibilityIDs.getNewPassword());
                this.changeBt.setContentDescription(mAccessibilityIDs.getChangeButton());
            }
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeBt, mChangeButtonText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The field labels become hints, so what the user has typed is left alone.
            this.oldPasswordTiet.setHint(mOldPasswordText);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.newPasswordTiet.setHint(mNewPasswordText);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.visitTv, mVisitText);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.enterPasswordTv, mEnterPasswordText);
        }
        // One bit drives both error labels, so they always show the same text.
        if ((dirtyFlags & 0xc0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldError, mErrorText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newError, mErrorText);
        }
        // Runs the nested background binding's pending work after this layout's, on every pass.
        executeBindingsOn(backgroundLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accessibilityIDs
        flag 1 (0x2L): changeButtonText
        flag 2 (0x4L): oldPasswordText
        flag 3 (0x8L): newPasswordText
        flag 4 (0x10L): visitText
        flag 5 (0x20L): enterPasswordText
        flag 6 (0x40L): errorText
        flag 7 (0x80L): null
    flag mapping end*/
}
