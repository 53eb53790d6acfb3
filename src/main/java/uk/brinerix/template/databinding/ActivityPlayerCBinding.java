/*
 * Defines the binding contract for the activity_player_c layout: public references to each view,
 * bindable fields for the player's strings and accessibility ids, and factory methods that inflate
 * or attach to that layout. A subclass implements the abstract setters and fills the view fields
 * through the protected constructor, which stores each view once so callers can use them directly.
 * The overloads without a component pass DataBindingUtil's default component on to the deprecated
 * overloads, which ask ViewDataBinding to build the binding for the layout id.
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
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.mvp.player.MarkedSeekBar;

/**
 * Abstract, so instances come only from a subclass obtained through inflate or bind.
 */
public abstract class ActivityPlayerCBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor. The non-null promise to callers
   * holds only if the subclass passes a real view for every argument.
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
  public final TextView backwardVideo;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final RelativeLayout buttonsContainer;

  /**
   * A circular seek bar from the circularseekbar library, held alongside the MarkedSeekBar stored
   * in seekBar.
   */
  @NonNull
  public final CircularSeekBar circularSeekBar;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final TextView forwardVideo;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final RelativeLayout middleContainer;

  @NonNull
  public final TextView nextVideo;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView playPauseBt;

  @NonNull
  public final LinearLayout playPauseContainer;

  @NonNull
  public final LinearLayout playerCFastBackward;

  @NonNull
  public final LinearLayout playerCFastForward;

  @NonNull
  public final TextView previousVideo;

  @NonNull
  public final RecyclerView relatedVideosRv;

  @NonNull
  public final MarkedSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarContainer;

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

  @NonNull
  public final RelativeLayout vodPlayerLayout;

  /**
   * Backing values for the bindable properties. They are protected so subclass setters can write
   * them, while outside code reads them through the getters.
   */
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

  @Bindable
  protected PlayerVodAccessibilityIDs mAccessibilityIDs;

  /**
   * Views are stored in declaration order, so a subclass must pass them in exactly this order.
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityPlayerCBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adPlayerLayout, LinearLayout audioContainer, RecyclerView audioRv, ImageView backBt,
      TextView backwardVideo, ConstraintLayout bottomContainer, RelativeLayout buttonsContainer,
      CircularSeekBar circularSeekBar, TextView currentTimeTv, TextView forwardVideo,
      RelativeLayout loadingContainer, RelativeLayout middleContainer, TextView nextVideo,
      LinearLayout optionsLayout, TextView playPauseBt, LinearLayout playPauseContainer,
      LinearLayout playerCFastBackward, LinearLayout playerCFastForward, TextView previousVideo,
      RecyclerView relatedVideosRv, MarkedSeekBar seekBar, LinearLayout seekBarContainer,
      TextView settingsBt, LinearLayout subtitlesContainer, RecyclerView subtitlesRv, TextView title,
      ConstraintLayout topBar, TextView totalTimeTv, LinearLayout videoContainer,
      RecyclerView videoRv, LinearLayout videoSettingsContainer,
      RelativeLayout vodPlayerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerLayout = adPlayerLayout;
    this.audioContainer = audioContainer;
    this.audioRv = audioRv;
    this.backBt = backBt;
    this.backwardVideo = backwardVideo;
    this.bottomContainer = bottomContainer;
    this.buttonsContainer = buttonsContainer;
    this.circularSeekBar = circularSeekBar;
    this.currentTimeTv = currentTimeTv;
    this.forwardVideo = forwardVideo;
    this.loadingContainer = loadingContainer;
    this.middleContainer = middleContainer;
    this.nextVideo = nextVideo;
    this.optionsLayout = optionsLayout;
    this.playPauseBt = playPauseBt;
    this.playPauseContainer = playPauseContainer;
    this.playerCFastBackward = playerCFastBackward;
    this.playerCFastForward = playerCFastForward;
    this.previousVideo = previousVideo;
    this.relatedVideosRv = relatedVideosRv;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
    this.settingsBt = settingsBt;
    this.subtitlesContainer = subtitlesContainer;
    this.subtitlesRv = subtitlesRv;
    this.title = title;
    this.topBar = topBar;
    this.totalTimeTv = totalTimeTv;
    this.videoContainer = videoContainer;
    this.videoRv = videoRv;
    this.videoSettingsContainer = videoSettingsContainer;
    this.vodPlayerLayout = vodPlayerLayout;
  }

  /**
   * The setter is abstract, so the subclass decides whether a change schedules a rebind. The
   * getter only returns the last stored value.
   */
  public abstract void setAudioText(@Nullable String audioText);

  @Nullable
  public String getAudioText() {
    return mAudioText;
  }

  public abstract void setVideoText(@Nullable String videoText);

  @Nullable
  public String getVideoText() {
    return mVideoText;
  }

  public abstract void setSubtitlesText(@Nullable String subtitlesText);

  @Nullable
  public String getSubtitlesText() {
    return mSubtitlesText;
  }

  public abstract void setBack(@Nullable String back);

  @Nullable
  public String getBack() {
    return mBack;
  }

  public abstract void setSettings(@Nullable String settings);

  @Nullable
  public String getSettings() {
    return mSettings;
  }

  public abstract void setPlayPause(@Nullable String playPause);

  @Nullable
  public String getPlayPause() {
    return mPlayPause;
  }

  public abstract void setAccessibilityIDs(@Nullable PlayerVodAccessibilityIDs accessibilityIDs);

  @Nullable
  public PlayerVodAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  /**
   * Inflates activity_player_c under root. With attachToRoot false, root supplies layout params
   * but the view is not added to it.
   */
  @NonNull
  public static ActivityPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component. inflateInternal inflates the layout and returns the binding built
   * for it, typed as this class.
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerCBinding>inflateInternal(inflater, R.layout.activity_player_c, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root is not attached and no parent layout params are
   * applied.
   */
  @NonNull
  public static ActivityPlayerCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerCBinding>inflateInternal(inflater, R.layout.activity_player_c, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. It must be the root of an activity_player_c layout, or
   * the cast in the two-argument overload fails.
   */
  @NonNull
  public static ActivityPlayerCBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerCBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlayerCBinding)bind(component, view, R.layout.activity_player_c);
  }
}
