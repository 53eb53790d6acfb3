/*
 * Binding type for fragment_live_player_d. It holds public final references to the layout's views:
 * back and channel up/down controls, channel and program lists, a related-content button container
 * and label, the top bar, the loading container and the ad player area. It also holds a single
 * bindable accessibility-ID object, whose setter is abstract and whose getter returns the stored
 * field. inflate creates the layout together with this binding, under a parent or detached, and
 * bind wraps a tree already inflated from that layout.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs;

public abstract class FragmentLivePlayerDBinding extends ViewDataBinding {
  @NonNull
  public final View adPlayerLayout;

  /**
   * backBt is a TextView here, while the A layout's field of the same name is an ImageView. Code
   * shared between the two bindings cannot treat it as one type without a cast to a common
   * supertype.
   */
  @NonNull
  public final TextView backBt;

  @NonNull
  public final TextView channelDown;

  @NonNull
  public final TextView channelUp;

  @NonNull
  public final RecyclerView channelsRv;

  @NonNull
  public final LinearLayout infoContainerRl;

  @NonNull
  public final RelativeLayout livePlayerLayout;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RecyclerView programsRv;

  @NonNull
  public final LinearLayout relatedButtonContainer;

  @NonNull
  public final TextView relatedLabel;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Starts as null, and only a subclass implementation of the setter can assign it.
   */
  @Bindable
  protected PlayerLiveAccessibilityIDs mAccessibilityIDs;

  /**
   * Each view argument is stored once and never reassigned, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentLivePlayerDBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adPlayerLayout, TextView backBt, TextView channelDown, TextView channelUp,
      RecyclerView channelsRv, LinearLayout infoContainerRl, RelativeLayout livePlayerLayout,
      RelativeLayout loadingContainer, RecyclerView programsRv,
      LinearLayout relatedButtonContainer, TextView relatedLabel, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerLayout = adPlayerLayout;
    this.backBt = backBt;
    this.channelDown = channelDown;
    this.channelUp = channelUp;
    this.channelsRv = channelsRv;
    this.infoContainerRl = infoContainerRl;
    this.livePlayerLayout = livePlayerLayout;
    this.loadingContainer = loadingContainer;
    this.programsRv = programsRv;
    this.relatedButtonContainer = relatedButtonContainer;
    this.relatedLabel = relatedLabel;
    this.topBar = topBar;
  }

  public abstract void setAccessibilityIDs(@Nullable PlayerLiveAccessibilityIDs AccessibilityIDs);

  @Nullable
  public PlayerLiveAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  /**
   * With attachToRoot true the inflated tree is added to root, and with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentLivePlayerDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlayerDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlayerDBinding>inflateInternal(inflater, R.layout.fragment_live_player_d, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLivePlayerDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlayerDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlayerDBinding>inflateInternal(inflater, R.layout.fragment_live_player_d, null, false, component);
  }

  public static FragmentLivePlayerDBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id picks which binding class the library builds, and the result is cast to this
   * type.
   */
  @Deprecated
  public static FragmentLivePlayerDBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLivePlayerDBinding)bind(component, view, R.layout.fragment_live_player_d);
  }
}
