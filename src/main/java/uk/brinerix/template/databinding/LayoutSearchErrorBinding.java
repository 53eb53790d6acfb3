/*
 * Declares the binding type for the search error layout: a message text view, a retry button and
 * two string variables, set through abstract setters and read back by getters. Its inflate and
 * bind entry points use the default binding component.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields and variables of the layout_search_error layout (the search screen's error and
 * no-results message with its "try again" button).
 */
public abstract class LayoutSearchErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final Button tryAgainBt;

  /**
   * Both strings are null until their setters run, so the getters return null on a fresh binding.
   */
  @Nullable
  protected String mErrorText;

  @Nullable
  protected String mTryAgainText;

  protected LayoutSearchErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorTextView, Button tryAgainBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTextView = errorTextView;
    this.tryAgainBt = tryAgainBt;
  }

  public abstract void setErrorText(@Nullable String errorText);

  @Nullable
  public String getErrorText() {
    return mErrorText;
  }

  public abstract void setTryAgainText(@Nullable String tryAgainText);

  @Nullable
  public String getTryAgainText() {
    return mTryAgainText;
  }

  @NonNull
  public static LayoutSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller must add the returned root view to a parent itself.
    return ViewDataBinding.<LayoutSearchErrorBinding>inflateInternal(inflater, R.layout.layout_search_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutSearchErrorBinding bind(@NonNull View view) {
    return (LayoutSearchErrorBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_search_error);
  }
}
