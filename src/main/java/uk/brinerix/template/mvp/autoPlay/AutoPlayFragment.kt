/*
 * Builds the autoplay option screen in two steps. First, onCreateView binds the header views,
 * fills their accessibility labels and asks the presenter to load the menu option by its id.
 * Later, the presenter answers through displayOption, displayLoading or onError. displayOption
 * hands the option's first block to the subclass, then reads currentContent for the header's title
 * and image, so the subclass's updateCurrentBlock decides what the header shows. Loading state,
 * errors and every ActivityCallbacks request go on to the hosting activity when it implements that
 * interface, and go nowhere otherwise.
 */
package uk.brinerix.template.mvp.autoPlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import uk.brinerix.template.R
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.appiumAccessibilityIDs.AutoPlayAccessibilityIDs
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.models.dto.Playlist
import uk.brinerix.template.mvp.base.BaseOptionsFragment
import uk.brinerix.template.mvp.listing.ListingPresenter
import uk.brinerix.template.mvp.listing.ListingView
import uk.brinerix.template.mvp.player.PlayerActivity
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.utils.ImageUtils
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget

/**
 * An autoplay menu option: a header showing the first item of the option's first block, and under
 * it the fragment the subtype creates for that block (a listing, or the whole playlist). The
 * header is an image (autoplay image options) or the item's video poster with the fullscreen
 * button (autoplay video options), which plays the item in the player. It passes the child
 * fragment's requests on to the activity.
 */
abstract class AutoPlayFragment<T : Fragment> : BaseOptionsFragment(), ActivityCallbacks, ListingView {

    /**
     * Created on first use, which is the loadOption call in onCreateView at the latest. This
     * fragment is its ListingView, and it is detached in onDestroyView.
     */
    protected val presenter by lazy { ListingPresenter(this, CmsRepositoryImpl()) }

    /**
     * Set by the subclass in updateCurrentBlock; displayOption reads currentContent right after
     * that call.
     */
    var currentBlock: Blocks? = null
    var currentPlaylist: Playlist? = null
    /**
     * Null until a block with content arrives, and while it is null the fullscreen click does
     * nothing.
     */
    var currentContent: Contents? = null
    /**
     * Built in onCreateView from the menu option; its titlePage labels both the root view and the
     * toolbar title.
     */
    var accessibilityIDs: AutoPlayAccessibilityIDs? = null

    /**
     * The screen's title while the option loads.
     */
    open val defaultToolbarTitle: String?
        get() = menuOptions?.name

    /**
     * Bound in onCreateView. They are lateinit, so a displayOption that came before the view
     * exists would throw.
     */
    private lateinit var headerImage: ImageView
    private lateinit var headerTitle: TextView
    private lateinit var fullscreenButton: View

    /**
     * The child fragment shown under the header, or null when there is nothing to show.
     */
    abstract fun createFragment(): T?

    /**
     * Takes the block the header and the child fragment show.
     */
    abstract fun updateCurrentBlock(blocks: Blocks?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_auto_play, container, false)
        headerImage = view.findViewById(R.id.auto_play_header_image)
        headerTitle = view.findViewById(R.id.auto_play_header_title)
        fullscreenButton = view.findViewById(R.id.auto_play_fullscreen)
        // Without a label set, the views keep no content description.
        accessibilityIDs = AutoPlayAccessibilityIDs.createAccessibilityIDs(context, menuOptions)
        accessibilityIDs?.let {
            view.contentDescription = it.titlePage
            headerImage.contentDescription = it.optionImage
            fullscreenButton.contentDescription = it.fullscreenButton
        }
        // Only autoplay video options show the button; a null menu option or any other option
        // hides it.
        fullscreenButton.visibility = if (menuOptions?.isAutoPlayVideoOption == true) View.VISIBLE else View.GONE
        // Reads currentContent at click time, so it plays whatever the latest displayOption put in
        // the header.
        fullscreenButton.setOnClickListener { currentContent?.let { PlayerActivity.startActivity(requireContext(), it, false) } }
        // Shows the option's name before the option loads; the child fragment may later change it
        // through setToolbarTitle below.
        activityCallbacks()?.setToolbarTitle(defaultToolbarTitle, null, false, true, accessibilityIDs?.titlePage)
        // Without a menu option nothing loads, and the header stays empty.
        menuOptions?.let { presenter.loadOption(it.id) }
        return view
    }

    override fun onDestroyView() {
        // Paired with the load started in onCreateView: the presenter is detached together with
        // the views it fills.
        presenter.detach()
        super.onDestroyView()
    }

    override fun displayOption(option: Options) {
        // Only the first block counts; with no screen or no blocks the subclass gets null.
        updateCurrentBlock(option.screen?.blocks?.firstOrNull())
        headerTitle.text = currentContent?.name
        ImageUtils.setImage(headerImage, currentContent?.image?.imageUrl)
        // isAdded keeps a late answer from touching a fragment that has left its activity. The
        // empty-container check keeps a child that was restored, or added by an earlier call, in
        // place instead of replacing it.
        if (isAdded && childFragmentManager.findFragmentById(R.id.auto_play_fragment_container) == null) {
            createFragment()?.let {
                // Allowing state loss lets an answer that arrives after the state was saved still
                // add the child.
                childFragmentManager.beginTransaction().replace(R.id.auto_play_fragment_container, it).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Nothing on this screen shows playlist pages, so the callback does nothing.
     */
    override fun displayPlaylistPage(widget: BasicWidget?, items: MutableList<Contents>, nextPageUrl: String?) {
    }

    override fun displayLoading(isLoading: Boolean) {
        activityCallbacks()?.setIsLoading(isLoading)
    }

    override fun onError(error: Error?) {
        activityCallbacks()?.onLoadingError(error)
    }

    /**
     * The as? cast gives null when the host lacks ActivityCallbacks or the fragment is detached,
     * and then every forward below does nothing.
     */
    private fun activityCallbacks(): ActivityCallbacks? = activity as? ActivityCallbacks

    // The child fragment's requests go to the activity
    override fun setToolbarTitle(title: String?, imageUrl: String?, showLogoNavigation: Boolean, showTitleOnScreen: Boolean, contentDescription: String?) {
        // A child that sends no title gets the option's name, so the toolbar is not left blank.
        activityCallbacks()?.setToolbarTitle(title ?: defaultToolbarTitle, imageUrl, showLogoNavigation, showTitleOnScreen, contentDescription)
    }

    override fun onContentReady() {
        activityCallbacks()?.onContentReady()
    }

    override fun backToHome() {
        activityCallbacks()?.backToHome()
    }

    override fun onSearchClicked() {
        activityCallbacks()?.onSearchClicked()
    }

    override fun setIsLoading(isLoading: Boolean) {
        activityCallbacks()?.setIsLoading(isLoading)
    }

    override fun onLoadingError(error: Error?) {
        activityCallbacks()?.onLoadingError(error)
    }

    override fun clearBackStack() {
        activityCallbacks()?.clearBackStack()
    }

    override fun selectMenu(selectedPosition: Int) {
        activityCallbacks()?.selectMenu(selectedPosition)
    }

    override fun hideKeyboard() {
        activityCallbacks()?.hideKeyboard()
    }

    override fun handleLogout() {
        activityCallbacks()?.handleLogout()
    }

    override fun hideScreenTitle(hideTitle: Boolean) {
        activityCallbacks()?.hideScreenTitle(hideTitle)
    }

    override fun clickOnMenu(i: Int) {
        activityCallbacks()?.clickOnMenu(i)
    }
}
