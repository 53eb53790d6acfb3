/*
 * Declares the progress_bar_button_layout binding: the icon and title text views, four variables
 * (button, content, episode, presenter) in nullable protected fields with plain getters, and one
 * inflate and one bind entry point. The fields carry no @Bindable annotation. Both entry points
 * take DataBindingUtil's default component and offer no overload to pass another.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BasePresenter;

/**
 * The view fields and variables of the progress_bar_button_layout layout (an asset's button whose
 * title carries the download progress).
 */
public abstract class ProgressBarButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView progressButtonIconTv;

  @NonNull
  public final TextView progressButtonTitleTv;

  @Nullable
  protected AssetLayout.IconButton mButton;

  @Nullable
  protected Contents mContent;

  @Nullable
  protected Contents mEpisode;

  @Nullable
  protected BasePresenter mPresenter;

  protected ProgressBarButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView progressButtonIconTv, TextView progressButtonTitleTv) {
    // _localFieldCount goes to the base class unchanged; the icon and title views arrive already
    // looked up by the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressButtonIconTv = progressButtonIconTv;
    this.progressButtonTitleTv = progressButtonTitleTv;
  }

  /**
   * The subclass stores the value, sets a dirty bit, notifies property listeners and requests a
   * rebind. There, only button and presenter changes reach the views.
   */
  public abstract void setButton(@Nullable AssetLayout.IconButton button);

  @Nullable
  public AssetLayout.IconButton getButton() {
    return mButton;
  }

  public abstract void setContent(@Nullable Contents content);

  @Nullable
  public Contents getContent() {
    return mContent;
  }

  public abstract void setEpisode(@Nullable Contents episode);

  @Nullable
  public Contents getEpisode() {
    return mEpisode;
  }

  public abstract void setPresenter(@Nullable BasePresenter presenter);

  @Nullable
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ProgressBarButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.progress_bar_button_layout under the given parent; with attachToRoot
    // false, the caller adds the root itself.
    return ViewDataBinding.<ProgressBarButtonLayoutBinding>inflateInternal(inflater, R.layout.progress_bar_button_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ProgressBarButtonLayoutBinding bind(@NonNull View view) {
    // The cast assumes the view came from progress_bar_button_layout.
    return (ProgressBarButtonLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.progress_bar_button_layout);
  }
}
