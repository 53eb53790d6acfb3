/*
 * Loads a live event through LiveEventDetailsPresenter and redraws its status and buttons whenever
 * the status changes. onCreate reads the asset id, playlist id and title from the intent, clears
 * past reminders and asks for the details. showAssetDetailsFrom stores the response, creates the
 * status tracker on the activity's lifecycle once, and asks for the current status. Each status,
 * favourite or reminder change rebuilds the button row, and a tap goes back through the presenter
 * or starts another screen. The reminder state is kept in hasReminder, and the favourite state in
 * the presenter.
 */
package uk.brinerix.template.mvp.liveEvents

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import java.text.DateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_live_event_details.*

import uk.brinerix.template.R
import uk.brinerix.template.managers.LiveEventsUpdateTracker
import uk.brinerix.template.managers.NotificationManager
import uk.brinerix.template.models.custom.LiveEventReminder
import uk.brinerix.template.models.dto.AssetLayout
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.VideoInfoResponse
import uk.brinerix.template.mvp.base.BaseActivity
import uk.brinerix.template.mvp.details.SubscriptionsDialogFragment
import uk.brinerix.template.mvp.liveEvents.player.LiveEventPlayerActivity
import uk.brinerix.template.mvp.login.OAuthEmptyActivity
import uk.brinerix.template.mvp.player.PlayerActivity
import uk.brinerix.template.utils.ImageUtils
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * A live event's details: its start or status, the buttons the presenter leaves for the event's
 * status and the user's entitlement (play, reminder, favourite, rating...), and the related items.
 * The status is polled while the screen lives (LiveEventsUpdateTracker). Opened from a live-event
 * item and from notifications (the reminder's and the push service's extras).
 */
class LiveEventDetailsActivity : BaseActivity(), LiveEventDetailsView, OnItemClickedListener, OnLoadMoreListener {

    private val presenter by lazy { LiveEventDetailsPresenter(this) }

