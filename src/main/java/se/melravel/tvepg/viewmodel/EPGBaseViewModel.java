/*
 * Abstract base that forwards user actions and loading or error display to the global listener
 * held by EPGManager. Each method reads the listener, and when one is set passes its arguments
 * through unchanged; otherwise the call does nothing. Subclasses inherit these as binding targets,
 * so screens report events without holding a listener reference themselves.
 */
package se.melravel.tvepg.viewmodel;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.ScheduleData;

public abstract class EPGBaseViewModel extends BaseViewModel {

    public void onWatchNowClicked(Content channel , ScheduleData scheduleData){
        // The listener is fetched twice, so a listener cleared between the check and the call
        // would give a NullPointerException.
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onWatchNowClicked(channel, scheduleData);
        }
    }

    public void onScheduleClicked(Content channel , ScheduleData scheduleData){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onScheduleClicked(channel, scheduleData);
        }
    }

    public void onChannelClicked(Content channel){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onChannelClicked(channel);
        }
    }

    public void onDateClicked(LocalDateTime date){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onDateClicked(date);
        }
    }

    public void onGenreClicked(Genre genre){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onGenreClicked(genre);
        }
    }

    public void onReminderClicked(Content channel , ScheduleData scheduleData){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onReminderClicked(channel, scheduleData);
        }
    }

    /**
     * This overload passes only the title; the one below adds the two flags, and the listener
     * receives whichever form was called.
     */
    public void onVideoPlayed(Content channel , ScheduleData scheduleData , String title){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onVideoPlayed(channel, scheduleData, title);
        }
    }

    public void onVideoPlayed(Content channel , ScheduleData scheduleData , String title , boolean isPlayedFrom , boolean isMobile){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onVideoPlayed(channel, scheduleData, title, isPlayedFrom, isMobile);
        }
    }

    public void onPlayNowClicked(Content channel , ScheduleData scheduleData){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onPlayNowClicked(channel, scheduleData);
        }
    }

    public void onSettingsClicked(){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onSettingsClicked();
        }
    }

    /**
     * Loading display is delegated to the listener like the clicks, so nothing is shown when no
     * listener is set.
     */
    public void showLoading(boolean isShown){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().showLoading(isShown);
        }
    }

    /**
     * No error details are passed; the listener decides what to display.
     */
    public void showError(){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().showError();
        }
    }

    /**
     * Like the other clicks, this hands over both the channel and the schedule entry unchanged.
     */
    public void onExpandPlayerClicked(Content channel, ScheduleData scheduleData){
        if (EPGManager.getClickListener() != null){
            EPGManager.getClickListener().onExpandPlayerClicked(channel, scheduleData);
        }
    }

}
