package uk.brinerix.template.extensions

import androidx.appcompat.app.AppCompatActivity
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.base.getOrientation

/**
 * Landscape on tablets, portrait on phones (each following the sensor).
 */
fun AppCompatActivity.setActivityOrientation() {
    requestedOrientation = BasePresenter.getInstance().getOrientation()
}
