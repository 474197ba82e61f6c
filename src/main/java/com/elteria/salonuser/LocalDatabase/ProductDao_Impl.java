/*
 * Stores shopping-cart products in the ProductCart table of one RoomDatabase. Each write (insert,
 * full-row update, delete by id, adding a delta to count) runs in its own transaction. Insert and
 * update go through entity adapters that bind all nine columns. Delete and the count change reuse
 * shared prepared statements, which each call acquires, binds and releases. Reads come in two
 * kinds: readAllProduct returns LiveData that queries the table again whenever it changes, while
 * the two Integer lookups query once on the calling thread and return null when no row comes back.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Shared by every adapter and statement below; each write opens its own transaction on it, and
  // reads go through its query helper and invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProductCart;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProductCart;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  private final SharedSQLiteStatement __preparedStmtOfChangeCountValue;

  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds columns in the order of the insert's column list: nullable number and String getters
    // bind NULL when null, while adapterPosition is bound straight as a number with no null
    // branch.
    this.__insertionAdapterOfProductCart = new EntityInsertionAdapter<ProductCart>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE, as the DAO says: a product already in the cart keeps its row.
        return "INSERT OR IGNORE INTO `ProductCart`(`productNmae`,`productPrice`,`count`,`product_quantity`,`brand`,`product_discount`,`imageProductURL`,`adapterPosition`,`id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCart value) {
        if (value.getProductNmae() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductNmae());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getProductPrice());
        }
        if (value.getCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCount());
        }
        if (value.getProduct_quantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProduct_quantity());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }
        if (value.getProduct_discount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getProduct_discount());
        }
        if (value.getImageProductURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageProductURL());
        }
        stmt.bindLong(8, value.getAdapterPosition());
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
      }
    };
    // Rewrites all nine columns of the row whose id matches; OR ABORT makes a constraint failure
    // abort the statement, and when no row has that id nothing changes.
    this.__updateAdapterOfProductCart = new EntityDeletionOrUpdateAdapter<ProductCart>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ProductCart` SET `productNmae` = ?,`productPrice` = ?,`count` = ?,`product_quantity` = ?,`brand` = ?,`product_discount` = ?,`imageProductURL` = ?,`adapterPosition` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductCart value) {
        if (value.getProductNmae() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProductNmae());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getProductPrice());
        }
        if (value.getCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCount());
        }
        if (value.getProduct_quantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProduct_quantity());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrand());
        }
        if (value.getProduct_discount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getProduct_discount());
        }
        if (value.getImageProductURL() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageProductURL());
        }
        stmt.bindLong(8, value.getAdapterPosition());
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        // Parameter 10 feeds the WHERE clause from the same getId() as parameter 9, so id acts
        // only as the key and an update can never move a row to a new id; a null id binds NULL,
        // which matches no row.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    // Compiled once for this DAO and reused: each caller acquires it, binds, executes, and
    // releases it in a finally block.
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From ProductCart where id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeCountValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds the bound value to the stored count instead of replacing it: with count 2,
        // changeCountValue(id, 3) stores 5 and changeCountValue(id, -1) stores 1; a NULL count
        // stays NULL because SQL arithmetic on NULL yields NULL.
        final String _query = "Update ProductCart set count=count+? where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertProduct(ProductCart productCart) {
    // Refuses to run this blocking write from inside a suspending Room transaction before the
    // transaction below is started.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only if setTransactionSuccessful is reached; an exception skips it, and
      // endTransaction then rolls the insert back.
      __insertionAdapterOfProductCart.insert(productCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProduct(ProductCart productCart) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by the id bound twice in the adapter; the changed-row count that handle
      // returns is not used.
      __updateAdapterOfProductCart.handle(productCart);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteProduct(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true in SQL, so deleteProduct(null) removes no
    // rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in the finally block after endTransaction, so the shared statement is handed back
      // even when the delete throws.
      __preparedStmtOfDeleteProduct.release(_stmt);
    }
  }

  @Override
  public void changeCountValue(String id, int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeCountValue.acquire();
    int _argIndex = 1;
    // count goes in parameter 1 and id in parameter 2, following their order in the UPDATE text.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // An unknown or null id matches no row, so the call then changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeCountValue.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProductCart>> readAllProduct() {
    final String _sql = "select * from ProductCart";
    // Acquired once here and reused by every run of the callable below, so it cannot be released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns call() whenever the ProductCart table is invalidated, so observers get a
    // fresh full list after each insert, update, delete or count change made through this
    // database; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProductCart"}, false, new Callable<List<ProductCart>>() {
      @Override
      public List<ProductCart> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfProductNmae = CursorUtil.getColumnIndexOrThrow(_cursor, "productNmae");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
          final int _cursorIndexOfProductQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "product_quantity");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfProductDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "product_discount");
          final int _cursorIndexOfImageProductURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageProductURL");
          final int _cursorIndexOfAdapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "adapterPosition");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the cursor's row count; an empty table gives an empty list, not null.
          final List<ProductCart> _result = new ArrayList<ProductCart>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductCart _item;
            final String _tmpProductNmae;
            _tmpProductNmae = _cursor.getString(_cursorIndexOfProductNmae);
            final Integer _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getInt(_cursorIndexOfProductPrice);
            }
            final Integer _tmpCount;
            if (_cursor.isNull(_cursorIndexOfCount)) {
              _tmpCount = null;
            } else {
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            }
            final String _tmpProduct_quantity;
            _tmpProduct_quantity = _cursor.getString(_cursorIndexOfProductQuantity);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            final Integer _tmpProduct_discount;
            if (_cursor.isNull(_cursorIndexOfProductDiscount)) {
              _tmpProduct_discount = null;
            } else {
              _tmpProduct_discount = _cursor.getInt(_cursorIndexOfProductDiscount);
            }
            final String _tmpImageProductURL;
            _tmpImageProductURL = _cursor.getString(_cursorIndexOfImageProductURL);
            final Integer _tmpAdapterPosition;
            // Unlike the other integer columns, adapterPosition is read with no null check,
            // matching its unconditional bind on write.
            _tmpAdapterPosition = _cursor.getInt(_cursorIndexOfAdapterPosition);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            // Arguments follow the constructor's order, not the column order: id third, count
            // eighth, adapterPosition last, so a change to the ProductCart constructor must be
            // mirrored here.
            _item = new ProductCart(_tmpProductNmae,_tmpProductPrice,_tmpId,_tmpProduct_quantity,_tmpBrand,_tmpProduct_discount,_tmpImageProductURL,_tmpCount,_tmpAdapterPosition);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs only when the callable is garbage-collected, which is the point where the query
      // statement acquired above is returned.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer getProductCount() {
    // COUNT(id) counts rows whose id is not NULL and always yields one row, so an empty table
    // returns 0; the null branches below are reached only if no row comes back.
    final String _sql = "SELECT COUNT(id) FROM ProductCart";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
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
      _statement.release();
    }
  }

  @Override
  public Integer isELementPresent(String id) {
    // Returns the stored count for that id rather than a yes or no: null when no row has the id (a
    // null id included) and also when the row's count is NULL, otherwise the number, e.g. 3 when
    // that row's count is 3.
    final String _sql = "SELECT count FROM ProductCart where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final Integer _result;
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
      _statement.release();
    }
  }
}
