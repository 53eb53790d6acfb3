/*
 * Binds one schedule row. init copies the program's name and short description into observable
 * fields. It writes a start–end time range into the time view of whichever row binding is
 * attached. It also flags whether the program is airing now and whether a reminder can be set.
 */
package se.melravel.tvepg.viewmodel;

import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import se.melravel.tvepg.databinding.RecycleItemBinding;
import se.melravel.tvepg.databinding.RecycleItemExpandedBinding;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.model.ScheduleData;

public class ScheduleItemViewModel extends BaseViewModel{

    public ObservableBoolean reminderVisible = new ObservableBoolean();
    public ObservableBoolean bNowShowing = new ObservableBoolean();
    public ObservableField<String> titleField = new ObservableField<>();
    public ObservableField<String> descField = new ObservableField<>();
    public ScheduleData mData = null;

    public void init(ScheduleData scheduleData){
        mData = scheduleData;

        TextView timeView = null;

        // mBinding must already be set; with any other binding type timeView stays null, and the
        // time text is skipped.
        if ( mBinding instanceof RecycleItemBinding){
            timeView = ((RecycleItemBinding)mBinding).timeText;
        } else if (mBinding instanceof  RecycleItemExpandedBinding){
            timeView = ((RecycleItemExpandedBinding)mBinding).timeText;
        }

        titleField.set(scheduleData.getName());
        descField.set(scheduleData.getShortDescription());

        // Start and end times are in seconds.
        String startHour = DateUtils.getTimeFormated(scheduleData.getStartTime() * 1000);
        // For example, an end time of 3600 seconds becomes 3600000 milliseconds before formatting.
        String endHour = DateUtils.getTimeFormated(scheduleData.getEndTime() * 1000);
        if ( timeView != null ) {
            timeView.setText(startHour + " - " + endHour);
        }

        // Recomputed only when init runs, so the "now showing" flag does not change on its own as
        // time passes.
        bNowShowing.set(DateUtils.isScheduleActive(scheduleData));
        reminderVisible.set(scheduleData.isReminderOptionAvailable());
    }
}
