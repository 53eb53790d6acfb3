/*
 * Gives callers three public views (label, thumbnail and container) with no variables, so the
 * caller sets their content itself. inflate and bind both go through ViewDataBinding with
 * R.layout.view_holder_channel_info_item and DataBindingUtil's default component. The cast in bind
 * assumes the view was inflated from that layout.
 */
package uk.brinerix.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * The view fields of the view_holder_channel_info_item layout (a channel's cell among its
 * programmes), and the entry points that inflate or bind it.
 */
public abstract class ViewHolderChannelInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView channelNumberLabel;

  @NonNull
  public final android.widget.ImageView channelThumbnail;

  @NonNull
  public final android.widget.LinearLayout container;

  protected ViewHolderChannelInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView channelNumberLabel, android.widget.ImageView channelThumbnail,
      android.widget.LinearLayout container) {
    // _localFieldCount goes to the base class unchanged; the subclass passes in container as the
    // layout's root slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelNumberLabel = channelNumberLabel;
    this.channelThumbnail = channelThumbnail;
    this.container = container;
  }

  @NonNull
  public static ViewHolderChannelInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the caller adds the returned root to a container itself.
    return ViewDataBinding.<ViewHolderChannelInfoItemBinding>inflateInternal(inflater, R.layout.view_holder_channel_info_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewHolderChannelInfoItemBinding bind(@NonNull View view) {
    return (ViewHolderChannelInfoItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_holder_channel_info_item);
  }
}
