/*
 * Describes one menu option and picks the fragment that opens it. getFragmentToLoad checks the
 * option's type and then its auto-play flag in a fixed order, returns the first fragment that
 * matches, and hands that fragment this option. The option's Parcelable reader fills an instance
 * that starts from the no-argument constructor.
 */
package uk.brinerix.template.models.dto

import com.google.gson.annotations.SerializedName

import androidx.fragment.app.FragmentActivity
import org.parceler.Parcel
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.custom.ActionBarMenuOptions
import uk.brinerix.template.mvp.autoPlay.subtypes.CallbacksAllAutoPlayFragment
import uk.brinerix.template.mvp.autoPlay.subtypes.ListingAutoPlayFragment
import uk.brinerix.template.mvp.listing.ListingFragment
import uk.brinerix.template.mvp.search.AdvancedSearchFragment
import uk.brinerix.template.mvp.tvguide.TvGuideFragment
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment

/**
 * A menu option: one entry of a menu and the screen it opens.
 */
@Parcel
data class Options(
    @SerializedName("id")
    var id: Int,
    @SerializedName("name")
    var name: String?,
    @SerializedName("original_name")
    var originalName: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("order")
    var order: Int,
    @SerializedName("slug")
    var slug: String?,
    @SerializedName("auto_play")
    var isAutoPlayOption: Boolean,
    @SerializedName("auto_play_video")
    var isAutoPlayVideoOption: Boolean,
    @SerializedName("auto_play_image")
    var isAutoPlayImageOption: Boolean,
    @SerializedName("screen")
    var screen: Screen?
) {
    /**
     * The defaults are id -1, the same value getIdOrDefault gives for a missing option, and a null
     * screen.
     */
    constructor() : this(-1, null, null, null, 0, null, false, false, false, null)

    /**
     * The fragment that shows this option's screen in the given activity.
     */
    fun getFragmentToLoad(activity: FragmentActivity?, actionBarMenuOptions: ActionBarMenuOptions,
                          appSettings: AppSettings?, allOptions: ArrayList<Options>,
                          isFromDeeplink: Boolean, isFromNotification: Boolean): AppVideoFeaturesFragment {
        // The type checks come before the auto-play flag, so an auto-play option whose type is
        // TvGuideFragment.OPTION_TYPE or "search" still opens those screens.
        if (type == TvGuideFragment.OPTION_TYPE) {
            // as? passes null when the activity does not implement ActivityCallbacks.
            return TvGuideFragment.newInstance(activity as? ActivityCallbacks, this)
        }
        if (type == "search") {
            return AdvancedSearchFragment.newInstance(this, null)
        }
        if (isAutoPlayOption) {
            // A playlist option shows the whole playlist under its header, a screen its listing
            return if (type == "playlist") CallbacksAllAutoPlayFragment.newInstance(this, null, null)
                else ListingAutoPlayFragment.newInstance(this)
        }
        // Any other option with auto-play off gets a plain ListingFragment.
        return ListingFragment.newInstance(activity as? ActivityCallbacks, this)
    }

    /**
     * For example, getIdOrDefault gives -1 for null and 7 for an option whose id is 7.
     */
    companion object {
        /**
         * The option's id, or -1 without an option.
         */
        @JvmStatic
        fun getIdOrDefault(options: Options?): Int = options?.id ?: -1
    }
}
