/*
 * Hosts an outside programme guide in a fragment and connects its callbacks to playback, reminders
 * and favourites. onCreateView sets up EPGManager with the guide URL, the language, the labels,
 * the reminders list and a presenter adapter that reads the favourites list. It then fills
 * reminders from the store, starts loading favourites and returns the guide's view; onViewCreated
 * builds the guide's view model. Every play callback goes through play, which may pass through the
 * PIN dialog and the CRM check before playChannel fetches the stream URL and starts the guide's
 * player view. Every Rx call goes into disposables, which onDestroyView clears before destroying
 * the player and detaching the guide.
 */
package uk.brinerix.template.mvp.tvguide

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.joda.time.LocalDateTime
import se.melravel.tvepg.app.AppGlobalSettings
import se.melravel.tvepg.app.EPGManager
import se.melravel.tvepg.model.Content
import se.melravel.tvepg.model.Genre
import se.melravel.tvepg.model.ScheduleData
import se.melravel.tvepg.mvpAdapters.presenterAdapters.EpgPresenterAdapter
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams
import uk.brinerix.template.R
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.managers.NotificationManager
import uk.brinerix.template.models.custom.LiveEventReminder
import uk.brinerix.template.models.dto.AccountInfoResponse
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CrmRepositoryImpl
import uk.brinerix.template.repositories.local.UserRepositoryImpl
import uk.brinerix.template.utils.AppUtils
import uk.brinerix.template.utils.ParentalPinUtils
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment

/**
 * The TV guide menu option's screen: hosts the se.melravel.tvepg guide (the phone list or the
 * tablet grid, as EPGManager chooses) from the backend's tvguide/ endpoints, and plays the chosen
 * channel in the guide's player view, asking for the parental PIN where the channel's rating needs it.
 * Programme reminders are kept in the app's reminders store with their alarms, channel favourites
 * on the CRM and with the user's info on the device.
 */
class TvGuideFragment : AppVideoFeaturesFragment(), EPGManager.EPGClickListener {

    companion object {
        const val ARG_OPTION = "ARG_OPTION"
        /** The menu option type of the guide. */
        const val OPTION_TYPE = "epg"
        /** The guide's endpoints, under the app's API address. */
        const val GUIDE_PATH = "tvguide/"
        /**
         * Page size sent to getFavourites with page "1", so one call asks for at most the first
         * hundred favourites.
         */
        private const val FAVOURITES_LIMIT = "100"

        /**
         * Callbacks and option are set as properties, and only the option's id goes into the
         * arguments. When the system recreates the fragment through its no-argument constructor,
         * menuOptions comes back null and activityCallbacks is taken from the activity in
         * onCreateView.
         */
        @JvmStatic
        fun newInstance(activityCallbacks: ActivityCallbacks?, option: Options): TvGuideFragment {
            return TvGuideFragment().apply {
                this.activityCallbacks = activityCallbacks
                this.menuOptions = option
                arguments = Bundle().apply { putInt(ARG_OPTION, option.id) }
            }
        }
    }

