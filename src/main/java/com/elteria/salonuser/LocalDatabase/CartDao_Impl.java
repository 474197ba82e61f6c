/*
 * Implements CartDao against a RoomDatabase by binding Cart getters to prepared SQL and by
 * rebuilding Cart objects from cursor rows. The constructor builds an insertion adapter, an update
 * adapter and a shared delete statement, all tied to the same database. Each write method wraps
 * its statement in a transaction that commits only if setTransactionSuccessful is reached.
 * readAllSalonList returns LiveData whose query runs again whenever the Cart table changes, while
 * getDataCount runs once on the calling thread. The bind order must match each column list, and
 * the reader must match the constructor's parameter order.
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

public final class CartDao_Impl implements CartDao {
  /**
   * The single database that every adapter, transaction and invalidation lookup in this class goes
   * through.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the bind routine that maps one Cart onto its 22 placeholders.
   */
  private final EntityInsertionAdapter<Cart> __insertionAdapterOfCart;

  /**
   * Holds the UPDATE statement; handle binds a Cart and runs the statement, matching the row by
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<Cart> __updateAdapterOfCart;

  /**
   * The delete takes no arguments, so one compiled statement is reused through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSalon;

  public CartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // The last placeholder is wrapped in nullif, so an id of 0 becomes NULL and SQLite picks
        // the key. For example, a new Cart with id 0 is stored under the next free id, while a
        // Cart with id 5 is stored as 5 and aborts if 5 is already taken.
        return "INSERT OR ABORT INTO `Cart`(`date`,`minute`,`shopId`,`ymd`,`ym`,`stylist`,`email`,`duration`,`walletPoints`,`gender`,`lat`,`lang`,`promo`,`elteriaDiscount`,`limit`,`services`,`hour`,`salonName`,`amount`,`imageUrl`,`price`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // Placeholder indices are 1-based and follow the column list above, so 14 is
        // elteriaDiscount and 20 is imageUrl. Null strings and Doubles go through bindNull instead
        // of bindString or bindDouble.
        if (value.getDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDate());
        }
        // bindLong widens each int to long, and SQLite stores the value as INTEGER.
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
        // The id is bound even when it is 0; the nullif wrapper in the query turns 0 into NULL, so
        // this code never calls bindNull for it.
        stmt.bindLong(22, value.getId());
      }
    };
    // The update binds the same 22 values as the insert, then binds id once more for the WHERE
    // clause.
    this.__updateAdapterOfCart = new EntityDeletionOrUpdateAdapter<Cart>(__db) {
      @Override
      public String createQuery() {
        // Setting id to the same value the WHERE clause matches leaves the key unchanged. A Cart
        // whose id matches no stored row changes nothing, and OR ABORT undoes the statement on a
        // constraint clash.
        return "UPDATE OR ABORT `Cart` SET `date` = ?,`minute` = ?,`shopId` = ?,`ymd` = ?,`ym` = ?,`stylist` = ?,`email` = ?,`duration` = ?,`walletPoints` = ?,`gender` = ?,`lat` = ?,`lang` = ?,`promo` = ?,`elteriaDiscount` = ?,`limit` = ?,`services` = ?,`hour` = ?,`salonName` = ?,`amount` = ?,`imageUrl` = ?,`price` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Cart value) {
        // Indices 1 to 22 follow the SET list, which uses the same column order as the insert
        // list, so the two bind routines must stay in step.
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
        stmt.bindLong(22, value.getId());
        // Placeholder 23 is the WHERE id, so placeholders 22 and 23 always carry the same value.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDeleteSalon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From Cart";
        return _query;
      }
    };
  }

  @Override
  public void insertSalon(final Cart salon) {
    // A Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example on an ABORT conflict over an existing id,
      // setTransactionSuccessful is skipped and endTransaction rolls the write back before the
      // exception propagates.
      __insertionAdapterOfCart.insert(salon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSalon(final Cart salon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here, so a caller cannot
      // tell an update that matched no row from one that succeeded.
      __updateAdapterOfCart.handle(salon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSalon() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after the
    // transaction ends, so the shared statement is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSalon.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The returned count is discarded, and an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSalon.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Cart>> readAllSalonList() {
    final String _sql = "select * from Cart";
    // The query has no arguments, so zero bind slots are requested.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable again whenever a write marks the Cart table as changed, and the
    // LiveData delivers each new list to active observers. The false argument means the query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Cart"}, false, new Callable<List<Cart>>() {
      @Override
      public List<Cart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run and reused for every row; a
          // missing column throws instead of reading the wrong one.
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
          // The list is sized from the row count so it does not have to grow; an empty table gives
          // an empty list, never null.
          final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpDate;
            // getString returns null for a NULL column, which mirrors how bind writes a null
            // String.
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final int _tmpMinute;
            // The int columns are read with getInt and no isNull check, unlike the two Double
            // columns further down.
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
            // getDouble has no null result, so isNull decides first whether the Double stays null.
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
            // Arguments follow the Cart constructor order, not the column order. limit comes
            // before services, price before elteriaDiscount, and imageUrl comes last.
            final Cart _item = new Cart(_tmpDate,_tmpMinute,_tmpShopId,_tmpYmd,_tmpYm,_tmpStylist,_tmpEmail,_tmpDuration,_tmpWalletPoints,_tmpGender,_tmpLat,_tmpLang,_tmpPromo,_tmpLimit,_tmpServices,_tmpHour,_tmpSalonName,_tmpAmount,_tmpPrice,_tmpElteriaDiscount,_tmpImageUrl);
            // The id is applied after construction because the constructor has no id parameter.
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the query statement is kept for later runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired query is released only when the Callable is finalized, because the LiveData
        // may run it again after every table change.
        _statement.release();
      }
    });
  }

  @Override
  public Integer getDataCount() {
    // COUNT always returns one row holding the number of non-null shopId values. For example,
    // three rows with one NULL shopId give 2, and an empty table gives 0.
    final String _sql = "SELECT COUNT(shopId) FROM Cart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
      // The count is read from column 0 of the first row into a boxed Integer.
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
      // Unlike the LiveData query, this statement is released right after its single use.
      _statement.release();
    }
  }
}
