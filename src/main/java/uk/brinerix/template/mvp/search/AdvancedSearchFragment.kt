/*
 * Runs a search screen that shows results in a block list and switches to an error panel when
 * there is nothing to show. Text submitted in the search view is checked against a minimum length.
 * A query that passes goes to the presenter together with the two selected filter lists, and a
 * Firebase search event is logged. The presenter then calls the display methods, each of which
 * toggles the list and the error panel. When settings pick the advanced search type, a filter
 * button opens a dialog targeting this fragment, and its result arrives in onActivityResult and
 * replaces both filter lists. Those lists, plus the last accepted query, feed the next search and
 * the view-all navigation.
 */
package uk.brinerix.template.mvp.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.firebase.analytics.FirebaseAnalytics

import org.parceler.Parcels

import uk.brinerix.template.R
import uk.brinerix.template.databinding.FragmentSearchBinding
import uk.brinerix.template.extensions.loadString
import uk.brinerix.template.models.appiumAccessibilityIDs.SearchAccessibilityIDs
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.models.dto.SearchResponse
import uk.brinerix.template.models.dto.SearchSettings
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.mvp.search.filters.SearchFilterResultsDialogFragment
import uk.brinerix.template.mvp.viewall.ViewAllActivity
import uk.brinerix.template.utils.AppUtils
import uk.brinerix.template.utils.LocalConfigUtils
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel

class AdvancedSearchFragment: BaseSearchFragment<FragmentSearchBinding>() {

    /**
     * Filter categories from the filter dialog, also handed back to the dialog as the current
     * selection; only onActivityResult changes them.
     */
    private val selectedFiltersCategories = mutableListOf<String>()
    private val selectedAssetsFilters = mutableListOf<String>()
    /**
     * Last query that passed the length check; it stays empty until then, so a view-all tap before
     * any submit sends an empty query.
     */
    private var searchQuery = ""


    companion object {
        /**
         * Both values are wrapped with Parceler under plain string keys, so anything reading the
         * arguments must use exactly the same text.
         */
        fun newInstance(menuOption: Options,
                        accessibilityIDs: SearchAccessibilityIDs?) = AdvancedSearchFragment().apply {
            val args = Bundle()
            args.putParcelable("ARG_SEARCH_MENU_OPTION", Parcels.wrap(menuOption))
            args.putParcelable("ARG_ACCESSIBILITY_IDS", Parcels.wrap(accessibilityIDs))

            arguments = args
        }
    }

    override fun getSearchView(): SearchView = binding.searchView
    /**
     * Submit example with a minimum of 3: "ab" trims to 2 characters, shows a toast and returns
     * true; "abc " trims to 3, runs the search and returns false. The untrimmed query is what gets
     * stored and sent.
     */
    override fun getOnQueryTextListener() =
        BaseSearchFragment.OnSearchTextViewListener(onQueryTextSubmit = { query ->
            if (query.trim().length >= LocalConfigUtils.getInstance().minNumCharsSearch) {
                searchQuery = query
                presenter.advancedSearch(query, selectedFiltersCategories, selectedAssetsFilters)
                binding.searchView.clearFocus()
                sendAnalyticsSearch(query)
            }
            else
                Toast.makeText(activity, presenter.loadString(getString(R.string.min_chars_key)), Toast.LENGTH_SHORT).show()

            query.trim().length < LocalConfigUtils.getInstance().minNumCharsSearch
        }, onQueryTextChange = {
            with(binding) {
                // Any edit hides a shown error; returning false leaves the change to SearchView's
                // own handling.
                errorLayoutContainer.root.visibility = View.GONE
            }

            false
        })

