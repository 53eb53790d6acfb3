/*
 * Holds typed references to the views of the recycle_item layout and the five variables bound into
 * it: a schedule item view model, a click callback and three label strings. The static inflate
 * methods build the view tree from R.layout.recycle_item, and bind(View) wraps a tree already
 * inflated from it; both return the concrete subclass that the data binding library picks. Setters
 * are abstract so that subclass can mark its dirty flags and schedule a rebind. The getters here
 * only return the last stored value.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;

import se.melravel.tvepg.R;
import se.melravel.tvepg.interfaces.ScheduleCallBack;
import se.melravel.tvepg.viewmodel.ScheduleItemViewModel;

public abstract class RecycleItemBinding extends ViewDataBinding {
  /**
   * RecycleItemBindingImpl writes the view model's descField text here on each rebind that touches
   * that field.
   */
  @NonNull
  public final TextView categoryText;

  @NonNull
  public final View devider;

  @NonNull
  public final View devider1;

  /**
   * Receives the view model's titleField text, as bound in RecycleItemBindingImpl.
   */
  @NonNull
  public final TextView discriptionText;

  @NonNull
  public final TextView infoImg;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout infoLayout1;

  @NonNull
  public final RelativeLayout item;

  @NonNull
  public final ConstraintLayout itemList;

  @NonNull
  public final LinearLayout leavebehind;

  /**
   * RecycleItemBindingImpl shows this only while the view model's bNowShowing is true, and its
   * click reports onPlayNowClicked.
   */
  @NonNull
  public final LinearLayout leftImage;

  @NonNull
  public final SwipeLayout mainCommentLayout;

  @NonNull
  public final TextView reminderImg;

  /**
   * Shown only while the view model's reminderVisible is true; a click on it reports
   * onReminderClicked.
   */
  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final FrameLayout swipeable;

  @NonNull
  public final TextView timeText;

  /**
   * Null is allowed. The bound texts are then set to null, and the play and reminder views are
   * hidden because both flags read as false.
   */
  @Bindable
  protected ScheduleItemViewModel mChannelDataListViewModel;

  /**
   * The click handling reads this field at click time rather than during binding, so a new
   * listener takes effect on the next click without any view refresh.
   */
  @Bindable
  protected ScheduleCallBack mListener;

  @Bindable
  protected String mRemindButtonLabel;

  @Bindable
  protected String mInfoButtonLabel;

  @Bindable
  protected String mOnNowLabel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks;
   * RecycleItemBindingImpl passes 4. The seventeen views must come in exactly this order, since
   * several share a type and a swap would still compile.
   */
  protected RecycleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryText, View devider, View devider1, TextView discriptionText,
      TextView infoImg, LinearLayout infoLayout, FrameLayout infoLayout1, RelativeLayout item,
      ConstraintLayout itemList, LinearLayout leavebehind, LinearLayout leftImage,
      SwipeLayout mainCommentLayout, TextView reminderImg, LinearLayout reminderLayout,
      TextView reminderText, FrameLayout swipeable, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryText = categoryText;
    this.devider = devider;
    this.devider1 = devider1;
    this.discriptionText = discriptionText;
    this.infoImg = infoImg;
    this.infoLayout = infoLayout;
    this.infoLayout1 = infoLayout1;
    this.item = item;
    this.itemList = itemList;
    this.leavebehind = leavebehind;
    this.leftImage = leftImage;
    this.mainCommentLayout = mainCommentLayout;
    this.reminderImg = reminderImg;
    this.reminderLayout = reminderLayout;
    this.reminderText = reminderText;
    this.swipeable = swipeable;
    this.timeText = timeText;
  }

  /**
   * Abstract so the subclass can set its dirty bit and request a rebind along with storing the
   * value.
   */
  public abstract void setChannelDataListViewModel(@Nullable ScheduleItemViewModel ChannelDataListViewModel);

  @Nullable
  public ScheduleItemViewModel getChannelDataListViewModel() {
    return mChannelDataListViewModel;
  }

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
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component; the three-argument form delegates here with the default one.
   */
  @NonNull
  @Deprecated
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecycleItemBinding>inflateInternal(inflater, R.layout.recycle_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecycleItemBinding>inflateInternal(inflater, R.layout.recycle_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.recycle_item, using the default component.
   */
  public static RecycleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecycleItemBinding)bind(component, view, R.layout.recycle_item);
  }
}
