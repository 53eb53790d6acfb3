/*
 * Stores VideoData records in the video_data SQLite table through Room and rebuilds them from
 * query rows. The constructor builds three statement holders once: an insert-or-replace adapter
 * and two reusable DELETE statements. Every write and query shares those holders and the single
 * RoomDatabase handle. For reads, the caller's thread takes a pooled query and binds its
 * arguments. A Callable run by CoroutinesRoom then turns each cursor row back into a VideoData.
 * Structured fields (account data, DRM info, ad targeting and asset container lists, images and
 * dates) are written as strings by one Converters method and read back by its partner, and
 * booleans are stored as 1 or 0.
 */
package uk.brinerix.multiplayerview.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import uk.brinerix.multiplayerview.data.Converters;
import uk.brinerix.multiplayerview.data.models.AdTargetingParameter;
import uk.brinerix.multiplayerview.data.models.AssetContainer;
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData;
import uk.brinerix.multiplayerview.data.models.VideoData;
import uk.brinerix.multiplayerview.data.models.VideoInfoDrm;
import uk.brinerix.multiplayerview.utils.ImageProperties;

/**
 * Implements VideoDataDao against one RoomDatabase. Three places must always agree: the 27 column
 * names in the INSERT text, the 27 bind positions in bind(), and the column lookups in the five
 * row-mapping blocks (three list queries and two single-row lookups). Adding, renaming or
 * reordering a column means editing all of them together. Otherwise values land in the wrong
 * column, or getColumnIndexOrThrow fails at query time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDataDao_Impl implements VideoDataDao {
  // The database every statement and query here runs against. The transactions begun on it are
  // what make each insert and delete all-or-nothing.
  private final RoomDatabase __db;

  // Holds the insert SQL and the bind routine that copies one VideoData into it. It is created
  // once and reused by every insert call.
  private final EntityInsertionAdapter<VideoData> __insertionAdapterOfVideoData;

  // Reusable statement for deleting by id. Each use brackets it with acquire and release so that
  // one compiled statement can serve repeated calls.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement for deleting by the asset_id and video_id pair. It follows the same acquire
  // and release discipline as the id-based delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAssetAndVideo;

  // Only builds the statement holders; no SQL runs here. Each createQuery below is asked for its
  // text when its holder first needs a compiled statement, so a typo in the SQL only shows up on
  // the first call that uses it.
  public VideoDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with a bind routine. Room calls bind once per
    // VideoData before the statement runs.
    this.__insertionAdapterOfVideoData = new EntityInsertionAdapter<VideoData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that breaks a uniqueness constraint makes SQLite delete the
        // conflicting row first and then insert, so this one statement serves as both insert and
        // update. The 27 question marks line up one-to-one with the listed columns, so placeholder
        // n fills the nth name.
        return "INSERT OR REPLACE INTO `video_data` (`isFocused`,`isSelectable`,`isSelected`,`id`,`asset_name`,`asset_id`,`video_id`,`playlist_id`,`video_stream_url`,`account_data`,`video_drm`,`ad_config_id`,`ad_targeting_parameter_list`,`video_extension`,`seek_time`,`custom_cast_image`,`is_downloadable_item`,`license_timestamp`,`renew_license_timestamp`,`images_timestamp`,`wide_banner_image`,`poster_image`,`asset_container_list`,`is_waiting_to_download`,`is_deleted`,`is_error`,`is_user_paused`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoData value) {
        final int _tmp;
        // Example: a focused item binds 1 at position 1, and an unfocused one binds 0. The same
        // conversion is used for positions 2, 3, 17 and 24 to 27.
        _tmp = value.isFocused() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSelectable() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        // A null id is stored as SQL NULL in column 4 instead of failing. What SQLite does with a
        // NULL there depends on how the table declares id.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
        if (value.getAssetName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAssetName());
        }
        // asset_id, video_id (positions 6 and 7) and seek_time (position 15) come from primitive
        // getters. They therefore always bind a number and never NULL.
        stmt.bindLong(6, value.getAssetId());
        stmt.bindLong(7, value.getVideoId());
        if (value.getPlaylistId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlaylistId());
        }
        if (value.getVideoStreamURL() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoStreamURL());
        }
        // Account data is stored as whatever string the Converters method returns. A null result
        // is stored as NULL, and the read paths hand that back to stringToBrightcoveAccountData as
        // null.
        final String _tmp_3 = Converters.INSTANCE.brightcoveAccountDataToString(value.getAccountData());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        // DRM information follows the same string-or-NULL pattern in column 11. It is read back
        // through stringToVideoInfoDrm.
        final String _tmp_4 = Converters.INSTANCE.videoInfoDrmToString(value.getVideoDRM());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getAdConfigId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAdConfigId());
        }
        // The whole ad-targeting list is packed into one text column. This means a query cannot
        // filter on individual parameters; the list only comes back whole through
        // stringToAdTargetingParameterList.
        final String _tmp_5 = Converters.INSTANCE.adTargetingParameterListToString(value.getAdTargetingParametersList());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_5);
        }
        if (value.getVideoExtension() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoExtension());
        }
        stmt.bindLong(15, value.getSeekTime());
        // The cast image goes through imagePropertiesToString, the same converter used for the two
        // other image columns at positions 21 and 22.
        final String _tmp_6 = Converters.INSTANCE.imagePropertiesToString(value.getCustomCastImage());
        if (_tmp_6 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.isDownloadableItem() ? 1 : 0;
        stmt.bindLong(17, _tmp_7);
        // Each of the three Date columns is written through dateToString. A null string from it
        // becomes SQL NULL, and that NULL is exactly what getAllPendingDownloadVideoData
        // (license_timestamp) and getVideoDataWithMissingImages (images_timestamp) select on.
        final String _tmp_8 = Converters.INSTANCE.dateToString(value.getLicenseTimestamp());
        if (_tmp_8 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_8);
        }
        final String _tmp_9 = Converters.INSTANCE.dateToString(value.getRenewLicenseTimestamp());
        if (_tmp_9 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_9);
        }
        final String _tmp_10 = Converters.INSTANCE.dateToString(value.getImagesTimestamp());
        if (_tmp_10 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_10);
        }
        // Positions 21 and 22 must keep the order of the column list in the INSERT text,
        // wide_banner_image and then poster_image. The getters used here and the constructor slots
        // used by the read paths have to be edited together with them.
        final String _tmp_11 = Converters.INSTANCE.imagePropertiesToString(value.getPortraitImage());
        if (_tmp_11 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_11);
        }
        final String _tmp_12 = Converters.INSTANCE.imagePropertiesToString(value.getLandscapeImage());
        if (_tmp_12 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_12);
        }
        // The asset container list is serialized into one string, with NULL when the converter
        // returns null. It is read back with stringToAssetContainerList.
        final String _tmp_13 = Converters.INSTANCE.assetContainerListToString(value.getAssetContainerList());
        if (_tmp_13 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_13);
        }
        // The last four positions carry the download and status flags as 1 or 0. They are the
        // final four names in the column list.
        final int _tmp_14;
        _tmp_14 = value.isWaitingToDownload() ? 1 : 0;
        stmt.bindLong(24, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(25, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isError() ? 1 : 0;
        stmt.bindLong(26, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isUserPaused() ? 1 : 0;
        stmt.bindLong(27, _tmp_17);
      }
    };
    // The DELETE text is given to the shared statement on first acquire. A NULL bound to the
    // placeholder makes the condition id = NULL, which SQL never treats as true, so nothing is
    // removed.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_data WHERE id = ?";
        return _query;
      }
    };
    // Removes every row whose asset_id and video_id both match the bound values. This is the pair
    // that the two-argument getVideoData also looks up by.
    this.__preparedStmtOfDeleteByAssetAndVideo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM video_data WHERE asset_id = ? AND video_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final VideoData videoData, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Begins an explicit transaction around the insert. It commits only if
        // setTransactionSuccessful is reached; an exception from the bind or the insert skips that
        // call, so endTransaction rolls the change back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfVideoData.insertAndReturnId(videoData);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always runs, including on exceptions. This keeps begin and end paired, so the
          // connection is never left inside an open transaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int delete(final Long id) {
    // Fails fast if this thread is inside a coroutine-based transaction. A blocking call from
    // there could wait on a connection that the suspended transaction already holds.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Example: delete(null) binds NULL, matches no row and returns 0. delete(5L) returns 1 when a
    // row with id 5 exists, and 0 otherwise.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE changed. That count is the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends. It goes back for reuse whether
      // the delete succeeded or threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Object delete(final long assetId, final long videoId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Unlike the queries below, this statement is acquired and bound inside the Callable. The
        // binding therefore happens on the thread CoroutinesRoom runs it on, not on the caller's
        // thread.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAssetAndVideo.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, assetId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoId);
        // This transaction nests inside the one CoroutinesRoom opens because of its true argument.
        // On the platform's nested transactions, an inner failure marks the outer one as failed,
        // so the whole delete is undone.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release happens even when executeUpdateDelete throws, so a failed delete cannot leave
          // the shared statement checked out.
          __preparedStmtOfDeleteByAssetAndVideo.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object countVideoData(final Continuation<? super Integer> continuation) {
    // COUNT(*) returns exactly one row even on an empty table. So an empty video_data yields 0,
    // and 3 stored rows yield 3.
    final String _sql = "SELECT COUNT(*) from video_data";
    // Takes a pooled query object with zero bind slots, since this SQL has no placeholders. It
    // must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A cancellation signal is created and passed to CoroutinesRoom.execute along with the
    // Callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The query runs inside call(), on the thread CoroutinesRoom chooses, not on the caller's
        // thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst positions on the single count row. The int in column 0 becomes the result,
          // and the null branches only apply if no row or a NULL value comes back.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to the pool. Both happen on
          // every path, including when reading a column throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getVideoDataList(final Continuation<? super List<VideoData>> continuation) {
    // SELECT * returns every column. The lookups below then locate each one by name, so the
    // table's physical column order does not matter to this mapping.
    final String _sql = "SELECT * from video_data ORDER BY asset_name";
    // Pooled query with no bind slots, released in the finally block after the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoData>>() {
      @Override
      public List<VideoData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is resolved once before the loop instead of per row.
          // getColumnIndexOrThrow throws if a name is absent, so a table missing any of these 27
          // columns fails the whole call rather than returning partial objects.
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocused");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectable");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfVideoStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_stream_url");
          final int _cursorIndexOfAccountData = CursorUtil.getColumnIndexOrThrow(_cursor, "account_data");
          final int _cursorIndexOfVideoDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "video_drm");
          final int _cursorIndexOfAdConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_config_id");
          final int _cursorIndexOfAdTargetingParametersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_targeting_parameter_list");
          final int _cursorIndexOfVideoExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "video_extension");
          final int _cursorIndexOfSeekTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_time");
          final int _cursorIndexOfCustomCastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cast_image");
          final int _cursorIndexOfIsDownloadableItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloadable_item");
          final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
          final int _cursorIndexOfRenewLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_license_timestamp");
          final int _cursorIndexOfImagesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "images_timestamp");
          final int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_banner_image");
          final int _cursorIndexOfPortraitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_image");
          final int _cursorIndexOfAssetContainerList = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_container_list");
          final int _cursorIndexOfIsWaitingToDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting_to_download");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_error");
          final int _cursorIndexOfIsUserPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_paused");
          // Pre-sizes the list to the cursor's row count to avoid regrowth. With an empty table it
          // starts at capacity 0, and the method returns an empty list rather than null.
          final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once and
          // stops when it returns false.
          while (_cursor.moveToNext()) {
            // Each nullable column is tested with isNull before reading. This keeps SQL NULL as
            // Java null instead of letting a typed getter produce a default value.
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            // asset_id and video_id are read straight into primitives with no NULL check, matching
            // the primitive values the insert always binds.
            final long _tmpAssetId;
            _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            final long _tmpVideoId;
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpVideoStreamURL;
            if (_cursor.isNull(_cursorIndexOfVideoStreamURL)) {
              _tmpVideoStreamURL = null;
            } else {
              _tmpVideoStreamURL = _cursor.getString(_cursorIndexOfVideoStreamURL);
            }
            // Converted fields take two steps: the raw column text (or null when the column is
            // NULL) first, then the matching Converters string-to-object method, which decides
            // what a null or stored string becomes.
            final BrightcoveAccountData _tmpAccountData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccountData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccountData);
            }
            _tmpAccountData = Converters.INSTANCE.stringToBrightcoveAccountData(_tmp);
            final VideoInfoDrm _tmpVideoDRM;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideoDRM)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideoDRM);
            }
            _tmpVideoDRM = Converters.INSTANCE.stringToVideoInfoDrm(_tmp_1);
            final String _tmpAdConfigId;
            if (_cursor.isNull(_cursorIndexOfAdConfigId)) {
              _tmpAdConfigId = null;
            } else {
              _tmpAdConfigId = _cursor.getString(_cursorIndexOfAdConfigId);
            }
            // The ad-targeting text is turned back into a List by
            // stringToAdTargetingParameterList. It is the reverse of the single string that bind()
            // wrote into column 13.
            final List<AdTargetingParameter> _tmpAdTargetingParametersList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAdTargetingParametersList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAdTargetingParametersList);
            }
            _tmpAdTargetingParametersList = Converters.INSTANCE.stringToAdTargetingParameterList(_tmp_2);
            final String _tmpVideoExtension;
            if (_cursor.isNull(_cursorIndexOfVideoExtension)) {
              _tmpVideoExtension = null;
            } else {
              _tmpVideoExtension = _cursor.getString(_cursorIndexOfVideoExtension);
            }
            // seek_time is read as a primitive long with no NULL check, like the asset and video
            // ids.
            final long _tmpSeekTime;
            _tmpSeekTime = _cursor.getLong(_cursorIndexOfSeekTime);
            final ImageProperties _tmpCustomCastImage;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustomCastImage)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCustomCastImage);
            }
            _tmpCustomCastImage = Converters.INSTANCE.stringToImageProperties(_tmp_3);
            // Booleans are rebuilt with a nonzero test, so 1 reads as true and 0 as false. Any
            // other stored integer, such as 2, also reads as true.
            final boolean _tmpIsDownloadableItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadableItem);
            _tmpIsDownloadableItem = _tmp_4 != 0;
            // Each timestamp column is parsed by stringToDate from its stored string. A NULL
            // column reaches the converter as null.
            final Date _tmpLicenseTimestamp;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLicenseTimestamp);
            }
            _tmpLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_5);
            final Date _tmpRenewLicenseTimestamp;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRenewLicenseTimestamp)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRenewLicenseTimestamp);
            }
            _tmpRenewLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_6);
            final Date _tmpImagesTimestamp;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfImagesTimestamp)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfImagesTimestamp);
            }
            _tmpImagesTimestamp = Converters.INSTANCE.stringToDate(_tmp_7);
            // The two image columns are decoded with stringToImageProperties, the same converter
            // used for the custom cast image.
            final ImageProperties _tmpLandscapeImage;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLandscapeImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLandscapeImage);
            }
            _tmpLandscapeImage = Converters.INSTANCE.stringToImageProperties(_tmp_8);
            final ImageProperties _tmpPortraitImage;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPortraitImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPortraitImage);
            }
            _tmpPortraitImage = Converters.INSTANCE.stringToImageProperties(_tmp_9);
            // The asset container list is rebuilt from its single text column by
            // stringToAssetContainerList.
            final List<AssetContainer> _tmpAssetContainerList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAssetContainerList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAssetContainerList);
            }
            _tmpAssetContainerList = Converters.INSTANCE.stringToAssetContainerList(_tmp_10);
            // The four status flags are decoded with the same nonzero rule before being passed to
            // the constructor.
            final boolean _tmpIsWaitingToDownload;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsWaitingToDownload);
            _tmpIsWaitingToDownload = _tmp_11 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_12 != 0;
            final boolean _tmpIsError;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsError);
            _tmpIsError = _tmp_13 != 0;
            final boolean _tmpIsUserPaused;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPaused);
            _tmpIsUserPaused = _tmp_14 != 0;
            // The constructor takes 24 of the 27 columns. isFocused, isSelectable and isSelected
            // are not constructor parameters, so they are applied through setters on the new
            // object just after.
            final VideoData _item = new VideoData(_tmpId,_tmpAssetName,_tmpAssetId,_tmpVideoId,_tmpPlaylistId,_tmpVideoStreamURL,_tmpAccountData,_tmpVideoDRM,_tmpAdConfigId,_tmpAdTargetingParametersList,_tmpVideoExtension,_tmpSeekTime,_tmpCustomCastImage,_tmpIsDownloadableItem,_tmpLicenseTimestamp,_tmpRenewLicenseTimestamp,_tmpImagesTimestamp,_tmpLandscapeImage,_tmpPortraitImage,_tmpAssetContainerList,_tmpIsWaitingToDownload,_tmpIsDeleted,_tmpIsError,_tmpIsUserPaused);
            final boolean _tmpIsFocused;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFocused);
            _tmpIsFocused = _tmp_15 != 0;
            // Restores the stored focus flag after construction. Without this call the object
            // would keep whatever focus value VideoData itself starts with.
            _item.setFocused(_tmpIsFocused);
            final boolean _tmpIsSelectable;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp_16 != 0;
            // Selectable state is restored after construction in the same way.
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsSelected;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_17 != 0;
            // Selected state is set last of the three. After this the object is complete and is
            // added to the result.
            _item.setSelected(_tmpIsSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled query
          // object leaks.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getVideoDataWithMissingImages(final Continuation<? super List<VideoData>> continuation) {
    // IS NULL is used because images_timestamp = NULL would never be true in SQL. With it, the
    // query finds exactly the rows written with no image timestamp.
    final String _sql = "SELECT * from video_data WHERE images_timestamp IS NULL ORDER BY asset_name";
    // No placeholders, so the pooled query has zero bind slots. It is released after mapping, in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoData>>() {
      @Override
      public List<VideoData> call() throws Exception {
        // Same execution path as getVideoDataList. Only the WHERE clause differs, so the row
        // mapping below has to stay identical to that method's.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per call. A missing column throws before any row is
          // read.
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocused");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectable");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfVideoStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_stream_url");
          final int _cursorIndexOfAccountData = CursorUtil.getColumnIndexOrThrow(_cursor, "account_data");
          final int _cursorIndexOfVideoDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "video_drm");
          final int _cursorIndexOfAdConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_config_id");
          final int _cursorIndexOfAdTargetingParametersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_targeting_parameter_list");
          final int _cursorIndexOfVideoExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "video_extension");
          final int _cursorIndexOfSeekTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_time");
          final int _cursorIndexOfCustomCastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cast_image");
          final int _cursorIndexOfIsDownloadableItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloadable_item");
          final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
          final int _cursorIndexOfRenewLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_license_timestamp");
          final int _cursorIndexOfImagesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "images_timestamp");
          final int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_banner_image");
          final int _cursorIndexOfPortraitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_image");
          final int _cursorIndexOfAssetContainerList = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_container_list");
          final int _cursorIndexOfIsWaitingToDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting_to_download");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_error");
          final int _cursorIndexOfIsUserPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_paused");
          // Capacity comes from the filtered row count. When every row has an image timestamp the
          // result is an empty list.
          final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
          // Each row that passed the IS NULL filter is mapped into one VideoData, in asset_name
          // order.
          while (_cursor.moveToNext()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final long _tmpAssetId;
            _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            final long _tmpVideoId;
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpVideoStreamURL;
            if (_cursor.isNull(_cursorIndexOfVideoStreamURL)) {
              _tmpVideoStreamURL = null;
            } else {
              _tmpVideoStreamURL = _cursor.getString(_cursorIndexOfVideoStreamURL);
            }
            // Account data and DRM info are decoded from their strings just as in the unfiltered
            // list.
            final BrightcoveAccountData _tmpAccountData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccountData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccountData);
            }
            _tmpAccountData = Converters.INSTANCE.stringToBrightcoveAccountData(_tmp);
            final VideoInfoDrm _tmpVideoDRM;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideoDRM)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideoDRM);
            }
            _tmpVideoDRM = Converters.INSTANCE.stringToVideoInfoDrm(_tmp_1);
            final String _tmpAdConfigId;
            if (_cursor.isNull(_cursorIndexOfAdConfigId)) {
              _tmpAdConfigId = null;
            } else {
              _tmpAdConfigId = _cursor.getString(_cursorIndexOfAdConfigId);
            }
            final List<AdTargetingParameter> _tmpAdTargetingParametersList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAdTargetingParametersList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAdTargetingParametersList);
            }
            _tmpAdTargetingParametersList = Converters.INSTANCE.stringToAdTargetingParameterList(_tmp_2);
            final String _tmpVideoExtension;
            if (_cursor.isNull(_cursorIndexOfVideoExtension)) {
              _tmpVideoExtension = null;
            } else {
              _tmpVideoExtension = _cursor.getString(_cursorIndexOfVideoExtension);
            }
            final long _tmpSeekTime;
            _tmpSeekTime = _cursor.getLong(_cursorIndexOfSeekTime);
            final ImageProperties _tmpCustomCastImage;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustomCastImage)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCustomCastImage);
            }
            _tmpCustomCastImage = Converters.INSTANCE.stringToImageProperties(_tmp_3);
            // Downloadable flag is decoded with the nonzero rule.
            final boolean _tmpIsDownloadableItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadableItem);
            _tmpIsDownloadableItem = _tmp_4 != 0;
            final Date _tmpLicenseTimestamp;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLicenseTimestamp);
            }
            _tmpLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_5);
            final Date _tmpRenewLicenseTimestamp;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRenewLicenseTimestamp)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRenewLicenseTimestamp);
            }
            _tmpRenewLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_6);
            // For rows returned here, images_timestamp is always NULL, so stringToDate always
            // receives null for this field.
            final Date _tmpImagesTimestamp;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfImagesTimestamp)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfImagesTimestamp);
            }
            _tmpImagesTimestamp = Converters.INSTANCE.stringToDate(_tmp_7);
            final ImageProperties _tmpLandscapeImage;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLandscapeImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLandscapeImage);
            }
            _tmpLandscapeImage = Converters.INSTANCE.stringToImageProperties(_tmp_8);
            final ImageProperties _tmpPortraitImage;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPortraitImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPortraitImage);
            }
            _tmpPortraitImage = Converters.INSTANCE.stringToImageProperties(_tmp_9);
            final List<AssetContainer> _tmpAssetContainerList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAssetContainerList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAssetContainerList);
            }
            _tmpAssetContainerList = Converters.INSTANCE.stringToAssetContainerList(_tmp_10);
            final boolean _tmpIsWaitingToDownload;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsWaitingToDownload);
            _tmpIsWaitingToDownload = _tmp_11 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_12 != 0;
            final boolean _tmpIsError;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsError);
            _tmpIsError = _tmp_13 != 0;
            final boolean _tmpIsUserPaused;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPaused);
            _tmpIsUserPaused = _tmp_14 != 0;
            // Builds the object from the 24 constructor values; the three UI flags follow through
            // setters.
            final VideoData _item = new VideoData(_tmpId,_tmpAssetName,_tmpAssetId,_tmpVideoId,_tmpPlaylistId,_tmpVideoStreamURL,_tmpAccountData,_tmpVideoDRM,_tmpAdConfigId,_tmpAdTargetingParametersList,_tmpVideoExtension,_tmpSeekTime,_tmpCustomCastImage,_tmpIsDownloadableItem,_tmpLicenseTimestamp,_tmpRenewLicenseTimestamp,_tmpImagesTimestamp,_tmpLandscapeImage,_tmpPortraitImage,_tmpAssetContainerList,_tmpIsWaitingToDownload,_tmpIsDeleted,_tmpIsError,_tmpIsUserPaused);
            final boolean _tmpIsFocused;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFocused);
            _tmpIsFocused = _tmp_15 != 0;
            // The focus, selectable and selected flags are copied from the row after construction,
            // as in the other list queries.
            _item.setFocused(_tmpIsFocused);
            final boolean _tmpIsSelectable;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp_16 != 0;
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsSelected;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_17 != 0;
            _item.setSelected(_tmpIsSelected);
            // Rows are appended in cursor order, which keeps the asset_name ordering from the SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup order is the same as the other queries: the cursor is closed, then the pooled
          // query is released.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllPendingDownloadVideoData(
      final Continuation<? super List<VideoData>> continuation) {
    // As with the image query, IS NULL is the test that matches rows stored without a value. An
    // equality test against NULL would return nothing.
    final String _sql = "SELECT * from video_data WHERE license_timestamp IS NULL ORDER BY asset_name";
    // Pooled query with zero bind slots; the finally block below returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoData>>() {
      @Override
      public List<VideoData> call() throws Exception {
        // Executes the filtered SELECT inside the Callable. The mapping below duplicates the other
        // list queries and must change with them.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Per-call column index resolution. It throws if the schema lacks any of the 27 names.
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocused");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectable");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfVideoStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_stream_url");
          final int _cursorIndexOfAccountData = CursorUtil.getColumnIndexOrThrow(_cursor, "account_data");
          final int _cursorIndexOfVideoDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "video_drm");
          final int _cursorIndexOfAdConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_config_id");
          final int _cursorIndexOfAdTargetingParametersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_targeting_parameter_list");
          final int _cursorIndexOfVideoExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "video_extension");
          final int _cursorIndexOfSeekTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_time");
          final int _cursorIndexOfCustomCastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cast_image");
          final int _cursorIndexOfIsDownloadableItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloadable_item");
          final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
          final int _cursorIndexOfRenewLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_license_timestamp");
          final int _cursorIndexOfImagesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "images_timestamp");
          final int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_banner_image");
          final int _cursorIndexOfPortraitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_image");
          final int _cursorIndexOfAssetContainerList = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_container_list");
          final int _cursorIndexOfIsWaitingToDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting_to_download");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_error");
          final int _cursorIndexOfIsUserPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_paused");
          // An empty list, not null, is returned when no row has a NULL license_timestamp.
          final List<VideoData> _result = new ArrayList<VideoData>(_cursor.getCount());
          // Iterates only the rows matching the filter.
          while (_cursor.moveToNext()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final long _tmpAssetId;
            _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            final long _tmpVideoId;
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpVideoStreamURL;
            if (_cursor.isNull(_cursorIndexOfVideoStreamURL)) {
              _tmpVideoStreamURL = null;
            } else {
              _tmpVideoStreamURL = _cursor.getString(_cursorIndexOfVideoStreamURL);
            }
            final BrightcoveAccountData _tmpAccountData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccountData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccountData);
            }
            _tmpAccountData = Converters.INSTANCE.stringToBrightcoveAccountData(_tmp);
            final VideoInfoDrm _tmpVideoDRM;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideoDRM)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideoDRM);
            }
            _tmpVideoDRM = Converters.INSTANCE.stringToVideoInfoDrm(_tmp_1);
            final String _tmpAdConfigId;
            if (_cursor.isNull(_cursorIndexOfAdConfigId)) {
              _tmpAdConfigId = null;
            } else {
              _tmpAdConfigId = _cursor.getString(_cursorIndexOfAdConfigId);
            }
            final List<AdTargetingParameter> _tmpAdTargetingParametersList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAdTargetingParametersList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAdTargetingParametersList);
            }
            _tmpAdTargetingParametersList = Converters.INSTANCE.stringToAdTargetingParameterList(_tmp_2);
            final String _tmpVideoExtension;
            if (_cursor.isNull(_cursorIndexOfVideoExtension)) {
              _tmpVideoExtension = null;
            } else {
              _tmpVideoExtension = _cursor.getString(_cursorIndexOfVideoExtension);
            }
            final long _tmpSeekTime;
            _tmpSeekTime = _cursor.getLong(_cursorIndexOfSeekTime);
            final ImageProperties _tmpCustomCastImage;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustomCastImage)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCustomCastImage);
            }
            _tmpCustomCastImage = Converters.INSTANCE.stringToImageProperties(_tmp_3);
            final boolean _tmpIsDownloadableItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadableItem);
            _tmpIsDownloadableItem = _tmp_4 != 0;
            // For rows returned here, license_timestamp is always NULL, so stringToDate always
            // gets null for this field.
            final Date _tmpLicenseTimestamp;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLicenseTimestamp);
            }
            _tmpLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_5);
            final Date _tmpRenewLicenseTimestamp;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRenewLicenseTimestamp)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRenewLicenseTimestamp);
            }
            _tmpRenewLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_6);
            final Date _tmpImagesTimestamp;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfImagesTimestamp)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfImagesTimestamp);
            }
            _tmpImagesTimestamp = Converters.INSTANCE.stringToDate(_tmp_7);
            final ImageProperties _tmpLandscapeImage;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLandscapeImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLandscapeImage);
            }
            _tmpLandscapeImage = Converters.INSTANCE.stringToImageProperties(_tmp_8);
            final ImageProperties _tmpPortraitImage;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPortraitImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPortraitImage);
            }
            _tmpPortraitImage = Converters.INSTANCE.stringToImageProperties(_tmp_9);
            final List<AssetContainer> _tmpAssetContainerList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAssetContainerList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAssetContainerList);
            }
            _tmpAssetContainerList = Converters.INSTANCE.stringToAssetContainerList(_tmp_10);
            final boolean _tmpIsWaitingToDownload;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsWaitingToDownload);
            _tmpIsWaitingToDownload = _tmp_11 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_12 != 0;
            final boolean _tmpIsError;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsError);
            _tmpIsError = _tmp_13 != 0;
            final boolean _tmpIsUserPaused;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPaused);
            _tmpIsUserPaused = _tmp_14 != 0;
            // Constructor receives the 24 decoded values. The three UI flags are applied
            // afterwards through setters.
            final VideoData _item = new VideoData(_tmpId,_tmpAssetName,_tmpAssetId,_tmpVideoId,_tmpPlaylistId,_tmpVideoStreamURL,_tmpAccountData,_tmpVideoDRM,_tmpAdConfigId,_tmpAdTargetingParametersList,_tmpVideoExtension,_tmpSeekTime,_tmpCustomCastImage,_tmpIsDownloadableItem,_tmpLicenseTimestamp,_tmpRenewLicenseTimestamp,_tmpImagesTimestamp,_tmpLandscapeImage,_tmpPortraitImage,_tmpAssetContainerList,_tmpIsWaitingToDownload,_tmpIsDeleted,_tmpIsError,_tmpIsUserPaused);
            final boolean _tmpIsFocused;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsFocused);
            _tmpIsFocused = _tmp_15 != 0;
            // Focus, selectable and selected flags are restored from the row just as in the other
            // readers.
            _item.setFocused(_tmpIsFocused);
            final boolean _tmpIsSelectable;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp_16 != 0;
            _item.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsSelected;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_17 != 0;
            _item.setSelected(_tmpIsSelected);
            // Appends in the order the SQL sorted the rows.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are released on every exit path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getVideoData(final Long id, final Continuation<? super VideoData> continuation) {
    final String _sql = "SELECT * FROM video_data WHERE id = ?";
    // The pooled query has one bind slot for the id. Binding happens here on the caller's thread,
    // before the Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL never matches. getVideoData(null) therefore always
    // resolves to null without an error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VideoData>() {
      @Override
      public VideoData call() throws Exception {
        // Runs the bound SELECT on the thread CoroutinesRoom chooses.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once, even though at most one row is read.
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocused");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectable");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfVideoStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_stream_url");
          final int _cursorIndexOfAccountData = CursorUtil.getColumnIndexOrThrow(_cursor, "account_data");
          final int _cursorIndexOfVideoDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "video_drm");
          final int _cursorIndexOfAdConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_config_id");
          final int _cursorIndexOfAdTargetingParametersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_targeting_parameter_list");
          final int _cursorIndexOfVideoExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "video_extension");
          final int _cursorIndexOfSeekTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_time");
          final int _cursorIndexOfCustomCastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cast_image");
          final int _cursorIndexOfIsDownloadableItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloadable_item");
          final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
          final int _cursorIndexOfRenewLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_license_timestamp");
          final int _cursorIndexOfImagesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "images_timestamp");
          final int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_banner_image");
          final int _cursorIndexOfPortraitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_image");
          final int _cursorIndexOfAssetContainerList = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_container_list");
          final int _cursorIndexOfIsWaitingToDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting_to_download");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_error");
          final int _cursorIndexOfIsUserPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_paused");
          final VideoData _result;
          // Only the first row is read. If several rows shared an id the rest would be ignored;
          // when none match, moveToFirst fails and the result is null.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final long _tmpAssetId;
            _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            final long _tmpVideoId;
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpVideoStreamURL;
            if (_cursor.isNull(_cursorIndexOfVideoStreamURL)) {
              _tmpVideoStreamURL = null;
            } else {
              _tmpVideoStreamURL = _cursor.getString(_cursorIndexOfVideoStreamURL);
            }
            final BrightcoveAccountData _tmpAccountData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccountData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccountData);
            }
            _tmpAccountData = Converters.INSTANCE.stringToBrightcoveAccountData(_tmp);
            final VideoInfoDrm _tmpVideoDRM;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideoDRM)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideoDRM);
            }
            _tmpVideoDRM = Converters.INSTANCE.stringToVideoInfoDrm(_tmp_1);
            final String _tmpAdConfigId;
            if (_cursor.isNull(_cursorIndexOfAdConfigId)) {
              _tmpAdConfigId = null;
            } else {
              _tmpAdConfigId = _cursor.getString(_cursorIndexOfAdConfigId);
            }
            final List<AdTargetingParameter> _tmpAdTargetingParametersList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAdTargetingParametersList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAdTargetingParametersList);
            }
            _tmpAdTargetingParametersList = Converters.INSTANCE.stringToAdTargetingParameterList(_tmp_2);
            final String _tmpVideoExtension;
            if (_cursor.isNull(_cursorIndexOfVideoExtension)) {
              _tmpVideoExtension = null;
            } else {
              _tmpVideoExtension = _cursor.getString(_cursorIndexOfVideoExtension);
            }
            final long _tmpSeekTime;
            _tmpSeekTime = _cursor.getLong(_cursorIndexOfSeekTime);
            final ImageProperties _tmpCustomCastImage;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustomCastImage)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCustomCastImage);
            }
            _tmpCustomCastImage = Converters.INSTANCE.stringToImageProperties(_tmp_3);
            final boolean _tmpIsDownloadableItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadableItem);
            _tmpIsDownloadableItem = _tmp_4 != 0;
            final Date _tmpLicenseTimestamp;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLicenseTimestamp);
            }
            _tmpLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_5);
            final Date _tmpRenewLicenseTimestamp;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRenewLicenseTimestamp)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRenewLicenseTimestamp);
            }
            _tmpRenewLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_6);
            final Date _tmpImagesTimestamp;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfImagesTimestamp)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfImagesTimestamp);
            }
            _tmpImagesTimestamp = Converters.INSTANCE.stringToDate(_tmp_7);
            final ImageProperties _tmpLandscapeImage;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLandscapeImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLandscapeImage);
            }
            _tmpLandscapeImage = Converters.INSTANCE.stringToImageProperties(_tmp_8);
            final ImageProperties _tmpPortraitImage;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPortraitImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPortraitImage);
            }
            _tmpPortraitImage = Converters.INSTANCE.stringToImageProperties(_tmp_9);
            final List<AssetContainer> _tmpAssetContainerList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAssetContainerList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAssetContainerList);
            }
            _tmpAssetContainerList = Converters.INSTANCE.stringToAssetContainerList(_tmp_10);
            final boolean _tmpIsWaitingToDownload;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsWaitingToDownload);
            _tmpIsWaitingToDownload = _tmp_11 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_12 != 0;
            final boolean _tmpIsError;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsError);
            _tmpIsError = _tmp_13 != 0;
            final boolean _tmpIsUserPaused;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPaused);
            _tmpIsUserPaused = _tmp_14 != 0;
            // Built from the same 24 constructor values the list readers use. The three UI flags
            // are then applied through setters.
            final VideoData _tmp_15 = new VideoData(_tmpId,_tmpAssetName,_tmpAssetId,_tmpVideoId,_tmpPlaylistId,_tmpVideoStreamURL,_tmpAccountData,_tmpVideoDRM,_tmpAdConfigId,_tmpAdTargetingParametersList,_tmpVideoExtension,_tmpSeekTime,_tmpCustomCastImage,_tmpIsDownloadableItem,_tmpLicenseTimestamp,_tmpRenewLicenseTimestamp,_tmpImagesTimestamp,_tmpLandscapeImage,_tmpPortraitImage,_tmpAssetContainerList,_tmpIsWaitingToDownload,_tmpIsDeleted,_tmpIsError,_tmpIsUserPaused);
            final boolean _tmpIsFocused;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsFocused);
            _tmpIsFocused = _tmp_16 != 0;
            _tmp_15.setFocused(_tmpIsFocused);
            final boolean _tmpIsSelectable;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp_17 != 0;
            _tmp_15.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsSelected;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_18 != 0;
            // The selected flag is restored last, after which the fully populated object becomes
            // the result.
            _tmp_15.setSelected(_tmpIsSelected);
            _result = _tmp_15;
          } else {
            // No matching row gives null, which the caller sees as the coroutine's result.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query is released whether the row was found, missing, or
          // failed to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getVideoData(final long assetId, final long videoId,
      final Continuation<? super VideoData> continuation) {
    final String _sql = "SELECT * FROM video_data WHERE asset_id = ? AND video_id = ?";
    // Two bind slots, filled in SQL placeholder order: asset_id in slot 1, video_id in slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both ids are primitives, so no NULL branch is needed. Any long value, including 0, is
    // compared as given.
    _statement.bindLong(_argIndex, assetId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, videoId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VideoData>() {
      @Override
      public VideoData call() throws Exception {
        // Executes the bound two-condition SELECT inside the Callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based index resolution as the other readers; a missing column throws here.
          final int _cursorIndexOfIsFocused = CursorUtil.getColumnIndexOrThrow(_cursor, "isFocused");
          final int _cursorIndexOfIsSelectable = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelectable");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_name");
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
          final int _cursorIndexOfVideoStreamURL = CursorUtil.getColumnIndexOrThrow(_cursor, "video_stream_url");
          final int _cursorIndexOfAccountData = CursorUtil.getColumnIndexOrThrow(_cursor, "account_data");
          final int _cursorIndexOfVideoDRM = CursorUtil.getColumnIndexOrThrow(_cursor, "video_drm");
          final int _cursorIndexOfAdConfigId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_config_id");
          final int _cursorIndexOfAdTargetingParametersList = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_targeting_parameter_list");
          final int _cursorIndexOfVideoExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "video_extension");
          final int _cursorIndexOfSeekTime = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_time");
          final int _cursorIndexOfCustomCastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cast_image");
          final int _cursorIndexOfIsDownloadableItem = CursorUtil.getColumnIndexOrThrow(_cursor, "is_downloadable_item");
          final int _cursorIndexOfLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "license_timestamp");
          final int _cursorIndexOfRenewLicenseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "renew_license_timestamp");
          final int _cursorIndexOfImagesTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "images_timestamp");
          final int _cursorIndexOfLandscapeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "wide_banner_image");
          final int _cursorIndexOfPortraitImage = CursorUtil.getColumnIndexOrThrow(_cursor, "poster_image");
          final int _cursorIndexOfAssetContainerList = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_container_list");
          final int _cursorIndexOfIsWaitingToDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting_to_download");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsError = CursorUtil.getColumnIndexOrThrow(_cursor, "is_error");
          final int _cursorIndexOfIsUserPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_paused");
          final VideoData _result;
          // With no ORDER BY, if more than one row matched both ids, which one comes first is up
          // to SQLite. Only that row is returned, and an empty result yields null.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpAssetName;
            if (_cursor.isNull(_cursorIndexOfAssetName)) {
              _tmpAssetName = null;
            } else {
              _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
            }
            final long _tmpAssetId;
            _tmpAssetId = _cursor.getLong(_cursorIndexOfAssetId);
            final long _tmpVideoId;
            _tmpVideoId = _cursor.getLong(_cursorIndexOfVideoId);
            final String _tmpPlaylistId;
            if (_cursor.isNull(_cursorIndexOfPlaylistId)) {
              _tmpPlaylistId = null;
            } else {
              _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            }
            final String _tmpVideoStreamURL;
            if (_cursor.isNull(_cursorIndexOfVideoStreamURL)) {
              _tmpVideoStreamURL = null;
            } else {
              _tmpVideoStreamURL = _cursor.getString(_cursorIndexOfVideoStreamURL);
            }
            final BrightcoveAccountData _tmpAccountData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAccountData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAccountData);
            }
            _tmpAccountData = Converters.INSTANCE.stringToBrightcoveAccountData(_tmp);
            final VideoInfoDrm _tmpVideoDRM;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfVideoDRM)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfVideoDRM);
            }
            _tmpVideoDRM = Converters.INSTANCE.stringToVideoInfoDrm(_tmp_1);
            final String _tmpAdConfigId;
            if (_cursor.isNull(_cursorIndexOfAdConfigId)) {
              _tmpAdConfigId = null;
            } else {
              _tmpAdConfigId = _cursor.getString(_cursorIndexOfAdConfigId);
            }
            final List<AdTargetingParameter> _tmpAdTargetingParametersList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAdTargetingParametersList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAdTargetingParametersList);
            }
            _tmpAdTargetingParametersList = Converters.INSTANCE.stringToAdTargetingParameterList(_tmp_2);
            final String _tmpVideoExtension;
            if (_cursor.isNull(_cursorIndexOfVideoExtension)) {
              _tmpVideoExtension = null;
            } else {
              _tmpVideoExtension = _cursor.getString(_cursorIndexOfVideoExtension);
            }
            final long _tmpSeekTime;
            _tmpSeekTime = _cursor.getLong(_cursorIndexOfSeekTime);
            final ImageProperties _tmpCustomCastImage;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustomCastImage)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCustomCastImage);
            }
            _tmpCustomCastImage = Converters.INSTANCE.stringToImageProperties(_tmp_3);
            final boolean _tmpIsDownloadableItem;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDownloadableItem);
            _tmpIsDownloadableItem = _tmp_4 != 0;
            final Date _tmpLicenseTimestamp;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfLicenseTimestamp)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfLicenseTimestamp);
            }
            _tmpLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_5);
            final Date _tmpRenewLicenseTimestamp;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfRenewLicenseTimestamp)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfRenewLicenseTimestamp);
            }
            _tmpRenewLicenseTimestamp = Converters.INSTANCE.stringToDate(_tmp_6);
            final Date _tmpImagesTimestamp;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfImagesTimestamp)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfImagesTimestamp);
            }
            _tmpImagesTimestamp = Converters.INSTANCE.stringToDate(_tmp_7);
            final ImageProperties _tmpLandscapeImage;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLandscapeImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLandscapeImage);
            }
            _tmpLandscapeImage = Converters.INSTANCE.stringToImageProperties(_tmp_8);
            final ImageProperties _tmpPortraitImage;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfPortraitImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfPortraitImage);
            }
            _tmpPortraitImage = Converters.INSTANCE.stringToImageProperties(_tmp_9);
            final List<AssetContainer> _tmpAssetContainerList;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAssetContainerList)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAssetContainerList);
            }
            _tmpAssetContainerList = Converters.INSTANCE.stringToAssetContainerList(_tmp_10);
            final boolean _tmpIsWaitingToDownload;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsWaitingToDownload);
            _tmpIsWaitingToDownload = _tmp_11 != 0;
            final boolean _tmpIsDeleted;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_12 != 0;
            final boolean _tmpIsError;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsError);
            _tmpIsError = _tmp_13 != 0;
            final boolean _tmpIsUserPaused;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserPaused);
            _tmpIsUserPaused = _tmp_14 != 0;
            // Constructs the record from the 24 decoded values. The three UI flags are then set
            // from their columns.
            final VideoData _tmp_15 = new VideoData(_tmpId,_tmpAssetName,_tmpAssetId,_tmpVideoId,_tmpPlaylistId,_tmpVideoStreamURL,_tmpAccountData,_tmpVideoDRM,_tmpAdConfigId,_tmpAdTargetingParametersList,_tmpVideoExtension,_tmpSeekTime,_tmpCustomCastImage,_tmpIsDownloadableItem,_tmpLicenseTimestamp,_tmpRenewLicenseTimestamp,_tmpImagesTimestamp,_tmpLandscapeImage,_tmpPortraitImage,_tmpAssetContainerList,_tmpIsWaitingToDownload,_tmpIsDeleted,_tmpIsError,_tmpIsUserPaused);
            final boolean _tmpIsFocused;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsFocused);
            _tmpIsFocused = _tmp_16 != 0;
            _tmp_15.setFocused(_tmpIsFocused);
            final boolean _tmpIsSelectable;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfIsSelectable);
            _tmpIsSelectable = _tmp_17 != 0;
            _tmp_15.setSelectable(_tmpIsSelectable);
            final boolean _tmpIsSelected;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_18 != 0;
            // Restores the selected flag, completing the object before it becomes the result.
            _tmp_15.setSelected(_tmpIsSelected);
            _result = _tmp_15;
          } else {
            // No row for the pair gives null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on every path, as in the id-based lookup.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so Room has no type-converter instances to obtain for this DAO. Every
  // conversion here goes directly through Converters.INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