    override fun getBindingFromLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentSearchBinding
            = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)

    /**
     * Clearing isIconified expands the field, and focus is requested both before and after that.
     */
    override fun onLaunchKeyboard() {
        binding.searchView.requestFocus()
        binding.searchView.isIconified = false
        binding.searchView.requestFocusFromTouch()
    }

    override fun sendAnalyticsSearch(query: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, query)
        // firebaseAnalytics is nullable; when it is null nothing is logged.
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SEARCH, params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.accessibilityIDs = searchAccessibilityIDs

        binding.errorLayoutContainer.root.visibility = View.GONE
        binding.errorLayoutContainer.tryAgainText = loadString(presenter, R.string.try_again_key)

        // Both settings keep the field expanded instead of collapsing to an icon.
        binding.searchView.isIconified = false
        binding.searchView.setIconifiedByDefault(false)
        // This fragment is the list's item click, load-more and tab listener, while view-all taps
        // are routed to onViewAllClicked.
        binding.searchBlockList.setFragmentManager(childFragmentManager)
        binding.searchBlockList.setOnItemClickListener(this@AdvancedSearchFragment)
        binding.searchBlockList.onLoadMoreListener = this@AdvancedSearchFragment
        binding.searchBlockList.setOnTabClickListener(this@AdvancedSearchFragment)
        binding.searchBlockList.setOnViewAllClickListener(OnViewAllClickedListener(::onViewAllClicked))


        // Hides the error and lets the presenter repeat the last search.
        binding.errorLayoutContainer.tryAgainBt.setOnClickListener {
            binding.errorLayoutContainer.root.visibility = View.GONE
            presenter.searchAgain()
        }

        binding.searchView.setOnQueryTextListener(onQueryTextListener)
        // The tab backgrounds are set only while the fragment has a context.
        context?.let {
            binding.searchBlockList.tabSelectedBackground =
                ContextCompat.getDrawable(it, R.drawable.search_selected_tab_background)
            binding.searchBlockList.tabNotSelectedBackground =
                ContextCompat.getDrawable(it, R.drawable.search_not_selected_tab_background)
        }

        binding.searchBlockList.showIndicator = false

        binding.errorLayoutContainer.root.visibility = View.GONE
        binding.errorLayoutContainer.tryAgainText = loadString(presenter, R.string.try_again_key)

        // Missing settings compare as not ADVANCED, so the filter button is then left without text
        // or a click handler.
        binding.isAdvancedSearch =
            presenter.appSettings?.search?.searchType == SearchSettings.SearchType.ADVANCED


        if (binding.isAdvancedSearch) {
            binding.filterResultsButton.text =
                loadString(presenter, R.string.advanced_search_filter_results_button)

            binding.filterResultsButton.setOnClickListener {
                // Absent settings give empty lists to the dialog.
                val filters = presenter.appSettings?.search?.filters ?: listOf()
                val assets = presenter.appSettings?.search?.assets ?: listOf()

                val dialogFragment = SearchFilterResultsDialogFragment.newInstance(
                    filters,
                    assets,
                    selectedFiltersCategories,
                    selectedAssetsFilters,
                )

                // The request code must match the check in onActivityResult, or the chosen
                // filters are ignored.
                dialogFragment.setTargetFragment(this@AdvancedSearchFragment, SearchFilterResultsDialogFragment.FILTER_SEARCH_REQUEST_CODE)
                // With no fragmentManager the dialog is never shown.
                fragmentManager?.let { manager ->
                    dialogFragment.show(manager, "filter_fragment")
                }
            }
        }
    }

    /**
     * Only the first block is filtered: entries whose playlist has no contents are dropped, so
     * three entries with one empty playlist leave two. Other blocks pass unchanged, and a null
     * response hands null to setItems.
     */
    override fun displaySearchResults(searchResponse: SearchResponse?) {
        val screen = searchResponse?.screen
        screen?.let {
            if(!screen.blocks.isNullOrEmpty()) {
                screen.blocks[0].content = screen.blocks[0].content.filter { it.playlist.contents.isNotEmpty()}
            }
        }
        if (binding.searchBlockList.itemClickListener != null) {
            binding.searchBlockList.rootView
        }
       binding.searchBlockList.videoFeaturesView = this@AdvancedSearchFragment
            binding.searchBlockList.setItems(screen?.blocks)
    }

    override fun displayNoResults() {
        // The try-again button is hidden here, whereas onError leaves its visibility as it was.
        binding.errorLayoutContainer.errorText = loadString(presenter, R.string.no_results_for_key)
        binding.searchBlockList.visibility = View.GONE

        binding.errorLayoutContainer.root.visibility = View.VISIBLE
        binding.errorLayoutContainer.tryAgainBt.visibility = View.GONE
    }

    override fun displayNoMoreAssetsForPlaylist(widget: BasicWidget?) {
        // An empty page is added for the widget, and a GridCarousel also has its next-page URL
        // cleared so it holds no link to a further page.
        binding.searchBlockList.addItems(widget, mutableListOf())
        (widget as? GridCarousel)?.let {
            it.setNextPageUrl(null)
        }
    }

    override fun displayLoading(isLoading: Boolean) {
        // The list is shown and the error panel hidden both when loading starts and when it ends.
        activityCallbacks?.setIsLoading(isLoading)
        binding.searchBlockList.visibility = View.VISIBLE
            binding.errorLayoutContainer.root.visibility = View.GONE
    }

    override fun onError(error: Error?) {
        // With a connection the error's own description is shown, which may be null; without one a
        // localized no-internet text is used.
        binding.errorLayoutContainer.errorText = when {
            AppUtils.hasInternet() -> error?.description
            else -> loadString(presenter, R.string.no_internet)
        }

        binding.searchBlockList.visibility = View.GONE

        binding.errorLayoutContainer.root.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are taken only for the filter request when the dialog confirms with extras.
        if (requestCode == SearchFilterResultsDialogFragment.FILTER_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK &&
            data?.extras != null) {
            // Each list is cleared before refilling, so a missing key leaves that list empty
            // instead of keeping the earlier choice.
            data.extras?.let {
                selectedFiltersCategories.clear()
                val selectedFiltersCategoriesTemp = it.getStringArray("SELECTED_FILTER_FIELDS")
                selectedFiltersCategoriesTemp?.let { temp ->
                    selectedFiltersCategories.addAll(temp)
                }

                selectedAssetsFilters.clear()
                val selectedAssetFieldsTemp = it.getStringArray("SELECTED_ASSET_FIELDS")
                selectedAssetFieldsTemp?.let { temp ->
                    selectedAssetsFilters.addAll(temp)
                }
            }
        }
    }

    /**
     * Opens the view-all screen with the last accepted query and the selected categories. The cast
     * works because mutableListOf builds an ArrayList on the JVM. Asset types are converted to
     * strings, and a null list becomes empty.
     */
    private fun onViewAllClicked(playlistId: String, playlistTitle: String, widget: Widgets) {
        startActivity(
            ViewAllActivity.getSearchIntent(
                activity,
                playlistTitle,
                searchQuery,
                selectedFiltersCategories as java.util.ArrayList<String>,
                ArrayList(widget.playlist.assetType.orEmpty().map { it.toString() })
            )
        )
    }
}