    var menuOptions: Options? = null
    var activityCallbacks: ActivityCallbacks? = null
    /**
     * Programme reminder ids. The list is handed to EPGManager.init and is afterwards only changed
     * in place (clear, addAll, add, remove), never reassigned.
     */
    private val reminders = ArrayList<Long>()
    /**
     * Asset ids of favourite channels, read live through the presenter adapter's favouritesIDs.
     * showFavourites replaces the whole list, and toggleFavourite changes it one id at a time.
     */
    private val favourites = ArrayList<Long>()
    /**
     * Holds every Rx call the fragment starts. clear in onDestroyView disposes them but keeps the
     * container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val activity = requireActivity()
        // Falls back to the host activity when no callbacks were given, as after recreation. It
        // stays null if the activity does not implement ActivityCallbacks, and every use below is
        // null-safe.
        if (activityCallbacks == null) {
            activityCallbacks = activity as? ActivityCallbacks
        }
        // Sets up the guide before any other EPGManager call here. The guide's base URL is the API
        // address plus tvguide/, and the labels come from string resources. The reminders list is
        // passed before this view refills it. The settings' first lambda always answers true and
        // the second builds a horizontal divider.
        EPGManager.init(activity, ApiUtils.getBaseUrl() + GUIDE_PATH, BasePresenter.getInstance().appLanguage,
                getString(R.string.tv_guide_yesterday), getString(R.string.tv_guide_today), getString(R.string.tv_guide_tomorrow),
                getString(R.string.tv_guide_all_channels), getString(R.string.tv_guide_add_reminder),
                getString(R.string.tv_guide_remove_reminder), getString(R.string.tv_guide_add_reminder_icon),
                getString(R.string.tv_guide_remove_reminder_icon), getString(R.string.tv_guide_watch_now),
                getString(R.string.tv_guide_more_info), getString(R.string.tv_guide_on_now), getString(R.string.tv_guide_favourites),
                getString(R.string.tv_guide_favourites_empty), getString(R.string.tv_guide_favourites_full), reminders,
                AppGlobalSettings({ true }, { DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL) }))
        EPGManager.setClickListener(this)
        // The adapter's own callback forwards a favourite change to the guide, and toggleFavorites
        // goes to toggleFavourite. favouritesIDs returns the live list, so later changes reach the
        // adapter without setting it again.
        EPGManager.setEpgPresenterAdapter(object : EpgPresenterAdapter({ id, isFavourite -> EPGManager.updateFavourite(id, isFavourite) }) {
            override fun toggleFavorites(id: Long, onChangeBookmark: (Boolean) -> Unit) = toggleFavourite(id, onChangeBookmark)

            override val favouritesIDs: List<Long>
                get() = favourites
        })
        // The fragment instance outlives its view, so the list is cleared before refilling;
        // otherwise ids would be duplicated when the view is recreated.
        reminders.clear()
        reminders.addAll(BasePresenter.getInstance().liveEventNotificationRepository.reminderIds)
        // Runs asynchronously. Until it finishes, the guide sees whatever the favourites list
        // already holds, which is empty on first creation.
        loadFavourites()
        val frame = FrameLayout(activity)
        // The guide's view, wrapped in a new FrameLayout, becomes the fragment's root.
        frame.addView(EPGManager.inflateView(activity, ""))
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, after the view exists.
        EPGManager.initEpgViewModel(requireActivity())
        // Both title arguments are the option's name, which is null when menuOptions was not set.
        activityCallbacks?.setToolbarTitle(menuOptions?.name, null, false, true, menuOptions?.name)
        activityCallbacks?.onContentReady()
    }

    override fun onResume() {
        super.onResume()
        EPGManager.onResume()
    }

    override fun onPause() {
        // The guide is paused before the fragment's own pause, the reverse of the order in
        // onResume.
        EPGManager.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Pending stream, PIN and favourite calls are disposed first, so none of them can reach
        // the player view destroyed next. Only a player view that was created is destroyed, and
        // then the guide is detached.
        disposables.clear()
        EPGManager.getPlayerView()?.takeIf { it.isPlayerViewCreated() }?.destroy()
        EPGManager.onDetach()
        super.onDestroyView()
    }

    /** Plays the channel, once the parental PIN is given where its rating needs it. */
    private fun play(channel: Content) {
        // When checkForParentalControl returns true it has taken over through the listener:
        // askForPin shows the dialog, and pinNotActive plays at once. When it returns false, the
        // channel plays here.
        val asked = ParentalPinUtils.checkForParentalControl(channel, object : ParentalPinUtils.ParentalPinListener {
            override fun askForPin() = askForPin(channel)
            override fun pinNotActive() = playChannel(channel)
        })
        if (!asked) playChannel(channel)
    }

