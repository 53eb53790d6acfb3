/*
 * Feeds a ViewPager one image view per page. Each page builds a full-size, centre-cropped
 * ImageView, loads the image's URL into it and adds it to the pager; the view is removed again
 * when the pager drops the page.
 */
package uk.brinerix.template.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import uk.brinerix.template.models.dto.Image
import uk.brinerix.template.utils.ImageUtils

/**
 * The screensaver's slides: one full-screen image per page.
 */
class ScreensaverAdapter(private val images: ArrayList<Image>) : PagerAdapter() {

    override fun getCount(): Int = images.size

    /**
     * The page object returned by instantiateItem is the view itself, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ImageUtils.setImage(imageView, images[position].imageUrl)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView(`object` as View)
    }
}
