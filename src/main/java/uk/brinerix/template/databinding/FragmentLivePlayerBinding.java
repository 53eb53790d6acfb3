/*
 * Binding type for the fragment_live_player layout, whose only exposed view is the FrameLayout
 * livePlayerLayout and which declares no bindable values. The inflate overloads create that layout
 * with a new binding, either under a parent or detached, and bind wraps a view tree already
 * inflated from it.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public abstract class FragmentLivePlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout livePlayerLayout;

  /**
   * Stores the single view the subclass passes in. The local field count is handed to
   * ViewDataBinding unchanged.
   */
  protected FragmentLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout livePlayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.livePlayerLayout = livePlayerLayout;
  }

  @NonNull
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlayerBinding>inflateInternal(inflater, R.layout.fragment_live_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentLivePlayerBinding>inflateInternal(inflater, R.layout.fragment_live_player, null, false, component);
  }

  public static FragmentLivePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLivePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLivePlayerBinding)bind(component, view, R.layout.fragment_live_player);
  }
}
