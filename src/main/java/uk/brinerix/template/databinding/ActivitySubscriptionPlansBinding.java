/*
 * Declares the typed view handles of the activity_subscription_plans layout with two bound
 * variables, a skip label and a SubscriptionPlanAction, plus static factories that inflate the
 * layout or wrap an inflated view. A concrete subclass fills the eight final view fields through
 * the protected constructor and implements both setters. The getters only return the stored
 * values, and both variables are read by that subclass when it binds the skip button.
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
 * The view fields of the activity_subscription_plans layout (the plans and the user's subscriptions), its skip label and action, and the entry points that inflate or bind it.
 */
public abstract class ActivitySubscriptionPlansBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subscriptionPlansRv;

  @NonNull
  public final android.widget.Button skipButton;

  @NonNull
  public final LayoutBackgroundBinding backgroundLayout;

  @NonNull
  public final android.widget.RelativeLayout subscriptionPlansRl;

  @NonNull
  public final android.widget.RelativeLayout loadingContainer;

  @NonNull
  public final android.widget.LinearLayout noAvailableSubscriptions;

  @NonNull
  public final android.widget.TextView noSubscriptionsLabel;

  /**
   * Last value given to setSkipLabel; it is null until a label is set.
   */
  @Bindable
  protected String mSkipLabel;

  /**
   * The screen mode stored by setAction. It is null until set, and the binding compares it against
   * MANAGE_SUBSCRIPTION to decide the skip button's visibility.
   */
  @Bindable
  protected uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction mAction;

  /**
   * Called only by subclasses with views already found in the inflated tree. The references are
   * final and set exactly once.
   */
  protected ActivitySubscriptionPlansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      androidx.recyclerview.widget.RecyclerView subscriptionPlansRv,
      android.widget.Button skipButton,
      LayoutBackgroundBinding backgroundLayout,
      android.widget.RelativeLayout subscriptionPlansRl,
      android.widget.RelativeLayout loadingContainer,
      android.widget.LinearLayout noAvailableSubscriptions,
      android.widget.TextView noSubscriptionsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.subscriptionPlansRv = subscriptionPlansRv;
    this.skipButton = skipButton;
    this.backgroundLayout = backgroundLayout;
    this.subscriptionPlansRl = subscriptionPlansRl;
    this.loadingContainer = loadingContainer;
    this.noAvailableSubscriptions = noAvailableSubscriptions;
    this.noSubscriptionsLabel = noSubscriptionsLabel;
  }

  /**
   * Implementations only record the value and request a rebind, so the button text changes on the
   * next binding pass.
   */
  public abstract void setSkipLabel(@Nullable String skipLabel);

  @Nullable
  public String getSkipLabel() {
    return mSkipLabel;
  }

  /**
   * Also recorded and applied on a later pass. The action decides whether the skip button is shown
   * or gone.
   */
  public abstract void setAction(@Nullable uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction action);

  @Nullable
  public uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity.SubscriptionPlanAction getAction() {
    return mAction;
  }

  @NonNull
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is also added to root.
    return ViewDataBinding.<ActivitySubscriptionPlansBinding>inflateInternal(inflater, R.layout.activity_subscription_plans, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root view is inflated without parent layout parameters and left
    // unattached.
    return ViewDataBinding.<ActivitySubscriptionPlansBinding>inflateInternal(inflater, R.layout.activity_subscription_plans, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySubscriptionPlansBinding bind(@NonNull View view) {
    // Takes a view already inflated from activity_subscription_plans and returns its binding
    // through the default component.
    return (ActivitySubscriptionPlansBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_subscription_plans);
  }
}
