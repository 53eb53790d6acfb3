package uk.brinerix.template.extensions

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import uk.brinerix.template.App

/**
 * Landscape on tablets, portrait on phones (each following the sensor).
 */
fun AppCompatActivity.setActivityOrientation() {
    requestedOrientation = if (App.isTablet) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
}
