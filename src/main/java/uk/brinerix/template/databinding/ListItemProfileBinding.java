/*
 * Declares the list_item_profile binding: three public views (addIcon, avatar, editButton) that
 * callers reach directly, one bindable profile held in mProfile, and static inflate and bind entry
 * points. setProfile is left to ListItemProfileBindingImpl, which also marks the profile dirty and
 * requests a rebind. getProfile returns whatever was last stored, and null before the first call.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.ProfilesResponse;

public abstract class ListItemProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView addIcon;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView editButton;

  @Bindable
  protected ProfilesResponse.Profile mProfile;

  protected ListItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addIcon, ImageView avatar, TextView editButton) {
    // _localFieldCount goes to the base class unchanged; the three views arrive already looked up
    // by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.addIcon = addIcon;
    this.avatar = avatar;
    this.editButton = editButton;
  }

  public abstract void setProfile(@Nullable ProfilesResponse.Profile profile);

  @Nullable
  public ProfilesResponse.Profile getProfile() {
    return mProfile;
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards with R.layout.list_item_profile and the given component; the three-argument
    // overload supplies DataBindingUtil's default component.
    return ViewDataBinding.<ListItemProfileBinding>inflateInternal(inflater, R.layout.list_item_profile, root, attachToRoot, component);
  }

  public static ListItemProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_profile.
    return (ListItemProfileBinding)bind(component, view, R.layout.list_item_profile);
  }
}
