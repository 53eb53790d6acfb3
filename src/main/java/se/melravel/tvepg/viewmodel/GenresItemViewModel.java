/*
 * Holds one genre row's display state, its name and whether it is selected, as observable fields
 * for data binding; init sets both together.
 */
package se.melravel.tvepg.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import se.melravel.tvepg.model.Genre;

public class GenresItemViewModel extends BaseViewModel{
    public final ObservableField<String> nameField = new ObservableField<>();
    public final ObservableBoolean bSelected = new ObservableBoolean();

    public void init(Genre g, boolean bSelected){
        nameField.set(g.getName());
        this.bSelected.set(bSelected);
    }
}
