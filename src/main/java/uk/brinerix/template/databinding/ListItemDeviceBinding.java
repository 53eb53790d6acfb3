/*
 * Declares the contract of the list_item_device layout: one exposed view, deleteImageView, four
 * bindable variables in protected fields with plain getters, and static entry points that inflate
 * the layout or attach to a view already inflated. The subclass supplies the setters, which store
 * into these same fields so that the getters and the binding pass see one value. inflate and bind
 * forward to ViewDataBinding with R.layout.list_item_device, and the shorter overloads pass
 * DataBindingUtil's default component.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AccountSessionsResponse;

public abstract class ListItemDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteImageView;

  @Bindable
  protected AccountSessionsResponse.Data mDevice;

  @Bindable
  protected Boolean mShowActiveLabel;

  @Bindable
  protected String mLastTimeUsed;

  @Bindable
  protected String mCloseIcon;

  protected ListItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    // deleteImageView arrives already looked up by the subclass; _localFieldCount goes to the base
    // class unchanged.
    this.deleteImageView = deleteImageView;
  }

  /**
   * Abstract: ListItemDeviceBindingImpl also sets a dirty bit and requests a rebind, so writing
   * mDevice directly would skip the view update. The other three setters work the same way.
   */
  public abstract void setDevice(@Nullable AccountSessionsResponse.Data device);

  @Nullable
  public AccountSessionsResponse.Data getDevice() {
    return mDevice;
  }

  public abstract void setShowActiveLabel(@Nullable Boolean showActiveLabel);

  @Nullable
  public Boolean getShowActiveLabel() {
    // Returns the stored Boolean as is, so it is null until setShowActiveLabel is called.
    return mShowActiveLabel;
  }

  public abstract void setLastTimeUsed(@Nullable String lastTimeUsed);

  @Nullable
  public String getLastTimeUsed() {
    return mLastTimeUsed;
  }

  public abstract void setCloseIcon(@Nullable String closeIcon);

  @Nullable
  public String getCloseIcon() {
    return mCloseIcon;
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_device under the given parent. With attachToRoot false, the
    // caller adds the root to a container itself.
    return ViewDataBinding.<ListItemDeviceBinding>inflateInternal(inflater, R.layout.list_item_device, root, attachToRoot, component);
  }

  public static ListItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from list_item_device.
    return (ListItemDeviceBinding)bind(component, view, R.layout.list_item_device);
  }
}
