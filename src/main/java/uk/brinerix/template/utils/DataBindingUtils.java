package uk.brinerix.template.utils;

import android.widget.SeekBar;

import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapters the layouts' generated bindings call.
 */
public class DataBindingUtils {

    /**
     * Names the seek bar's progress indicator (its thumb) for accessibility: the description read
     * with its state.
     */
    @BindingAdapter("progressIndicatorContentDescription")
    public static void setProgressIndicatorContentDescription(SeekBar seekBar, String description) {
        ViewCompat.setStateDescription(seekBar, description);
    }
}
