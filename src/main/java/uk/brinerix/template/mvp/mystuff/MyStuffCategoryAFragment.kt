/*
 * Fills in the category A variant of the generic MyStuffCategoryFragment: it names the layout,
 * returns the login button, progress bar, block list and empty-state text view from the generated
 * binding, and styles the block list's tabs with the subcategory drawables.
 */
package uk.brinerix.template.mvp.mystuff

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import uk.brinerix.template.R
import uk.brinerix.template.databinding.FragmentMyStuffCategoryABinding
import uk.brinerix.template.managers.ColorManager
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList

class MyStuffCategoryAFragment : MyStuffCategoryFragment<FragmentMyStuffCategoryABinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_my_stuff_category_a
    override fun getLoginBt(): Button = binding.loginBt
    override fun getLoadingPb(): ProgressBar = binding.loadingPb
    override fun getBlockList(): BlockList = binding.blockList

    override fun getNoContentTv(): TextView = binding.noContentTv
    override fun setNoContentText(text: String?) = binding.setNoContentText(text)

    /**
     * Hides the total results count and tab indicator and sets the tab text colours through
     * ColorManager. Tab backgrounds are set only while a context is present, so a detached
     * fragment leaves them unchanged.
     */
    override fun setBlockListStyle() {
        getBlockList().apply {
            setShowTotalResultsNumber(false)
            setTabSelectedTextColor(ColorManager.getColor(R.color.color_no_38))
            setTabNotSelectedTextColor(ColorManager.getColor(R.color.color_no_31))
            this@MyStuffCategoryAFragment.context?.let {
                tabSelectedBackground =
                    ContextCompat.getDrawable(it, R.drawable.my_stuff_subcategory_selected_background)
                tabNotSelectedBackground =
                    ContextCompat.getDrawable(it, R.drawable.my_stuff_subcategory_unselected_background)
            }
            setShowIndicator(false)
        }
    }
}
