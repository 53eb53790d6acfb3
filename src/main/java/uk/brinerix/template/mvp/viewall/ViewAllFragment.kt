/*
 * Shows a grid of contents for a playlist or a search. onCreateView builds a vertical
 * GridCarousel, sets the toolbar title and asks the presenter for a playlist or a search,
 * depending on the call type in the arguments. Results come back through ViewAllView:
 * displayPlaylist sets the first page, and displayPlaylistPage adds later ones. The grid hands
 * each next-page URL back through loadMore. Clicking an item opens its details, and loading and
 * errors are passed to the host activity.
 */
package uk.brinerix.template.mvp.viewall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import uk.brinerix.template.App
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.mvp.base.BaseOptionsFragment
import uk.brinerix.template.mvp.details.DetailsActivity
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel

/**
 * The whole of a playlist, or all the results of a search, as a grid under its title; scrolling
 * to its end loads the next page.
 */
class ViewAllFragment : BaseOptionsFragment(), ViewAllView, OnItemClickedListener, OnLoadMoreListener {

    companion object {
        const val ARG_CALL_TYPE = "ARG_CALL_TYPE"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID"
        const val ARG_SEARCH_QUERY = "ARG_SEARCH_QUERY"
        const val ARG_FILTER_KEYS = "ARG_FILTER_KEYS"
        const val ARG_SEARCH_ASSETS = "ARG_SEARCH_ASSETS"

        /**
         * A null call type is stored as PLAYLIST. The call type is kept as its int value and the
         * rest as strings and string lists, any of which may be null.
         */
        fun newInstance(callType: ViewAllActivity.CallType?, title: String?, playlistId: String?,
                        searchQuery: String? = null, filterKeys: ArrayList<String>? = null,
                        searchAssets: ArrayList<String>? = null): ViewAllFragment {
            return ViewAllFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CALL_TYPE, (callType ?: ViewAllActivity.CallType.PLAYLIST).value)
                    putString(ARG_TITLE, title)
                    putString(ARG_PLAYLIST_ID, playlistId)
                    putString(ARG_SEARCH_QUERY, searchQuery)
                    putStringArrayList(ARG_FILTER_KEYS, filterKeys)
                    putStringArrayList(ARG_SEARCH_ASSETS, searchAssets)
                }
            }
        }
    }

    /**
     * Built on first use in onCreateView and kept for the fragment's life, so a recreated view
     * uses the same presenter.
     */
    private val presenter by lazy { ViewAllPresenter(this, CmsRepositoryImpl()) }
    private lateinit var grid: GridCarousel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        grid = GridCarousel(requireContext())
        grid.isVertical = true
        // Four columns on tablets, two on phones.
        grid.columns = if (App.isTablet) 4f else 2f
        grid.videoFeaturesView = this
        // The grid fills the screen and scrolls by itself
        grid.recyclerView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        grid.onItemClickedListener = this
        grid.onLoadMoreListener = this
        arguments?.getString(ARG_TITLE)?.let { (activity as? ActivityCallbacks)?.setToolbarTitle(it, null, false, true, it) }
        // Only the SEARCH call type searches. Any other value loads the playlist, whose id may be
        // null.
        if (arguments?.getInt(ARG_CALL_TYPE) == ViewAllActivity.CallType.SEARCH.value) {
            presenter.loadSearch(arguments?.getString(ARG_SEARCH_QUERY), arguments?.getStringArrayList(ARG_FILTER_KEYS),
                    arguments?.getStringArrayList(ARG_SEARCH_ASSETS))
        } else {
            presenter.loadPlaylist(arguments?.getString(ARG_PLAYLIST_ID))
        }
        return grid
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }

    /**
     * A null widget leaves the grid as it was.
     */
    override fun displayPlaylist(widget: Widgets?) {
        if (widget != null) {
            // The title is the activity's; the grid shows the items only.
            grid.setItem(widget.copy(title = null))
        }
    }

    /**
     * The widget argument is not used. The page's items are added to the grid along with the URL
     * of the page after it.
     */
    override fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?) {
        grid.addItems(items)
        grid.setNextPageUrl(nextPageUrl)
    }

    /**
     * Loading and errors reach the activity only when it implements ActivityCallbacks.
     */
    override fun displayLoading(isLoading: Boolean) {
        (activity as? ActivityCallbacks)?.setIsLoading(isLoading)
    }

    override fun onError(error: Error?) {
        (activity as? ActivityCallbacks)?.onLoadingError(error)
    }

    /**
     * Null items are ignored, and the playlist id goes with the item to the details screen.
     */
    override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {
        item?.let { DetailsActivity.startActivity(requireContext(), it, playlistId) }
    }

    /**
     * A null next-page URL loads nothing.
     */
    override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {
        nextPageUrl?.let { presenter.loadMore(widget, it) }
    }
}
