/*
 * Hosts a DownloadsFragment that lists downloaded videos, configured from intent extras that the
 * companion's startActivity overloads write and onCreate reads back. A selectable-mode flag kept
 * in the data binding is switched on by selecting or unselecting an item or by the pencil menu
 * entry, and off by pause, back or deletion. Each switch retitles the toolbar, swaps its icon and
 * tells the fragment. Menu visibility depends on that flag, the view type, connectivity and the
 * fragment's selection. Closing from this class goes through closeActivity, which returns
 * RESULT_OK with whether any download was removed.
 */
package uk.brinerix.template.videoFeatures.downloads

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import uk.brinerix.multiplayerview.data.models.PlaylistItemData
import uk.brinerix.multiplayerview.data.models.VideoData
import uk.brinerix.multiplayerview.settings.DownloadSettings
import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.databinding.ActivityDownloadsBinding
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.mvp.base.BaseActivity
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.utils.AppUtils
import uk.brinerix.template.utils.ImageUtils
import uk.brinerix.template.utils.LocalConfigUtils
import uk.brinerix.template.widgets.utils.fontAwesomeDrawables.FontAwesomeIcons
import uk.brinerix.template.widgets.utils.fontAwesomeDrawables.MenuOptionFontAwesomeIcon

class DownloadsActivity : BaseActivity() {

    private lateinit var binding: ActivityDownloadsBinding

    /**
     * Backed by the binding variable so the layout follows mode changes; reading it before
     * onCreate assigns binding throws. Null counts as not selectable, hence the == true checks
     * below.
     */
    private var isSelectableMode: Boolean?
        get() = binding.isSelectableMode
        set(value) {
            binding.isSelectableMode = value
        }

    private var presenter: BasePresenter = BasePresenter.getInstance()

    private var playlistId: String? = null
    private var playlistTitle: String? = null
    private var assetId: String? = null
    private var showBackButton = true
    private var viewType: DownloadsCollectionViewType? = null

    /**
     * Minimum number of selected items for the delete menu entry to appear.
     */
    private val nItemsSelectedToShowDelete = 1

    /**
     * Set once a download is removed, and sent back to the caller by closeActivity so it knows to
     * refresh its own list.
     */
    private var isItemDeleted = false

