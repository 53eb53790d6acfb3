/*
 * Provides the shared part of a search screen, while each subclass supplies the binding, the
 * search field, the query listener, the keyboard launch and analytics. onCreateView reads the menu
 * option and accessibility ids from the arguments, finds the host's ActivityCallbacks and inflates
 * through the subclass. onResume sets the toolbar title, reports the content as ready and opens
 * the keyboard. The presenter is created lazily with this fragment as its view and is detached
 * when the view is destroyed. Result widgets report clicks and page requests here: a click opens
 * the details screen, and loadMore goes through the presenter, which answers in
 * displayPlaylistPage.
 */
package uk.brinerix.template.mvp.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.ViewDataBinding
import com.google.firebase.analytics.FirebaseAnalytics
import org.parceler.Parcels
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.appiumAccessibilityIDs.SearchAccessibilityIDs
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.mvp.details.DetailsActivity
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnTabClickListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel

/**
 * The search screen of a menu option: the subclass gives its binding, search field and query
 * listener; this part reads the arguments, holds the presenter and pages the result widgets.
 */
abstract class BaseSearchFragment<T : ViewDataBinding> : AppVideoFeaturesFragment(), BaseSearchView,
        OnItemClickedListener, OnLoadMoreListener, OnTabClickListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: T
    /**
     * Created on first access.
     */
    protected val presenter by lazy { BaseSearchPresenter(this, CmsRepositoryImpl()) }
    /**
     * Stays null when the fragment has no arguments.
     */
    protected var searchAccessibilityIDs: SearchAccessibilityIDs? = null
    protected var menuOption: Options? = null
    protected var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Public so a host can set it before the view is created; otherwise onCreateView takes it from
     * the activity.
     */
    var activityCallbacks: ActivityCallbacks? = null

    abstract fun getSearchView(): SearchView
    abstract fun getOnQueryTextListener(): SearchView.OnQueryTextListener
    protected val onQueryTextListener: SearchView.OnQueryTextListener
        /**
         * The JvmName avoids a JVM signature clash between this property's getter and the abstract
         * getOnQueryTextListener. Each read calls the subclass method again.
         */
        @JvmName("onQueryTextListenerValue") get() = getOnQueryTextListener()
    abstract fun getBindingFromLayout(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun onLaunchKeyboard()
    abstract fun sendAnalyticsSearch(query: String)

    /**
     * A SearchView listener made of two functions.
     */
    class OnSearchTextViewListener(
        private val onQueryTextSubmit: (String) -> Boolean,
        private val onQueryTextChange: (String) -> Boolean
    ) : SearchView.OnQueryTextListener {
        // Both callbacks pass straight to their lambdas. The Boolean returned tells SearchView
        // whether the event was handled.
        override fun onQueryTextSubmit(query: String): Boolean = onQueryTextSubmit.invoke(query)
        override fun onQueryTextChange(newText: String): Boolean = onQueryTextChange.invoke(newText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            menuOption = Parcels.unwrap(it.getParcelable("ARG_SEARCH_MENU_OPTION"))
            searchAccessibilityIDs = Parcels.unwrap(it.getParcelable("ARG_ACCESSIBILITY_IDS"))
        }
        // A value set from outside is kept; the activity is used only if it implements
        // ActivityCallbacks.
        if (activityCallbacks == null) {
            activityCallbacks = activity as? ActivityCallbacks
        }
        // Null when the fragment has no context.
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
        binding = getBindingFromLayout(inflater, container)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when a menu option came in the arguments, and the option's name is
        // passed twice.
        menuOption?.let { activityCallbacks?.setToolbarTitle(it.name, null, false, true, it.name) }
        activityCallbacks?.onContentReady()
        // The keyboard is opened on every resume, after the host has been told the content is
        // ready.
        onLaunchKeyboard()
    }

    override fun onDestroyView() {
        // Detaches before the base teardown.
        presenter.detach()
        super.onDestroyView()
    }

    override fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?) {
        // With a null widget the page is dropped. Only a GridCarousel receives the next URL, which
        // may be null; other widgets just receive the items.
        widget?.addItems(items)
        (widget as? GridCarousel)?.setNextPageUrl(nextPageUrl)
    }

    override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {
        // A click without an item does nothing.
        item?.let { DetailsActivity.startActivity(requireContext(), it, playlistId) }
    }

    override fun loadMore(widget: BasicWidget?, playlistId: String?, nextPageUrl: String?) {
        // With a null URL no request is made.
        nextPageUrl?.let { presenter.loadMoreForPlaylist(widget, it) }
    }

    override fun onTabClicked(widget: BasicWidget?, position: Int) {
        // The result widgets have no tabs of their own to switch.
    }
}
