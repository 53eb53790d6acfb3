/*
 * Extends SettingsView with a callback receiving the privacy-policy entry from
 * SettingsRegisterPresenter.
 */
package uk.brinerix.template.mvp.register

import uk.brinerix.template.models.custom.SettingsItem
import uk.brinerix.template.mvp.settings.SettingsView

interface SettingsRegisterView : SettingsView {

    fun displayPrivacyPolicy(privacyPolicy: SettingsItem)
}
