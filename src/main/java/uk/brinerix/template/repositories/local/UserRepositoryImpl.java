/*
 * Persists the signed-in user's account data and bookmark list as Gson JSON strings, under two
 * keys of one private preferences file. Each write replaces the whole value, and each read falls
 * back to an empty object or an empty list instead of returning null.
 */
package uk.brinerix.template.repositories.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.App;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.Bookmark;

/**
 * Keeps the user info and the bookmarks as JSON in the app's private preferences file
 * "user_repository".
 */
public class UserRepositoryImpl implements UserRepository {

    private static final String FILE_NAME = "user_repository";
    private static final String USER_INFO = "USER_INFO";
    private static final String BOOKMARKS = "BOOKMARKS";

    private final Gson gson = new Gson();

    /**
     * The file is looked up on every call rather than kept in a field; Android hands back the same
     * SharedPreferences instance for the same name.
     */
    private SharedPreferences getPreferences() {
        return App.getInstance().getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setUserInfo(AccountInfoResponse.AccountData userInfo) {
        // commit writes to disk before it returns, on the caller's thread.
        getPreferences().edit().putString(USER_INFO, gson.toJson(userInfo)).commit();
    }

    @Override
    public AccountInfoResponse.AccountData getUserInfo() {
        String json = getPreferences().getString(USER_INFO, null);
        // A stored JSON literal null also parses to null, and the next line turns that into an
        // empty AccountData.
        AccountInfoResponse.AccountData userInfo = json == null ? null : gson.fromJson(json, AccountInfoResponse.AccountData.class);
        return userInfo == null ? new AccountInfoResponse.AccountData() : userInfo;
    }

    @Override
    public void insertBookmarks(List<Bookmark> bookmarks) {
        getPreferences().edit().putString(BOOKMARKS, gson.toJson(bookmarks)).commit();
    }

    @Override
    public List<Bookmark> getBookmarks() {
        String json = getPreferences().getString(BOOKMARKS, null);
        // The TypeToken subclass keeps the element type Bookmark, which a plain List class would
        // lose, so Gson builds Bookmark objects rather than maps.
        List<Bookmark> bookmarks = json == null ? null : gson.fromJson(json, new TypeToken<List<Bookmark>>() {
        }.getType());
        return bookmarks == null ? new ArrayList<>() : bookmarks;
    }

    @Override
    public void clear() {
        // Clears every key in this file, which removes both the user info and the bookmarks.
        getPreferences().edit().clear().commit();
    }
}
