package uk.brinerix.template.mvp.splashscreen

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import uk.brinerix.template.App
import uk.brinerix.template.analytics.library.LanguagesEvent
import uk.brinerix.template.analytics.library.MenuEvents
import uk.brinerix.template.analytics.library.SettingsEvent
import uk.brinerix.template.analytics.library.StringsEvent
import uk.brinerix.template.api.utils.ApiUtils
import uk.brinerix.template.models.dto.Error
import uk.brinerix.template.models.dto.LanguagesResponse
import uk.brinerix.template.models.dto.MenuResponse
import uk.brinerix.template.models.dto.MenusResponse
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CmsRepositoryImpl
import uk.brinerix.template.utils.AppUtils

/**
 * Loads the app's configuration from the backend into the shared state of BasePresenter, one call
 * after the other: the languages (to settle the app language), the settings, the strings, the
 * menus, the main menu's options and the side menu's; then, with no session and anonymous login
 * on, an anonymous login; and, with a session, the account info. The first failure stops the
 * sequence.
 */
class SplashScreenPresenter(private val context: Context) : BasePresenter(true) {

    private val cmsRepository = CmsRepositoryImpl()

    /**
     * onFinish runs on the main thread once everything loaded; a failure is not reported.
     */
    fun loadConfigs(onFinish: Runnable?) {
        loadConfigs(onFinish, null)
    }

    /**
     * onFinish runs on the main thread once everything loaded, onError with the failed call's
     * error otherwise.
     */
    fun loadConfigs(onFinish: Runnable?, onError: ((Error) -> Unit)?) {
        addDisposable(cmsRepository.fetchAppLanguages(DEVICE_TYPE)
                .flatMap { languages ->
                    appLanguages = languages.data
                    appLanguage = pickLanguage(languages, appLanguage)
                    App.getInstance().analytics.track(LanguagesEvent(ApiUtils.getBaseUrl().orEmpty(), appLanguage.orEmpty()))
                    cmsRepository.fetchAppSettings(appLanguage, DEVICE_TYPE, ApiUtils.deviceLayout, getBuildNumber())
                }
                .flatMap { settings ->
                    appSettings = settings.data
                    App.getInstance().analytics.track(SettingsEvent(ApiUtils.getBaseUrl().orEmpty(), appLanguage.orEmpty()))
                    cmsRepository.fetchAppStrings(appLanguage, DEVICE_TYPE)
                }
                .flatMap { strings ->
                    setAppStrings(strings.data)
                    App.getInstance().analytics.track(StringsEvent(ApiUtils.getBaseUrl().orEmpty(), appLanguage.orEmpty()))
                    cmsRepository.fetchAppMenus(appLanguage, DEVICE_TYPE, ApiUtils.deviceLayout)
                }
                .flatMap { menus ->
                    App.getInstance().analytics.track(MenuEvents(ApiUtils.getBaseUrl().orEmpty(), appLanguage.orEmpty()))
                    val sideMenuId = menus.data.orEmpty().firstOrNull { it.type == SIDE_MENU_TYPE }?.id
                    fetchMenuOptions(pickMainMenuId(menus, appSettings?.mainMenuId))
                            .flatMap { menu ->
                                setOptions(menu.data?.options)
                                fetchMenuOptions(sideMenuId)
                            }
                }
                .flatMapCompletable { sideMenu ->
                    setSideOptions(sideMenu.data?.options)
                    loginIfNeeded().andThen(Completable.defer { loadAccountInfo() })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onFinish?.run() }, { onError?.invoke(ApiUtils.getErrorFromThrowable(it)) }))
    }

    /**
     * The language the user chose: kept on the device and, for a signed-in account, on the CRM
     * (a failure there keeps the choice on the device); then everything loads again in it.
     */
    fun changeLanguage(language: String, onFinish: Runnable?) {
        appLanguage = language
        if (isUserLoggedInWithRegularAccount()) {
            addDisposable(crmRepository.updateUserLanguage(authToken, language, accountToken, DEVICE_TYPE, language)
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe())
        }
        loadConfigs(onFinish)
    }

    /**
     * Drops the requests still running, e.g. when the screen that asked goes away.
     */
    public override fun detach() {
        super.detach()
    }

    /**
     * The options of the menu, none without a menu.
     */
    private fun fetchMenuOptions(menuId: Int?): Single<MenuResponse> =
            if (menuId == null) Single.just(MenuResponse(null))
            else cmsRepository.fetchMenuOptions(appLanguage, DEVICE_TYPE, ApiUtils.deviceLayout, menuId)

    @Suppress("DEPRECATION")
    private fun getBuildNumber(): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    private fun loginIfNeeded(): Completable {
        if (isUserLoggedIn() || !isAnonymousLoginActive()) {
            return Completable.complete()
        }
        return crmRepository.anonymousLogin(appLanguage, DEVICE_TYPE, AppUtils.getDeviceId())
                .doOnSuccess { login ->
                    authToken = login.data?.authToken
                    accountToken = login.data?.accountToken
                }
                .ignoreElement()
    }

    private fun loadAccountInfo(): Completable {
        if (!isUserLoggedIn()) {
            return Completable.complete()
        }
        return crmRepository.getAccountInfo(authToken, accountToken, DEVICE_TYPE).ignoreElement()
    }

    companion object {
        private const val DEVICE_TYPE = "android"
        private const val SIDE_MENU_TYPE = "side"

        /**
         * The current language if the backend offers it, else the backend's default one, else its
         * first one; the current one when the backend lists none.
         */
        @JvmStatic
        fun pickLanguage(languages: LanguagesResponse, current: String?): String? {
            val offered = languages.data.orEmpty()
            return offered.firstOrNull { it.code == current }?.code
                    ?: offered.firstOrNull { it.isDefault }?.code
                    ?: offered.firstOrNull()?.code
                    ?: current
        }

        /**
         * The settings' main menu if the backend lists it, else the first menu; null without menus.
         */
        @JvmStatic
        fun pickMainMenuId(menus: MenusResponse, mainMenuId: Int?): Int? {
            val listed = menus.data.orEmpty()
            return listed.firstOrNull { it.id == mainMenuId }?.id ?: listed.firstOrNull()?.id
        }
    }
}
