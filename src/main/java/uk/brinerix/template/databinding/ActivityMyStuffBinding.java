/*
 * Declares the typed handle to the activity_my_stuff layout, exposing only its toolbar, which a
 * subclass constructor assigns once. Static factories inflate the layout with the default binding
 * component or wrap a view already inflated from it.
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
 * The view fields of the activity_my_stuff layout, and the entry points that inflate or bind it.
 */
public abstract class ActivityMyStuffBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityMyStuffBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityMyStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters and the view is
    // returned unattached.
    return ViewDataBinding.<ActivityMyStuffBinding>inflateInternal(inflater, R.layout.activity_my_stuff, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMyStuffBinding bind(@NonNull View view) {
    // The layout id is passed along with the view, so the view must come from activity_my_stuff.
    return (ActivityMyStuffBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_my_stuff);
  }
}
