package uk.brinerix.template.mvp.listing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.parceler.Parcels
import uk.brinerix.template.R
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.appiumAccessibilityIDs.ListingAccessibilityIDs
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.mvp.base.BaseOptionsFragment
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity
import uk.brinerix.template.mvp.viewall.ViewAllActivity
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList

/**
 * A menu option's screen: its blocks of widgets, each filled from its playlist. With a block id,
 * only that block is shown (the listing under an autoplay header).
 */
open class ListingFragment : BaseOptionsFragment(), ListingView, OnItemClickedListener, OnLoadMoreListener {

    companion object {
        const val ARG_OPTION = "ARG_OPTION"
        const val ARG_BLOCK_ID = "ARG_BLOCK_ID"
        const val ARG_ACCESSIBILITY_IDS = "ARG_ACCESSIBILITY_IDS"

        @JvmStatic
        @JvmOverloads
        fun newInstance(activityCallbacks: ActivityCallbacks?, option: Options, blockId: Int = -1,
                        accessibilityIDs: ListingAccessibilityIDs? = null): ListingFragment {
            return ListingFragment().apply {
                this.activityCallbacks = activityCallbacks
                this.menuOptions = option
                arguments = Bundle().apply {
                    putInt(ARG_OPTION, option.id)
                    putInt(ARG_BLOCK_ID, blockId)
                    putParcelable(ARG_ACCESSIBILITY_IDS, Parcels.wrap(accessibilityIDs))
                }
            }
        }
    }

    var activityCallbacks: ActivityCallbacks? = null
    private val presenter by lazy { ListingPresenter(this, CmsRepositoryImpl()) }
    private lateinit var blockList: BlockList

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_listing, container, false)
        blockList = view.findViewById(R.id.listing_block_list)
        blockList.setOnItemClickListener(this)
        blockList.onLoadMoreListener = this
        blockList.setOnViewAllClickListener(OnViewAllClickedListener(::onViewAllClicked))
        if (activityCallbacks == null) {
            activityCallbacks = activity as? ActivityCallbacks
        }
        val optionId = arguments?.getInt(ARG_OPTION) ?: Options.getIdOrDefault(menuOptions)
        if (menuOptions == null) {
            menuOptions = BasePresenter.getInstance().getOption(optionId)
        }
        // An autoplay option's listing gets its ids from the autoplay screen
        val accessibilityIDs = Parcels.unwrap<ListingAccessibilityIDs>(arguments?.getParcelable(ARG_ACCESSIBILITY_IDS))
                ?: ListingAccessibilityIDs.createAccessibilityIDs(context, menuOptions)
        view.contentDescription = accessibilityIDs?.titlePage
        presenter.loadOption(optionId)
        return view
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    override fun displayOption(option: Options) {
        val blockId = arguments?.getInt(ARG_BLOCK_ID, -1) ?: -1
        val blocks = option.screen?.blocks
        blockList.setItems(if (blockId == -1) blocks else blocks?.filter { it.id == blockId })
        activityCallbacks?.setToolbarTitle(option.name, null, false, true, option.name)
        activityCallbacks?.onContentReady()
    }

    override fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?) {
        blockList.addItems(widget, items)
        (widget as? uk.brinerix.template.widgets.widgets.views.basic.GridCarousel)?.setNextPageUrl(nextPageUrl)
    }

    override fun displayLoading(isLoading: Boolean) {
        activityCallbacks?.setIsLoading(isLoading)
    }

    override fun onError(error: Error?) {
        activityCallbacks?.onLoadingError(error)
    }

    override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {
        // The asset's details screen (DetailsActivity) is not part of the app yet.
        if (item?.type == LiveEventDetailsActivity.ASSET_TYPE_LIVE_EVENT) {
            context?.let { LiveEventDetailsActivity.startActivity(it, item, playlistId) }
        }
    }

    override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {
        nextPageUrl?.let { presenter.loadMoreForPlaylist(widget, it) }
    }

    private fun onViewAllClicked(playlistId: String, playlistTitle: String, widget: Widgets) {
        startActivity(Intent(context, ViewAllActivity::class.java).apply {
            putExtra(ViewAllActivity.ARG_PLAYLIST_ID, playlistId)
            putExtra(ViewAllActivity.ARG_PLAYLIST_TITLE, playlistTitle)
            putExtra(ViewAllActivity.ARG_VIEW_ALL_CALL_TYPE, ViewAllActivity.CallType.PLAYLIST.value)
        })
    }
}
