/*
 * Shows a rating count with the default locale's digit grouping; a null count leaves the text
 * untouched.
 */
package uk.brinerix.template.utils

import android.widget.TextView

import androidx.databinding.BindingAdapter

import java.text.NumberFormat

@BindingAdapter("usersThatHaveRated")
fun usersThatHaveRated(textView: TextView?, users: Int?) {
    users?.let {
        textView?.text = NumberFormat.getIntegerInstance().format(it)
    }
}
