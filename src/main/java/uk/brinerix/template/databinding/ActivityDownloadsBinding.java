/*
 * Declares the typed handle to the downloads screen's layout: three view references that a
 * subclass constructor fills once, a nullable selection-mode value whose setter the subclass
 * supplies, and static factories. The factories either inflate the layout or wrap a view already
 * inflated from it, and pass the layout id and the default binding component to ViewDataBinding,
 * which builds the concrete binding.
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
 * The view fields of the activity_downloads layout (the downloads screen), its selection mode, and the entry points that inflate or bind it.
 */
public abstract class ActivityDownloadsBinding extends ViewDataBinding {
  /**
   * Holds the included background layout's own binding rather than a plain view, so the subclass
   * can run, invalidate and query that binding together with this one.
   */
  @NonNull
  public final LayoutBackgroundBinding backgroundLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.FrameLayout fragment;

  /**
   * Null until setIsSelectableMode is first called; the subclass writes it and getIsSelectableMode
   * reads it.
   */
  @Bindable
  protected java.lang.Boolean mIsSelectableMode;

  protected ActivityDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBackgroundBinding backgroundLayout,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.FrameLayout fragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.toolbar = toolbar;
    this.fragment = fragment;
  }

  public abstract void setIsSelectableMode(@Nullable java.lang.Boolean isSelectableMode);

  @Nullable
  public java.lang.Boolean getIsSelectableMode() {
    return mIsSelectableMode;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDownloadsBinding>inflateInternal(inflater, R.layout.activity_downloads, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the new view has no parent and is not attached.
    return ViewDataBinding.<ActivityDownloadsBinding>inflateInternal(inflater, R.layout.activity_downloads, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDownloadsBinding bind(@NonNull View view) {
    // The view must come from activity_downloads; the base class's result is cast to this type.
    return (ActivityDownloadsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_downloads);
  }
}
