package uk.brinerix.template.mvp.settings

import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.repositories.CrmRepository
import uk.brinerix.template.repositories.SettingsRepository

/**
 * Presenter of the settings screens: the app settings they are built from.
 */
open class SettingsPresenter(settingsView: SettingsView, crmRepository: CrmRepository) : BasePresenter(true) {

    protected val settingsRepository = SettingsRepository()

    init {
        this.crmRepository = crmRepository
    }
}
