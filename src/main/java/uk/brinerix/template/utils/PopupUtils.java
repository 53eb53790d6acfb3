package uk.brinerix.template.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import uk.brinerix.template.R;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AssetResponse;

/**
 * The app's popups.
 */
public class PopupUtils {

    /**
     * The player's parental PIN popup: the PIN typed (of the configured length) is handed back with
     * the asset it unlocks; cancelling or dismissing it is reported once.
     */
    public static PopupWindow displayInsertPinPopupFromPlayer(Activity activity, String title, String hint, String confirm, String cancel,
                                                              String lengthError, ParentalPinPopupFromPlayerCallbacks callbacks,
                                                              AssetResponse assetResponse, PlayerContent playerContent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_insert_pin, null);
        final PopupWindow popupWindow = new PopupWindow(view, activity.getResources().getDimensionPixelSize(R.dimen.popup_content_width),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final int pinLength = LocalConfigUtils.getInstance().getPinLength();
        ((TextView) view.findViewById(R.id.pin_popup_title)).setText(title);
        final EditText pinField = view.findViewById(R.id.pin_popup_field);
        pinField.setHint(hint);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        final TextView error = view.findViewById(R.id.pin_popup_error);
        final boolean[] inserted = {false};
        Button confirmButton = view.findViewById(R.id.pin_popup_confirm);
        confirmButton.setText(confirm);
        confirmButton.setOnClickListener(v -> {
            String pin = pinField.getText().toString();
            if (pin.length() != pinLength) {
                error.setText(lengthError.replace("{{size}}", String.valueOf(pinLength)));
                error.setVisibility(View.VISIBLE);
                return;
            }
            inserted[0] = true;
            popupWindow.dismiss();
            callbacks.onPinInserted(pin, assetResponse, playerContent);
        });
        Button cancelButton = view.findViewById(R.id.pin_popup_cancel);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(v -> popupWindow.dismiss());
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
     * Answers of the continue-watching popup: continue from the bookmark or start over, or
     * dismissed.
     */
    public interface ContinueWatchingPopupCallback {
        void onContinueWatching(boolean shouldContinueWatching, int contentIndex, long bookmarkInMilliseconds);

        void onContinueWatchingDismissed(int contentIndex, long bookmarkInMilliseconds);
    }
}
