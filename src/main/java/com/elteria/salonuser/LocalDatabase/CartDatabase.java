/*
 * Declares the Room database over the StylistCart, Cart and ProductCart tables at schema version
 * 12, with one abstract getter for each DAO.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room compares this version with the one stored on the device, so any change to an entity's
 * columns needs a higher number.
 */
@Database(entities = {StylistCart.class, Cart.class, ProductCart.class}, version = 12)
public abstract class CartDatabase extends RoomDatabase {

    public abstract CartDao cartDao();
    public abstract StylistDao stylistDao();
    public abstract ProductDao productDao();

}
