/*
 * Holds the title and schedule TextViews of one channel programme row. It offers two ways to get a
 * binding: inflating the layout anew, or binding a view that was already inflated from it. Both
 * pass DataBindingUtil's default component, so callers never supply one.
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
 * The view fields of the view_holder_channel_programming_item layout (a programme of a channel's
 * schedule), and the entry points that inflate or bind it.
 */
public abstract class ViewHolderChannelProgrammingItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView programmeScheduleLabel;

  @NonNull
  public final android.widget.TextView programmeTitleLabel;

  protected ViewHolderChannelProgrammingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView programmeScheduleLabel, android.widget.TextView programmeTitleLabel) {
    // The base class takes the count of observable fields to watch before this class assigns its
    // two views.
    super(_bindingComponent, _root, _localFieldCount);
    this.programmeScheduleLabel = programmeScheduleLabel;
    this.programmeTitleLabel = programmeTitleLabel;
  }

  @NonNull
  public static ViewHolderChannelProgrammingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated row is the
    // binding's root, ready for a RecyclerView to attach itself.
    return ViewDataBinding.<ViewHolderChannelProgrammingItemBinding>inflateInternal(inflater, R.layout.view_holder_channel_programming_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ViewHolderChannelProgrammingItemBinding bind(@NonNull View view) {
    // The view should be the root of view_holder_channel_programming_item, because the layout id
    // passed here chooses which binding is built for it.
    return (ViewHolderChannelProgrammingItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_holder_channel_programming_item);
  }
}
