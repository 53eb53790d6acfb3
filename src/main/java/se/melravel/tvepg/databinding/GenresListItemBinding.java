/*
 * Base binding for one genre row in genres_list_item: one TextView plus a bindable
 * GenresItemViewModel. The inflate overloads create the row from the layout, and bind wraps a row
 * that already exists. Both routes pass the same layout id to ViewDataBinding. The concrete
 * subclass implements the setter and turns view model changes into view updates.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.R;
import se.melravel.tvepg.viewmodel.GenresItemViewModel;

public abstract class GenresListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tabText;

  /**
   * Stored by the subclass's setter; the getter returns it and may return null before any model is
   * set.
   */
  @Bindable
  protected GenresItemViewModel mGenresItemViewModel;

  /**
   * tabText is the only view passed up; the subclass keeps its own reference to the root layout.
   */
  protected GenresListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tabText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabText = tabText;
  }

  public abstract void setGenresItemViewModel(@Nullable GenresItemViewModel GenresItemViewModel);

  @Nullable
  public GenresItemViewModel getGenresItemViewModel() {
    return mGenresItemViewModel;
  }

  @NonNull
  public static GenresListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenresListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates genres_list_item into root, attaching it only when attachToRoot is
    // true, and the cast narrows the result.
    return (GenresListItemBinding)ViewDataBinding.<GenresListItemBinding>inflateInternal(inflater, R.layout.genres_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static GenresListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenresListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (GenresListItemBinding)ViewDataBinding.<GenresListItemBinding>inflateInternal(inflater, R.layout.genres_list_item, null, false, component);
  }

  public static GenresListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenresListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from genres_list_item, since the lookup uses that layout id.
    return (GenresListItemBinding)bind(component, view, R.layout.genres_list_item);
  }
}
