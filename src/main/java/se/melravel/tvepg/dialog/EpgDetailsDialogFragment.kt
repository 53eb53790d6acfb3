/*
 * Builds the programme popup as a MaterialDialog around a SchedulePopupBinding, filled from the
 * ScheduleData that getInstance sets. The favourite and reminder state come from EPGManager. The
 * favourite button toggles through the presenter adapter, whose callback redraws the label with
 * the new state. Watch and reminder taps close the dialog and report to the listener, while close
 * only dismisses. The window size is set in onStart, after the dialog is shown, with different
 * dimensions for tablets and phones.
 */
package se.melravel.tvepg.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import se.melravel.tvepg.R
import se.melravel.tvepg.app.EPGManager
import se.melravel.tvepg.databinding.SchedulePopupBinding
import se.melravel.tvepg.epgUtils.CompatibilityUtil
import se.melravel.tvepg.epgUtils.Constants
import se.melravel.tvepg.epgUtils.DateUtils
import se.melravel.tvepg.interfaces.IAlertDlgListener
import se.melravel.tvepg.model.Content
import se.melravel.tvepg.model.ScheduleData

/**
 * The programme popup: title, time and description, with Watch (while it is on), the reminder
 * (when one can be set) and the channel favourite. The listener hears true for Watch and false for
 * the reminder.
 */
class EpgDetailsDialogFragment : DialogFragment() {

    private var content: Content? = null
    private var scheduleData: ScheduleData? = null
    /**
     * Optional: with no listener set, Watch and reminder taps still dismiss the dialog but report
     * nothing.
     */
    private var listener: IAlertDlgListener? = null

    fun setListener(listener: IAlertDlgListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val schedule = scheduleData
        val binding = SchedulePopupBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = MaterialDialog.Builder(requireContext())
                .customView(binding.root, false)
                .build()
        if (schedule == null) {
            // Recreated without its programme (the arguments are not parcelable): nothing to show.
            showsDialog = false
            dismissAllowingStateLoss()
            return dialog
        }
        binding.title.text = schedule.name
        // ScheduleData times are in seconds and DateUtils takes milliseconds, so a startTime of
        // 3600 is passed as 3,600,000.
        binding.time.text = DateUtils.getTimeFormated(schedule.startTime * 1000) + " - " + DateUtils.getTimeFormated(schedule.endTime * 1000)
        binding.desc.text = schedule.description
        binding.btnWatch.visibility = if (DateUtils.isScheduleActive(schedule)) View.VISIBLE else View.GONE
        binding.btnReminder.visibility = if (schedule.isReminderOptionAvailable) View.VISIBLE else View.GONE
        updateReminder(binding, schedule)
        // The channel id for favourites is the content's id, else the schedule's channelId, else 0
        // when both are null.
        val channelId = content?.id ?: schedule.channelId ?: 0L
        // Shown only when the layout's features turn favourites on; a missing layout or missing
        // features hide the button.
        binding.btnFavourites.visibility = if (EPGManager.getLayout()?.epgFeatures?.isChannelFavoritesActive == true) View.VISIBLE else View.GONE
        // The first state comes from the presenter's current favourite ids; later changes arrive
        // through the toggleFavorites callback.
        updateFavourite(binding, EPGManager.getEpgPresenterAdapter().favouritesIDs.contains(channelId))
        binding.btnFavourites.setOnClickListener {
            EPGManager.getEpgPresenterAdapter().toggleFavorites(channelId) { isFavourite -> updateFavourite(binding, isFavourite) }
        }
        binding.btnWatch.setOnClickListener {
            dismiss()
            listener?.onAlertFinished(true)
        }
        binding.btnReminder.setOnClickListener {
            dismiss()
            listener?.onAlertFinished(false)
        }
        binding.closePopupBt.setOnClickListener { dismiss() }
        binding.executePendingBindings()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The context is null once the fragment is detached, and then the window keeps the size it
        // was built with.
        val context = context ?: return
        if (CompatibilityUtil.isTablet(context)) {
            dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.popup_width), resources.getDimensionPixelSize(R.dimen.popup_height))
        } else {
            dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.popup_width_device), resources.getDimensionPixelSize(R.dimen.popup_height_device))
        }
    }

    private fun updateReminder(binding: SchedulePopupBinding, schedule: ScheduleData) {
        // A null reminders list counts as "not set", so the add icon and the add label are shown.
        val isSet = EPGManager.getRemindersList()?.contains(schedule.reminderId) == true
        binding.reminderIcon = if (isSet) Constants.REMOVE_REMINDER_BUTTON_ICON else Constants.ADD_REMINDER_BUTTON_ICON
        binding.reminderStr = if (isSet) Constants.REMOVE_REMINDER_BUTTON_LABEL else Constants.ADD_REMINDER_BUTTON_LABEL
        // The content description names the icon's current state, for accessibility services and
        // automated tests.
        binding.btnReminderIcon.contentDescription = getString(if (isSet) R.string.appium_epg_remove_reminder_icon else R.string.appium_epg_add_reminder_icon)
    }

    private fun updateFavourite(binding: SchedulePopupBinding, isFavourite: Boolean) {
        // Example: a favourite channel gives FAVOURITES_FULL, then two spaces, then FAVOURITES.
        binding.favouritesStr = (if (isFavourite) Constants.FAVOURITES_FULL else Constants.FAVOURITES_EMTPY) + "  " + Constants.FAVOURITES
        binding.btnFavoriteIcon.contentDescription = getString(if (isFavourite) R.string.appium_epg_info_remove_favorite_icon else R.string.appium_epg_info_add_favorite_icon)
        // Applied at once, because this also runs from the toggle callback after the dialog is
        // built.
        binding.executePendingBindings()
    }

    companion object {
        /**
         * Use this rather than the bare constructor: a fragment with no schedule dismisses itself
         * when its dialog is created.
         */
        fun getInstance(content: Content, scheduleData: ScheduleData): EpgDetailsDialogFragment {
            val fragment = EpgDetailsDialogFragment()
            fragment.content = content
            fragment.scheduleData = scheduleData
            return fragment
        }
    }
}