    companion object {
        val TAG: String = DownloadsActivity::class.java.simpleName
        const val PLAYLIST_ID_ARG = "playlist_id_arg"
        const val PLAYLIST_TITLE_ARG = "playlist_title_arg"
        const val ASSET_ID_ARG = "asset_id_arg"
        const val SHOW_BACK_BUTTON_ARG = "show_back_button_arg"
        const val COLLECTION_VIEW_TYPE_ARG = "collection_view_type_arg"

        const val HAS_INSERTED_PARENTAL_CONTROL_PIN_ARG = "has_inserted_parental_control_pin_arg"

        /**
         * Request code passed to startActivityForResult.
         */
        const val DOWNLOADS_ACTIVITY_RESPONSE = 10
        const val REFRESH_PREVIOUS_DOWNLOADS_VIEW = "refresh_previous_downloads_view"

        /**
         * Opens the top-level list of all downloaded movies and series, with no playlist or asset
         * filter.
         */
        fun startActivity(activity: Activity?, showBackButton: Boolean) {
            startActivity(activity, null, null, null, showBackButton, DownloadsCollectionViewType.ALL_MOVIES_AND_SERIES)
        }

        /**
         * A movie opens the full list with the movie id as asset; an episode opens its series'
         * seasons, titled with the series name. Null contents or any other kind starts nothing.
         */
        fun startActivity(activity: Activity?, contents: Contents?) {
            when {
                contents?.isMovie == true -> {
                    startActivity(activity, null, null, contents.id.toString(), true, DownloadsCollectionViewType.ALL_MOVIES_AND_SERIES)
                }
                contents?.isEpisode == true -> {
                    startActivity(activity,
                            contents.series.id.toString(), contents.series.name,
                            contents.id.toString(), true, DownloadsCollectionViewType.ALL_SEASONS_FROM_SERIES)
                }
            }
        }

        fun startActivity(activity: Activity?, playlistId: String?, playlistTitle: String?, assetId: String?,
                          showBackButton: Boolean, viewType: DownloadsCollectionViewType?) {
            activity?.let {
                val navigationIntent = Intent(activity, DownloadsActivity::class.java)
                // From another screen, CLEAR_TOP plus SINGLE_TOP removes activities above an
                // existing DownloadsActivity and delivers the intent to it instead of creating
                // one. From a DownloadsActivity a new instance is pushed, so each nested level
                // stays on the back stack.
                if (activity !is DownloadsActivity) {
                    navigationIntent.flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                navigationIntent.putExtra(PLAYLIST_ID_ARG, playlistId)
                navigationIntent.putExtra(PLAYLIST_TITLE_ARG, playlistTitle)
                navigationIntent.putExtra(ASSET_ID_ARG, assetId)
                navigationIntent.putExtra(SHOW_BACK_BUTTON_ARG, showBackButton)
                navigationIntent.putExtra(COLLECTION_VIEW_TYPE_ARG, viewType)
                // The parental PIN state travels with the intent and is restored in onCreate.
                navigationIntent.putExtra(
                        HAS_INSERTED_PARENTAL_CONTROL_PIN_ARG, AppUtils.hasInsertedParentalPin())

                activity.startActivityForResult(navigationIntent, DOWNLOADS_ACTIVITY_RESPONSE)
            }
        }
    }

    /**
     * Lazy so it is built only after onCreate has read the extras; touching it earlier would
     * create the fragment with null arguments. The same instance serves every later call.
     */
    private val fragment: DownloadsFragment by lazy {
        DownloadsFragment.newInstance(true,
                null, playlistId, playlistTitle, assetId, viewType
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tablets are locked to sensor landscape, phones to sensor portrait.
        requestedOrientation = if (App.isTablet) SCREEN_ORIENTATION_SENSOR_LANDSCAPE else SCREEN_ORIENTATION_SENSOR_PORTRAIT
        binding = DataBindingUtil.setContentView(this, R.layout.activity_downloads)

        setupDownloadView(DownloadSettings.disableDownloadsFeaturesSettings)

        intent?.extras?.let {
            playlistId = it.getString(PLAYLIST_ID_ARG)
            playlistTitle = it.getString(PLAYLIST_TITLE_ARG)
            assetId = it.getString(ASSET_ID_ARG)
            // getBoolean gives false when the key is absent, though every startActivity overload
            // writes it.
            showBackButton = it.getBoolean(SHOW_BACK_BUTTON_ARG)
            // Read back as the enum that startActivity stored as Serializable; null when absent.
            viewType = it.getSerializable(COLLECTION_VIEW_TYPE_ARG) as DownloadsCollectionViewType?
            AppUtils.setHasInsertedParentalPin(it.getBoolean(HAS_INSERTED_PARENTAL_CONTROL_PIN_ARG))
        }

        val toolbar: Toolbar = binding.toolbar

        setupActionBar(toolbar, showBackButton)
        if (LocalConfigUtils.getInstance().useXAsBack()) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        when {
            // Tablets take the vertical image URL and phones the horizontal one; otherwise the
            // root is tinted, and Color.parseColor throws IllegalArgumentException on a malformed
            // colour string.
            presenter.isBackgroundImage -> {
                val bgImage = if (App.isTablet) {
                    presenter.background.verticalImage.urlVertical
                } else {
                    presenter.background.horizontalImage.urlHorizontal
                }
                ImageUtils.setImage(binding.backgroundLayout.backgroundIv, bgImage, false)
            }
            else -> {
                binding.root.setBackgroundColor(Color.parseColor(presenter.background.backgroundColor))
            }
        }

        // commitAllowingStateLoss lets the replacement go through even if the state has already
        // been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, fragment)
                .commitAllowingStateLoss()
    }

    override fun onPause() {
        super.onPause()

        // Leave the selection mode whenever the screen is paused
        changeSelectableModeClickState(false)
    }

    override fun onBackPressed() {
        // The first back press only leaves selection mode; a second one closes the screen.
        when (isSelectableMode == true) {
            true -> changeSelectableModeClickState(false)
            else -> closeActivity()
        }
    }

    /**
     * While selecting, the title becomes the select-to-delete string and the toolbar shows a close
     * icon, forced visible even when showBackButton is false, so selection can always be left.
     * Otherwise the title falls back from playlistTitle to the generic downloads string.
     */
    private fun changeSelectableModeClickState(selectableMode: Boolean) {
        isSelectableMode = selectableMode

        supportActionBar?.title = if (isSelectableMode == true) {
            presenter.loadString(getString(R.string.download_select_items_delete_title))
        } else {
            playlistTitle
                    ?: presenter.loadString(getString(R.string.downloads_key))
        }
        setupActionBar(binding.toolbar, isSelectableMode == true || showBackButton,
                when (isSelectableMode == true) {
                    true -> R.drawable.ic_close
                    else -> R.drawable.ic_back_arrow
                })

        fragment.changeSelectableModeClickState(isSelectableMode == true)
    }

    /**
     * Once the fragment finishes deleting, the screen closes if nothing is left; otherwise
     * onBackPressed runs, which leaves selection mode while it is active.
     */
    private fun deleteSelectedItems() {
        fragment.deleteSelectedItems {
            if (fragment.getAllPlaylistItems().isEmpty()) {
                closeActivity()
            } else {
                onBackPressed()
            }
        }
    }

    /**
     * Selecting and unselecting both keep the mode on and rerun the title and toolbar setup.
     */
    override fun onSelectItem(playlistItemData: PlaylistItemData?) {
        super.onSelectItem(playlistItemData)

        changeSelectableModeClickState(true)
    }

    override fun onUnSelectItem(playlistItemData: PlaylistItemData?) {
        super.onUnSelectItem(playlistItemData)

        changeSelectableModeClickState(true)
    }

    /**
     * Search shows only online on the full movies-and-series list; the pencil only once data is
     * loaded, outside selection mode, on the seasons view; the trash only while selecting with at
     * least one item selected.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.search).apply {
            isVisible = (AppUtils.hasInternet() && viewType == DownloadsCollectionViewType.ALL_MOVIES_AND_SERIES)
        }

        menu.findItem(R.id.selectable_items).apply {
            isVisible = (fragment.isDataLoaded && isSelectableMode != true &&
                    viewType == DownloadsCollectionViewType.ALL_SEASONS_FROM_SERIES)
            icon = MenuOptionFontAwesomeIcon(
                    this@DownloadsActivity, FontAwesomeIcons.fa_pencil_square_o)
        }

        menu.findItem(R.id.delete_items).apply {
            isVisible = (isSelectableMode == true &&
                    fragment.getAllSelectedItems().size >= nItemsSelectedToShowDelete)
            icon = MenuOptionFontAwesomeIcon(this@DownloadsActivity, FontAwesomeIcons.fa_trash_o)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_downloads_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete_items -> {
                deleteSelectedItems()
            }

            R.id.search -> {
                // Connectivity is checked again at tap time because it may have changed since the
                // menu was prepared.
                if (AppUtils.hasInternet()) {
                    AppUtils.showSearchView(this)
                }
            }

            R.id.selectable_items -> {
                changeSelectableModeClickState(true)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Marks the result as needing a refresh, and closes the screen once the last item is gone.
     */
    override fun onDownloadRemoveData(videoData: VideoData?) {

        super.onDownloadRemoveData(videoData)

        isItemDeleted = true

        if (fragment.getAllPlaylistItems().isEmpty()) {
            closeActivity()
        }
    }

    /**
     * The extra tells the caller whether any download was removed while this screen was open.
     */
    private fun closeActivity() {
        val returnIntent = Intent()
        returnIntent.putExtra(REFRESH_PREVIOUS_DOWNLOADS_VIEW, isItemDeleted)
        setResult(Activity.RESULT_OK, returnIntent)

        finish()
    }
}
