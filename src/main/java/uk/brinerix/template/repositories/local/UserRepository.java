package uk.brinerix.template.repositories.local;

import java.util.List;

import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.Bookmark;

/**
 * The signed-in user's data kept on the device.
 */
public interface UserRepository {

    void setUserInfo(AccountInfoResponse.AccountData userInfo);

    /**
     * The stored user info, or an empty one when nothing was stored.
     */
    AccountInfoResponse.AccountData getUserInfo();

    void insertBookmarks(List<Bookmark> bookmarks);

    List<Bookmark> getBookmarks();

    /**
     * Forgets the user info and the bookmarks.
     */
    void clear();
}