    private fun askForPin(channel: Content) {
        // Numeric password input, so only digits can be typed and they are shown masked.
        val pinField = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        // Cancel just closes the dialog. OK sends the typed text, possibly empty, to checkPin.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.tv_guide_pin_title)
                .setView(pinField)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ -> checkPin(pinField.text.toString(), channel) }
                .show()
    }

    private fun checkPin(pin: String, channel: Content) {
        val presenter = BasePresenter.getInstance()
        // Completion of checkParentalPin counts as an accepted PIN: it records that a PIN was
        // entered and plays the channel. An error shows its description, or the default message
        // when that description is null.
        disposables.add(CrmRepositoryImpl().checkParentalPin(presenter.authToken, presenter.appLanguage, presenter.accountToken, ApiUtils.deviceType, pin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    AppUtils.setHasInsertedParentalPin(true)
                    playChannel(channel)
                }, { showError(ApiUtils.getErrorFromThrowable(it).description) }))
    }

    /** Asks the guide's backend for the channel's stream and plays it in the guide's player view. */
    private fun playChannel(channel: Content) {
        // A channel without a stream id is ignored with no message.
        val streamId = channel.streamId ?: return
        // For example, channel id 12 with stream 3 gives the API address plus
        // tvguide/assets/12/streams/3.
        val url = ApiUtils.getBaseUrl() + GUIDE_PATH + "assets/" + channel.id + "/streams/" + streamId
        // The blocking OkHttp call runs inside fromCallable on the io scheduler, and use closes
        // the response. The body must be JSON holding data.url. A missing body, a missing field, a
        // non-JSON body or a network failure throws into the error branch, which shows the default
        // message.
        disposables.add(Single.fromCallable {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                JsonParser.parseString(response.body()!!.string()).asJsonObject.getAsJsonObject("data").get("url").asString
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ streamUrl ->
                    val playerView = EPGManager.getPlayerView() ?: return@subscribe
                    // The player view is created the first time only and reused afterwards. If the
                    // guide has no player view, nothing plays.
                    if (!playerView.isPlayerViewCreated()) playerView.createPlayerView(requireActivity(), null, null)
                    playerView.visibility = View.VISIBLE
                    // Only the name, the asset id and the stream URL are filled; every other field
                    // is null, empty or false. No DRM, ad or download data go with the stream.
                    playerView.playVideo(PlayVideoParams.createPlayVideoParams(VideoData(id = null, assetName = channel.name,
                            assetId = channel.id, playlistId = null, videoStreamURL = streamUrl, accountData = null, videoDRM = null,
                            adConfigId = null, videoExtension = null, customCastImage = null, isDownloadableItem = false,
                            licenseTimestamp = null, renewLicenseTimestamp = null, imagesTimestamp = null, portraitImage = null,
                            landscapeImage = null, assetContainerList = emptyList(), isWaitingToDownload = false, isDeleted = false,
                            isError = false, isUserPaused = false)))
                }, { showError() }))
    }

    /**
     * Each play callback from the guide ignores the programme and the path and starts the channel
     * through play, so the parental check comes first.
     */
    override fun onVideoPlayed(channel: Content, programmeData: ScheduleData?, path: String?) = play(channel)

    override fun onVideoPlayed(channel: Content, programmeData: ScheduleData?, path: String?, videoAutoPlayMode: Boolean, isDefaultSoundState: Boolean) = play(channel)

    override fun onWatchNowClicked(channel: Content, programmeData: ScheduleData?) = play(channel)

    override fun onPlayNowClicked(channel: Content, programmeData: ScheduleData?) = play(channel)

    /**
     * Expanding the player does nothing here.
     */
    override fun onExpandPlayerClicked(channel: Content?, programmeData: ScheduleData?) {
    }

    /**
     * Sets or removes the programme's reminder, kept in the app's reminders store, with its alarm
     * (as a live event's); its notification opens the guide.
     */
    override fun onReminderClicked(channel: Content?, programmeData: ScheduleData) {
        val store = BasePresenter.getInstance().liveEventNotificationRepository
        val id = programmeData.reminderId
        val name = programmeData.name.orEmpty()
        // The reminders list decides the direction. An id it held is removed from the list, the
        // store and the alarm; otherwise it is added to all three. The notification id is the
        // reminder id narrowed to Int, so 4294967297 becomes 1.
        if (reminders.remove(id)) {
            store.removeReminder(id)
            NotificationManager.removeNotificationFromLiveEvent(id.toInt(), name, channel?.name.orEmpty())
        } else {
            // startTime is multiplied by 1000, converting seconds to milliseconds, so 90 becomes
            // 90000.
            store.addReminder(LiveEventReminder(id, programmeData.startTime * 1000))
            // The option id from the arguments goes with the alarm. It is null only when there are
            // no arguments, and 0 when the key is missing.
            NotificationManager.scheduleNotificationFromLiveEvent(id.toInt(), name, channel?.name.orEmpty(),
                    programmeData.startTime * 1000, arguments?.getInt(ARG_OPTION))
            reminders.add(id)
        }
    }

    /** The account's favourites as the CRM gives them, kept with the user's info on the device. */
    private fun loadFavourites() {
        val presenter = BasePresenter.getInstance()
        // Sent with no asset type or genre, layout 0 and the first page. The response is not read
        // here: success and failure both go to showFavourites, so what is stored on the device is
        // shown even when the call fails.
        disposables.add(CrmRepositoryImpl().getFavourites(presenter.authToken, presenter.appLanguage, presenter.accountToken,
                null, null, 0, "1", FAVOURITES_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showFavourites() }, { showFavourites() }))
    }

    private fun showFavourites() {
        // Favourites without a video id are dropped, and a missing stored list gives an empty one.
        val stored = BasePresenter.getInstance().userInfo.favourites?.mapNotNull { it.videoId?.toLong() } ?: emptyList()
        // Ids that are no longer favourites are unmarked, then the list is replaced, then every
        // stored id is marked. For example, old [1, 2] and stored [2, 3] unmark 1 and mark 2 and
        // 3.
        favourites.forEach { if (it !in stored) EPGManager.updateFavourite(it, false) }
        favourites.clear()
        favourites.addAll(stored)
        favourites.forEach { EPGManager.updateFavourite(it, true) }
    }

    /**
     * Adds the channel to the account's favourites on the CRM, or removes it, and keeps the change
     * on the device (a favourite's video id is the asset's own id, as CrmRepositoryImpl stores them).
     */
    private fun toggleFavourite(id: Long, onChangeBookmark: (Boolean) -> Unit) {
        val presenter = BasePresenter.getInstance()
        val crm = CrmRepositoryImpl()
        // The direction comes from the in-memory list, not from the device or the CRM.
        val isFavourite = id in favourites
        val request = if (isFavourite) crm.removeFavourite(presenter.authToken, presenter.appLanguage, presenter.accountToken, "android", id)
                else crm.setFavourite(presenter.authToken, presenter.appLanguage, presenter.accountToken, "android", id)
        // On success, the device copy of the user's info first drops every entry for this id. When
        // adding, it also gets a new entry with the id narrowed to Int and is then saved. Only
        // after that does the in-memory list change and the guide receive the new state. On
        // failure, the guide is told the old state and an error is shown.
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val userRepository = UserRepositoryImpl()
                    val userInfo = userRepository.userInfo
                    val kept = userInfo.favourites.orEmpty().filter { it.videoId?.toLong() != id }.toMutableList()
                    if (!isFavourite) kept.add(AccountInfoResponse.Favourites(id.toInt(), null))
                    userInfo.favourites = kept
                    userRepository.setUserInfo(userInfo)
                    if (isFavourite) favourites.remove(id) else favourites.add(id)
                    // Reports the new state, so a channel that was a favourite reports false.
                    onChangeBookmark(!isFavourite)
                }, {
                    onChangeBookmark(isFavourite)
                    showError()
                }))
    }

    /**
     * Schedule, date, channel, settings and genre clicks are left to the guide; nothing happens
     * for them here.
     */
    override fun onScheduleClicked(channel: Content?, programmeData: ScheduleData?) {
    }

    override fun onDateClicked(dateTime: LocalDateTime?) {
    }

    override fun onChannelClicked(channel: Content?) {
    }

    override fun onSettingsClicked() {
    }

    override fun onGenreClicked(genre: Genre?) {
    }

    /**
     * The guide's loading state is not shown.
     */
    override fun showLoading(show: Boolean) {
    }

    /**
     * The guide's own error report shows the default message.
     */
    override fun showError() = showError(null)

    /** The message, else the guide's own error. */
    private fun showError(message: String?) {
        // Nothing is shown once the view is gone; the dialog uses the view's context.
        view?.let {
            AlertDialog.Builder(it.context).setMessage(message ?: getString(R.string.tv_guide_error))
                    .setPositiveButton(android.R.string.ok, null).show()
        }
    }
}
