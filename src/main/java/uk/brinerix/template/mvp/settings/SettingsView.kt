package uk.brinerix.template.mvp.settings

import uk.brinerix.template.models.dto.Error

/**
 * The screens of the settings: loading and errors.
 */
interface SettingsView {

    fun displayLoading(isLoading: Boolean)

    fun onError(error: Error?)
}
