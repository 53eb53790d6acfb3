package uk.brinerix.template.repositories

import uk.brinerix.template.models.dto.AppSettings
import uk.brinerix.template.mvp.base.BasePresenter

/**
 * The app settings that the start-up loaded from the CMS (SplashScreenPresenter.loadConfigs).
 */
class SettingsRepository {

    val settings: AppSettings
        get() = BasePresenter.getInstance().appSettings
            ?: throw IllegalStateException("The app settings are not loaded")
}
