package uk.brinerix.template.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.ImageView
import java.math.BigInteger
import java.security.MessageDigest
import uk.brinerix.template.App
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.mvp.viewall.ViewAllActivity

/**
 * The app's version name without its suffix, e.g. "2.4.1" for "2.4.1-debug".
 */
fun getVersionWithoutSuffix(): String = AppUtils.getVersionName().substringBefore('-')

object AppUtils {

    /**
     * Set once the user entered the parental PIN, so protected content plays without asking again.
     */
    private var hasInsertedParentalPin = false

    @JvmStatic
    fun hasInsertedParentalPin(): Boolean = hasInsertedParentalPin

    /**
     * Set once the user entered the parental PIN for autoplay.
     */
    private var hasInsertedParentalPinForAutoPlay = false

    @JvmStatic
    fun setHasInsertedParentalPinForAutoPlay(hasInserted: Boolean) {
        hasInsertedParentalPinForAutoPlay = hasInserted
    }

    @JvmStatic
    fun setHasInsertedParentalPin(hasInserted: Boolean) {
        hasInsertedParentalPin = hasInserted
    }

    /**
     * The name of the app's shared preferences file.
     */
    @JvmStatic
    fun getSharePrefsName(): String = App.getInstance().packageName + ".preferences"

    /**
     * The device's id, sent as the uuid of the login calls.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(App.getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getVersionName(): String {
        val context = App.getInstance().applicationContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun hasInternet(): Boolean {
        val connectivityManager = App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Opens the search of the menu: its search option's screen (none without such an option).
     */
    @JvmStatic
    fun showSearchView(activity: Activity) {
        val option = BasePresenter.getInstance().getAllOptionsOrdered().firstOrNull { it.type == "search" } ?: return
        activity.startActivity(Intent(activity, ViewAllActivity::class.java).putExtra(ViewAllActivity.ARG_OPTION, option.id))
    }

    /**
     * The MD5 digest of the text as 32 lower-case hex digits.
     */
    @JvmStatic
    fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray())
        return String.format("%032x", BigInteger(1, digest))
    }

    /**
     * A length in dp as pixels on the context's screen.
     */
    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float =
        dp * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

    /**
     * The screen's background: the settings' image (vertical on tablets, horizontal on phones) in
     * imageView, or else their colour on the root.
     */
    @JvmStatic
    fun setBackground(root: ViewGroup, imageView: ImageView, presenter: BasePresenter, option: Options?) {
        val background = presenter.background
        if (presenter.isBackgroundImage) {
            ImageUtils.setImage(imageView,
                if (App.isTablet) background.verticalImage.urlVertical else background.horizontalImage.urlHorizontal,
                false)
        } else {
            root.setBackgroundColor(Color.parseColor(background.backgroundColor))
        }
    }
}
