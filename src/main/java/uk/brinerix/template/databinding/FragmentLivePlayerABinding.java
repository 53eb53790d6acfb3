/*
 * Declares the binding type for the fragment_live_player_a layout. It holds final references to
 * the layout's views, which the constructor receives once, and eight bindable values: three option
 * labels, back, settings and play/pause strings, an accessibility-ID object and a live flag. Each
 * value has a plain getter here. Its setter is abstract, so the subclass decides which assignments
 * mark views for a rebind. The static inflate overloads create the view tree from that layout
 * together with its binding, and bind attaches a binding to a view tree that already exists.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs;
import uk.brinerix.template.mvp.player.MarkedSeekBar;

/**
 * View fields are public, final and marked non-null, so callers reach views directly and without
 * null checks for as long as the binding lives.
 */
public abstract class FragmentLivePlayerABinding extends ViewDataBinding {
  @NonNull
  public final View adPlayerLayout;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final RecyclerView audioRv;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final RelativeLayout buttonsContainer;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final RelativeLayout livePlayerLayout;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView playPauseBt;

  @NonNull
  public final LinearLayout playPauseContainer;

  @NonNull
  public final RecyclerView relatedVideosRv;

  @NonNull
  public final MarkedSeekBar seekBar;

  @NonNull
  public final TextView settingsBt;

  @NonNull
  public final LinearLayout subtitlesContainer;

  @NonNull
  public final RecyclerView subtitlesRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final RecyclerView videoRv;

  @NonNull
  public final LinearLayout videoSettingsContainer;

  /**
   * Backing fields are protected so the subclass setters can assign them. Each starts as null, and
   * mIsLive starts as false, until a setter runs.
   */
  @Bindable
  protected String mAudioText;

  @Bindable
  protected String mVideoText;

  @Bindable
  protected String mSubtitlesText;

  @Bindable
  protected PlayerLiveAccessibilityIDs mAccessibilityIDs;

  @Bindable
  protected String mBack;

  @Bindable
  protected String mSettings;

  @Bindable
  protected String mPlayPause;

  @Bindable
  protected boolean mIsLive;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * watches. Each view argument is stored once and never reassigned.
   */
  protected FragmentLivePlayerABinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adPlayerLayout, LinearLayout audioContainer, RecyclerView audioRv, ImageView backBt,
      LinearLayout bottomContainer, RelativeLayout buttonsContainer, TextView currentTimeTv,
      RelativeLayout livePlayerLayout, RelativeLayout loadingContainer,
      LinearLayout optionsLayout, TextView playPauseBt, LinearLayout playPauseContainer,
      RecyclerView relatedVideosRv, MarkedSeekBar seekBar, TextView settingsBt,
      LinearLayout subtitlesContainer, RecyclerView subtitlesRv, TextView title,
      ConstraintLayout topBar, TextView totalTimeTv, LinearLayout videoContainer,
      RecyclerView videoRv, LinearLayout videoSettingsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerLayout = adPlayerLayout;
    this.audioContainer = audioContainer;
    this.audioRv = audioRv;
    this.backBt = backBt;
    this.bottomContainer = bottomContainer;
    this.buttonsContainer = buttonsContainer;
    this.currentTimeTv = currentTimeTv;
    this.livePlayerLayout = livePlayerLayout;
    this.loadingContainer = loadingContainer;
    this.optionsLayout = optionsLayout;
    this.playPauseBt = playPauseBt;
    this.playPauseContainer = playPauseContainer;
    this.relatedVideosRv = relatedVideosRv;
    this.seekBar = seekBar;
    this.settingsBt = settingsBt;
    this.subtitlesContainer = subtitlesContainer;
    this.subtitlesRv = subtitlesRv;
    this.title = title;
    this.topBar = topBar;
    this.totalTimeTv = totalTimeTv;
    this.videoContainer = videoContainer;
    this.videoRv = videoRv;
    this.videoSettingsContainer = videoSettingsContainer;
  }

  /**
   * Abstract so the concrete binding can pair the assignment with its own change tracking. The
   * getter below returns whatever was last stored, or null before any call.
   */
  public abstract void setAudioText(@Nullable String AudioText);

  @Nullable
  public String getAudioText() {
    return mAudioText;
  }

  public abstract void setVideoText(@Nullable String VideoText);

  @Nullable
  public String getVideoText() {
    return mVideoText;
  }

  public abstract void setSubtitlesText(@Nullable String SubtitlesText);

  @Nullable
  public String getSubtitlesText() {
    return mSubtitlesText;
  }

  public abstract void setAccessibilityIDs(@Nullable PlayerLiveAccessibilityIDs AccessibilityIDs);

  @Nullable
  public PlayerLiveAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  public abstract void setBack(@Nullable String Back);

  @Nullable
  public String getBack() {
    return mBack;
  }

  public abstract void setSettings(@Nullable String Settings);

  @Nullable
  public String getSettings() {
    return mSettings;
  }

  public abstract void setPlayPause(@Nullable String PlayPause);

  @Nullable
  public String getPlayPause() {
    return mPlayPause;
  }

  /**
   * Primitive, so unlike the string values it can never be null and reads false until set.
   */
  public abstract void setIsLive(boolean IsLive);

  public boolean getIsLive() {
    return mIsLive;
  }

  /**
   * Inflates fragment_live_player_a for root. With attachToRoot true the new tree is added to
   * root, and with false root only supplies layout parameters. Uses the default binding component.
   */
  @NonNull
  public static FragmentLivePlayerABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload taking an explicit component. Every inflate path ends in inflateInternal with the
   * same layout id, so all produce the same binding type.
   */
  @NonNull
  @Deprecated
  public static FragmentLivePlayerABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlayerABinding>inflateInternal(inflater, R.layout.fragment_live_player_a, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no layout parameters from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentLivePlayerABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivePlayerABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLivePlayerABinding>inflateInternal(inflater, R.layout.fragment_live_player_a, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated. The view is expected to be the root of
   * fragment_live_player_a.
   */
  public static FragmentLivePlayerABinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLivePlayerABinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, and the result is cast to this
    // type.
    return (FragmentLivePlayerABinding)bind(component, view, R.layout.fragment_live_player_a);
  }
}
