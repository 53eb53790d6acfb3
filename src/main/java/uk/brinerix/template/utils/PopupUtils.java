/*
 * Builds popups over an activity: two parental PIN popups, a continue-watching choice and two
 * subscription notices. Each PopupWindow inflates its layout at full screen over a tinted
 * background, is shown centred on the activity's decor view and is returned so the caller can
 * dismiss it later. Button texts come from the caller or from the presenter's loadString, keyed by
 * string resources. Results reach the caller through the callback interfaces, where a one-element
 * boolean flag tells a real answer from a plain dismissal.
 */
package uk.brinerix.template.utils;

import android.app.Activity;
import android.net.Uri;
import android.content.Intent;
import android.content.ActivityNotFoundException;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import uk.brinerix.template.R;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.mvp.base.BasePresenter;

/**
 * The app's popups over a screen.
 */
public class PopupUtils {

    /**
     * Asks for the parental PIN before a restricted asset plays. Confirm hands a PIN of the right
     * length to the callbacks, which check it (and show the backend's error with
     * showPinPopupError); a shorter one shows lengthError. Cancel closes the popup.
     */
    public static PopupWindow displayInsertPinPopup(Activity activity, String title, String hint, String confirm,
                                                    String cancel, String lengthError,
                                                    final ParentalPinPopupCallbacks callbacks) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_parental_pin, null);
        // The last argument makes the window focusable, so the PIN field can take typing and the
        // Back key reaches the popup.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.details_popup_background)));

        ((TextView) view.findViewById(R.id.pin_popup_title)).setText(title);
        final EditText pinField = view.findViewById(R.id.pin_popup_field);
        pinField.setHint(hint);
        final TextView errorText = view.findViewById(R.id.pin_popup_error);
        TextView confirmButton = view.findViewById(R.id.pin_popup_confirm);
        TextView cancelButton = view.findViewById(R.id.pin_popup_cancel);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);

        confirmButton.setOnClickListener(v -> {
            String pin = pinField.getText().toString();
            // The length is read from the config on each press. A PIN of another length, e.g. 3
            // characters when pin_length is 4, shows lengthError and the callback is not called.
            // Digits are not checked here.
            if (pin.length() != LocalConfigUtils.getInstance().getPinLength()) {
                errorText.setText(lengthError);
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            errorText.setVisibility(View.GONE);
            // The popup stays open after a PIN of the right length. The caller closes it, or calls
            // showPinPopupError with this window when the PIN is refused.
            callbacks.onPinInserted(pin);
        });
        cancelButton.setOnClickListener(v -> popupWindow.dismiss());
        // onPopupDismiss runs on every dismissal: Cancel, Back, or the caller closing the window
        // after a PIN was accepted.
        popupWindow.setOnDismissListener(callbacks::onPopupDismiss);

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Shows why the PIN was refused, and clears it for another try.
     */
    public static void showPinPopupError(PopupWindow popupWindow, String error) {
        // Finds the views by id in the window's content, so the window must hold the parental PIN
        // layout, as the windows of both PIN methods do.
        View view = popupWindow.getContentView();
        TextView errorText = view.findViewById(R.id.pin_popup_error);
        errorText.setText(error);
        errorText.setVisibility(View.VISIBLE);
        ((EditText) view.findViewById(R.id.pin_popup_field)).setText("");
    }

    public interface ParentalPinPopupCallbacks {
        void onPinInserted(String pin);

        void onPopupDismiss();
    }

    /**
     * The player's parental PIN popup: the PIN typed (of the configured length) is handed back with
     * the asset it unlocks; cancelling or dismissing it is reported once.
     */
    public static PopupWindow displayInsertPinPopupFromPlayer(Activity activity, String title, String hint, String confirm, String cancel,
                                                              String lengthError, ParentalPinPopupFromPlayerCallbacks callbacks,
                                                              AssetResponse assetResponse, PlayerContent playerContent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_parental_pin, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.details_popup_background)));
        // Read once when the popup opens, so the filter, the check and the error text all use the
        // same length.
        final int pinLength = LocalConfigUtils.getInstance().getPinLength();
        ((TextView) view.findViewById(R.id.pin_popup_title)).setText(title);
        final EditText pinField = view.findViewById(R.id.pin_popup_field);
        pinField.setHint(hint);
        // The numeric password input hides the digits. The LengthFilter stops typing past
        // pinLength, so at confirm a wrong PIN can only be too short.
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        final TextView errorText = view.findViewById(R.id.pin_popup_error);
        // A one-element array because a lambda can only capture effectively final locals. It must
        // be set before dismiss() so the dismiss listener sees it.
        final boolean[] inserted = {false};
        TextView confirmButton = view.findViewById(R.id.pin_popup_confirm);
        TextView cancelButton = view.findViewById(R.id.pin_popup_cancel);
        confirmButton.setText(confirm);
        cancelButton.setText(cancel);
        confirmButton.setOnClickListener(v -> {
            String pin = pinField.getText().toString();
            if (pin.length() != pinLength) {
                // The {{size}} placeholder gets the configured length, e.g. "Enter {{size}}
                // digits" with 4 becomes "Enter 4 digits".
                errorText.setText(lengthError.replace("{{size}}", String.valueOf(pinLength)));
                errorText.setVisibility(View.VISIBLE);
                return;
            }
            // Setting the flag first makes the dismiss listener skip onPopupDismiss. The callback
            // runs after the window has closed.
            inserted[0] = true;
            popupWindow.dismiss();
            callbacks.onPinInserted(pin, assetResponse, playerContent);
        });
        cancelButton.setOnClickListener(v -> popupWindow.dismiss());
        // Cancel, Back or an outside dismiss without a PIN reports onPopupDismiss once. After a
        // PIN was inserted it stays silent.
        popupWindow.setOnDismissListener(() -> {
            if (!inserted[0]) {
                callbacks.onPopupDismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    public interface ParentalPinPopupFromPlayerCallbacks {
        void onPinInserted(String pin, AssetResponse assetResponse, PlayerContent playerContent);

        void onPopupDismiss();
    }

    /**
     * Offers to continue the content from its bookmark or to start it over; closing it without
     * an answer is reported as dismissed.
     */
    public static PopupWindow displayContinueWatchingPopup(Activity activity, BasePresenter presenter, ContinueWatchingPopupCallback callback,
                                                           int contentIndex, long bookmarkInSeconds) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_continue_watching, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.details_popup_background)));
        // Same pattern as the player PIN popup: set before dismiss() so the dismiss listener does
        // not report an answered popup as dismissed.
        final boolean[] answered = {false};
        TextView continueButton = view.findViewById(R.id.continue_watching_popup_continue);
        TextView startOverButton = view.findViewById(R.id.continue_watching_popup_start_over);
        continueButton.setText(presenter.loadString(activity.getString(R.string.continue_watching_key)));
        startOverButton.setText(presenter.loadString(activity.getString(R.string.start_over_key)));
        // One listener serves both buttons, told apart by identity: the continue button passes
        // true, start over passes false. The index and bookmark are handed back unchanged.
        View.OnClickListener onAnswer = v -> {
            answered[0] = true;
            popupWindow.dismiss();
            callback.onContinueWatching(v == continueButton, contentIndex, bookmarkInSeconds);
        };
        continueButton.setOnClickListener(onAnswer);
        startOverButton.setOnClickListener(onAnswer);
        popupWindow.setOnDismissListener(() -> {
            if (!answered[0]) {
                callback.onContinueWatchingDismissed(contentIndex, bookmarkInSeconds);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Answers of the continue-watching popup: continue from the bookmark or start over, or
     * dismissed.
     */
    public interface ContinueWatchingPopupCallback {
        void onContinueWatching(boolean shouldContinueWatching, int contentIndex, long bookmarkInSeconds);

        void onContinueWatchingDismissed(int contentIndex, long bookmarkInSeconds);
    }

    /**
     * Compared without regard to case against the payment method the caller passes.
     */
    private static final String GOOGLE_PLAY_GATEWAY = "google play";
    private static final String GOOGLE_PLAY_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions";

    /**
     * Tells the user that a plan is already active, so another can't be bought beside it.
     */
    public static void showPopupActiveSubscription(Activity activity, BasePresenter presenter) {
        // A single OK button that only closes the dialog.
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
        // "Google Play" or "GOOGLE PLAY" matches. A null or any other value picks the web message
        // and leaves only the Cancel button.
        boolean googlePlay = GOOGLE_PLAY_GATEWAY.equalsIgnoreCase(paymentMethod);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(presenter.loadString(activity.getString(R.string.manage_subscription_key)))
                .setMessage(presenter.loadString(activity.getString(googlePlay
                        ? R.string.manage_subscription_google_play_key : R.string.manage_subscription_web_key)))
                .setNegativeButton(presenter.loadString(activity.getString(R.string.cancel_key)), (dialog, which) -> dialog.dismiss());
        if (googlePlay) {
            // The button opens the store's subscriptions page with an ACTION_VIEW intent.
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
