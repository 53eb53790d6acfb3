/*
 * Shows a full-screen loading dialog that cannot be cancelled by the user, and reuses the current
 * one while it is still showing. hide() waits 500 ms on the main looper before dismissing, and the
 * showDialog flag lets a later show() call stop that dismissal, while dismiss() closes the dialog
 * at once.
 */
package uk.brinerix.template.widgets.widgets.views

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import uk.brinerix.template.R
import uk.brinerix.template.databinding.DialogLoadingProgressBinding

class LoadingProgressDialog(val context: Context) {

    private var popUp : BaseDialog? = null
    private var showDialog = false

    fun show() : BaseDialog?{
        showDialog = true
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated show() calls while visible return the same instance.
        if(popUp == null || (popUp != null && !popUp!!.isShowing)){
            popUp = BaseDialog(context)
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = DialogLoadingProgressBinding.inflate(layoutInflater)
            popUp!!.setContentView(binding.root)
            popUp!!.setCanceledOnTouchOutside(false)
            popUp!!.setCancelable(false)
            popUp!!.show()
        }
        return popUp
    }

    fun isShowing() : Boolean{
        return popUp?.isShowing?:false
    }

    fun hide(){
        showDialog = false
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // If show() runs within the 500 ms, the flag is true again and the dialog stays up
            // instead of closing and reopening.
            if(!showDialog) {
                if (popUp != null && popUp!!.isShowing) {
                    popUp?.dismiss()
                }
            }
        }, 500)
    }

    fun dismiss(){
        if(popUp != null && popUp!!.isShowing){
            popUp?.dismiss()
        }
    }

    class BaseDialog(context: Context)
        : Dialog(context, R.style.DialogLoadingProgressTheme) {

        init {
            window?.decorView?.rootView?.apply {
                setBackgroundResource(R.color.color_no_1)
            }
            // Returning the consumed insets stops the system window insets from reaching the
            // dialog's content views.
            window?.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                insets.consumeSystemWindowInsets()
            }
        }
    }

}
