/*
 * Declares the typed view handles and bindable variables for the activity_epg_new layout, along
 * with the static factories that build a binding from it. Each public final field holds one view
 * from the layout and is fixed at construction. The two protected fields hold the favourites
 * string and the EPGNewViewModel, whose setters subclasses implement. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_epg_new, and bind wraps an already
 * inflated view; both use DataBindingUtil's default component when none is given.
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
import se.melravel.tvepg.epg.EPG;
import se.melravel.tvepg.epgUtils.widget.DaysTabLayout;
import se.melravel.tvepg.viewmodel.EPGNewViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

public abstract class ActivityEpgNewBinding extends ViewDataBinding {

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
    @NonNull
    public final View castLayout;
    @NonNull
    public final FrameLayout castRootLayout;
    @NonNull
    public final LinearLayout channelView;
    @NonNull
    public final LinearLayout coordinatorContent;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView desc;
    @NonNull
    public final EPG epg;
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
    public final DaysTabLayout tabs;
    @NonNull
    public final DaysTabLayout tabsWithBg;
    @NonNull
    public final LinearLayout textContainerLl;
    @NonNull
    public final TextView time;
    @NonNull
    public final TextView title;
    /**
     * Protected so a subclass setter can store the value; getFavouritesStr returns it, and it is
     * null until set.
     */
    @Bindable
    protected String mFavouritesStr;
    @Bindable
    protected EPGNewViewModel mEpgTabletViewModel;

    /**
     * _localFieldCount goes to the base class as the number of observable slots the subclass may
     * register. The views are stored in the order given, so a caller must pass them in exactly
     * this parameter order.
     */
    protected ActivityEpgNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnFavorite, TextView btnFavoriteIcon, TextView btnFavoriteLabel,
        LinearLayout btnReminder, TextView btnReminderLabel, LinearLayout btnWatchNow,
        LinearLayout buttonLayout, View castLayout, FrameLayout castRootLayout,
        LinearLayout channelView, LinearLayout coordinatorContent, TextView day, TextView desc,
        EPG epg, MultiPlayerView epgPlayerView, TextView expandPlayerTv, LinearLayout genres,
        RecyclerView genresList, ImageView image, ImageView imageSpaceReserverIv,
        ProgressBar playerLoadingPb, DaysTabLayout tabs, DaysTabLayout tabsWithBg,
        LinearLayout textContainerLl, TextView time, TextView title) {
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
        this.day = day;
        this.desc = desc;
        this.epg = epg;
        this.epgPlayerView = epgPlayerView;
        this.expandPlayerTv = expandPlayerTv;
        this.genres = genres;
        this.genresList = genresList;
        this.image = image;
        this.imageSpaceReserverIv = imageSpaceReserverIv;
        this.playerLoadingPb = playerLoadingPb;
        this.tabs = tabs;
        this.tabsWithBg = tabsWithBg;
        this.textContainerLl = textContainerLl;
        this.time = time;
        this.title = title;
    }

    /**
     * The getter below returns only mFavouritesStr, so a subclass must store the value there for
     * it to be read back.
     */
    public abstract void setFavouritesStr(@Nullable String favouritesStr);

    @Nullable
    public String getFavouritesStr() {
        return mFavouritesStr;
    }

    /**
     * As with the favourites string, getEpgTabletViewModel reads mEpgTabletViewModel, so the
     * implementation must store the model in that field.
     */
    public abstract void setEpgTabletViewModel(@Nullable EPGNewViewModel epgTabletViewModel);

    @Nullable
    public EPGNewViewModel getEpgTabletViewModel() {
        return mEpgTabletViewModel;
    }

    @NonNull
    public static ActivityEpgNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityEpgNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // root is null and attachToRoot is false, so the returned binding's root view stands alone
        // until the caller adds it to a hierarchy.
        return ViewDataBinding.<ActivityEpgNewBinding>inflateInternal(inflater, R.layout.activity_epg_new, null, false, component);
    }

    @NonNull
    public static ActivityEpgNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated views are added to root; otherwise root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityEpgNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityEpgNewBinding>inflateInternal(inflater, R.layout.activity_epg_new, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEpgNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityEpgNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding through the layout id, then narrows the result to this type.
        return (ActivityEpgNewBinding)bind(component, view, R.layout.activity_epg_new);
    }
}
