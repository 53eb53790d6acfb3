/*
 * Typed binding for the activity_epg layout, which EPGManager inflates on phones. Each view with
 * an ID is exposed as a final field, along with the EPGViewModel variable. Every static inflate
 * and bind method ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_epg,
 * and the shorter overloads supply DataBindingUtil's default component. A concrete subclass
 * supplies setEpgViewModel and passes the views to the constructor.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import se.melravel.tvepg.R;
import se.melravel.tvepg.epgUtils.widget.CustomRecycleView;
import se.melravel.tvepg.epgUtils.widget.DaysTabLayout;
import se.melravel.tvepg.viewmodel.EPGViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

public abstract class ActivityEpgBinding extends ViewDataBinding {
  @NonNull
  public final View castLayout;

  @NonNull
  public final FrameLayout castRootLayout;

  @NonNull
  public final CustomRecycleView channelView;

  @NonNull
  public final LinearLayout coordinatorContent;

  /**
   * The player that EPGManager.getPlayerView finds by R.id.epg_player_view.
   */
  @NonNull
  public final MultiPlayerView epgPlayerView;

  @NonNull
  public final TextView expandPlayerTv;

  @NonNull
  public final LinearLayout genres;

  @NonNull
  public final RecyclerView genresList;

  @NonNull
  public final LinearLayout horizontalList;

  @NonNull
  public final ImageView image;

  /**
   * Returned by EPGManager.getPlayerImageView through its R.id.image_space_reserver_iv lookup.
   */
  @NonNull
  public final ImageView imageSpaceReserverIv;

  /**
   * EPGManager casts this list's adapter to ScheduleAdapter, so any adapter set on it must be one.
   */
  @NonNull
  public final RecyclerView scheduleList;

  @NonNull
  public final TextView settingsBt;

  @NonNull
  public final DaysTabLayout tabs;

  @NonNull
  public final DaysTabLayout tabsWithBg;

  @NonNull
  public final RelativeLayout videoView;

  @Bindable
  protected EPGViewModel mEpgViewModel;

  /**
   * Receives views already found inside _root; _localFieldCount goes to ViewDataBinding, which
   * tracks that many observable locals.
   */
  protected ActivityEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View castLayout, FrameLayout castRootLayout, CustomRecycleView channelView,
      LinearLayout coordinatorContent, MultiPlayerView epgPlayerView, TextView expandPlayerTv,
      LinearLayout genres, RecyclerView genresList, LinearLayout horizontalList, ImageView image,
      ImageView imageSpaceReserverIv, RecyclerView scheduleList, TextView settingsBt,
      DaysTabLayout tabs, DaysTabLayout tabsWithBg, RelativeLayout videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.castLayout = castLayout;
    this.castRootLayout = castRootLayout;
    this.channelView = channelView;
    this.coordinatorContent = coordinatorContent;
    this.epgPlayerView = epgPlayerView;
    this.expandPlayerTv = expandPlayerTv;
    this.genres = genres;
    this.genresList = genresList;
    this.horizontalList = horizontalList;
    this.image = image;
    this.imageSpaceReserverIv = imageSpaceReserverIv;
    this.scheduleList = scheduleList;
    this.settingsBt = settingsBt;
    this.tabs = tabs;
    this.tabsWithBg = tabsWithBg;
    this.videoView = videoView;
  }

  public abstract void setEpgViewModel(@Nullable EPGViewModel epgViewModel);

  @Nullable
  public EPGViewModel getEpgViewModel() {
    return mEpgViewModel;
  }

  @NonNull
  public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Overloads taking an explicit component are deprecated in favour of the default-component
    // forms above.
    return ViewDataBinding.<ActivityEpgBinding>inflateInternal(inflater, R.layout.activity_epg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the root view.
    return ViewDataBinding.<ActivityEpgBinding>inflateInternal(inflater, R.layout.activity_epg, null, false, component);
  }

  @NonNull
  public static ActivityEpgBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_epg layout, or the cast in the overload below
    // fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEpgBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEpgBinding)bind(component, view, R.layout.activity_epg);
  }
}
