/*
 * The subclass supplies the layout and its views, and onCreateView wires the block list and
 * labels. Each onResume runs loadCategories, which fetches the My Stuff layout and then every
 * category's list at once, writing each list into its widget's playlist. displayCategories then
 * shows the list or the no-content text and selects the kept tab. Running loads are cancelled on
 * each reload and when the views are destroyed; item clicks open the live event screen or the
 * details screen.
 */
package uk.brinerix.template.mvp.mystuff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.R
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.managers.MyStuffDataManager
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.models.dto.Pagination
import uk.brinerix.template.models.dto.Playlist
import uk.brinerix.template.mvp.base.BaseOptionsFragment
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.details.DetailsActivity
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity
import uk.brinerix.template.mvp.login.OAuthEmptyActivity
import uk.brinerix.template.repositories.CmsRepository
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnTabClickListener
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList

/**
 * The My Stuff screen of a layout variant (A or B, which supply the views): the categories of the
 * CMS's My Stuff layout (favourites, continue watching, purchases...), each filled with the
 * signed-in user's list. A signed-out user gets the login button instead. The tab last chosen is
 * kept by [MyStuffDataManager] for the next visit.
 */
abstract class MyStuffCategoryFragment<T : ViewDataBinding> : BaseOptionsFragment(), OnItemClickedListener, OnTabClickListener {

    companion object {
        const val OPTION_TYPE = "my_stuff"
        /**
         * The bundle key for the option's id.
         */
        const val ARG_OPTION = "ARG_OPTION"

        // Kept while the app runs, so the user comes back to the tab left
        private val myStuffDataManager = MyStuffDataManager()

        const val LAYOUT_B_TEMPLATE = "my_stuff_B"

        /**
         * The category screen of the option's layout: B where the option's screen layout names
         * that template, A otherwise.
         */
        @JvmStatic
        fun newInstance(option: Options?): MyStuffCategoryFragment<*> {
            // A null option or template gives A; the match ignores case, so "MY_STUFF_B" gives B.
            val fragment: MyStuffCategoryFragment<*> =
                if (option?.screen?.layout?.template.equals(LAYOUT_B_TEMPLATE, ignoreCase = true)) MyStuffCategoryBFragment() else MyStuffCategoryAFragment()
            // The option itself is set on the fragment, while the arguments hold only its id.
            fragment.menuOptions = option
            fragment.arguments = Bundle().apply { putInt(ARG_OPTION, Options.getIdOrDefault(option)) }
            return fragment
        }
    }

    /**
     * Set in onCreateView; the subclass's view getters need it, and reading it before then throws.
     */
    lateinit var binding: T

    /**
     * The shared presenter, for the texts, the language, the tokens and the signed-in state.
     */
    private val presenter: BasePresenter = BasePresenter.getInstance()
    /**
     * Shared by the layout request and the list requests.
     */
    private val cmsRepository: CmsRepository = CmsRepositoryImpl()
    /**
     * Holds only the current load, cleared before each new one.
     */
    private val disposables = CompositeDisposable()

    abstract fun getLayoutId(): Int
    abstract fun getLoginBt(): Button
    abstract fun getLoadingPb(): ProgressBar
    abstract fun getBlockList(): BlockList
    abstract fun getNoContentTv(): TextView
    abstract fun setNoContentText(text: String?)
    abstract fun setBlockListStyle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Styled before the listeners are set and any items arrive.
        setBlockListStyle()
        getBlockList().setOnItemClickListener(this)
        getBlockList().setOnTabClickListener(this)
        getBlockList().videoFeaturesView = this
        getLoginBt().text = presenter.loadString(getString(R.string.login_key))
        // The provider's OpenID Connect login or the email login, whichever the server offers.
        getLoginBt().setOnClickListener { startActivity(OAuthEmptyActivity.newOauthOrLoginIntent(requireContext())) }
        setNoContentText(presenter.loadString(getString(R.string.no_content_key)))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Loaded on every resume, so returning from the login or a details screen shows the
        // current lists.
        loadCategories()
    }

    override fun onDestroyView() {
        // Cleared before the views go, so no late answer reaches a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * A signed-in user's categories; the login button for a signed-out (or anonymous) user.
     */
    private fun loadCategories() {
        // Ends a load still running from an earlier resume.
        disposables.clear()
        // An anonymous user counts as signed out.
        val isSignedIn = presenter.isUserLoggedIn() && !presenter.isAnonymousUser()
        getLoginBt().visibility = if (isSignedIn) View.GONE else View.VISIBLE
        getNoContentTv().visibility = View.GONE
        if (!isSignedIn) {
            getLoadingPb().visibility = View.GONE
            getBlockList().visibility = View.GONE
            return
        }
        getLoadingPb().visibility = View.VISIBLE
        disposables.add(cmsRepository.fetchMyStuffCategoryLayout(presenter.appLanguage, "android", ApiUtils.deviceLayout, "android", null)
            .flatMap { layout ->
                val blocks: List<Blocks> = layout.screen?.blocks.orEmpty()
                // Each category's list, from the address the layout gives it
                val widgets = blocks.flatMap { it.content.orEmpty() }
                val lists = widgets.map { widget ->
                    val url = widget.url
                    // A widget without an address keeps the contents the layout gave it.
                    if (url == null) Single.just(widget.playlist?.contents.orEmpty())
                    else cmsRepository.fetchMyStuffCategoryAssets(presenter.authToken, presenter.appLanguage, url)
                        .map { response ->
                            widget.playlist = Playlist(null, widget.title, null, response.contents.orEmpty().toMutableList(), response.pagination ?: Pagination())
                            response.contents.orEmpty()
                        }
                }
                // Single.zip over no sources signals an error instead of a value, so a layout
                // without widgets passes its blocks on directly.
                if (lists.isEmpty()) Single.just(blocks)
                else Single.zip(lists) { blocks }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ blocks -> displayCategories(blocks) }, { displayCategories(emptyList()) }))
    }

    private fun displayCategories(blocks: List<Blocks>) {
        getLoadingPb().visibility = View.GONE
        // Two categories, one with an empty playlist and one with 3 items, give true; all empty
        // give false.
        val hasContent = blocks.any { block -> block.content.orEmpty().any { it.playlist?.contents?.isNotEmpty() == true } }
        getBlockList().visibility = if (hasContent) View.VISIBLE else View.GONE
        getNoContentTv().visibility = if (hasContent) View.GONE else View.VISIBLE
        // Set even when hidden, so the list matches the latest load.
        getBlockList().setItems(blocks)
        // A negative index means no tab was kept.
        if (myStuffDataManager.lastTabIndex >= 0) {
            getBlockList().selectTab(myStuffDataManager.lastTabIndex)
        }
    }

    override fun onTabClicked(widget: BasicWidget?, position: Int) {
        // Kept in the companion's manager, so both variants and later visits share it.
        myStuffDataManager.lastTabIndex = position
    }

    override fun onItemClicked(widget: BasicWidget?, playlistId: String?, position: Int, item: Contents?) {
        // A live event opens only while a context is attached; other items use requireContext,
        // which throws when detached.
        if (item?.type == LiveEventDetailsActivity.ASSET_TYPE_LIVE_EVENT) {
            context?.let { LiveEventDetailsActivity.startActivity(it, item, playlistId) }
        } else {
            item?.let { DetailsActivity.startActivity(requireContext(), it, playlistId) }
        }
    }
}
