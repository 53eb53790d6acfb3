/*
 * Decides whether a parental-control popup should be shown before playing a series episode or a
 * movie. Each check compares the asset's age rating for the account's country with the account's
 * parental-control level. It skips the popup when controls are off, the setting id is 0 or a
 * parental PIN has already been entered.
 */
package uk.brinerix.template.managers;

import java.util.List;

import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AgeRating;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.details.DetailsPresenter;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ListUtils;

public class ParentalControlManager {

    private static ParentalControlManager manager;

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static ParentalControlManager getInstance() {
        if (manager == null) {
            manager = new ParentalControlManager();
        }
        return manager;
    }

    public boolean showPopupForSeries(DetailsPresenter detailsPresenter, final List<Contents> contentsList, int startAssetId) {
        // Returns false (no popup) for an empty or null list, inactive controls, a setting id of 0
        // or a PIN already entered.
        if (contentsList == null || contentsList.size() <= 0 || !detailsPresenter.hasParentalControlsActive() ||
                detailsPresenter.getUserInfo().getParentalControls().getSetting().getId() == 0 || AppUtils.hasInsertedParentalPin()) {
            return false;
        }

        // Only the episode matching startAssetId is checked. If it is not in the list, no popup is
        // shown.
        Contents content = ListUtils.findFirstOrNull(contentsList, content1 -> content1.getId() == startAssetId);
        if (content == null) return false;
        AccountInfoResponse.Setting setting = detailsPresenter.getUserInfo().getParentalControls().getSetting();
        // Only the first rating whose country code matches the account's decides. For example,
        // rating level 16 against setting level 12 returns true, while 12 against 12 returns
        // false.
        for (AgeRating ageRating : content.getAgeRating()) {
            if (ageRating.getCountryCode().equals(setting.getCountryCode())) {
                return ageRating.getLevel() > setting.getLevel();
            }
        }
        // An episode with no rating for the account's country is treated as restricted, and the
        // popup is shown.
        return true;
    }

    public boolean showPopupForMovies(DetailsPresenter detailsPresenter, AssetResponse assetResponse) {
        // Anything not flagged as a movie returns false here, so series go through
        // showPopupForSeries.
        if (!assetResponse.getDataAsset().isMovie() || !detailsPresenter.hasParentalControlsActive() ||
                detailsPresenter.getUserInfo().getParentalControls().getSetting().getId() == 0 || AppUtils.hasInsertedParentalPin()) {
            return false;
        }

        AccountInfoResponse.Setting setting = detailsPresenter.getUserInfo().getParentalControls().getSetting();
        // A null rating list skips the loop and falls through to true, so unrated movies also
        // trigger the popup.
        if (assetResponse.getData().getAsset().getAgeRating() != null) {
            for (AgeRating ageRating : assetResponse.getData().getAsset().getAgeRating()) {
                if (ageRating.getCountryCode().equals(setting.getCountryCode())) {
                    return ageRating.getLevel() > setting.getLevel();
                }
            }
        }
        return true;
    }
}
