/*
 * Declares what a hosted screen can ask of its activity: toolbar title and logo, content ready,
 * loading state and errors, back stack and home, menu selection, keyboard, search and logout.
 */
package uk.brinerix.template.callbacks;

import uk.brinerix.template.models.dto.Error;

/**
 * What a menu option's fragment asks of the activity that hosts it.
 */
public interface ActivityCallbacks {

    void setToolbarTitle(String title, String imageUrl, boolean showLogoNavigation, boolean showTitleOnScreen, String contentDescription);

    void onContentReady();

    void backToHome();

    void onSearchClicked();

    void setIsLoading(boolean isLoading);

    void onLoadingError(Error error);

    void clearBackStack();

    void selectMenu(int selectedPosition);

    void hideKeyboard();

    void handleLogout();

    void hideScreenTitle(boolean hideTitle);

    void clickOnMenu(int i);
}
