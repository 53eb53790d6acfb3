package uk.brinerix.template.extensions

import android.view.View

/**
 * True while the view is shown (VISIBLE).
 */
val View.isVisible: Boolean
    get() = visibility == View.VISIBLE
