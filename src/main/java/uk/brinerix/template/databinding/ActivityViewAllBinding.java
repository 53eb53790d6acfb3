/*
 * Declares handles for three views of the activity_view_all layout: a fragment container, a
 * loading container and a toolbar, with no bound variables. Callers get an instance through
 * inflate or bind, and a concrete subclass fills the final fields through the protected
 * constructor.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields of the activity_view_all layout, and the entry points that inflate or bind it.
 */
public abstract class ActivityViewAllBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass views already found in the inflated tree. The parameter order is container,
   * loading view, toolbar, which differs from their slot order in the subclass.
   */
  protected ActivityViewAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, RelativeLayout loadingContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.loadingContainer = loadingContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass a null root and false to inflate without a parent. With attachToRoot true, the view is
    // added to root.
    return ViewDataBinding.<ActivityViewAllBinding>inflateInternal(inflater, R.layout.activity_view_all, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityViewAllBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from activity_view_all, using the default
    // binding component.
    return (ActivityViewAllBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_view_all);
  }
}
