/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): the binding contract of the activity_player layout, with a public field for each view the binding
 * holds and the bindable player strings and accessibility ids.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Abstract base that the activity_player binding implementation extends. It holds the view
 * references and the bindable values. Each abstract setter is left to a subclass, which writes the
 * protected field and schedules a rebind; the getters only read that field back.
 */
public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View adPlayerLayout;

  @NonNull
  public final android.widget.LinearLayout audioContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView audioRv;

  @NonNull
  public final android.widget.ImageView backBt;

  @NonNull
  public final android.widget.LinearLayout bottomContainer;

  @NonNull
  public final android.widget.RelativeLayout buttonsContainer;

  @NonNull
  public final android.widget.TextView currentTimeTv;

  @NonNull
  public final android.widget.RelativeLayout loadingContainer;

  @NonNull
  public final android.widget.LinearLayout optionsLayout;

  @NonNull
  public final android.widget.TextView playPauseBt;

  @NonNull
  public final android.widget.LinearLayout playPauseContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView relatedVideosRv;

  @NonNull
  public final uk.brinerix.template.mvp.player.MarkedSeekBar seekBar;

  @NonNull
  public final android.widget.TextView settingsBt;

  @NonNull
  public final android.widget.LinearLayout subtitlesContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subtitlesRv;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topBar;

  @NonNull
  public final android.widget.TextView totalTimeTv;

  @NonNull
  public final android.widget.LinearLayout videoContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView videoRv;

  @NonNull
  public final android.widget.LinearLayout videoSettingsContainer;

  @NonNull
  public final android.widget.RelativeLayout vodPlayerLayout;

  /**
   * The bindable values are protected so that the implementing subclass can write them in its
   * setters. Until a setter has run, each getter below returns null.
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
  protected uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs mAccessibilityIDs;

  /**
   * Views are stored strictly in parameter order, so a caller must pass them in exactly this
   * order. Many parameters share a type: seven are LinearLayouts, four are RecyclerViews and five
   * are TextViews. Passing two of them in the wrong order would still compile and would wire the
   * wrong view to a field.
   */
  protected ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View adPlayerLayout,
      android.widget.LinearLayout audioContainer,
      androidx.recyclerview.widget.RecyclerView audioRv,
      android.widget.ImageView backBt,
      android.widget.LinearLayout bottomContainer,
      android.widget.RelativeLayout buttonsContainer,
      android.widget.TextView currentTimeTv,
      android.widget.RelativeLayout loadingContainer,
      android.widget.LinearLayout optionsLayout,
      android.widget.TextView playPauseBt,
      android.widget.LinearLayout playPauseContainer,
      androidx.recyclerview.widget.RecyclerView relatedVideosRv,
      uk.brinerix.template.mvp.player.MarkedSeekBar seekBar,
      android.widget.TextView settingsBt,
      android.widget.LinearLayout subtitlesContainer,
      androidx.recyclerview.widget.RecyclerView subtitlesRv,
      android.widget.TextView title,
      androidx.constraintlayout.widget.ConstraintLayout topBar,
      android.widget.TextView totalTimeTv,
      android.widget.LinearLayout videoContainer,
      androidx.recyclerview.widget.RecyclerView videoRv,
      android.widget.LinearLayout videoSettingsContainer,
      android.widget.RelativeLayout vodPlayerLayout) {
    // _bindingComponent, _root and _localFieldCount are passed up to ViewDataBinding unchanged,
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlayerLayout = adPlayerLayout;
    this.audioContainer = audioContainer;
    this.audioRv = audioRv;
    this.backBt = backBt;
    this.bottomContainer = bottomContainer;
    this.buttonsContainer = buttonsContainer;
    this.currentTimeTv = currentTimeTv;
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
    this.vodPlayerLayout = vodPlayerLayout;
  }

  /**
   * The setter is abstract, so whether a new value reaches any view depends entirely on the
   * subclass. The getter only returns the value that the subclass last stored.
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

  /**
   * This flag is a primitive boolean, so getIsLive returns false until a subclass's setIsLive has
   * stored a value.
   */
  @Bindable
  protected boolean mIsLive;

  public abstract void setIsLive(boolean isLive);

  public boolean getIsLive() {
    return mIsLive;
  }

  public abstract void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs accessibilityIDs);

  @Nullable
  public uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent() and forwards to the four-argument overload. The
   * view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in one of these two component-taking forms. They hand
   * R.layout.activity_player to ViewDataBinding.inflateInternal, which builds the binding for that
   * layout id.
   */
  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller must add the result's root
   * view to its own hierarchy.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated instead of inflating a new one. The layout id
   * passed below, not the view's own class, selects which binding is built.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding returned for R.layout.activity_player is cast to this type. If the
    // result were a different binding class, the cast would throw a ClassCastException.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
