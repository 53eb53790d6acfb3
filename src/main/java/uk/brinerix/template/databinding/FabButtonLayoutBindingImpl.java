/*
 * Binds an IconButton to the fab button views. setButton, or setVariable with the matching id,
 * stores the button, marks a dirty bit, notifies listeners and requests a rebind. executeBindings
 * takes and clears the mask and, when a button is present, pushes its icon, title, action and
 * on-image flag into the views. The progress views are located but never written here.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.adapters.FabButtonsAdapter;
import uk.brinerix.template.models.dto.AssetLayout;

/**
 * Concrete binding of fab_button_layout: button sets the icon (its on or off image) and the title.
 */
public class FabButtonLayoutBindingImpl extends FabButtonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 hold the five child views and slot 0 the root, so mapBindings is asked for
        // 6.
        sViewsWithIds.put(R.id.icon_tv, 1);
        sViewsWithIds.put(R.id.image_tv, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.progress_container_rl, 4);
        sViewsWithIds.put(R.id.progress_tv, 5);
    }

    public FabButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FabButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. executeBindings tests it together with the button
                // bit through the 0x3 mask.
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
        // Only id 30 is accepted, the same id setButton passes to notifyPropertyChanged. Any other
        // id returns false and changes nothing.
        if (30 == variableId) {
            setButton((AssetLayout.IconButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButton(@Nullable AssetLayout.IconButton Button) {
        this.mButton = Button;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners about the change before the views are rebound.
        notifyPropertyChanged(30);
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
            // Snapshot and clear under the lock, so a setButton call during this pass sets the bit
            // again and gets its own pass.
            mDirtyFlags = 0;
        }
        // A null button skips the whole block, so the views keep what they showed before. Example:
        // setButton(null) sets mask 0x1 but writes nothing.
        if ((dirtyFlags & 0x3L) != 0 && mButton != null) {
            // Icon drawing is delegated to FabButtonsAdapter.setIcon with the whole button.
            FabButtonsAdapter.setIcon(this.iconTv, mButton);
            this.imageTv.setText(mButton.getTitle());
            // The action string becomes the root's content description, which accessibility
            // services read out.
            this.getRoot().setContentDescription(mButton.getAction());
            // The root's selected state mirrors isUseOnImage: true selects it, false deselects it.
            this.getRoot().setSelected(mButton.isUseOnImage());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): button
        flag 1 (0x2L): null
    flag mapping end*/
}
