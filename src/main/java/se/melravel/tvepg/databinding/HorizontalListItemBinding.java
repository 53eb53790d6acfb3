/*
 * Base binding for a channel item in horizontal_list_item. It holds three views and two bindable
 * variables: a Content and a ChannelListViewModel. Instances come from the inflate overloads or
 * from bind, and all of them use the same layout id. The concrete subclass implements both setters
 * and decides which views each variable affects.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.R;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.viewmodel.ChannelListViewModel;

public abstract class HorizontalListItemBinding extends ViewDataBinding {
  /**
   * Stored as given; the subclass finds this view by its id, not through a binding expression.
   */
  @NonNull
  public final LinearLayout addSakeImage;

  @NonNull
  public final ImageView channelImage;

  @NonNull
  public final LinearLayout itemLy;

  /**
   * Field for the contentViewModel variable; it can be null until setContentViewModel or
   * setVariable supplies it.
   */
  @Bindable
  protected ChannelListViewModel mContentViewModel;

  /**
   * Plain model object. It is not observed, so changes inside it reach the views only when
   * setContent is called again.
   */
  @Bindable
  protected Content mContent;

  /**
   * The view order here must match the order the subclass passes from its bindings array.
   */
  protected HorizontalListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addSakeImage, ImageView channelImage, LinearLayout itemLy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSakeImage = addSakeImage;
    this.channelImage = channelImage;
    this.itemLy = itemLy;
  }

  /**
   * Abstract so the subclass can mark the dirty flag for the view model and schedule a rebind.
   */
  public abstract void setContentViewModel(@Nullable ChannelListViewModel ContentViewModel);

  @Nullable
  public ChannelListViewModel getContentViewModel() {
    return mContentViewModel;
  }

  /**
   * Abstract so the subclass can mark content's dirty flag and schedule a rebind.
   */
  public abstract void setContent(@Nullable Content Content);

  @Nullable
  public Content getContent() {
    return mContent;
  }

  @NonNull
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates horizontal_list_item, attaching to root only when attachToRoot is true; the cast
    // narrows the result.
    return (HorizontalListItemBinding)ViewDataBinding.<HorizontalListItemBinding>inflateInternal(inflater, R.layout.horizontal_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false: the row comes back detached.
    return (HorizontalListItemBinding)ViewDataBinding.<HorizontalListItemBinding>inflateInternal(inflater, R.layout.horizontal_list_item, null, false, component);
  }

  public static HorizontalListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from horizontal_list_item, since the lookup uses that layout id.
    return (HorizontalListItemBinding)bind(component, view, R.layout.horizontal_list_item);
  }
}
