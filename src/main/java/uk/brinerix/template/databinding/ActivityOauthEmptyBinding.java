/*
 * Declares the typed handle to the activity_oauth_empty layout, which exposes no views or
 * variables. Its static factories inflate the layout, into an optional parent or with none, or
 * wrap a view already inflated from it, always through the default binding component.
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
 * The activity_oauth_empty layout (the OpenID Connect sign-in's waiting screen), and the entry points that inflate or bind it. The screen reaches its views by their ids.
 */
public abstract class ActivityOauthEmptyBinding extends ViewDataBinding {
  /**
   * Passes the local field count through unchanged; the subclass supplies 0 because nothing is
   * observed.
   */
  protected ActivityOauthEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityOauthEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityOauthEmptyBinding>inflateInternal(inflater, R.layout.activity_oauth_empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOauthEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, not attached.
    return ViewDataBinding.<ActivityOauthEmptyBinding>inflateInternal(inflater, R.layout.activity_oauth_empty, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOauthEmptyBinding bind(@NonNull View view) {
    // The view must come from activity_oauth_empty, since that layout id is passed with it.
    return (ActivityOauthEmptyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_oauth_empty);
  }
}
