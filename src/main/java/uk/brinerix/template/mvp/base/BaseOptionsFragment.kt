/*
 * Base for menu-option screens that keeps login, language and biometric state in step each time
 * the fragment resumes. It acts as the LoginView of a lazily built LoginPresenter. Most of those
 * callbacks are empty, but a successful login refreshes the host MainActivity's side menu. The
 * language seen at the last pause is compared on resume. A change re-fetches the option in the new
 * language and may reopen it. The parental-pin reset flag is stored on the host BaseActivity, not
 * here.
 */
package uk.brinerix.template.mvp.base

import android.content.Intent
import uk.brinerix.template.App
import uk.brinerix.template.MainActivity
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.Options
import uk.brinerix.template.models.dto.SuccessResponse
import uk.brinerix.template.mvp.fingerprint.FingerprintActivity
import uk.brinerix.template.mvp.login.LoginPresenter
import uk.brinerix.template.mvp.login.LoginView
import uk.brinerix.template.repositories.CrmRepositoryImpl
import uk.brinerix.template.utils.AppUtils
import uk.brinerix.template.utils.SharedPreferencesUtils
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment

open class BaseOptionsFragment : AppVideoFeaturesFragment(), LoginView {

    private val loginPresenter by lazy {
        LoginPresenter(this, CrmRepositoryImpl())
    }

    private var presenter: BasePresenter = BasePresenter.getInstance()
    /**
     * Captured when the fragment is constructed and again at every onPause, so onResume detects a
     * language switch made while the fragment was away.
     */
    private var currentLanguage: String? = presenter.getAppLanguage()
    var menuOptions: Options? = null

    /**
     * Reads false and ignores writes when the host is not a BaseActivity.
     */
    protected var resetHasInsertedParentalPinOnResume: Boolean
        get() = activity is BaseActivity &&
            (activity as BaseActivity).resetHasInsertedParentalPinOnResume
        set(value) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).resetHasInsertedParentalPinOnResume = value
            }
        }

    override fun onPause() {
        super.onPause()
        currentLanguage = presenter.getAppLanguage()
    }

    override fun onResume() {
        super.onResume()
        // Login state is settled first, then the language is checked, then the fingerprint screen
        // may be launched.
        startAnonymousLogin()
        checkLanguageChange()
        startFingerprintAuth()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The global parental-pin flag is cleared only when the host asked for it, so the next
        // protected screen asks for the PIN again.
        if (resetHasInsertedParentalPinOnResume) {
            AppUtils.setHasInsertedParentalPin(false)
        }
    }

    override fun displayLoading(isLoading: Boolean) {

    }

    override fun displayLoadingSimple(isLoading: Boolean) {

    }

    override fun onError(error: Error?) {

    }

    private fun onChangeLanguage(language: String) {
        val currentMenuOption = menuOptions

        //Refresh current option content with new language
        if (currentMenuOption != null) {
            // The option is looked up again by id to get it in the new language. If the lookup
            // returns null, App.currentMenuOption keeps the old object.
            menuOptions = presenter.getOption(currentMenuOption.id)
            App.currentMenuOption = menuOptions ?: currentMenuOption
            // The main screen shows the option's screen again, loaded in the new language
            if (parentFragment == null) {
                // Only a top-level fragment reopens its option; a nested child is left to its
                // parent.
                menuOptions?.let { (activity as? MainActivity)?.openOption(it) }
            }
        }
    }

    override fun reloadAppSettings(onFinish: Runnable?) {

    }

    //Login view callbacks
    override fun displayLoginSuccessful(hasSubscriptionActive: Boolean) {
       // Calls updateSideMenu whatever the value of hasSubscriptionActive.
       updateSideMenu()
    }

    override fun onDeviceLimit(temporaryAuthToken: String?, temporaryAccountToken: String?) {

    }

    override fun onCastError() {
        onError(null)
    }

    override fun displayPasswordRecovered() {

    }

    override fun onPasswordReset(successResponse: SuccessResponse?) {

    }

    private fun checkLanguageChange() {
        val appLanguage = presenter.getAppLanguage()
        if (currentLanguage != appLanguage) {
            onChangeLanguage(appLanguage)
        }
    }

    private fun startFingerprintAuth() {
        // The fingerprint screen opens only when biometric login is supported, the user has
        // allowed it, and it has not yet been done since the app launched.
        if (presenter.supportsBiometricLogin() &&
            SharedPreferencesUtils.hasUserFingerprintAuthPermission() &&
            !SharedPreferencesUtils.didUserFingerprintAuthAfterAppLaunched()
        ) {
            startActivity(Intent(activity, FingerprintActivity::class.java))
        }
    }

    private fun startAnonymousLogin() {
        if (!presenter.isAnonymousLoginActive && presenter.isUserLoggedIn() && presenter.isAnonymousUser()) {
            //Anonymous login is disabled but an anonymous user is still logged in: log out and reset the menu
            loginPresenter.logout(this, null)
            updateSideMenu()
        }

        // The two checks cannot both run in one pass, because they need opposite values of
        // isAnonymousLoginActive.
        if (presenter.isAnonymousLoginActive && !presenter.isUserLoggedIn()) {
            loginPresenter.anonymousLogin()
        }
    }

    private fun updateSideMenu() {
        (activity as? MainActivity)?.apply {
            // Calls the host's onStart directly rather than through the lifecycle; nothing happens
            // when the host is not a MainActivity.
            onStart()
        }
    }

    /**
     * Calls the host MainActivity's onResume directly; this does nothing under any other host
     * activity.
     */
    fun runPendingDeeplink() {
        (activity as? MainActivity)?.onResume()
    }
}
