/*
 * Declares the typed view handles and the skip-label variable of the
 * activity_select_subscription_plans_activity layout, plus static factories that either inflate
 * that layout or wrap a view already inflated from it. Callers go through inflate or bind, which
 * return a concrete subclass that fills the final view fields through the protected constructor.
 * The label is then pushed with setSkipLabel and read back with getSkipLabel.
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

/**
 * The view fields of the activity_select_subscription_plans_activity layout (the plans after sign-in), its skip label, and the entry points that inflate or bind it.
 */
public abstract class ActivitySelectSubscriptionPlansActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subscriptionPlansRecycler;

  @NonNull
  public final android.widget.RelativeLayout loadingContainer;

  @NonNull
  public final android.widget.TextView noAvailableSubscriptions;

  @NonNull
  public final android.widget.Button skipButton;

  /**
   * Nested binding for the included background layout. Its rebinds and pending state are driven
   * through this object rather than through a plain View.
   */
  @NonNull
  public final LayoutBackgroundBinding backgroundLayout;

  /**
   * Holds the last value given to setSkipLabel. Subclasses write it and getSkipLabel only reads
   * it, so it stays null until a label is set.
   */
  @Bindable
  protected String mSkipLabel;

  /**
   * Only subclasses call this, passing views already found in the inflated tree. Each reference is
   * stored once and never reassigned.
   */
  protected ActivitySelectSubscriptionPlansActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.recyclerview.widget.RecyclerView subscriptionPlansRecycler,
      android.widget.RelativeLayout loadingContainer,
      android.widget.TextView noAvailableSubscriptions,
      android.widget.Button skipButton,
      LayoutBackgroundBinding backgroundLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.subscriptionPlansRecycler = subscriptionPlansRecycler;
    this.loadingContainer = loadingContainer;
    this.noAvailableSubscriptions = noAvailableSubscriptions;
    this.skipButton = skipButton;
    this.backgroundLayout = backgroundLayout;
  }

  /**
   * Implementations store the label and request a rebind, so the button text changes on the next
   * binding pass rather than inside this call.
   */
  public abstract void setSkipLabel(@Nullable String skipLabel);

  @Nullable
  public String getSkipLabel() {
    return mSkipLabel;
  }

  @NonNull
  public static ActivitySelectSubscriptionPlansActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<ActivitySelectSubscriptionPlansActivityBinding>inflateInternal(inflater, R.layout.activity_select_subscription_plans_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectSubscriptionPlansActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root view gets no parent layout
    // parameters and stays unattached.
    return ViewDataBinding.<ActivitySelectSubscriptionPlansActivityBinding>inflateInternal(inflater, R.layout.activity_select_subscription_plans_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySelectSubscriptionPlansActivityBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from activity_select_subscription_plans_activity.
    return (ActivitySelectSubscriptionPlansActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_select_subscription_plans_activity);
  }
}