    /**
     * 0 when the intent has no id. It is sent as text to the detail, status, video and favourite
     * calls, and as a number to the rating call.
     */
    private var assetId = 0
    private var playlistId: String? = null
    private var assetResponse: AssetResponse? = null
    private var updateTracker: LiveEventsUpdateTracker? = null
    /**
     * Set only by the reminder callbacks, and it picks the reminder button's label.
     */
    private var hasReminder = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_event_details)
        setupActionBar(toolbar)

        assetId = intent?.getIntExtra(ARG_ASSET_ID, 0) ?: 0
        playlistId = intent?.getStringExtra(ARG_PLAYLIST_ID)
        title = intent?.getStringExtra(ARG_ASSET_NAME) ?: ""

        live_event_related.setOnItemClickListener(this)
        live_event_related.onLoadMoreListener = this
        // Only ratings the user changes are sent, so displayUserRating setting the bar does not
        // send the rating back.
        live_event_rating.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) presenter.setUserRating(assetId, rating.toInt())
        }

        // Reminders older than now are cleared before the event is asked for.
        presenter.removePastReminders(System.currentTimeMillis())
        presenter.getAssetDetails(assetId.toString(), LiveEventsUpdateTracker.EventStatus.ALL.getString(), playlistId)
    }

    override fun displayLoading(isLoading: Boolean) {
        loading_container.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showAssetDetailsFrom(assetResponse: AssetResponse) {
        this.assetResponse = assetResponse
        val asset = assetResponse.dataAsset
        title = asset.name
        live_event_title.text = asset.name
        live_event_subtitle.text = asset.subtitle
        live_event_description.text = asset.detailsDescription
        ImageUtils.setImage(live_event_image, asset.image?.imageUrl)
        // The related items are the screen's blocks, and loadMore fetches their next pages.
        live_event_related.setItems(assetResponse.data.screen?.blocks)

        // A later reload, for example after subscribing, keeps the first tracker and its listener
        // rather than adding a second pair.
        if (updateTracker == null) {
            updateTracker = LiveEventsUpdateTracker(lifecycle, asset.eventStart, asset.eventEnd).apply {
                // Each time the tracker calls this listener, the status is asked for again and
                // comes back through onStatusUpdated.
                addListener(LiveEventsUpdateTracker.EventStatus.ALL) {
                    presenter.getEventStatus(assetId.toString())
                }
            }
        }
        // Drawn first with the tracker's last status, then updated once the status request
        // answers.
        displayStatus()
        displayButtons()
        presenter.checkReminderAlreadyAdded(assetResponse.data)
        presenter.getEventStatus(assetId.toString())
    }

    override fun onStatusUpdated(status: String) {
        // The tracker holds the status that displayStatus, displayButtons and onVideoInfo read.
        updateTracker?.setCurrentStatus(LiveEventsUpdateTracker.EventStatus.fromString(status))
        displayStatus()
        displayButtons()
    }

    private fun displayStatus() {
        val asset = assetResponse?.dataAsset ?: return
        // Available, disconnected and error all show as live now, while a null or other status
        // shows the start time. eventStart is in seconds and is multiplied by 1000 for Date, so
        // 1700000000 becomes 1700000000000 ms.
        live_event_status.text = when (updateTracker?.currentStatus) {
            LiveEventsUpdateTracker.EventStatus.AVAILABLE,
            LiveEventsUpdateTracker.EventStatus.DISCONNECTED,
            LiveEventsUpdateTracker.EventStatus.ERROR -> text(R.string.live_event_live_now_key)
            LiveEventsUpdateTracker.EventStatus.FINISHED -> text(R.string.live_event_finished_key)
            LiveEventsUpdateTracker.EventStatus.ENDED -> text(R.string.live_event_ended_key)
            LiveEventsUpdateTracker.EventStatus.CANCELLED -> text(R.string.live_event_canceled_key)
            LiveEventsUpdateTracker.EventStatus.PROCESSING_VOD -> text(R.string.live_event_processing_vod_key)
            else -> text(R.string.live_event_starts_at_key) + " " +
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(asset.eventStart * 1000))
        }
    }

    /**
     * Shows the buttons the presenter leaves for the event's status and the user's entitlement.
     */
    private fun displayButtons() {
        val response = assetResponse ?: return
        // The presenter filters the layout's buttons by status and response, and the row is
        // emptied first so redraws don't stack buttons.
        val buttons = presenter.filterFullButtons(response, updateTracker?.currentStatus, response.filteredFullButtons)
        live_event_buttons.removeAllViews()
        for (button in buttons) {
            live_event_buttons.addView(Button(this).apply {
                text = label(button)
                tag = button.action.lowercase()
                setOnClickListener { onButtonClicked(button) }
            })
        }
        // The rating bar shows only while a rate button survives the filter, matched ignoring
        // case.
        live_event_rating.visibility =
                if (buttons.any { it.action.equals("rate", true) }) View.VISIBLE else View.GONE
    }

    /**
     * The reminder and favourite buttons name what a tap does now; the others keep the layout's title.
     */
    private fun label(button: AssetLayout.ConditionalButton): String = when (button.action.lowercase()) {
        "reminder" -> text(if (hasReminder) R.string.live_event_remove_reminder_key else R.string.live_event_set_reminder_key)
        "favorite" -> text(if (presenter.isFavourite) R.string.live_event_remove_favourite_key else R.string.live_event_add_favourite_key)
        else -> (button as? AssetLayout.FullButton)?.title ?: button.action
    }

    private fun onButtonClicked(button: AssetLayout.ConditionalButton) {
        // With no response a tap does nothing. Actions are matched in lowercase, so "Play" and
        // "play" act alike and unknown actions are ignored. more_info switches the description
        // between DESCRIPTION_LINES lines and no limit.
        val response = assetResponse ?: return
        val asset = response.dataAsset
        // Play asks for both the live and the VOD stream ids, either of which is null when the
        // asset has no stream of that type. onVideoInfo then picks the player.
        when (button.action.lowercase()) {
            "play" -> presenter.getVideoInfo(assetId.toString(), streamOfType(asset, STREAM_TYPE_LIVE)?.id,
                    streamOfType(asset, STREAM_TYPE_VOD)?.id, playlistId)
            "reminder" -> presenter.searchLiveReminder(response.data)
            "favorite" -> if (presenter.isFavourite) presenter.removeFromFavourites(assetId.toString())
                    else presenter.addToFavourites(assetId.toString())
            "share" -> startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                // Only the asset's name is shared, as plain text.
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, asset.name)
            }, asset.name))
            "signin" -> startActivity(OAuthEmptyActivity.newOauthOrLoginIntent(this))
            "subscribe" -> showSubscriptions(asset)
            "more_info" -> live_event_description.maxLines =
                    if (live_event_description.maxLines == Int.MAX_VALUE) DESCRIPTION_LINES else Int.MAX_VALUE
        }
    }

    /**
     * The plans to subscribe to; once subscribed, the event is loaded again with the new
     * entitlements.
     */
    private fun showSubscriptions(asset: Contents) {
        val dialog = SubscriptionsDialogFragment.newInstance(asset)
        dialog.onSubscriptionCallback = object : SubscriptionsDialogFragment.OnSubscriptionCallback {
            override fun onSubscribed(subscribed: Boolean) {
                // Only a completed subscription reloads the event. The existing tracker is kept,
                // and the buttons are redrawn from the new entitlements.
                if (subscribed) presenter.getAssetDetails(assetId.toString(), LiveEventsUpdateTracker.EventStatus.ALL.getString(), playlistId)
            }
        }
        dialog.show(supportFragmentManager, SubscriptionsDialogFragment::class.java.simpleName)
    }

    override fun onError(error: Error) {
        // Uses the generic error text when the error has no description.
        Toast.makeText(this, error.description ?: text(R.string.error_occurred_key), Toast.LENGTH_SHORT).show()
    }

    override fun updateFavourite(assetId: String, isFavourite: Boolean) {
        // The favourite state lives in the presenter, where the label and the click handling read
        // it.
        presenter.isFavourite = isFavourite
        displayButtons()
    }

    override fun showToastMessage(message: String?) {
        // A null or empty message shows no toast.
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun displayUserRating(rating: Int) {
        live_event_rating.rating = rating.toFloat()
    }

    /**
     * The reminder was set: tapping the button removes it and cancels its alarm.
     */
    override fun onReminderFound(reminder: LiveEventReminder, assetResponse: AssetResponse.Data) {
        presenter.liveEventNotificationRepository.removeReminder(reminder.id)
        NotificationManager.removeNotificationFromLiveEvent(assetResponse)
        hasReminder = false
        showToastMessage(text(R.string.live_event_reminder_removed_key))
        displayButtons()
    }

    /**
     * No reminder yet: tapping the button stores one and schedules its alarm at the event's start.
     */
    override fun onReminderNotFound(assetResponse: AssetResponse.Data) {
        // The reminder keeps the event id and its start in milliseconds, the unit
        // onReminderExistsUpdateButton compares against.
        presenter.addLiveReminder(LiveEventReminder(assetResponse.asset.id.toLong(), assetResponse.asset.eventStart * 1000))
        NotificationManager.scheduleNotificationFromLiveEvent(assetResponse)
        hasReminder = true
        showToastMessage(text(R.string.live_event_reminder_set_key))
        displayButtons()
    }

    /**
     * A reminder is stored for the event; a moved start moves it and its alarm.
     */
    override fun onReminderExistsUpdateButton(reminder: LiveEventReminder) {
        hasReminder = true
        assetResponse?.data?.let { data ->
            val startTimeInMills = data.asset.eventStart * 1000
            // For example, a stored 1700000000000 and an eventStart of 1700000600 differ by 600000
            // ms, so the reminder and its alarm move ten minutes later.
            if (reminder.startTimeInMills != startTimeInMills) {
                presenter.updateReminderIfExist(LiveEventReminder(reminder.id, startTimeInMills))
                NotificationManager.scheduleNotificationFromLiveEvent(data)
            }
        }
        // Redrawn even when nothing moved, so the button shows the remove label.
        displayButtons()
    }

    /**
     * Play: a finished event plays its recording (VOD) in the player, a live one its stream in the
     * live player.
     */
    override fun onVideoInfo(eventVideoInfo: VideoInfoResponse?, vodVideoInfo: VideoInfoResponse?) {
        val response = assetResponse ?: return
        when {
            // A finished event with VOD info opens the player. Otherwise any live info opens the
            // live player, and with neither a toast says the event is not available.
            updateTracker?.currentStatus == LiveEventsUpdateTracker.EventStatus.FINISHED && vodVideoInfo != null ->
                PlayerActivity.startActivity(this, response)
            eventVideoInfo != null -> LiveEventPlayerActivity.startActivity(this, response)
            else -> showToastMessage(text(R.string.live_event_not_available_key))
        }
    }

    override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {
        // Only live-event items open, each as a new screen of this type, and other items are
        // ignored.
        if (item != null && item.type == ASSET_TYPE_LIVE_EVENT) startActivity(this, item, playlistId)
    }

    override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {
        // A request needs both a widget and a next page url.
        if (widget != null && nextPageUrl != null) presenter.loadMoreRelatedItems(widget, nextPageUrl)
    }

    /**
     * The resource string is passed to the presenter's loadString, and its result is the text
     * shown.
     */
    private fun text(resId: Int): String = presenter.loadString(getString(resId))

    /**
     * The asset's first stream of that type, or null if it has none.
     */
    private fun streamOfType(asset: Contents, type: String) = asset.streams.firstOrNull { it.type == type }

    companion object {
        const val ARG_ASSET_ID = "ARG_ASSET_ID"
        const val ARG_ASSET_NAME = "ARG_ASSET_NAME"
        const val ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID"

        /**
         * The asset type of live events.
         */
        const val ASSET_TYPE_LIVE_EVENT = "live_event"

        private const val STREAM_TYPE_LIVE = "live"
        private const val STREAM_TYPE_VOD = "stream"
        private const val DESCRIPTION_LINES = 3

        /**
         * Opens the details of a live-event item.
         */
        @JvmStatic
        fun startActivity(context: Context, item: Contents, playlistId: String?) {
            // Only the id, name and playlist id are passed, and onCreate fetches the rest.
            context.startActivity(Intent(context, LiveEventDetailsActivity::class.java).apply {
                putExtra(ARG_ASSET_ID, item.id)
                putExtra(ARG_ASSET_NAME, item.name)
                putExtra(ARG_PLAYLIST_ID, playlistId)
            })
        }
    }
}
