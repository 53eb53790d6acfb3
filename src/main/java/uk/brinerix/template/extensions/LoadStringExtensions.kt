package uk.brinerix.template.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import uk.brinerix.template.mvp.base.BasePresenter

/**
 * The translation of a string resource: the resource's value is the key the presenter looks up.
 */
fun Context.loadString(presenter: BasePresenter, resId: Int): String = presenter.loadString(getString(resId))

fun Fragment.loadString(presenter: BasePresenter, resId: Int): String = presenter.loadString(getString(resId))
