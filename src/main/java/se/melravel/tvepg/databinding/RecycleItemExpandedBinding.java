/*
 * Holds typed references to the views of the recycle_item_expanded layout, among them a
 * ProgressBar with a text view, a RecyclerView of event buttons and a MultiPlayerView. It also
 * declares the same five bindable variables as RecycleItemBinding. The static inflate methods
 * build the tree from R.layout.recycle_item_expanded, and bind(View) wraps a tree already inflated
 * from it. Setters are abstract, so storing a value and scheduling any view update fall to the
 * concrete subclass; the getters only return the stored fields.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import se.melravel.tvepg.R;
import se.melravel.tvepg.interfaces.ScheduleCallBack;
import se.melravel.tvepg.viewmodel.ScheduleItemViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

public abstract class RecycleItemExpandedBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryText;

  @NonNull
  public final RelativeLayout channelEventProgressStart;

  @NonNull
  public final TextView channelEventProgressText;

  @NonNull
  public final ProgressBar channelEventProgressVisual;

  @NonNull
  public final ImageView channelThumbnail;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View devider1;

  @NonNull
  public final TextView discriptionText;

  @NonNull
  public final RecyclerView eventButtonList;

  @NonNull
  public final RelativeLayout expandedAreaLayout;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final MultiPlayerView player;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final TextView timeText;

  /**
   * Null is allowed by the setter's annotation; this class itself reads the field only in its
   * getter.
   */
  @Bindable
  protected ScheduleItemViewModel mChannelDataListViewModel;

  @Bindable
  protected ScheduleCallBack mListener;

  @Bindable
  protected String mRemindButtonLabel;

  @Bindable
  protected String mInfoButtonLabel;

  @Bindable
  protected String mOnNowLabel;

  /**
   * Takes sixteen views after the base arguments. A subclass must pass them in exactly this order,
   * because several share a type (four TextViews, four RelativeLayouts, three ImageViews) and a
   * swap would still compile.
   */
  protected RecycleItemExpandedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryText, RelativeLayout channelEventProgressStart,
      TextView channelEventProgressText, ProgressBar channelEventProgressVisual,
      ImageView channelThumbnail, LinearLayout content, View devider1, TextView discriptionText,
      RecyclerView eventButtonList, RelativeLayout expandedAreaLayout, ImageView favoriteIcon,
      RelativeLayout item, MultiPlayerView player, RelativeLayout previewLayout,
      ImageView recordingIcon, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryText = categoryText;
    this.channelEventProgressStart = channelEventProgressStart;
    this.channelEventProgressText = channelEventProgressText;
    this.channelEventProgressVisual = channelEventProgressVisual;
    this.channelThumbnail = channelThumbnail;
    this.content = content;
    this.devider1 = devider1;
    this.discriptionText = discriptionText;
    this.eventButtonList = eventButtonList;
    this.expandedAreaLayout = expandedAreaLayout;
    this.favoriteIcon = favoriteIcon;
    this.item = item;
    this.player = player;
    this.previewLayout = previewLayout;
    this.recordingIcon = recordingIcon;
    this.timeText = timeText;
  }

  /**
   * Abstract, so the subclass decides how a new model is stored and when the views refresh.
   */
  public abstract void setChannelDataListViewModel(@Nullable ScheduleItemViewModel ChannelDataListViewModel);

  @Nullable
  public ScheduleItemViewModel getChannelDataListViewModel() {
    return mChannelDataListViewModel;
  }

  /**
   * Abstract; the stored listener is returned unchanged by getListener.
   */
  public abstract void setListener(@Nullable ScheduleCallBack Listener);

  @Nullable
  public ScheduleCallBack getListener() {
    return mListener;
  }

  public abstract void setRemindButtonLabel(@Nullable String RemindButtonLabel);

  @Nullable
  public String getRemindButtonLabel() {
    return mRemindButtonLabel;
  }

  public abstract void setInfoButtonLabel(@Nullable String InfoButtonLabel);

  @Nullable
  public String getInfoButtonLabel() {
    return mInfoButtonLabel;
  }

  public abstract void setOnNowLabel(@Nullable String OnNowLabel);

  @Nullable
  public String getOnNowLabel() {
    return mOnNowLabel;
  }

  /**
   * Inflates with the default binding component; root supplies layout params and, when
   * attachToRoot is true, also becomes the parent.
   */
  @NonNull
  public static RecycleItemExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the three-argument form delegates here with the default one.
   */
  @NonNull
  @Deprecated
  public static RecycleItemExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecycleItemExpandedBinding>inflateInternal(inflater, R.layout.recycle_item_expanded, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static RecycleItemExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleItemExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecycleItemExpandedBinding>inflateInternal(inflater, R.layout.recycle_item_expanded, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.recycle_item_expanded, using the default
   * component.
   */
  public static RecycleItemExpandedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result to this type; the layout id passed in selects which binding the
   * library builds.
   */
  @Deprecated
  public static RecycleItemExpandedBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecycleItemExpandedBinding)bind(component, view, R.layout.recycle_item_expanded);
  }
}
