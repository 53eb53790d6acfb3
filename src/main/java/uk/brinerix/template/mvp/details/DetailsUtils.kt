package uk.brinerix.template.mvp.details

import android.widget.ImageView
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.utils.ImageUtils

/**
 * Helpers of the details templates.
 */
object DetailsUtils {

    /** The episodes a series' download button downloads, and their series. */
    var episodesToDownload: List<Contents> = emptyList()
        private set
    var seriesOfEpisodes: Contents? = null
        private set

    /**
     * Shows the image across the screen's width, as high as the aspect ratio (width / height)
     * makes it; the image server is asked for that size, scaled as scaleType says ("fit", "crop").
     */
    @JvmStatic
    fun loadImageWithResizeFullWidth(imageView: ImageView, url: String?, scaleType: String, aspectRatio: Float) {
        val width = imageView.resources.displayMetrics.widthPixels
        val height = if (aspectRatio > 0) Math.round(width / aspectRatio) else imageView.layoutParams.height
        imageView.layoutParams = imageView.layoutParams.apply { this.height = height }
        ImageUtils.setImage(imageView, uk.brinerix.template.widgets.utils.ImageUtils.getResizeImageUrl(url, width, height, scaleType))
    }

    /**
     * Keeps the episodes the download button of the series downloads.
     */
    @JvmStatic
    fun setEpisodesList(episodes: List<Contents>, series: Contents?) {
        episodesToDownload = episodes.toList()
        seriesOfEpisodes = series
    }
}
