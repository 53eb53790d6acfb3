/*
 * Declares the five view handles and the single IconButton variable of the fab_button_layout
 * layout, with factories that inflate it or wrap an inflated view. A concrete subclass fills the
 * final fields through the protected constructor and implements setButton. getButton only returns
 * the stored value.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AssetLayout;

/**
 * The view fields and variable of the fab_button_layout layout (a round icon button of an asset,
 * with its download progress).
 */
public abstract class FabButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView iconTv;

  @NonNull
  public final TextView imageTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressContainerRl;

  @NonNull
  public final TextView progressTv;

  /**
   * The last value passed to setButton, null until set. The subclass reads it when binding.
   */
  @Nullable
  protected AssetLayout.IconButton mButton;

  /**
   * Called only by subclasses with views already found in the inflated tree. Each reference is set
   * once.
   */
  protected FabButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView iconTv, TextView imageTv, ProgressBar progressBar, RelativeLayout progressContainerRl,
      TextView progressTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconTv = iconTv;
    this.imageTv = imageTv;
    this.progressBar = progressBar;
    this.progressContainerRl = progressContainerRl;
    this.progressTv = progressTv;
  }

  /**
   * Implementations store the button and request a rebind, so the views change on the next binding
   * pass.
   */
  public abstract void setButton(@Nullable AssetLayout.IconButton button);

  @Nullable
  public AssetLayout.IconButton getButton() {
    return mButton;
  }

  @NonNull
  public static FabButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<FabButtonLayoutBinding>inflateInternal(inflater, R.layout.fab_button_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FabButtonLayoutBinding bind(@NonNull View view) {
    // Takes a view already inflated from fab_button_layout and uses the default binding component.
    return (FabButtonLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fab_button_layout);
  }
}
