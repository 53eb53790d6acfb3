/*
 * Declares the binding type for the avatar list item layout. It exposes no view fields and one
 * avatar variable, which the concrete subclass sets through an abstract setter. Instances come
 * from inflate or bind: the deprecated overloads accept an explicit binding component, and the
 * plain overloads pass the default one.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AvatarsResponse;

public abstract class ListItemAvatarBinding extends ViewDataBinding {
  /**
   * Null until setAvatar runs; getAvatar returns it as stored.
   */
  @Bindable
  protected AvatarsResponse.Avatar mAvatar;

  protected ListItemAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAvatar(@Nullable AvatarsResponse.Avatar avatar);

  @Nullable
  public AvatarsResponse.Avatar getAvatar() {
    return mAvatar;
  }

  @NonNull
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; the component argument is
    // passed through unchanged.
    return ViewDataBinding.<ListItemAvatarBinding>inflateInternal(inflater, R.layout.list_item_avatar, root, attachToRoot, component);
  }

  public static ListItemAvatarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAvatarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAvatarBinding)bind(component, view, R.layout.list_item_avatar);
  }
}
