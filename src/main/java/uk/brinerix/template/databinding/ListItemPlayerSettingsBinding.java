/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): the binding contract of the list_item_player_settings layout, an option of the player's
 * subtitle, audio or video lists.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Exposes only the title view and declares no variables. Every static entry point ends in
 * ViewDataBinding with R.layout.list_item_player_settings.
 */
public abstract class ListItemPlayerSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  protected ListItemPlayerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    // _localFieldCount goes to the base class unchanged; title is the view the subclass found by
    // id.
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ListItemPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The shorter overloads pass DataBindingUtil's default component. The four-argument form lets
    // the caller choose the parent and whether to attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPlayerSettingsBinding>inflateInternal(inflater, R.layout.list_item_player_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root to a
    // container itself.
    return ViewDataBinding.<ListItemPlayerSettingsBinding>inflateInternal(inflater, R.layout.list_item_player_settings, null, false, component);
  }

  @NonNull
  public static ListItemPlayerSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlayerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_player_settings; the one-argument
    // overload passes DataBindingUtil's default component.
    return (ListItemPlayerSettingsBinding)bind(component, view, R.layout.list_item_player_settings);
  }
}
