/*
 * Room database behind CartDatabase: it builds an open helper whose callback creates, drops and
 * checks the Cart, ProductCart and StylistCart tables, registers the same three tables with an
 * invalidation tracker, and hands out one lazily built DAO per table. Room calls createOpenHelper
 * and createInvalidationTracker while the database is being built. The open callback later stores
 * the live connection and starts the tracker, so DAO queries and LiveData refreshes depend on that
 * step having run. The table names and columns must stay identical across createAllTables,
 * validateMigration, the tracker list and clearAllTables.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDatabase_Impl extends CartDatabase {
  // Cached DAO built on the first cartDao call; volatile so a thread that reads it as non-null
  // outside the lock also sees a fully constructed object.
  private volatile CartDao _cartDao;

  // Cached ProductDao, filled and published the same way as _cartDao.
  private volatile ProductDao _productDao;

  // Cached StylistDao, filled and published the same way as _cartDao.
  private volatile StylistDao _stylistDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 is the schema version that RoomOpenHelper compares with the stored one to decide
    // whether migrations must run; the first string passed after this delegate must equal the hash
    // inserted into room_master_table in createAllTables, so the two change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields map to NOT NULL columns and boxed or reference fields to nullable ones;
        // every name is backquoted, which matters for `limit` because LIMIT is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Cart` (`date` TEXT, `minute` INTEGER NOT NULL, `shopId` TEXT, `ymd` TEXT, `ym` TEXT, `stylist` INTEGER NOT NULL, `email` TEXT, `duration` INTEGER NOT NULL, `walletPoints` INTEGER NOT NULL, `gender` TEXT, `lat` REAL, `lang` REAL, `promo` TEXT, `elteriaDiscount` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `services` TEXT, `hour` INTEGER NOT NULL, `salonName` TEXT, `amount` INTEGER NOT NULL, `imageUrl` TEXT, `price` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // ProductCart is keyed by a text id rather than an autoincrement number, so one product id
        // can occupy at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductCart` (`productNmae` TEXT, `productPrice` INTEGER, `count` INTEGER, `product_quantity` TEXT, `brand` TEXT, `product_discount` INTEGER, `imageProductURL` TEXT, `adapterPosition` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // StylistCart repeats the Cart column list exactly, so a change to either entity must be
        // made separately here and in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StylistCart` (`date` TEXT, `minute` INTEGER NOT NULL, `shopId` TEXT, `ymd` TEXT, `ym` TEXT, `stylist` INTEGER NOT NULL, `email` TEXT, `duration` INTEGER NOT NULL, `walletPoints` INTEGER NOT NULL, `gender` TEXT, `lat` REAL, `lang` REAL, `promo` TEXT, `elteriaDiscount` INTEGER NOT NULL, `limit` INTEGER NOT NULL, `services` TEXT, `hour` INTEGER NOT NULL, `salonName` TEXT, `amount` INTEGER NOT NULL, `imageUrl` TEXT, `price` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds the schema identity hash that is checked when the database is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 overwrites the single hash row instead of adding a
        // second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ab8a1ecaa92e917e4bd6660bdd4dd55')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; the order is free because none declares a foreign
        // key, as the empty foreign-key sets in validateMigration show.
        _db.execSQL("DROP TABLE IF EXISTS `Cart`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductCart`");
        _db.execSQL("DROP TABLE IF EXISTS `StylistCart`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is guarded against null; callbacks run in the order they appear in the
        // list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up and before callbacks run, so
        // anything they do against this database finds it open.
        mDatabase = _db;
        // Starts tracking the tables named in createInvalidationTracker, which is what lets
        // LiveData queries re-run after writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step is applied.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds on disk; the first table that differs throws, reporting both shapes.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column carries the name, type affinity, a not-null flag and a primary-key position
        // (1 for id, 0 for every other column); the capacity of 22 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsCart = new HashMap<String, TableInfo.Column>(22);
        _columnsCart.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsCart.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0));
        _columnsCart.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0));
        _columnsCart.put("ymd", new TableInfo.Column("ymd", "TEXT", false, 0));
        _columnsCart.put("ym", new TableInfo.Column("ym", "TEXT", false, 0));
        _columnsCart.put("stylist", new TableInfo.Column("stylist", "INTEGER", true, 0));
        _columnsCart.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsCart.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsCart.put("walletPoints", new TableInfo.Column("walletPoints", "INTEGER", true, 0));
        _columnsCart.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsCart.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsCart.put("lang", new TableInfo.Column("lang", "REAL", false, 0));
        _columnsCart.put("promo", new TableInfo.Column("promo", "TEXT", false, 0));
        _columnsCart.put("elteriaDiscount", new TableInfo.Column("elteriaDiscount", "INTEGER", true, 0));
        _columnsCart.put("limit", new TableInfo.Column("limit", "INTEGER", true, 0));
        _columnsCart.put("services", new TableInfo.Column("services", "TEXT", false, 0));
        _columnsCart.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0));
        _columnsCart.put("salonName", new TableInfo.Column("salonName", "TEXT", false, 0));
        _columnsCart.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0));
        _columnsCart.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsCart.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCart = new TableInfo("Cart", _columnsCart, _foreignKeysCart, _indicesCart);
        final TableInfo _existingCart = TableInfo.read(_db, "Cart");
        // Example: if a migration left `price` nullable, the expected not-null flag true against
        // false read from disk makes equals fail and the open aborts here.
        if (!_infoCart.equals(_existingCart)) {
          throw new IllegalStateException("Migration didn't properly handle Cart(com.elteria.salonuser.LocalDatabase.Cart).\n"
                  + " Expected:\n" + _infoCart + "\n"
                  + " Found:\n" + _existingCart);
        }
        // Nine columns, of which only adapterPosition and the TEXT id are NOT NULL, with id as
        // primary key position 1.
        final HashMap<String, TableInfo.Column> _columnsProductCart = new HashMap<String, TableInfo.Column>(9);
        _columnsProductCart.put("productNmae", new TableInfo.Column("productNmae", "TEXT", false, 0));
        _columnsProductCart.put("productPrice", new TableInfo.Column("productPrice", "INTEGER", false, 0));
        _columnsProductCart.put("count", new TableInfo.Column("count", "INTEGER", false, 0));
        _columnsProductCart.put("product_quantity", new TableInfo.Column("product_quantity", "TEXT", false, 0));
        _columnsProductCart.put("brand", new TableInfo.Column("brand", "TEXT", false, 0));
        _columnsProductCart.put("product_discount", new TableInfo.Column("product_discount", "INTEGER", false, 0));
        _columnsProductCart.put("imageProductURL", new TableInfo.Column("imageProductURL", "TEXT", false, 0));
        _columnsProductCart.put("adapterPosition", new TableInfo.Column("adapterPosition", "INTEGER", true, 0));
        _columnsProductCart.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCart = new TableInfo("ProductCart", _columnsProductCart, _foreignKeysProductCart, _indicesProductCart);
        final TableInfo _existingProductCart = TableInfo.read(_db, "ProductCart");
        if (!_infoProductCart.equals(_existingProductCart)) {
          throw new IllegalStateException("Migration didn't properly handle ProductCart(com.elteria.salonuser.LocalDatabase.ProductCart).\n"
                  + " Expected:\n" + _infoProductCart + "\n"
                  + " Found:\n" + _existingProductCart);
        }
        // StylistCart is checked against the same 22-column shape as Cart.
        final HashMap<String, TableInfo.Column> _columnsStylistCart = new HashMap<String, TableInfo.Column>(22);
        _columnsStylistCart.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsStylistCart.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0));
        _columnsStylistCart.put("shopId", new TableInfo.Column("shopId", "TEXT", false, 0));
        _columnsStylistCart.put("ymd", new TableInfo.Column("ymd", "TEXT", false, 0));
        _columnsStylistCart.put("ym", new TableInfo.Column("ym", "TEXT", false, 0));
        _columnsStylistCart.put("stylist", new TableInfo.Column("stylist", "INTEGER", true, 0));
        _columnsStylistCart.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsStylistCart.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsStylistCart.put("walletPoints", new TableInfo.Column("walletPoints", "INTEGER", true, 0));
        _columnsStylistCart.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsStylistCart.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsStylistCart.put("lang", new TableInfo.Column("lang", "REAL", false, 0));
        _columnsStylistCart.put("promo", new TableInfo.Column("promo", "TEXT", false, 0));
        _columnsStylistCart.put("elteriaDiscount", new TableInfo.Column("elteriaDiscount", "INTEGER", true, 0));
        _columnsStylistCart.put("limit", new TableInfo.Column("limit", "INTEGER", true, 0));
        _columnsStylistCart.put("services", new TableInfo.Column("services", "TEXT", false, 0));
        _columnsStylistCart.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0));
        _columnsStylistCart.put("salonName", new TableInfo.Column("salonName", "TEXT", false, 0));
        _columnsStylistCart.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0));
        _columnsStylistCart.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsStylistCart.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsStylistCart.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStylistCart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStylistCart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStylistCart = new TableInfo("StylistCart", _columnsStylistCart, _foreignKeysStylistCart, _indicesStylistCart);
        final TableInfo _existingStylistCart = TableInfo.read(_db, "StylistCart");
        if (!_infoStylistCart.equals(_existingStylistCart)) {
          throw new IllegalStateException("Migration didn't properly handle StylistCart(com.elteria.salonuser.LocalDatabase.StylistCart).\n"
                  + " Expected:\n" + _infoStylistCart + "\n"
                  + " Found:\n" + _existingStylistCart);
        }
      }

      // No work is needed after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "5ab8a1ecaa92e917e4bd6660bdd4dd55", "06595574a64930eca2b920a789be9a7b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration creates the actual helper, so the SQLite
    // implementation is chosen by the builder rather than here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps stay empty; the trailing names are the
    // three tables whose changes are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Cart","ProductCart","StylistCart");
  }

  @Override
  public void clearAllTables() {
    // Rejects a main-thread call unless the builder allowed main-thread queries, which
    // CartRepository does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Cart`");
      _db.execSQL("DELETE FROM `ProductCart`");
      _db.execSQL("DELETE FROM `StylistCart`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete fails; a full WAL checkpoint then writes logged
      // pages back to the main file, and VACUUM, which SQLite refuses inside a transaction, runs
      // only when no outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read covers the common case, and the locked
  // re-check ensures only one CartDao_Impl is created per database instance.
  @Override
  public CartDao cartDao() {
    if (_cartDao != null) {
      return _cartDao;
    } else {
      synchronized(this) {
        if(_cartDao == null) {
          _cartDao = new CartDao_Impl(this);
        }
        return _cartDao;
      }
    }
  }

  // Same double-checked creation as cartDao, producing a single ProductDao_Impl.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Same double-checked creation as cartDao, producing a single StylistDao_Impl.
  @Override
  public StylistDao stylistDao() {
    if (_stylistDao != null) {
      return _stylistDao;
    } else {
      synchronized(this) {
        if(_stylistDao == null) {
          _stylistDao = new StylistDao_Impl(this);
        }
        return _stylistDao;
      }
    }
  }
}
