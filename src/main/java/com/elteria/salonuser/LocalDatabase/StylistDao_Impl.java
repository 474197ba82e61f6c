/*
 * Room data access for the `StylistCart` table: it inserts a row, updates a row by `id`, deletes
 * every row, watches all rows as `LiveData`, and counts rows. The constructor builds three
 * reusable statement holders on the shared `RoomDatabase`, and each write method runs one of them
 * inside its own transaction. Reads map each cursor row back into a `StylistCart` through its
 * constructor and then set `id` separately. The placeholder numbering in both binders must match
 * the column lists in their SQL strings exactly.
 */
package com.elteria.salonuser.LocalDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class StylistDao_Impl implements StylistDao {
  /**
   * Shared database handle; every statement and query below is compiled against it and runs inside
   * its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT once per use; `insertStylist` drives it.
   */
  private final EntityInsertionAdapter<StylistCart> __insertionAdapterOfStylistCart;

  /**
   * Binds the UPDATE that `updateStylist` runs, matching rows on their `id`.
   */
  private final EntityDeletionOrUpdateAdapter<StylistCart> __updateAdapterOfStylistCart;

  /**
   * Pooled DELETE statement; callers must pair each `acquire` with a `release`.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteStylist;

  public StylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStylistCart = new EntityInsertionAdapter<StylistCart>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and throw, so the caller's
        // transaction rolls back. `nullif(?, 0)` stores an id of 0 as NULL, so SQLite can choose
        // the key when `id` is an INTEGER PRIMARY KEY. For example, id 0 becomes NULL and id 7
        // stays 7.
        return "INSERT OR ABORT INTO `StylistCart`(`date`,`minute`,`shopId`,`ymd`,`ym`,`stylist`,`email`,`duration`,`walletPoints`,`gender`,`lat`,`lang`,`promo`,`elteriaDiscount`,`limit`,`services`,`hour`,`salonName`,`amount`,`imageUrl`,`price`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StylistCart value) {
        // Nullable string getters bind NULL rather than a string. Primitive getters such as
        // `getMinute()` are bound directly with `bindLong`, since they cannot be null.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getMinute());
        if (value.getShopId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShopId());
        }
        if (value.getYmd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYmd());
        }
        if (value.getYm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getYm());
        }
        stmt.bindLong(6, value.getStylist());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getWalletPoints());
        if (value.getGender() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGender());
        }
        // `lat` and `lang` are boxed `Double`, so they are null-checked before `bindDouble`
        // unboxes them. Without the check, a missing coordinate would throw instead of being
        // stored as NULL.
        if (value.getLat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLat());
        }
        if (value.getLang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLang());
        }
        if (value.getPromo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPromo());
        }
        stmt.bindLong(14, value.getElteriaDiscount());
        stmt.bindLong(15, value.getLimit());
        if (value.getServices() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getServices());
        }
        stmt.bindLong(17, value.getHour());
        if (value.getSalonName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSalonName());
        }
        stmt.bindLong(19, value.getAmount());
        if (value.getImageUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageUrl());
        }
        stmt.bindLong(21, value.getPrice());
        // Slot 22 is the argument to `nullif`, so a zero id here yields a generated key.
        stmt.bindLong(22, value.getId());
      }
    };
    this.__updateAdapterOfStylistCart = new EntityDeletionOrUpdateAdapter<StylistCart>(__db) {
      @Override
      public String createQuery() {
        // The row is found by `id`, and `id` is also set to that same value. If no row has that
        // id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `StylistCart` SET `date` = ?,`minute` = ?,`shopId` = ?,`ymd` = ?,`ym` = ?,`stylist` = ?,`email` = ?,`duration` = ?,`walletPoints` = ?,`gender` = ?,`lat` = ?,`lang` = ?,`promo` = ?,`elteriaDiscount` = ?,`limit` = ?,`services` = ?,`hour` = ?,`salonName` = ?,`amount` = ?,`imageUrl` = ?,`price` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StylistCart value) {
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        stmt.bindLong(2, value.getMinute());
        if (value.getShopId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShopId());
        }
        if (value.getYmd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYmd());
        }
        if (value.getYm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getYm());
        }
        stmt.bindLong(6, value.getStylist());
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getWalletPoints());
        if (value.getGender() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGender());
        }
        if (value.getLat() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getLat());
        }
        if (value.getLang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getLang());
        }
        if (value.getPromo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPromo());
        }
        stmt.bindLong(14, value.getElteriaDiscount());
        stmt.bindLong(15, value.getLimit());
        if (value.getServices() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getServices());
        }
        stmt.bindLong(17, value.getHour());
        if (value.getSalonName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSalonName());
        }
        stmt.bindLong(19, value.getAmount());
        if (value.getImageUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getImageUrl());
        }
        stmt.bindLong(21, value.getPrice());
        // Slot 22 fills the SET clause's `id`. Slot 23 fills the WHERE clause, so the same id is
        // bound twice.
        stmt.bindLong(22, value.getId());
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDeleteStylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the whole cart table.
        final String _query = "Delete From StylistCart";
        return _query;
      }
    };
  }

  @Override
  public void insertStylist(final StylistCart stylist) {
    // Room's guard against running blocking DAO work while a coroutine-based transaction is active
    // on the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls the
      // insert back.
      __insertionAdapterOfStylistCart.insert(stylist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStylist(final StylistCart stylist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the count of rows updated, which is ignored here. Zero matches is treated
      // the same as success.
      __updateAdapterOfStylistCart.handle(stylist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStylist() {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement, which is returned in the `finally` block after the
    // transaction ends. Skipping the release would keep the statement locked, so later calls could
    // not reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStylist.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStylist.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StylistCart>> readAllStylist() {
    // Takes no bind arguments, which is why the query is acquired with size 0.
    final String _sql = "select * from StylistCart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The `Callable` re-runs whenever Room marks `StylistCart` changed while the `LiveData` is
    // active, for example after any insert, update or delete above. `false` means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StylistCart"}, false, new Callable<List<StylistCart>>() {
      @Override
      public List<StylistCart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved once per query rather than once per row.
          // `getColumnIndexOrThrow` throws if the table lacks a column.
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfYmd = CursorUtil.getColumnIndexOrThrow(_cursor, "ymd");
          final int _cursorIndexOfYm = CursorUtil.getColumnIndexOrThrow(_cursor, "ym");
          final int _cursorIndexOfStylist = CursorUtil.getColumnIndexOrThrow(_cursor, "stylist");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWalletPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "walletPoints");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfPromo = CursorUtil.getColumnIndexOrThrow(_cursor, "promo");
          final int _cursorIndexOfElteriaDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "elteriaDiscount");
          final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "limit");
          final int _cursorIndexOfServices = CursorUtil.getColumnIndexOrThrow(_cursor, "services");
          final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
          final int _cursorIndexOfSalonName = CursorUtil.getColumnIndexOrThrow(_cursor, "salonName");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the row count so the list does not grow during the loop.
          final List<StylistCart> _result = new ArrayList<StylistCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StylistCart _item;
            final String _tmpDate;
            // For a NULL text column, `getString` hands back null. Numeric fields are read with
            // `getInt` and have no null check.
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            final String _tmpShopId;
            _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            final String _tmpYmd;
            _tmpYmd = _cursor.getString(_cursorIndexOfYmd);
            final String _tmpYm;
            _tmpYm = _cursor.getString(_cursorIndexOfYm);
            final int _tmpStylist;
            _tmpStylist = _cursor.getInt(_cursorIndexOfStylist);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final int _tmpWalletPoints;
            _tmpWalletPoints = _cursor.getInt(_cursorIndexOfWalletPoints);
            final String _tmpGender;
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
            final Double _tmpLat;
            // Checked with `isNull` so a NULL coordinate stays null instead of turning into 0.0.
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getDouble(_cursorIndexOfLang);
            }
            final String _tmpPromo;
            _tmpPromo = _cursor.getString(_cursorIndexOfPromo);
            final int _tmpElteriaDiscount;
            _tmpElteriaDiscount = _cursor.getInt(_cursorIndexOfElteriaDiscount);
            final int _tmpLimit;
            _tmpLimit = _cursor.getInt(_cursorIndexOfLimit);
            final String _tmpServices;
            _tmpServices = _cursor.getString(_cursorIndexOfServices);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            final String _tmpSalonName;
            _tmpSalonName = _cursor.getString(_cursorIndexOfSalonName);
            final int _tmpAmount;
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            // Constructor arguments follow `StylistCart`'s parameter order, not the column order.
            // `limit` comes before `elteriaDiscount`, and `price` before `imageUrl`. Keep this
            // order in step with the constructor, or values will land in the wrong fields without
            // error.
            _item = new StylistCart(_tmpDate,_tmpMinute,_tmpShopId,_tmpYmd,_tmpYm,_tmpStylist,_tmpEmail,_tmpDuration,_tmpWalletPoints,_tmpGender,_tmpLat,_tmpLang,_tmpPromo,_tmpLimit,_tmpServices,_tmpHour,_tmpSalonName,_tmpAmount,_tmpPrice,_tmpElteriaDiscount,_tmpImageUrl);
            // `id` is not a constructor parameter, so it is set after construction from its own
            // column.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            // Rows are added in cursor order. An empty table yields an empty list, not null.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same `RoomSQLiteQuery` serves every re-run of `call()`, so it cannot be released after
      // one run. It is released only when this `Callable` is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer getStylistCount() {
    // `COUNT(shopId)` skips rows whose `shopId` is NULL. For example, three rows with one NULL
    // `shopId` give 2.
    final String _sql = "SELECT COUNT(shopId) FROM StylistCart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike `readAllStylist`, this runs synchronously on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // An aggregate query returns a single row, and an empty table gives a count of 0.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool, so it must not be touched after this line.
      _statement.release();
    }
  }
}
