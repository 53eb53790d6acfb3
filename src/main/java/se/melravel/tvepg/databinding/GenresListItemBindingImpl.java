/*
 * Concrete binding that keeps a genre row's background and text colour in step with the view
 * model's bSelected flag, and its text with nameField. Changes mark bits in mDirtyFlags by three
 * routes: setGenresItemViewModel sets 0x4, observable callbacks in onFieldChange set 0x1 or 0x2,
 * and invalidateAll sets 0x8. executeBindings then reads and clears the flags under the lock and
 * updates only the views whose inputs are dirty. It also re-registers listeners on the current
 * model's observables, so replacing the model moves the listeners to the new fields.
 */
package se.melravel.tvepg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;

public class GenresListItemBindingImpl extends GenresListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null: this layout has no included layouts and no views that must be looked up by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public GenresListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from root; slot 0 is the root LinearLayout and slot 1
        // is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GenresListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one for each observable registered in executeBindings under
        // ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags were only needed to locate the views; they are cleared now that the references
        // are held.
        this.rootLayout.setTag(null);
        this.tabText.setTag(null);
        // Stores this binding on root so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass so the row is drawn even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet it passes both inner masks (0x8 & 0xd and 0x8 & 0xe are
                // both non-zero), so the colour block and the text block both run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a pending full invalidate, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the binding unchanged and returns false, so the caller can
        // tell the variable does not belong to this layout.
        if (BR.genresItemViewModel == variableId) {
            setGenresItemViewModel((se.melravel.tvepg.viewmodel.GenresItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGenresItemViewModel(@Nullable se.melravel.tvepg.viewmodel.GenresItemViewModel GenresItemViewModel) {
        // 0x4 is contained in both 0xd and 0xe, so a new model refreshes the selection styling and
        // the name together.
        this.mGenresItemViewModel = GenresItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.genresItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 match the slots used by updateRegistration for bSelected and nameField.
        switch (localFieldId) {
            case 0 :
                return onChangeGenresItemViewModelBSelected(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeGenresItemViewModelNameField(((androidx.databinding.ObservableField<java.lang.String>) object), fieldId);
        }
        return false;
    }
    private boolean onChangeGenresItemViewModelBSelected(androidx.databinding.ObservableBoolean GenresItemViewModelBSelected, int fieldId) {
        // ObservableBoolean reports a set with BR._all. Other ids return false, which requests no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenresItemViewModelNameField(androidx.databinding.ObservableField<java.lang.String> GenresItemViewModelNameField, int fieldId) {
        // Same rule as for bSelected: only BR._all marks the name as dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingExprXsStrQualifiers = 0;
        java.lang.String genresItemViewModelNameFieldGet = null;
        android.graphics.drawable.Drawable androidxDatabindingExprXsDrawableEpgUnselectedGenreEpgSelectedGenre = null;
        boolean genresItemViewModelBSelectedGet = false;
        androidx.databinding.ObservableBoolean genresItemViewModelBSelected = null;
        androidx.databinding.ObservableField<java.lang.String> genresItemViewModelNameField = null;
        se.melravel.tvepg.viewmodel.GenresItemViewModel genresItemViewModel = mGenresItemViewModel;

        // 0xf covers all four flags; with none set, no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: bSelected changed, the model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (genresItemViewModel != null) {
                        // read genresItemViewModel.bSelected
                        genresItemViewModelBSelected = genresItemViewModel.bSelected;
                    }
                    // A null model passes null here, which removes the listener from any earlier
                    // bSelected.
                    updateRegistration(0, genresItemViewModelBSelected);

                    // With no model or no flag, the value stays false, so the row gets the
                    // unselected colour and drawable.
                    if (genresItemViewModelBSelected != null) {
                        // read genresItemViewModel.bSelected.get()
                        genresItemViewModelBSelectedGet = genresItemViewModelBSelected.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(genresItemViewModelBSelectedGet) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read genresItemViewModel.bSelected.get() ? R.color.genres_title_selected_textColor : R.color.genres_title_unselected_textColor
                    androidxDatabindingExprXsStrQualifiers = getColorFromResource(tabText, genresItemViewModelBSelectedGet ? R.color.genres_title_selected_textColor : R.color.genres_title_unselected_textColor);
                    // read genresItemViewModel.bSelected.get() ? R.drawable.epg_selected_genre : R.drawable.epg_unselected_genre
                    androidxDatabindingExprXsDrawableEpgUnselectedGenreEpgSelectedGenre = AppCompatResources.getDrawable(rootLayout.getContext(), genresItemViewModelBSelectedGet ? R.drawable.epg_selected_genre : R.drawable.epg_unselected_genre);
            }
            // 0xe is 0x2 | 0x4 | 0x8: nameField changed, the model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (genresItemViewModel != null) {
                        // read genresItemViewModel.nameField
                        genresItemViewModelNameField = genresItemViewModel.nameField;
                    }
                    // Re-registering on every pass keeps the listener on the current model's
                    // nameField.
                    updateRegistration(1, genresItemViewModelNameField);

                    if (genresItemViewModelNameField != null) {
                        // read genresItemViewModel.nameField.get()
                        genresItemViewModelNameFieldGet = genresItemViewModelNameField.get();
                    }
            }
        }
        // The background and the text colour are applied under the same mask. For example,
        // bSelected true yields epg_selected_genre and genres_title_selected_textColor.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidxDatabindingExprXsDrawableEpgUnselectedGenreEpgSelectedGenre);
            this.tabText.setTextColor(androidxDatabindingExprXsStrQualifiers);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no model or an empty field, the value is null and is passed through as the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tabText, genresItemViewModelNameFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): genresItemViewModel.bSelected
        flag 1 (0x2L): genresItemViewModel.nameField
        flag 2 (0x4L): genresItemViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
