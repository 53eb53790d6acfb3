/*
 * Declares the binding type for fragment_my_stuff_category_b, shaped like the category A one: a
 * block list, progress bar, login button and no-content text view held as final fields, one
 * nullable text variable that FragmentMyStuffCategoryBBindingImpl sets, and inflate and bind entry
 * points using the default binding component.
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
 * The view fields and variable of the fragment_my_stuff_category_b layout, and the entry points that inflate or bind it.
 */
public abstract class FragmentMyStuffCategoryBBinding extends ViewDataBinding {
  @NonNull
  public final uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList blockList;

  @NonNull
  public final android.widget.ProgressBar loadingPb;

  @NonNull
  public final android.widget.Button loginBt;

  @NonNull
  public final android.widget.TextView noContentTv;

  @Nullable
  protected String mNoContentText;

  /**
   * The view arguments are positional and must match the field order; each is stored as given.
   */
  protected FragmentMyStuffCategoryBBinding(Object _bindingComponent, View _root, int _localFieldCount,
      uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList blockList, android.widget.ProgressBar loadingPb, android.widget.Button loginBt, android.widget.TextView noContentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blockList = blockList;
    this.loadingPb = loadingPb;
    this.loginBt = loginBt;
    this.noContentTv = noContentTv;
  }

  /**
   * The implementation stores the value and requests a rebind, so getNoContentText already returns
   * it before noContentTv is updated.
   */
  public abstract void setNoContentText(@Nullable String noContentText);

  @Nullable
  public String getNoContentText() {
    return mNoContentText;
  }

  @NonNull
  public static FragmentMyStuffCategoryBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // casts the binding to this type.
    return ViewDataBinding.<FragmentMyStuffCategoryBBinding>inflateInternal(inflater, R.layout.fragment_my_stuff_category_b, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyStuffCategoryBBinding bind(@NonNull View view) {
    // Gets the binding of a view already inflated from fragment_my_stuff_category_b.
    return (FragmentMyStuffCategoryBBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_my_stuff_category_b);
  }
}
