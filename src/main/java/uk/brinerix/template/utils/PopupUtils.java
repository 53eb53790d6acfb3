package uk.brinerix.template.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;

/**
 * The app's popups.
 */
public class PopupUtils {

    private static final String GOOGLE_PLAY_GATEWAY = "google play";
    private static final String GOOGLE_PLAY_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * Tells the user that a plan is already active, so another can't be bought beside it.
     */
    public static void showPopupActiveSubscription(Activity activity, BasePresenter presenter) {
        new AlertDialog.Builder(activity)
                .setTitle(presenter.loadString(activity.getString(R.string.manage_subscription_key)))
                .setMessage(presenter.loadString(activity.getString(R.string.subscription_already_active_key)))
                .setPositiveButton(presenter.loadString(activity.getString(R.string.ok_key)), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Tells the user where the plan is managed: in the store's subscriptions, for a plan bought
     * through Google Play (opened from the popup), or where it was bought.
     */
    public static void showPopupManageSubscriptions(Activity activity, BasePresenter presenter, String paymentMethod) {
        boolean googlePlay = GOOGLE_PLAY_GATEWAY.equalsIgnoreCase(paymentMethod);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(presenter.loadString(activity.getString(R.string.manage_subscription_key)))
                .setMessage(presenter.loadString(activity.getString(googlePlay
                        ? R.string.manage_subscription_google_play_key : R.string.manage_subscription_web_key)))
                .setNegativeButton(presenter.loadString(activity.getString(R.string.cancel_key)), (dialog, which) -> dialog.dismiss());
        if (googlePlay) {
            builder.setPositiveButton(presenter.loadString(activity.getString(R.string.manage_subscription_key)), (dialog, which) -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_SUBSCRIPTIONS_URL)));
                } catch (ActivityNotFoundException e) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
