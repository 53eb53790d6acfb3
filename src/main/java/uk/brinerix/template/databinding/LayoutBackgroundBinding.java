/*
 * Declares the binding type for the layout_background layout. It exposes the layout's single image
 * view and offers two ways to get an instance: inflating the layout, or binding a view that was
 * already inflated from it.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields of the layout_background layout (a screen's background image), and the entry points that inflate or bind it.
 */
public abstract class LayoutBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backgroundIv;

  protected LayoutBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backgroundIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundIv = backgroundIv;
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated hierarchy is added to root; the default binding
    // component is always used here.
    return ViewDataBinding.<LayoutBackgroundBinding>inflateInternal(inflater, R.layout.layout_background, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so layout parameters that
    // would come from a parent are not applied.
    return ViewDataBinding.<LayoutBackgroundBinding>inflateInternal(inflater, R.layout.layout_background, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBackgroundBinding bind(@NonNull View view) {
    return (LayoutBackgroundBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_background);
  }
}
