package se.melravel.tvepg.interfaces;

import se.melravel.tvepg.model.ScheduleData;

/**
 * One method per action, each handed the same ScheduleData type.
 */
public interface ScheduleCallBack {

    /**
     * method is used to pass on activity, fragment to perform any action.
     */
    void onInfoClicked(ScheduleData scheduleData);

    void onPlayNowClicked(ScheduleData scheduleData);

    void onScheduleClicked(ScheduleData scheduleData);

    void onFavouriteClicked(ScheduleData scheduleData);

    void onReminderClicked(ScheduleData scheduleData);
}
