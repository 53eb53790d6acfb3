/*
 * Shows a ListingFragment for the selected menu option inside the auto-play screen, titled with
 * the option's name. The option id travels through the fragment arguments and is resolved by the
 * presenter in onCreateView before the superclass builds the view. The child can be created only
 * after updateCurrentBlock has set a block, because its id is passed to the listing. This fragment
 * is also handed over as the listing's ActivityCallbacks.
 */
package uk.brinerix.template.mvp.autoPlay.subtypes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.brinerix.template.callbacks.ActivityCallbacks
import uk.brinerix.template.models.appiumAccessibilityIDs.ListingAccessibilityIDs
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.mvp.autoPlay.AutoPlayFragment
import uk.brinerix.template.mvp.listing.ListingFragment

class ListingAutoPlayFragment : AutoPlayFragment<ListingFragment>() {

    companion object {
            const val ARG_OPTION = "ARG_OPTION"

            fun newInstance(option: Options): ListingAutoPlayFragment {
                return ListingAutoPlayFragment().apply {
                    this.arguments = Bundle().apply {
                        putInt(ARG_OPTION, option.id)
                    }
                }
            }
        }

    /**
     * An unset option or a null name gives an empty title rather than null.
     */
    override val defaultToolbarTitle: String?
        get() = menuOptions?.name.orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.apply {
            menuOptions = presenter.getOption(getInt(ARG_OPTION))
        }
        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun createFragment() : ListingFragment? {
        val menuOptions = menuOptions
        val currentBlock = currentBlock
        // Until both the option and the current block are known, this returns null, so no listing
        // is created before updateCurrentBlock runs.
        return if(menuOptions != null && currentBlock != null) {
            ListingFragment.newInstance(
                this as ActivityCallbacks,
                menuOptions,
                currentBlock.id,
                ListingAccessibilityIDs.createAccessibilityIDs(
                    context,
                    menuOptions,
                    accessibilityIDs
                )
            )
        } else {
            null
        }

    }

    /**
     * Unlike the playlist variant, this leaves the toolbar title alone, since the title comes from
     * menuOptions.
     */
    override fun updateCurrentBlock(blocks: Blocks?) {
        currentBlock = blocks
        currentPlaylist = currentBlock?.content?.firstOrNull()?.playlist
        currentContent = currentPlaylist?.contents?.firstOrNull()
    }
}
