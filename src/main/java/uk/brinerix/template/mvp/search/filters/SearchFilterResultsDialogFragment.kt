/*
 * A full-screen dialog lets the user toggle search filter fields and asset types, then hands the
 * chosen sets back to its target fragment. newInstance packs the full and selected lists into
 * arguments, onCreateView copies them into the four backing collections, and onViewCreated builds
 * two grid lists whose adapters get the selected sets plus click callbacks that toggle membership.
 * Confirm returns both selected sets as string arrays under the same argument keys with RESULT_OK,
 * while close returns RESULT_CANCELED with an empty Intent. Labels come from string resources
 * loaded with the presenter's language, and keys with no matching resource are left out of the
 * lists.
 */
package uk.brinerix.template.mvp.search.filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.extensions.loadString
import uk.brinerix.template.mvp.base.BasePresenter

class SearchFilterResultsDialogFragment(): DialogFragment() {

    companion object {
        /**
         * Passed with every result so the target fragment's onActivityResult can tell this
         * dialog's results apart.
         */
        const val FILTER_SEARCH_REQUEST_CODE = 9102
        const val ARG_FILTER_FIELDS = "FILTER_FIELDS"
        const val ARG_SELECTED_FILTER_FIELDS = "SELECTED_FILTER_FIELDS"
        const val ARG_ASSET_FIELDS = "ASSET_FIELDS"
        const val ARG_SELECTED_ASSET_FIELDS = "SELECTED_ASSET_FIELDS"

        /**
         * Lists become string arrays in the arguments Bundle; the two selected-key constants are
         * reused as the extra names of the confirm result.
         */
        fun newInstance(filterFields: List<String>, assetFields: List<String>, selectedFilterFields: List<String>, selectedAssetFields:  List<String>): SearchFilterResultsDialogFragment {
            val args = Bundle().apply {
                putStringArray(ARG_FILTER_FIELDS, filterFields.toTypedArray())
                putStringArray(ARG_SELECTED_FILTER_FIELDS, selectedFilterFields.toTypedArray())
                putStringArray(ARG_ASSET_FIELDS, assetFields.toTypedArray())
                putStringArray(ARG_SELECTED_ASSET_FIELDS, selectedAssetFields.toTypedArray())
            }
            return SearchFilterResultsDialogFragment().apply {
                arguments = args
            }
        }
    }

    private val allFilterFields = mutableListOf<String>()
    private val allAssetFields = mutableListOf<String>()
    /**
     * Sets, so a duplicate selected key collapses to one entry; the toggle callbacks change these
     * and confirm reads them back.
     */
    private val selectedFilterFields = mutableSetOf<String>()
    private val selectedAssetFields = mutableSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if activity is null, so this needs an attached activity. The keyboard is
        // hidden so it does not stay over the dialog.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.dialog_fragment_search_filter_results, container, false)
        // When the arguments or any one key is absent, the matching collection simply stays empty.
        arguments?.let {
            it.getStringArray(ARG_FILTER_FIELDS)?.let { array ->
                allFilterFields.addAll(array)
            }
            it.getStringArray(ARG_ASSET_FIELDS)?.let { array ->
                allAssetFields.addAll(array)
            }
            it.getStringArray(ARG_SELECTED_FILTER_FIELDS)?.let { array ->
                selectedFilterFields.addAll(array)
            }
            it.getStringArray(ARG_SELECTED_ASSET_FIELDS)?.let { array ->
                selectedAssetFields.addAll(array)
            }
        }
        dialog?.run {
            window?.setBackgroundDrawableResource(R.color.black_overlay_40)
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(true)
        }
        // With the dialog not cancelable, leaving goes through the close and confirm buttons,
        // which report a result.
        this.isCancelable = false
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tablets get one horizontally scrolling row, phones a vertical grid of two columns.
        val orientation = if (App.isTablet) GridLayoutManager.HORIZONTAL else GridLayoutManager.VERTICAL
        val spanCount = if (App.isTablet) 1 else 2
        val defaultLanguage = BasePresenter.getInstance()

