/*
 * Adds screen helpers to BasePresenter for orientation, the logo and the background, driven by
 * App.isTablet and the presenter's settings.
 */
package uk.brinerix.template.mvp.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.widget.ImageView
import com.squareup.picasso.Picasso
import uk.brinerix.template.App
import uk.brinerix.template.widgets.utils.ImageUtils

/**
 * Tablets lock to sensor-landscape and every other device to sensor-portrait, so both orientations
 * of that kind are still allowed.
 */
fun BasePresenter.getOrientation() =  if (App.isTablet) {
    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
} else {
    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
}

fun BasePresenter.setLogo(imageView: ImageView) {
    val url = appSettings?.logoImage?.url.orEmpty()
    // The image is loaded from the resized URL passed to the lambda, not from the raw logo URL; an
    // empty URL is used when no logo is set.
    ImageUtils.getResizeImageUrl(imageView, url) {
        Picasso.get().load(it).into(imageView)
        null
    }
}

fun BasePresenter.setBackground(imageView: ImageView){
    if (isBackgroundImage) {
        // Tablets load the vertical background image and phones the horizontal one.
        if (App.isTablet) {
            uk.brinerix.template.utils.ImageUtils.setImage(imageView,
                background.verticalImage.urlVertical,
                false)
        } else {
            uk.brinerix.template.utils.ImageUtils.setImage(imageView,
                background.horizontalImage.urlHorizontal,
                false)
        }
    } else {
        // Color.parseColor throws IllegalArgumentException if backgroundColor is not a colour
        // string it can read.
        imageView.setBackgroundColor(
            Color.parseColor(
                background.backgroundColor
            )
        )
    }
}
