/*
 * Shows a fullscreen image slideshow that advances by itself and closes on any touch or on a load
 * error. On creation it asks the presenter for a playlist, whose result later fills the pager. It
 * also starts a timer that steps the pager on the UI thread at the screensaver's autoScrollTimeout
 * interval.
 */
package uk.brinerix.template.mvp.screensaver

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_screensaver.*
import uk.brinerix.template.R
import uk.brinerix.template.adapters.ScreensaverAdapter
import uk.brinerix.template.extensions.setActivityOrientation
import uk.brinerix.template.extensions.setFullscreen
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Image
import uk.brinerix.template.models.dto.PlaylistResponse

class ScreensaverActivity : AppCompatActivity(), ScreensaverView {

    val presenter: ScreensaverPresenter by lazy { ScreensaverPresenter(this) }
    private val images = ArrayList<Image>()
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screensaver)
        setActivityOrientation()
        setFullscreen()

        // The result arrives later through displayPlaylist, so the timer below can start before
        // the pager has any images.
        presenter.getPlaylist()

        presenter.screensaver?.let {
            // The timeout serves as both the first delay and the period. If the presenter has no
            // screensaver info, no timer is created and the slides never advance.
            timer = Timer().apply { scheduleAtFixedRate(SlideTimer(), it.autoScrollTimeout, it.autoScrollTimeout) }
        }
    }

    override fun onDestroy() {
        // Cancelling stops later ticks from posting pager changes after the activity is gone.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    // Any touch dismisses the screensaver
    override fun onUserInteraction() {
        super.onUserInteraction()
        finish()
    }

    override fun displayPlaylist(playlistResponse: PlaylistResponse) {
        // Only the first content of the first block is shown. Nothing is shown if either list is empty.
        val playlist = playlistResponse.screen.blocks.firstOrNull()?.content?.firstOrNull()?.playlist ?: return
        // Items are appended to images, which SlideTimer also reads to decide when to wrap around.
        playlist.contents.forEach {
            images.add(it.image)
        }

        screensaver_images_vp.adapter = ScreensaverAdapter(images)
    }

    override fun displayLoading(isLoading: Boolean) {
        screensaver_pb.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onError(error: Error?) {
        finish()
    }

    inner class SlideTimer : TimerTask() {
        override fun run() {
            runOnUiThread {
                // This runs from the timer thread by way of runOnUiThread. With 3 images, item 2
                // fails 2 < 2 and wraps to 0. With no images it always sets item 0.
                if (screensaver_images_vp.currentItem < images.size - 1) {
                    screensaver_images_vp.setCurrentItem(screensaver_images_vp.currentItem + 1, true)
                } else {
                    screensaver_images_vp.setCurrentItem(0, true)
                }
            }
        }
    }
}