        requireView().findViewById<TextView>(R.id.filters_title).text = activity?.loadString(defaultLanguage, R.string.search_advanced_filters_title)
        requireView().findViewById<RecyclerView>(R.id.filters_recycler_view).run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(activity, spanCount, orientation, false)
            adapter = SearchFilterItemsAdapter(
                getFilterCategoryPairs(allFilterFields, defaultLanguage),
                selectedFilterFields,
                ::onFieldClicked
            )
        }

        requireView().findViewById<TextView>(R.id.assets_filtering_title).text = activity?.loadString(defaultLanguage, R.string.search_advanced_asset_types_title)
        requireView().findViewById<RecyclerView>(R.id.assets_filtering_recycler_view).run {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(activity, spanCount, orientation, false)
            adapter = SearchFilterItemsAdapter(
                getAssetCategoryPairs(allAssetFields, defaultLanguage),
                selectedAssetFields,
                ::onAssetTypeClicked
            )
        }

        requireView().findViewById<TextView>(R.id.close_button).setOnClickListener {
            onCloseClicked()
        }
        requireView().findViewById<Button>(R.id.select_remove_all_button).apply {
            text = activity?.loadString(defaultLanguage, R.string.advanced_search_filtering_select_remove_toggle)
            setOnClickListener{ onSelectRemoveAllClicked() }
        }

        requireView().findViewById<Button>(R.id.confirm_button).apply {
            text = activity?.loadString(defaultLanguage, R.string.advanced_search_filter_results_button)
            setOnClickListener{ onConfirmClicked() }
        }

    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists, to stretch it to the whole screen behind
        // the background colour set in onCreateView.
        dialog?.getWindow()?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Toggles membership, so a second click on the same field undoes the first; position does not
     * affect the result.
     */
    private fun onFieldClicked(field: String, position: Int) {
        if (selectedFilterFields.contains(field)) {
            selectedFilterFields.remove(field)
        } else {
            selectedFilterFields.add(field)
        }
    }

    private fun onAssetTypeClicked(field: String, position: Int) {
        if (selectedAssetFields.contains(field)) {
            selectedAssetFields.remove(field)
        } else {
            selectedAssetFields.add(field)
        }
    }

    /**
     * The casts throw unless onViewCreated has already set both adapters; selection is then
     * applied to the filter list and the asset list alike.
     */
    private fun changeOverallSelection(shouldSelectAll: Boolean) {
        val filtersRecyclerView = requireView().findViewById<RecyclerView>(R.id.filters_recycler_view)
        val filtersAdapter = filtersRecyclerView.adapter as SearchFilterItemsAdapter
        filtersAdapter.selectAll(shouldSelectAll)
        val assetTypesRecyclerView = requireView().findViewById<RecyclerView>(R.id.assets_filtering_recycler_view)
        val assetTypesAdapter = assetTypesRecyclerView.adapter as SearchFilterItemsAdapter
        assetTypesAdapter.selectAll(shouldSelectAll)
    }

    /**
     * Dismisses first, then reports a cancel; with no target fragment nothing is reported.
     */
    private fun onCloseClicked() {
        this.dismiss()
        targetFragment?.onActivityResult(FILTER_SEARCH_REQUEST_CODE, Activity.RESULT_CANCELED, Intent())
    }

    private fun onSelectRemoveAllClicked() {
        // Selects everything when either set is empty, otherwise clears everything; e.g. filters
        // {actor} and assets {} gives true, while {actor} and {movie} gives false.
        changeOverallSelection(selectedFilterFields.isEmpty() || selectedAssetFields.isEmpty())
    }

    /**
     * Results go to the target before dismissing, the reverse of the close order; the sets are
     * copied into arrays so the Intent holds a snapshot.
     */
    private fun onConfirmClicked() {
        val data = Intent().apply {
            putExtra(ARG_SELECTED_FILTER_FIELDS, selectedFilterFields.toTypedArray())
            putExtra(ARG_SELECTED_ASSET_FIELDS, selectedAssetFields.toTypedArray())
        }
        targetFragment?.onActivityResult(FILTER_SEARCH_REQUEST_CODE, Activity.RESULT_OK, data)
        this.dismiss()
    }

    /**
     * Only the four listed keys get labels, kept in the order of categories; e.g. ["title",
     * "genre"] yields just ("title", its label), and a missing activity gives an empty label.
     */
    private fun getFilterCategoryPairs(categories: List<String>, defaultLanguage: BasePresenter): List<Pair<String, String>> {
        val map = listOf(
            "actor" to R.string.advanced_search_filter_actor,
            "director" to R.string.advanced_search_filter_director,
            "title" to R.string.advanced_search_filter_title,
            "description" to R.string.advanced_search_filter_description
        )

        return categories
            .mapNotNull { key ->
                map.find { it.first == key }?.let { entry ->
                    key to (activity?.loadString(defaultLanguage, entry.second) ?: "")
                }
            }

    }

    /**
     * The resource name is built from the key lowercased with Locale.ROOT so it does not change
     * with the device locale; e.g. "Movie" looks up asset_type_movie.
     */
    private fun getAssetCategoryPairs(assetTypes: List<String>, defaultLanguage: BasePresenter): List<Pair<String, String>> {
        val map = mutableListOf<Pair<String, String>>()
        assetTypes.forEach { key ->
            val resId = resources.getIdentifier(
                "asset_type_${key.lowercase(Locale.ROOT)}",
                "string",
                activity?.packageName
            )
            // getIdentifier returns 0 when no such string exists, so keys without a resource are
            // skipped.
            if (resId > 0) {
                map.add((key to (activity?.loadString(defaultLanguage, resId) ?: "")))
            }
        }
        return map
    }
}
