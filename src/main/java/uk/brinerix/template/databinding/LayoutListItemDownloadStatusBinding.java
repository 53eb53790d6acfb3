/*
 * Declares the binding type for a download-status item: a progress bar, a status text view, and
 * five variables. The concrete subclass writes the variables through abstract setters, and plain
 * getters read them back. Instances come from inflate, which adds the hierarchy to a parent only
 * when asked, or from bind on a view already inflated from the same layout.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesAdapter;

/**
 * The view fields and variables of the layout_list_item_download_status layout, and the entry
 * points that inflate or bind it.
 */
public abstract class LayoutListItemDownloadStatusBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadStatusIconTv;

  /**
   * The variable fields are protected so the subclass setters can store into them; the getters
   * return whatever was last stored, which is null until a setter runs.
   */
  @Nullable
  protected VideoFeaturesView mVideoFeaturesView;

  @Nullable
  protected AppVideoFeaturesAdapter.DownloadLayoutStatusConfig mDownloadLayoutStatusHandler;

  @Nullable
  protected VideoParams mVideoParams;

  @Nullable
  protected DownloadsAccessibilityIDs mAccessibilityIDs;

  @Nullable
  protected View.OnClickListener mOnClickListener;

  protected LayoutListItemDownloadStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar downloadProgressBar, TextView downloadStatusIconTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadProgressBar = downloadProgressBar;
    this.downloadStatusIconTv = downloadStatusIconTv;
  }

  /**
   * Each abstract setter is implemented by the subclass, which stores the value and marks it dirty
   * so the views refresh on the next rebind.
   */
  public abstract void setVideoFeaturesView(@Nullable VideoFeaturesView videoFeaturesView);

  @Nullable
  public VideoFeaturesView getVideoFeaturesView() {
    return mVideoFeaturesView;
  }

  /**
   * The config object decides whether a not-yet-downloaded item is shown and whether the progress
   * bar appears.
   */
  public abstract void setDownloadLayoutStatusHandler(@Nullable AppVideoFeaturesAdapter.DownloadLayoutStatusConfig downloadLayoutStatusHandler);

  @Nullable
  public AppVideoFeaturesAdapter.DownloadLayoutStatusConfig getDownloadLayoutStatusHandler() {
    return mDownloadLayoutStatusHandler;
  }

  public abstract void setVideoParams(@Nullable VideoParams videoParams);

  @Nullable
  public VideoParams getVideoParams() {
    return mVideoParams;
  }

  public abstract void setAccessibilityIDs(@Nullable DownloadsAccessibilityIDs accessibilityIDs);

  @Nullable
  public DownloadsAccessibilityIDs getAccessibilityIDs() {
    return mAccessibilityIDs;
  }

  /**
   * Stores the binding variable only; the listener reaches the root view when bindings next
   * execute.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static LayoutListItemDownloadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; unlike some other bindings, there is no overload without
    // a parent.
    return ViewDataBinding.<LayoutListItemDownloadStatusBinding>inflateInternal(inflater, R.layout.layout_list_item_download_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutListItemDownloadStatusBinding bind(@NonNull View view) {
    return (LayoutListItemDownloadStatusBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_list_item_download_status);
  }
}
