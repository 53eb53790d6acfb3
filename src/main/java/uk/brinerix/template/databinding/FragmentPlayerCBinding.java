/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): the binding contract of the fragment_player_c layout that FragmentPlayerCBindingImpl
 * fills, with a public field for each view it holds and the bindable player strings, live flag
 * and accessibility ids.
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

import me.tankery.lib.circularseekbar.CircularSeekBar;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs;
import uk.brinerix.template.mvp.player.MarkedSeekBar;

/**
 * Every view field is final and set once in the constructor; the variable fields are protected so
 * an implementing class can read them when it binds, and the getters return them unchanged.
 */
public abstract class FragmentPlayerCBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so code needing a specific widget type must cast it.
   */
  @NonNull
  public final View adPlayerLayout;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final RecyclerView audioRv;

  @NonNull
  public final ImageView backBt;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView backwardVideo;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final RelativeLayout buttonsContainer;

  /**
   * Circular seek bar from the circularseekbar library, held next to the linear MarkedSeekBar
   * field seekBar.
   */
  @NonNull
  public final CircularSeekBar circularSeekBar;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final TextView forwardVideo;

  @NonNull
  public final RelativeLayout livePlayerLayout;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final TextView nextVideo;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView playPauseBt;

  @NonNull
  public final LinearLayout playPauseContainer;

  @NonNull
  public final TextView previousVideo;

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

  @Bindable
  protected String mAudioText;

  @Bindable
  protected String mVideoText;

  @Bindable
  protected String mSubtitlesText;

  @Bindable
  protected String mBack;

  @Bindable
  protected String mSettings;

  @Bindable
  protected String mPlayPause;

  /**
   * A boxed Boolean with three states: null until set, then true or false; unboxing it directly
   * while null throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsLive;

  @Bindable
  protected PlayerLiveAccessibilityIDs mAccessibilityIDs;

  /**
   * The views arrive in alphabetical order of their field names and are matched by position only;
   * with nine TextViews, eight LinearLayouts and four RecyclerViews among them, swapping two of
   * one type still compiles but binds the wrong view.
   */
  protected FragmentPlayerCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adPlayerLayout, LinearLayout audioContainer, RecyclerView audioRv, ImageView backBt,
      ImageView backgroundImage, TextView backwardVideo, LinearLayout bottomContainer,
      RelativeLayout buttonsContainer, CircularSeekBar circularSeekBar, TextView currentTimeTv,
      TextView forwardVideo, RelativeLayout livePlayerLayout, RelativeLayout loadingContainer,
      LinearLayout middleContainer, TextView nextVideo, LinearLayout optionsLayout, TextView
      playPauseBt, LinearLayout playPauseContainer, TextView previousVideo, RecyclerView
      relatedVideosRv, MarkedSeekBar seekBar, TextView settingsBt, LinearLayout subtitlesContainer,
      RecyclerView subtitlesRv, TextView title, ConstraintLayout topBar, TextView totalTimeTv,
      LinearLayout videoContainer, RecyclerView videoRv, LinearLayout videoSettingsContainer) {
    // _localFieldCount tells the base class how many observable fields the implementation watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerLayout = adPlayerLayout;
    this.audioContainer = audioContainer;
    this.audioRv = audioRv;
    this.backBt = backBt;
    this.backgroundImage = backgroundImage;
    this.backwardVideo = backwardVideo;
    this.bottomContainer = bottomContainer;
    this.buttonsContainer = buttonsContainer;
    this.circularSeekBar = circularSeekBar;
    this.currentTimeTv = currentTimeTv;
    this.forwardVideo = forwardVideo;
    this.livePlayerLayout = livePlayerLayout;
    this.loadingContainer = loadingContainer;
    this.middleContainer = middleContainer;
    this.nextVideo = nextVideo;
    this.optionsLayout = optionsLayout;
    this.playPauseBt = playPauseBt;
    this.playPauseContainer = playPauseContainer;
    this.previousVideo = previousVideo;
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
   * Each setter is abstract so the implementation decides whether a new value is only stored or
   * also schedules a rebind; the matching getter just returns the stored field and never reads a
   * view.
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
   * May be given null, which the getter then returns as is.
   */
  public abstract void setIsLive(@Nullable Boolean IsLive);

  @Nullable
  public Boolean getIsLive() {
    return mIsLive;
  }

  public abstract void setAccessibilityIDs(@Nullable PlayerLiveAccessibilityIDs AccessibilityIDs);

  @Nullable
  public PlayerLiveAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  /**
   * Uses the default binding component by delegating to the deprecated overload below.
   */
  @NonNull
  public static FragmentPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take the component as Object and pass it to inflateInternal
   * unchanged; a non-null root receives the inflated view only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayerCBinding>inflateInternal(inflater, R.layout.fragment_player_c, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to apply to until the
   * view is added to one.
   */
  @NonNull
  public static FragmentPlayerCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<FragmentPlayerCBinding>inflateInternal(inflater, R.layout.fragment_player_c, null, false, component);
  }

  /**
   * Works on a view already inflated from fragment_player_c; the result is cast from whatever
   * binding the library maps to that layout.
   */
  public static FragmentPlayerCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayerCBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (FragmentPlayerCBinding)bind(component, view, R.layout.fragment_player_c);
  }
}
