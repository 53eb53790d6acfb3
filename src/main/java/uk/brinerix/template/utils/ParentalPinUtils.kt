/*
 * Decides for one EPG channel whether the user must enter a parental PIN. It reports the outcome
 * through a listener and returns true whenever the listener was called. The account's parental
 * settings are read from the shared BasePresenter instance.
 */
package uk.brinerix.template.utils

import se.melravel.tvepg.model.Content

import uk.brinerix.template.models.dto.AccountInfoResponse
import uk.brinerix.template.mvp.base.BasePresenter

object ParentalPinUtils {

    interface ParentalPinListener {
        fun askForPin()
        fun pinNotActive()
    }

    fun checkForParentalControl(channel: Content, parentalPinListener: ParentalPinListener): Boolean {
        // A channel without age ratings, or a session where the PIN was already entered, returns
        // false without calling the listener.
        channel.ageRating?.let { ratings ->
            val basePresenter: BasePresenter = BasePresenter.getInstance()
            val userInfoResponse: AccountInfoResponse.AccountData = basePresenter.userInfo
            val parentalControls: AccountInfoResponse.ParentalControls = userInfoResponse.parentalControls
            if (!AppUtils.hasInsertedParentalPin()) {
                // Controls that are off, disabled, or set to setting id 0 need no PIN, yet the
                // caller still gets true.
                if (!basePresenter.hasParentalControlsActive() || !parentalControls.isEnabled || parentalControls.setting?.id == 0) {
                    parentalPinListener.pinNotActive()
                    return true

                } else {
                    // For example, a GB level 12 setting and a GB 15 channel rating ask for the
                    // PIN. A GB 12 rating or another country code doesn't, and if nothing matches
                    // the result is false.
                    for (rating in ratings) {
                        if (rating.countryCode == parentalControls.setting.countryCode
                                && rating.level > parentalControls.setting.level) {
                            parentalPinListener.askForPin()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }
}
