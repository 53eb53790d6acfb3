/*
 * Builds a privacy-policy settings entry for the registration flow and hands it to the view. It
 * inherits SettingsPresenter, takes the slug from the stored app settings, localises the texts
 * through loadString, then calls displayPrivacyPolicy.
 */
package uk.brinerix.template.mvp.register

import uk.brinerix.template.App
import uk.brinerix.template.R
import uk.brinerix.template.models.custom.SettingsItem
import uk.brinerix.template.mvp.settings.SettingsPresenter
import uk.brinerix.template.repositories.CrmRepository

class SettingsRegisterPresenter(val view: SettingsRegisterView,
                                val repository: CrmRepository) : SettingsPresenter(view, repository) {

    /**
     * Title, description and hint all come from the same settings_privacy string, and the entry
     * type is fixed to "STATIC_TYPE_INFORMATIVE".
     */
    fun loadPrivacyPolicy() {
        val context = App.getInstance().applicationContext
        val appSettings = settingsRepository.settings
        val privacyPolicySlug = appSettings.privacyPolicySlug

        val itemTitle = loadString(context.getString(R.string.settings_privacy))
        val staticContent = loadString(context.getString(R.string.read_key))
        val itemDescription = loadString(context.getString(R.string.settings_privacy))
        val contentHint = loadString(App.getInstance().applicationContext.getString(R.string.settings_privacy))

        val privacyPolicy = SettingsItem(
            privacyPolicySlug,
            itemTitle,
            "STATIC_TYPE_INFORMATIVE",
            staticContent,
            itemDescription,
            contentHint,
            "")

        view.displayPrivacyPolicy(privacyPolicy)
    }
}
