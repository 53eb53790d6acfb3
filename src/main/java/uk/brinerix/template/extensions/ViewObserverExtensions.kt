package uk.brinerix.template.extensions

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs block once, at the view's next layout pass.
 */
fun View.addViewObserver(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}
