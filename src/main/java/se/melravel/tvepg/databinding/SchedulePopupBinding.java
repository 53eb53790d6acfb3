/*
 * Declares the schedule popup binding: final references to the popup's views, three bindable
 * strings with getters, and static factories that inflate or bind the schedule_popup layout. A
 * subclass fills the view fields through the constructor and implements the setters. The factories
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to their deprecated
 * overloads. Those overloads reach the base inflateInternal or bind with R.layout.schedule_popup.
 */
package se.melravel.tvepg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import se.melravel.tvepg.R;

public abstract class SchedulePopupBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnFavoriteIcon;
    @NonNull
    public final TextView btnFavoriteLabel;
    @NonNull
    public final LinearLayout btnFavourites;
    @NonNull
    public final LinearLayout btnReminder;
    @NonNull
    public final TextView btnReminderIcon;
    @NonNull
    public final TextView btnReminderLabel;
    @NonNull
    public final TextView btnWatch;
    @NonNull
    public final TextView closePopupBt;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    /**
     * These hold the values last passed to the setters, and each starts as null. The getters
     * return them unchanged, and the subclass reads them in its binding pass.
     */
    @Bindable
    protected String mFavouritesStr;
    @Bindable
    protected String mReminderIcon;
    @Bindable
    protected String mReminderStr;

    /**
     * Stores the views that the subclass cast from its bindings array. _localFieldCount tells the
     * base class how many observables the subclass may register.
     */
    protected SchedulePopupBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnFavoriteIcon, TextView btnFavoriteLabel, LinearLayout btnFavourites, LinearLayout btnReminder, TextView btnReminderIcon, TextView btnReminderLabel, TextView btnWatch, TextView closePopupBt, TextView desc, TextView time, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFavoriteIcon = btnFavoriteIcon;
        this.btnFavoriteLabel = btnFavoriteLabel;
        this.btnFavourites = btnFavourites;
        this.btnReminder = btnReminder;
        this.btnReminderIcon = btnReminderIcon;
        this.btnReminderLabel = btnReminderLabel;
        this.btnWatch = btnWatch;
        this.closePopupBt = closePopupBt;
        this.desc = desc;
        this.time = time;
        this.title = title;
    }

    /**
     * This setter is abstract so that the subclass can mark its own dirty bit for the variable and
     * schedule a rebind.
     */
    public abstract void setFavouritesStr(@Nullable String FavouritesStr);

    @Nullable
    public String getReminderIcon() {
        return mReminderIcon;
    }

    public abstract void setReminderIcon(@Nullable String ReminderIcon);

    @Nullable
    public String getReminderStr() {
        return mReminderStr;
    }

    public abstract void setReminderStr(@Nullable String ReminderStr);

    @Nullable
    public String getFavouritesStr() {
        return mFavouritesStr;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the popup view comes back
     * unattached.
     */
    @NonNull
    public static SchedulePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static SchedulePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SchedulePopupBinding>inflateInternal(inflater, R.layout.schedule_popup, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from one.
     */
    @NonNull
    public static SchedulePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    @NonNull
    public static SchedulePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SchedulePopupBinding>inflateInternal(inflater, R.layout.schedule_popup, null, false, component);
    }

    /**
     * Wraps a view already inflated from schedule_popup rather than inflating a new one.
     */
    public static SchedulePopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static SchedulePopupBinding bind(@NonNull View view, @Nullable Object component) {
        return (SchedulePopupBinding)bind(component, view, R.layout.schedule_popup);
    }
}
