/*
 * Declares the Room operations on the Cart table: inserts and updates that abort on a conflict,
 * deleting every row, a LiveData view of all rows, and a row count.
 */
package com.elteria.salonuser.LocalDatabase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CartDao {
    //interface execute or manage local database

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSalon(Cart salon);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSalon(Cart salon);

    @Query("Delete From Cart")
    void deleteSalon();

    @Query("select * from Cart")
    LiveData<List<Cart>> readAllSalonList();

    /**
     * COUNT(shopId) skips rows whose shopId is NULL, so the result can be lower than the total
     * number of rows.
     */
    @Query("SELECT COUNT(shopId) FROM Cart")
    Integer getDataCount();

}
