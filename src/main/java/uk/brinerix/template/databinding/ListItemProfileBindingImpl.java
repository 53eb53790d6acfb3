/*
 * Binds a profile row: the name goes into a private TextView, and the whole profile goes to the
 * avatar ImageView through ImageUtils.setProfileImage. setProfile stores the profile and sets bit
 * 0x1, invalidateAll sets 0x2, and each then requests a rebind. executeBindings copies and clears
 * the flags under the lock and updates both views when either bit is set. addIcon and editButton
 * are found and exposed only; no code here writes to them.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.ProfilesResponse;

public class ListItemProfileBindingImpl extends ListItemProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.add_icon, 3);
        // Ids put avatar, add_icon and edit_button in slots 2 to 4. Slot 0 is the root
        // LinearLayout and slot 1 the tagged name view, so the array has 5 entries.
        sViewsWithIds.put(R.id.edit_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ListItemProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order (addIcon, avatar, editButton), which is why the
        // slots go 3, 2, 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x2 lies inside the 0x3 mask, so both views
                // are refreshed on the next pass.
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
        // This binding has the one variable profile; nothing sets it by id.
        return false;
    }

    public void setProfile(@Nullable ProfilesResponse.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Every call requests a rebind, even when the same profile is passed again.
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
        ProfilesResponse.Profile profile = mProfile;
        String profileName = null;
        // Example: after setProfile(null) the flags are 0x1, and 0x1 & 0x3 is non-zero.
        // profileName stays null, the text is cleared, and setProfileImage receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (profile != null) {
                profileName = profile.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, profileName);
            uk.brinerix.template.utils.ImageUtils.setProfileImage(this.avatar, profile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): null
    flag mapping end*/
}
