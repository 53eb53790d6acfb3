/*
 * Gives typed access to the progress bar of the dialog_loading_progress layout, with inflate and
 * bind factories in two flavours: ones that use the default binding component and deprecated ones
 * that accept a component object. Each non-deprecated factory forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(), so both paths end in inflateInternal or bind with the
 * same layout id.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public abstract class DialogLoadingProgressBinding extends ViewDataBinding {
  /**
   * The single view handle. The layout has no bound variables.
   */
  @NonNull
  public final ProgressBar dialogLoadingProgressPb;

  protected DialogLoadingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar dialogLoadingProgressPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLoadingProgressPb = dialogLoadingProgressPb;
  }

  @NonNull
  public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component goes straight to inflateInternal, and the annotation allows null.
    return ViewDataBinding.<DialogLoadingProgressBinding>inflateInternal(inflater, R.layout.dialog_loading_progress, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout parameters are applied and nothing is
    // attached.
    return ViewDataBinding.<DialogLoadingProgressBinding>inflateInternal(inflater, R.layout.dialog_loading_progress, null, false, component);
  }

  public static DialogLoadingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLoadingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_loading_progress.
    return (DialogLoadingProgressBinding)bind(component, view, R.layout.dialog_loading_progress);
  }
}
