/*
 * Builds and shows a pop-up for one schedule, filling its title, time range and description.
 * Button labels come from Constants, and reminder and favourite state come from EPGManager. The
 * reminder, watch and favourites buttons are hidden when the schedule, its airing state or the
 * layout features rule them out. Watch and reminder close the dialog and report the choice through
 * the callback as true or false. The favourites toggle keeps the dialog open and relabels itself.
 */
package se.melravel.tvepg.epgUtils;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.interfaces.IAlertDlgListener;
import se.melravel.tvepg.model.ScheduleData;

public class JAlertDialog {

    public static int POSITIVE = 0;
    public static int POSITIVE_NEG = 1;

    /**
     * Returns the dialog already shown, so the caller can keep it and dismiss it later.
     */
    public static MaterialDialog show(AppCompatActivity context, ScheduleData scheduleData, IAlertDlgListener callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.schedule_popup, false)
                .build();

        View dialogLayout = dialog.getCustomView();

        TextView nameTxt = (TextView) dialogLayout.findViewById(R.id.title);
        TextView timeTxt = (TextView) dialogLayout.findViewById(R.id.time);
        TextView descTxt = (TextView) dialogLayout.findViewById(R.id.desc);

        nameTxt.setText(scheduleData.getName());
        // Start and end are seconds.
        timeTxt.setText((DateUtils.getTimeFormated(scheduleData.getStartTime() * 1000)) + " - " + (DateUtils.getTimeFormated(scheduleData.getEndTime() * 1000)));
        descTxt.setText(scheduleData.getDescription());

        TextView btnWatch = (TextView) dialogLayout.findViewById(R.id.btn_watch);
        TextView btnReminder = (TextView) dialogLayout.findViewById(R.id.btn_reminder);
        TextView btnFavourites = (TextView) dialogLayout.findViewById(R.id.btn_favourites);

        btnWatch.setText(Constants.WATCH_BUTTON_LABEL);
        // The reminder ID is boxed with Long.valueOf so contains compares a Long. If it is in the
        // reminders list, the button offers removal.
        btnReminder.setText(EPGManager.getRemindersList().contains(Long.valueOf(scheduleData.getReminderId())) ? Constants.REMOVE_REMINDER_BUTTON_LABEL : Constants.ADD_REMINDER_BUTTON_LABEL);
        // The channel ID is compared as a long against the favourites IDs. The label is the full
        // or empty marker, a space, and then FAVOURITES.
        btnFavourites.setText((EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(scheduleData.getChannelId().longValue()) ? Constants.FAVOURITES_FULL : Constants.FAVOURITES_EMTPY) + " " + Constants.FAVOURITES);

        if(!scheduleData.isReminderOptionAvailable()) {
            btnReminder.setVisibility(View.GONE);
        }

        // Watch is offered only while the schedule is airing now, with the start inclusive and the
        // end exclusive.
        if(!DateUtils.isScheduleActive(scheduleData)) {
            btnWatch.setVisibility(View.GONE);
        }

        btnFavourites.setVisibility(EPGManager.getLayout().getEpgFeatures().isChannelFavoritesActive() ? View.VISIBLE : View.GONE);

        // Toggling passes the channel ID as an int. The result callback receives the new state and
        // relabels the button in place. It returns null because its type expects a return value.
        btnFavourites.setOnClickListener(view -> EPGManager.getEpgPresenterAdapter().toggleFavorites(scheduleData.getChannelId().intValue(), isFavourite -> {
            if(isFavourite) {
                btnFavourites.setText(Constants.FAVOURITES_FULL + " "+ Constants.FAVOURITES);
            }
            else {
                btnFavourites.setText(Constants.FAVOURITES_EMTPY + " "+ Constants.FAVOURITES);
            }
            return null;
        }));

        // Watch and reminder both dismiss first. Then true means watch and false means reminder,
        // and a null callback is simply skipped.
        btnWatch.setOnClickListener(view -> {
            dialog.dismiss();
            if(callback != null) {
                callback.onAlertFinished(true);
            }
        });

        btnReminder.setOnClickListener(view -> {
            dialog.dismiss();
            if(callback != null) {
                callback.onAlertFinished(false);
            }
        });

        // Fullscreen flags and the window size are applied in the show listener, once the dialog
        // has a window. Tablets get popup_width and popup_height, and other devices get the
        // _device dimensions.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(CompatibilityUtil.isTablet(context)) {
                dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.popup_width), context.getResources().getDimensionPixelSize(R.dimen.popup_height));
            }
            else {
                dialog.getWindow().setLayout(context.getResources().getDimensionPixelSize(R.dimen.popup_width_device), context.getResources().getDimensionPixelSize(R.dimen.popup_height_device));
            }
        });
        dialog.show();
        return dialog;
    }
}
