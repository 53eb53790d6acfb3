/*
 * Holds typed references to the views of the activity_epg_tablet layout, plus two bindable
 * variables: a favourites string and the tablet view model. Callers get an instance from an
 * inflate overload, which inflates that layout, or from bind, which wraps a view that is already
 * inflated; every path ends in ViewDataBinding with the same layout resource. A concrete subclass
 * must implement the two setters. The getters return whatever the subclass last stored in the
 * protected fields.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import se.melravel.tvepg.R;
import se.melravel.tvepg.epgTabletViews.EPGTabletViews;
import se.melravel.tvepg.epgUtils.widget.DaysTabLayout;
import se.melravel.tvepg.viewmodel.EPGTabletViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

/**
 * The view fields are final and set once in the constructor, so a binding always points at the
 * views of the hierarchy it was built from.
 */
public abstract class ActivityEpgTabletBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final TextView btnFavoriteIcon;

  @NonNull
  public final TextView btnFavoriteLabel;

  @NonNull
  public final LinearLayout btnReminder;

  @NonNull
  public final TextView btnReminderLabel;

  @NonNull
  public final LinearLayout btnWatchNow;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Typed only as View, so callers must cast before they can use methods of a more specific class.
   */
  @NonNull
  public final View castLayout;

  @NonNull
  public final FrameLayout castRootLayout;

  @NonNull
  public final LinearLayout channelView;

  @NonNull
  public final LinearLayout coordinatorContent;

  @NonNull
  public final TextView desc;

  @NonNull
  public final EPGTabletViews epg;

  @NonNull
  public final MultiPlayerView epgPlayerView;

  @NonNull
  public final TextView expandPlayerTv;

  @NonNull
  public final LinearLayout genres;

  @NonNull
  public final RecyclerView genresList;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageSpaceReserverIv;

  @NonNull
  public final ProgressBar playerLoadingPb;

  @NonNull
  public final TextView settingsBt;

  @NonNull
  public final DaysTabLayout tabs;

  @NonNull
  public final DaysTabLayout tabsWithBg;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Protected so the subclass's setter can store the value before it schedules a rebind;
   * getFavouritesStr reads it back.
   */
  @Bindable
  protected String mFavouritesStr;

  /**
   * Holds the view model that the subclass's setter last received; it is null until a setter or
   * setVariable supplies one.
   */
  @Bindable
  protected EPGTabletViewModel mEpgTabletViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observable registrations
   * from it. The views are stored in the order given, so the subclass must pass them in exactly
   * this order.
   */
  protected ActivityEpgTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnFavorite, TextView btnFavoriteIcon, TextView btnFavoriteLabel,
      LinearLayout btnReminder, TextView btnReminderLabel, LinearLayout btnWatchNow,
      LinearLayout buttonLayout, View castLayout, FrameLayout castRootLayout,
      LinearLayout channelView, LinearLayout coordinatorContent, TextView desc, EPGTabletViews epg,
      MultiPlayerView epgPlayerView, TextView expandPlayerTv, LinearLayout genres,
      RecyclerView genresList, ImageView image, ImageView imageSpaceReserverIv,
      ProgressBar playerLoadingPb, TextView settingsBt, DaysTabLayout tabs,
      DaysTabLayout tabsWithBg, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFavorite = btnFavorite;
    this.btnFavoriteIcon = btnFavoriteIcon;
    this.btnFavoriteLabel = btnFavoriteLabel;
    this.btnReminder = btnReminder;
    this.btnReminderLabel = btnReminderLabel;
    this.btnWatchNow = btnWatchNow;
    this.buttonLayout = buttonLayout;
    this.castLayout = castLayout;
    this.castRootLayout = castRootLayout;
    this.channelView = channelView;
    this.coordinatorContent = coordinatorContent;
    this.desc = desc;
    this.epg = epg;
    this.epgPlayerView = epgPlayerView;
    this.expandPlayerTv = expandPlayerTv;
    this.genres = genres;
    this.genresList = genresList;
    this.image = image;
    this.imageSpaceReserverIv = imageSpaceReserverIv;
    this.playerLoadingPb = playerLoadingPb;
    this.settingsBt = settingsBt;
    this.tabs = tabs;
    this.tabsWithBg = tabsWithBg;
    this.time = time;
    this.title = title;
  }

  /**
   * Abstract so the concrete binding can mark its own dirty flag and request a rebind after it
   * stores the value.
   */
  public abstract void setFavouritesStr(@Nullable String FavouritesStr);

  @Nullable
  public String getFavouritesStr() {
    return mFavouritesStr;
  }

  public abstract void setEpgTabletViewModel(@Nullable EPGTabletViewModel EpgTabletViewModel);

  @Nullable
  public EPGTabletViewModel getEpgTabletViewModel() {
    return mEpgTabletViewModel;
  }

  @NonNull
  public static ActivityEpgTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpgTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_epg_tablet and attaches the result to root only
    // when attachToRoot is true. It returns the binding for that layout, and the cast narrows it
    // to this type.
    return (ActivityEpgTabletBinding)ViewDataBinding.<ActivityEpgTabletBinding>inflateInternal(inflater, R.layout.activity_epg_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEpgTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpgTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the hierarchy is inflated detached and the caller must
    // add the root view itself.
    return (ActivityEpgTabletBinding)ViewDataBinding.<ActivityEpgTabletBinding>inflateInternal(inflater, R.layout.activity_epg_tablet, null, false, component);
  }

  public static ActivityEpgTabletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpgTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing hierarchy instead of inflating one. The lookup is keyed on the
    // activity_epg_tablet layout id, so the view must come from that layout.
    return (ActivityEpgTabletBinding)bind(component, view, R.layout.activity_epg_tablet);
  }
}
