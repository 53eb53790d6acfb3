package uk.brinerix.template.extensions

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import uk.brinerix.template.mvp.base.BasePresenter

/**
 * A short toast; nothing for a null text.
 */
fun Context.showToast(text: String?) {
    if (text != null) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}

/**
 * [isVisible] in the call form some screens use.
 */
fun View.isVisible(): Boolean = isVisible

/**
 * The app string of the resource's key, as the presenter translates it.
 */
fun TextView.setText(presenter: BasePresenter, resId: Int) {
    text = presenter.loadString(context.getString(resId))
}
