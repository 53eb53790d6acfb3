/*
 * Binds three strings to the schedule popup's text views. Each setter stores its string, ORs one
 * bit into mDirtyFlags under a lock and schedules a rebind, and executeBindings later takes those
 * bits and writes only the views whose mask they hit. The favourites string is split into an icon
 * and a label, the reminder strings go straight to their views, and the watch button text comes
 * from a constant. No observables are registered, so only the setters and invalidateAll cause a
 * rebind.
 */
package se.melravel.tvepg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;
import se.melravel.tvepg.epgUtils.Constants;

public class SchedulePopupBindingImpl extends SchedulePopupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 11 are views with ids but no binding expression, so they are found by id rather
     * than by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close_popup_bt, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.time, 8);
        sViewsWithIds.put(R.id.desc, 9);
        sViewsWithIds.put(R.id.btn_reminder, 10);
        sViewsWithIds.put(R.id.btn_favourites, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings fills 12 slots, indexed 0 to 11: the root, five views with expressions, and the
     * six views listed in sViewsWithIds.
     */
    public SchedulePopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private SchedulePopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this layout registers no observables.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[10], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7]
        );
        // Resets the tags that were used to locate the views with expressions.
        this.btnFavoriteIcon.setTag(null);
        this.btnFavoriteLabel.setTag(null);
        this.btnReminderIcon.setTag(null);
        this.btnReminderLabel.setTag(null);
        this.btnWatch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 starting value with the full-invalidation bit and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is part of every mask in executeBindings and is the only bit that sets
            // btnWatch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id changes nothing and returns false. A value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.reminderStr == variableId) {
            setReminderStr((java.lang.String) variable);
        } else if (BR.favouritesStr == variableId) {
            setFavouritesStr((java.lang.String) variable);
        } else if (BR.reminderIcon == variableId) {
            setReminderIcon((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReminderStr(@Nullable java.lang.String ReminderStr) {
        this.mReminderStr = ReminderStr;
        synchronized (this) {
            // Bit 0x1 is tested only through mask 0x9, so only btnReminderLabel is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reminderStr);
        super.requestRebind();
    }

    @Override
    public void setFavouritesStr(@Nullable java.lang.String FavouritesStr) {
        this.mFavouritesStr = FavouritesStr;
        synchronized (this) {
            // Bit 0x2 matches mask 0xa, which reruns the split and rewrites both favourite views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.favouritesStr);
        super.requestRebind();
    }

    @Override
    public void setReminderIcon(@Nullable java.lang.String ReminderIcon) {
        this.mReminderIcon = ReminderIcon;
        synchronized (this) {
            // Bit 0x4 matches mask 0xc, so only btnReminderIcon is rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.reminderIcon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field was registered, so there is no observable change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reminderStr = mReminderStr;
        java.lang.String favouritesStr = mFavouritesStr;
        java.lang.String reminderIcon = mReminderIcon;
        java.lang.String btnFavoriteIconText = null;
        java.lang.String btnFavoriteLabelText = null;
        java.lang.String btnWatchText = null;
        java.lang.String[] favouritesStrParts = null;

        // No setter sets bit 0x8, so the watch text is set only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            btnWatchText = Constants.WATCH_BUTTON_LABEL;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // favouritesStr holds the icon and the label separated by whitespace
            if (favouritesStr != null) {
                // The first run of whitespace separates the icon from the label, and a leading
                // space gives an empty icon. For example, "X Add Favourite" splits to ["X",
                // "Add Favourite"].
                favouritesStrParts = favouritesStr.split("\\s+", 2);
            }
            if (favouritesStrParts != null) {
                // getFromArray yields null for a missing index, so a single word leaves the label
                // null. In the example, the icon becomes "X " and the label "Add Favourite".
                btnFavoriteLabelText = getFromArray(favouritesStrParts, 1);
                btnFavoriteIconText = getFromArray(favouritesStrParts, 0);
            }
            // The space is appended after the lookup. With " Y Z" the parts are ["", "Y Z"], so
            // the icon becomes a single space and the label "Y Z".
            btnFavoriteIconText = btnFavoriteIconText + " ";
        }
        // Both favourite views are written together because the same split feeds them.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteIcon, btnFavoriteIconText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFavoriteLabel, btnFavoriteLabelText);
        }
        // The icon string is shown as given, with no splitting.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReminderIcon, reminderIcon);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnReminderLabel, reminderStr);
        }
        // Both the value and this write depend on bit 0x8, so btnWatch is written only in a full
        // pass.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnWatch, btnWatchText);
        }
    }
}
